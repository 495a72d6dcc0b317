package diagram.model;

/**
 * A value that is set plain and read scaled.
 */
public interface ValueHolder {

    void setValue( double value );

    double getScaledValue();
}
