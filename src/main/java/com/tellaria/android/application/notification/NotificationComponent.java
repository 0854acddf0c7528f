/*
 * Empty type that NotificationComponentImpl implements and the resolver returns.
 */
package com.tellaria.android.application.notification;

public interface NotificationComponent {}
