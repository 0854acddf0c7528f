/*
 * Maps four untyped arguments to one untyped result.
 */
package util.function;

public interface QuadTransform {

  Object transform(Object p1, Object p2, Object p3, Object p4);
}
