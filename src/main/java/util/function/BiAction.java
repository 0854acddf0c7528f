/*
 * Callback taking two untyped arguments and returning nothing.
 */
package util.function;

public interface BiAction {

  void accept(Object p1, Object p2);
}
