package app.model.graph;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class WeightedEntryTest {

  @Test
  void weightIsClampedToZeroAndOne() {
    assertEquals(0.0, new WeightedEntry("a", true, -0.5).weight);
    assertEquals(0.25, new WeightedEntry("a", true, 0.25).weight);
    assertEquals(1.0, new WeightedEntry("a", false, 1.7).weight);
  }
}
