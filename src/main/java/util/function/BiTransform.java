/*
 * Maps two untyped arguments to one untyped result.
 */
package util.function;

public interface BiTransform {

  Object apply(Object p1, Object p2);
}
