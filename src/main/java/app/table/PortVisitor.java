package app.table;

/** Callback that receives a curve. */
public interface PortVisitor
{
	/**
	 * Receives one curve per call; nothing is returned to the caller.
	 */
	void visit(Curve curve);
}
