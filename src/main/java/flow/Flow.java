/*
 * Declares a Component whose collect pushes values into a FlowCollector with a Kotlin
 * Continuation; Defaults applies only Component defaults.
 */
package flow;

import core.Component;

import kotlin.coroutines.Continuation;

public interface Flow extends Component {
  Object collect(FlowCollector collector, Continuation completion);

  abstract public static class Defaults {
    public static void applyDefaults(Flow _this) {
      Component.Defaults.applyDefaults(_this);
    }
  }
}
