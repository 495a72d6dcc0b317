package app.model.graph;

/**
 * An immutable key wrapping an int, compared by value.
 */
public final class IntKey {
	private final int number;

	private IntKey(int number) {
		this.number = number;
	}

	/** Override equals by comparing the integer identifiers. */
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null || getClass() != obj.getClass()) {
			return false;
		}
		final IntKey other = (IntKey) obj;
		if (this.number != other.number) {
			return false;
		}
		return true;
	}

	/** The integer identifier is used as the hash code. */
	public int hashCode() {
		return number;
	}


}
