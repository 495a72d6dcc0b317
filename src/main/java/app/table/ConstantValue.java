package app.table;

import app.util.RangeModel;

/**
 * A constant value; the setters are ignored.
 */
final class ConstantValue implements RangeModel, Measurable
{
  /**
   * The setters below do nothing, so these shared instances can never change value.
   */
  public static final ConstantValue ZERO = new ConstantValue(0.0);
  public static final ConstantValue ONE = new ConstantValue(1.0);

  /**
   * Ignored, so the minimum, maximum and step never affect the constant.
   */
  public void setMinimum(final double min) { }

  public void setMaximum(final double max) { }

  public void setStep(final double step) { }

  public double getValue() { return value; }
  
  /**
   * The constant value.
   */
  private final double value;

	/**
	 * Construct a constant value.
	 */
	public ConstantValue(final double constant)
	{
		super();
		this.value = constant;
	}

  public double getDoubleValue()
  {
    return value;
  }
}
