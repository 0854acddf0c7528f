/*
 * Declares a Component that can be cancelled; Defaults applies only the Component defaults.
 */
package flow;

import core.Component;

public interface Cancellable extends Component {
  void cancel();

  abstract public static class Defaults {
    public static void applyDefaults(Cancellable _this) {
      Component.Defaults.applyDefaults(_this);
    }
  }
}
