/*
 * Stateless implementation whose package-private constructor keeps creation inside this package.
 */
package com.tellaria.android.application.notification;

public class NotificationComponentImpl implements NotificationComponent {
  NotificationComponentImpl() {
  }
}
