/*
 * Declares a Component told of each item through onNext and of a failure through onError; Defaults
 * applies only Component defaults.
 */
package flow;

import core.Component;

public interface Observer extends Component {
  void onError(Throwable error);

  void onNext(Object item);

  abstract public static class Defaults {
    public static void applyDefaults(Observer _this) {
      Component.Defaults.applyDefaults(_this);
    }
  }
}
