/*
 * Declares the receiving side of a Flow, where emit takes each value with a Kotlin Continuation;
 * Defaults applies only Component defaults.
 */
package flow;

import core.Component;

import kotlin.coroutines.Continuation;

public interface FlowCollector extends Component {
  Object emit(Object value, Continuation completion);

  abstract public static class Defaults {
    public static void applyDefaults(FlowCollector _this) {
      Component.Defaults.applyDefaults(_this);
    }
  }
}
