package app.table;

import java.util.Iterator;

/**
 * Iterator source whose options select and configure the underlying source.
 */
final class FlagSet implements IteratorSource {
	boolean reversed;
	boolean custom;
	boolean delegateEnabled;
	boolean realizerEnabled;
	boolean wrapped;

	private IteratorSource source;
	private final GraphLayerRenderer owner;

	/**
	 * Instantiates a new flag set.
	 */
	FlagSet(GraphLayerRenderer owner) {
		// Only delegateEnabled starts true, so the factory starts non-reversed, with delegation on
		// and the realizer flag off.
		this.owner = owner;
		delegateEnabled = true;
		GraphIteratorFactory src = new GraphIteratorFactory();
		src.setReversed(reversed);
		src.setDelegateEnabled(delegateEnabled);
		src.setRealizerEnabled(realizerEnabled);
		source = src;
	}

	public Iterator forwardIterator(Document g, int type) {
		// A new wrapper per call, so it uses the realizer flag current at call time.
		IteratorSource src = isWrapped() ?
				new RealizerFilterSource(source, isRealizerEnabled()) :
				source;
		return src.forwardIterator(g, type);
	}

	public Iterator backwardIterator(Document g, int type) {
		IteratorSource src = isWrapped() ?
				new RealizerFilterSource(source, isRealizerEnabled()) :
				source;
		return src.backwardIterator(g, type);
	}

	/**
	 * Checks if the custom source is used instead of a <code>GraphIteratorFactory</code>.
	 *
	 * @return <code>true</code> if the custom source is used; <code>false</code> otherwise.
	 */
	boolean isCustom() {
		return custom;
	}

	/**
	 * Sets the custom flag.
	 *
	 * @param yesNo the new custom flag
	 */
	void setCustom(boolean yesNo) {
		// Switching rebuilds the source. The custom source only takes the reversed flag; the
		// delegate and realizer flags are kept in fields and reapplied on switching back.
		if(custom != yesNo) {
			custom = yesNo;
			if(custom) {
				ReversedIterator ret = new ReversedIterator(owner, null);
				ret.reversed = reversed;
				source = ret;
				return;
			}

			GraphIteratorFactory src = new GraphIteratorFactory();
			src.setReversed(reversed);
			src.setDelegateEnabled(delegateEnabled);
			src.setRealizerEnabled(realizerEnabled);
			source = src;
		}
	}

	/**
	 * Checks if is delegate mode enabled.
	 *
	 * @return the delegateEnabled
	 */
	boolean isDelegateEnabled() {
		return delegateEnabled;
	}

	/**
	 * Sets the delegate enabled flag.
	 *
	 * @param delegateEnabled the delegateEnabled to set
	 */
	void setDelegateEnabled(boolean delegateEnabled) {
		this.delegateEnabled = delegateEnabled;
		// The casts here and below assume custom matches the source type, so custom should only
		// change through setCustom.
		if(!custom) {
			GraphIteratorFactory src = (GraphIteratorFactory) source;
			src.setDelegateEnabled(delegateEnabled);
		}
	}

	/**
	 * Checks if the realizer flag is set.
	 *
	 * @return the realizerEnabled
	 */
	boolean isRealizerEnabled() {
		return realizerEnabled;
	}

	/**
	 * Sets the realizer flag.
	 *
	 * @param realizerEnabled the realizerEnabled to set
	 */
	void setRealizerEnabled(boolean realizerEnabled) {
		this.realizerEnabled = realizerEnabled;
		if(!custom) {
			GraphIteratorFactory src = (GraphIteratorFactory) source;
			src.setRealizerEnabled(realizerEnabled);
		}
	}

	/**
	 * Checks if the iteration order is reversed.
	 *
	 * @return the reversed
	 */
	boolean isReversed() {
		return reversed;
	}

	/**
	 * Sets the reversed flag.
	 *
	 * @param reversed the reversed to set
	 */
	void setReversed(boolean reversed) {
		this.reversed = reversed;
		if(!custom) {
			GraphIteratorFactory src = (GraphIteratorFactory) source;
			src.setReversed(reversed);
			return;
		}

		// The reversed flag is the only one applied to the custom source.
		ReversedIterator src = (ReversedIterator) source;
		src.reversed = reversed;
	}

	// The switches of GraphLayerRenderer, one flag each: active = the layered custom source,
	// selected (visible) = the selection filter, painted = the selection the filter keeps,
	// enabled = delegation, highlighted = reversed order.
	boolean isActive() { return isCustom(); }

	void setActive(boolean active) { setCustom(active); }

	boolean isSelected() { return isWrapped(); }

	void setSelected(boolean selected) { setWrapped(selected); }

	boolean isVisible() { return isSelected(); }

	void setVisible(boolean visible) { setSelected(visible); }

	boolean isPainted() { return isRealizerEnabled(); }

	void setPainted(boolean painted) { setRealizerEnabled(painted); }

	boolean isHighlighted() { return isReversed(); }

	void setEnabled(boolean enabled) { setDelegateEnabled(enabled); }

	public boolean isWrapped() {
		return wrapped;
	}

	public void setWrapped(boolean wrapped) {
		this.wrapped = wrapped;
	}
}
