package app.util;

/**
 * A value with a range and a step.
 */
public interface RangeModel {

  void setMinimum(double min);

  void setMaximum(double max);

  void setStep(double step);

  double getValue();
}
