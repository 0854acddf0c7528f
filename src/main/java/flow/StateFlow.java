/*
 * A Flow that also exposes its current value through getValue.
 */
package flow;

public interface StateFlow extends Flow {
  Object getValue();

  abstract public static class Defaults {
    public static void applyDefaults(StateFlow _this) {
      Flow.Defaults.applyDefaults(_this);
    }
  }
}
