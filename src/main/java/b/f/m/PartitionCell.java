package b.f.m;

/**
 * The cell of a node in the partition grid: the rows it spans.
 */
public class PartitionCell {
  public final int first;
  public final int last;

  public PartitionCell(int first, int last) {
    this.first = first;
    this.last = last;
  }
}
