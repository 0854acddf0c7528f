/*
 * Assigns the two dependencies WidgetService uses by writing its package-visible fields, so code
 * outside the service can supply them.
 */
package com.tellaria.android.widgets;

import app.offline.NetworkOfflineSource;
import app.playback.ImageUrlResolver;

public abstract class WidgetServiceInjector {

	public static void setUrlResolver(WidgetService widgetService, ImageUrlResolver urlResolver) {
		widgetService.urlResolver = urlResolver;
	}

	public static void setPageRepository(WidgetService widgetService,  NetworkOfflineSource pageRepository) {
		widgetService.pageRepository = pageRepository;
	}
}
