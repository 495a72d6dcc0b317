package app.table;

/**
 * A cubic polynomial in the form of ax^3 + bx^2 + cx + d
 */
final class CubicPolynomial {

  float cubicTerm, quadraticTerm, linearTerm, constantTerm;

  /**
   * Coefficients are passed constant first, cubic last.
   */
  public CubicPolynomial(final float constantTerm, final float linearTerm, final float quadraticTerm,
      final float cubicTerm) {
    this.constantTerm = constantTerm;
    this.linearTerm = linearTerm;
    this.quadraticTerm = quadraticTerm;
    this.cubicTerm = cubicTerm;
  }

  public float evaluate(final float x) {
    // Horner form. Example: x = 2 with all terms 1 gives ((2+1)*2+1)*2+1 = 15.
    return (((cubicTerm * x + quadraticTerm) * x + linearTerm) * x + constantTerm);
  }
}
