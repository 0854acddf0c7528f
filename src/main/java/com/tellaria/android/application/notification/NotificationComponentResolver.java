package com.tellaria.android.application.notification;

public abstract class NotificationComponentResolver implements wg.c_2 {
  /**
   * builder must be a NotificationComponentImpl, or the cast throws ClassCastException.
   */
  public static NotificationComponent resolveComponent(Object builder) {
    return (NotificationComponent) wg.e_2.e(NotificationComponentHelper.asComponent((NotificationComponentImpl) builder));
  }
}
