/*
 * Holds a raw value set through setValue and reports it multiplied by the fixed factor: factor 0.5
 * and value 8 give 4.
 */
package app.table;

import diagram.model.ValueHolder;

final class ScaledValue implements ValueHolder
{
  private final double factor;

  private double value;


  public ScaledValue( final double factor )
  {
    this.factor = factor;
  }


  public double getScaledValue()
  {
    return value * factor;
  }


  public void setValue( final double value )
  {
    this.value = value;
  }
}
