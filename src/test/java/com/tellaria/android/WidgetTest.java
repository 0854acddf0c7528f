/*
 * Exercises the home-screen widget the way a launcher host would. setUp registers a widget for
 * WidgetApp through the AppWidgetManager shadow. listItems binds WidgetService with that widget's
 * id and pulls every row from its factory, and apply inflates a row so its text can be read. The
 * host only sees RemoteViews, so actionField digs the click intents out of their private action
 * list by reflection. The configure test shows that a choice made in WidgetConfigureActivity for
 * the widget id changes what the same factory lists afterwards.
 */
package com.tellaria.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService.RemoteViewsFactory;
import android.widget.TextView;

import com.quaralia.express.R;
import com.tellaria.android.widgets.WidgetApp;
import com.tellaria.android.widgets.WidgetConfigureActivity;
import com.tellaria.android.widgets.WidgetService;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The home-screen widget: configure screen, list service and provider, against the content server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class WidgetTest {
    private AppDriver driver;
    private Application app;
    /**
     * The id the AppWidgetManager shadow gave the widget in setUp; the list service, the
     * provider's views and the configure screen are all called with it.
     */
    private int widgetId;
    /** The widget host calls the list factory on a binder thread, not the main one. */
    private final ExecutorService binder = Executors.newSingleThreadExecutor();

    @Before
    public void setUp() throws Exception {
        driver = new AppDriver(null);
        app = RuntimeEnvironment.getApplication();
        widgetId = shadowOf(AppWidgetManager.getInstance(app)).createWidget(WidgetApp.class, R.layout.widget);
    }

    @After
    public void tearDown() {
        // Shut down first, so the binder thread ends even when driver.stop throws.
        binder.shutdown();
        driver.stop();
    }

    /** The widget's list, as its host shows it: the factory WidgetApp's adapter intent binds to. */
    private List<RemoteViews> listItems() throws Exception {
        // Carries the widget id, so the factory lists for the widget created in setUp, and passes
        // widthCellSize as 4.
        Intent adapter = new Intent(app, WidgetService.class)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId)
                .putExtra("widthCellSize", 4);
        WidgetService service = Robolectric.buildService(WidgetService.class, adapter).create().get();
        // The factory is made on the test thread but used only on the binder thread below.
        RemoteViewsFactory factory = service.onGetViewFactory(adapter);
        return binder.submit((Callable<List<RemoteViews>>) () -> {
            // onDataSetChanged runs before getCount, as a host calls them, so the count reflects
            // freshly loaded data; get() below waits and wraps any factory failure in an
            // ExecutionException.
            factory.onDataSetChanged();
            List<RemoteViews> list = new ArrayList<>();
            for (int i = 0; i < factory.getCount(); i++) {
                list.add(factory.getViewAt(i));
            }
            return list;
        }).get();
    }

    private View apply(RemoteViews views) {
        // A parent is given so the row's root layout parameters are honoured; the FrameLayout
        // itself is thrown away.
        return views.apply(app, new FrameLayout(app));
    }

    private static String title(View item) {
        return ((TextView) item.findViewById(R.id.widget_card_title)).getText().toString();
    }

    /** A field of one of the RemoteViews' actions, by the action's class: what the host reads from them. */
    private static Object actionField(RemoteViews views, String action, Class<?> type) throws Exception {
        // mActions is a private field of the framework's RemoteViews holding the actions recorded
        // on it; if it were renamed this would throw NoSuchFieldException.
        Field actions = RemoteViews.class.getDeclaredField("mActions");
        actions.setAccessible(true);
        for (Object each : (List<?>) actions.get(views)) {
            // Actions are matched by simple class name, such as "SetOnClickResponse", because
            // those action classes are private to RemoteViews.
            if (each.getClass().getSimpleName().equals(action)) {
                // The wanted value may sit on the action itself or on its mResponse object; field
                // returns null when there is no mResponse, and a null holder is skipped.
                for (Object holder : new Object[]{each, field(each, "mResponse")}) {
                    for (Field field : holder == null ? new Field[0] : holder.getClass().getDeclaredFields()) {
                        // The first declared field whose type is exactly the asked class wins, so
                        // a field typed as a subclass is not found; with no match anywhere the
                        // result is null.
                        if (field.getType() == type) {
                            field.setAccessible(true);
                            return field.get(holder);
                        }
                    }
                }
            }
        }
        return null;
    }

    private static Object field(Object owner, String name) throws Exception {
        for (Field field : owner.getClass().getDeclaredFields()) {
            if (field.getName().equals(name)) {
                field.setAccessible(true);
                return field.get(owner);
            }
        }
        // null when the owner's own class declares no field of that name; superclass fields are
        // not searched.
        return null;
    }

    @Test
    public void theHomeWidgetListsTheHomeArticlesAndATapOpensOne() throws Exception {
        List<RemoteViews> items = listItems();

        assertEquals(2, items.size());
        View first = apply(items.get(0));
        assertEquals("Rivers rise after the storm", title(first));
        assertEquals("Markets open higher", title(apply(items.get(1))));
        // the card's image, loaded with Picasso from the content server
        assertEquals(View.VISIBLE, first.findViewById(R.id.widget_card_image).getVisibility());

        // The fill-in intent carried by the row's click response; on its own it holds only the
        // article's link.
        Intent fillIn = (Intent) actionField(items.get(0), "SetOnClickResponse", Intent.class);
        assertEquals("/pages/a1", fillIn.getStringExtra("articleLink"));
        // a tap: the host fills the item's intent into the list's template and sends it
        RemoteViews widget = WidgetApp.buildRemoteViews(app, AppWidgetManager.getInstance(app), widgetId);
        // The list's template pending intent; its saved intent is what the host fills each row's
        // intent into.
        Intent tap = shadowOf((PendingIntent) actionField(widget, "SetPendingIntentTemplate", PendingIntent.class))
                .getSavedIntent();
        // With flags 0, fillIn copies only the fields the template leaves unset and merges the
        // extras, so articleLink reaches the broadcast.
        tap.fillIn(fillIn, 0);
        app.sendBroadcast(tap);
        // The broadcast is delivered on the main looper, so idling it lets the receiver run and
        // start the article.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Uri.parse("express://article?path=/pages/a1"), shadowOf(app).getNextStartedActivity().getData());
    }

    @Test
    public void choosingTheTimelineStoresItAndTheWidgetListsTheTimeline() throws Exception {
        Intent configure = new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE)
                .setClass(app, WidgetConfigureActivity.class)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
        ActivityController<WidgetConfigureActivity> controller =
                Robolectric.buildActivity(WidgetConfigureActivity.class, configure).setup();
        Activity activity = controller.get();
        activity.findViewById(R.id.widget_choice_timeline).performClick();
        // Validate is what finishes the screen with its result; picking the timeline alone does
        // not.
        activity.findViewById(R.id.widget_btn_validate).performClick();

        assertTrue(activity.isFinishing());
        // A host keeps a newly placed widget only if configuration returns RESULT_OK with the
        // widget's id, which these assertions check.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(widgetId, shadowOf(activity).getResultIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1));
        // The list is built again after the choice: the same widget id now gives three timeline
        // rows instead of the two home articles.
        List<RemoteViews> items = listItems();
        assertEquals(3, items.size());
        assertEquals("Parliament votes the budget", title(apply(items.get(0))));
    }
}
