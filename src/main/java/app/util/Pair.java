package app.util;

import java.util.Objects;

/**
 * Container to ease passing around a tuple of two objects. This object provides an
 * implementation of equals() that compares each of the contained objects.
 */
public class Pair<F, S> {

  public final F first;
  public final S second;

  /**
   * Constructor for a Pair.
   *
   * @param first The first object in the Pair
   * @param second The second object in the pair
   */
  public Pair(F first, S second) {
    this.first = first;
    this.second = second;
  }

  /**
   * Convenience method for creating a pair.
   * @param a the first object in the Pair
   * @param b the second object in the pair
   * @return a Pair holding a and b
   */
  public static <A, B> Pair<A, B> create(A a, B b) {
    return new Pair<>(a, b);
  }

  /**
   * Checks the two objects for equality by comparing their contained objects
   * with {@link Objects#equals(Object, Object)}.
   *
   * @param o the {@link Pair} to which this one is to be checked for equality
   * @return true if the underlying objects of the Pair are both considered
   *         equal
   */
  @Override
  public boolean equals(Object o) {
    // instanceof is false for null, so equals(null) returns false.
    if (!(o instanceof Pair)) {
      return false;
    }
    Pair p = (Pair) o;
    // Both fields must match; the other pair's values are passed first.
    return Objects.equals(p.first, first) && Objects.equals(p.second, second);
  }

  /**
   * Compute a hash code using the hash codes of the underlying objects
   *
   * @return a hashcode of the Pair
   */
  @Override
  public int hashCode() {
    // XOR makes the hash symmetric: (a, b) and (b, a) hash alike, and a pair of two equal values
    // hashes to 0. Null fields count as 0.
    return (first == null ? 0 : first.hashCode()) ^ (second == null ? 0 : second.hashCode());
  }

  @Override
  public String toString() {
    // String.valueOf prints a null field as "null".
    return "Pair{" + String.valueOf(first) + " " + String.valueOf(second) + "}";
  }
}
