package app.table;

/**
 * Derives the per-class key seeds: mixes two longs into a seed, then that seed with an argument.
 * Deterministic, so every run gets the same keys.
 */
public final class ConstantFactory
{
	private final long seed;

	private ConstantFactory(long seed)
	{
		this.seed = seed;
	}

	/**
	 * Mixes the two halves (and the context's hash, if one is given) into a seed.
	 */
	public static ConstantFactory combine(long high, long low, Object context)
	{
		long s = mix(high ^ Long.rotateLeft(low, 32));
		if (context != null) {
			s = mix(s ^ context.hashCode());
		}
		return new ConstantFactory(s);
	}

	/**
	 * Mixes this seed with the given value.
	 */
	public long advance(long value)
	{
		return mix(seed + value * 0x9E3779B97F4A7C15L);
	}

	// the finaliser of splitmix64
	private static long mix(long z)
	{
		z = (z ^ (z >>> 30)) * 0xBF58476D1CE4E5B9L;
		z = (z ^ (z >>> 27)) * 0x94D049BB133111EBL;
		return z ^ (z >>> 31);
	}
}
