/*
 * Static setters that write HomeActivity's package-private dependency fields, one per field; all
 * must be set before onCreate, which reads appStructure, userSettings, presenter and analytics.
 */
package com.tellaria.android.application.home;

import com.quaralia.core.model.structure.AppStructure;

import dagger.android.DispatchingAndroidInjector;

import app.playback.OfflineModeController;
import app.settings.AppSettings;

import tracking.Tracker;

public abstract class HomeActivityInjector
{

	/**
	 * The raw DispatchingAndroidInjector is assigned to the typed field without a check.
	 */
	public static void setAndroidInjector(HomeActivity instance, DispatchingAndroidInjector injector)
	{
		instance.androidInjector = injector;
	}

	public static void setUserSettings(HomeActivity instance, AppSettings userSettings)
	{
		instance.userSettings = userSettings;
	}

	public static void setPresenter(HomeActivity instance, OfflineModeController presenter)
	{
		instance.presenter = presenter;
	}

	public static void setAppStructure(HomeActivity instance, AppStructure structure)
	{
		instance.appStructure = structure;
	}

	public static void setAnalytics(HomeActivity instance, Tracker analytics)
	{
		instance.analytics = analytics;
	}

}
