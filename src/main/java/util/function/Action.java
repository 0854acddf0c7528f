/*
 * Callback taking one untyped argument and returning nothing.
 */
package util.function;

public interface Action {

  void accept(Object p);
}
