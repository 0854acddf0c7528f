/*
 * Upcasts a NotificationComponentImpl to NotificationComponent, returning the same object.
 */
package com.tellaria.android.application.notification;

public abstract class NotificationComponentHelper {
  static NotificationComponent asComponent(NotificationComponentImpl componentImpl) {
    return componentImpl;
  }
}
