package b.f.m;

/**
 * The cell of a node in the partition grid: the rows it spans.
 */
public class f {
  public final int first;
  public final int last;

  public f(int first, int last) {
    this.first = first;
    this.last = last;
  }
}
