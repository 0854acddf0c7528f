package com.tellaria.android.application.notification;

public abstract class NotificationComponentResolver implements dagger.internal.Factory<NotificationComponent> {
  /**
   * componentImpl must be a NotificationComponentImpl, or the cast throws ClassCastException.
   */
  public static NotificationComponent resolveComponent(Object componentImpl) {
    return dagger.internal.Preconditions.checkNotNull(NotificationComponentHelper.asComponent((NotificationComponentImpl) componentImpl));
  }
}
