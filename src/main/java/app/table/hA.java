package app.table;

/**
 * The label style of a StyleBundle.
 */
public interface hA {
}
