/*
 * Stand-in for Oracle javatools' Pair utility, which cannot be had here.
 * Written from this project's callers: two values, the first read back.
 */
package oracle.javatools.util;

public class Pair<F, S> {
  private final F first;
  private final S second;

  public Pair(F first, S second) {
    this.first = first;
    this.second = second;
  }

  public F getFirst() {
    return first;
  }
}
