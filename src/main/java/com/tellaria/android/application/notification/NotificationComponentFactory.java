/*
 * create returns a new NotificationComponentImpl on every call; nothing is cached.
 */
package com.tellaria.android.application.notification;

public abstract class NotificationComponentFactory implements dagger.internal.Factory<NotificationComponentImpl> {
  public static NotificationComponentImpl create() {
    return new NotificationComponentImpl();
  }
}
