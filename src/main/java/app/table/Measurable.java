package app.table;

/**
 * Something with a numeric value.
 */
interface Measurable {

    double getDoubleValue();
}
