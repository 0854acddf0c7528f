/*
 * Untyped predicate: returns whether its single argument passes.
 */
package util.function;

public interface Condition {

  boolean test(Object p);
}
