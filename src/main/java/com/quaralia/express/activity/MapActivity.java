/*
 * Runs the map screen: a map fragment, an overlay fragment, two toggle switches that filter map
 * pins, and an extend button tied to the selected pin. onCreate builds the views, attaches both
 * fragments, sizes and anchors the overlay and switches through actionOnOrientation, then applies
 * the first pin filter. After that, EventBus events drive the screen: a pin event shows or hides
 * the extend button on phones, and a translation event moves the switches and the extend button
 * together. The activity stays registered on the bus from onCreate until onPause, and registers
 * again in each onResume.
 */
package com.quaralia.express.activity;

import de.greenrobot.event.EventBus;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import androidx.fragment.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ToggleButton;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.quaralia.express.R;
import com.quaralia.express.activity.base.ActivityType;
import com.quaralia.express.activity.base.MenuBaseActivity;
import com.quaralia.express.application.AppSettings;
import com.quaralia.express.bus.events.MapPinEvent;
import com.quaralia.express.bus.events.MapTranslationEvent;
import com.quaralia.express.fragments.base.BaseFragment.ScreenType;
import com.quaralia.express.fragments.functionnal.MapFragment;
import com.quaralia.express.fragments.functionnal.UiTiming;
import com.quaralia.express.model.Wor;
import com.quaralia.express.view.controller.MapController;

public class MapActivity extends MenuBaseActivity {
    private static final String logTag = MapActivity.class.getSimpleName();
    private View mainLayout;
    private View fragmentOverlay;
    private View pinSwitches;
    private ImageView mapExtend;
    private ToggleButton redPinSwitch;
    private ToggleButton greenPinSwitch;
    private MapFragment mapFragment;
    /**
     * Holds the last animation started by onEvent(MapTranslationEvent), so a later event can
     * cancel it while it still runs; it stays null until the first animated event.
     */
    private AnimatorSet overlayAnimator;
    private MapController mapController;
    /**
     * Posts a MapPinEvent with a null pin, which this activity's own onEvent(MapPinEvent) treats
     * as no selection and so hides the extend button.
     */
    private View.OnClickListener mapClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            EventBus.getDefault().post(new MapPinEvent(null));
        }
    };
    /**
     * Either switch reads both switches, so the fragment always gets the combined red and green
     * state, not just the one that changed.
     */
    private CompoundButton.OnCheckedChangeListener pinCheckListener = new CompoundButton.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            mapFragment.filterPins(redPinSwitch.isChecked(), greenPinSwitch.isChecked());
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map);

        setupDrawer();
        EventBus.getDefault().register(this);
        mainLayout = findViewById(R.id.main_layout);
        fragmentOverlay = findViewById(R.id.fragment_overlay);

        mapExtend = (ImageView) findViewById(R.id.map_extend);
        pinSwitches = findViewById(R.id.pin_switches);
        redPinSwitch = (ToggleButton) findViewById(R.id.pin_red_switch);
        greenPinSwitch = (ToggleButton) findViewById(R.id.pin_green_switch);
        // The extend button starts hidden and is shown only once a MapPinEvent carries a pin; on
        // tablets it is set to GONE just below and takes no space.
        mapExtend.setVisibility(View.INVISIBLE);

        mapController = new MapController(this, this, mainLayout);
        mapController.getHeader().setup();
        mapController.setTitle(Wor.ding().general.map);

        mapExtend.setOnClickListener(mapClickListener);
        redPinSwitch.setOnCheckedChangeListener(pinCheckListener);
        greenPinSwitch.setOnCheckedChangeListener(pinCheckListener);

        if (AppSettings.getInstance()
                .isTablet()) {
            mapExtend.setVisibility(View.GONE);
        }

        // replace swaps out whatever fragment is in the container, and commit only queues the
        // transaction, so the fragment is attached after onCreate queues it.
        mapFragment = new MapFragment();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fragment_map, mapFragment, "mapFragment");
        transaction.commit();

        UiTiming uiTiming = new UiTiming();
        FragmentTransaction t2 = getSupportFragmentManager().beginTransaction();
        t2.replace(R.id.fragment_overlay, uiTiming, "listFragment");
        t2.commit();

        // Only the log uses this status value; the layout itself follows isTablet() and
        // isPortrait().
        actionOnOrientation(currentScreenStatus());

        // Called by hand once so the map fragment gets its first filter from the switches' current
        // state; the arguments do not matter because the listener reads both switches itself.
        pinCheckListener.onCheckedChanged(redPinSwitch, true);

        statsParams.trackPage("map", "services", "map");
        Adjust.trackEvent(new AdjustEvent("YOUR_ADJUST_EVENT_TOKEN"));
    }

    @Override
    public void onResume() {
        super.onResume();
        // onCreate already called register(this) before the first onResume, so it is checked first to
        // avoid a second register(this).
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onPause() {
        // Unregistering before super.onPause stops onEvent calls while the screen is paused;
        // onResume registers again.
        EventBus.getDefault().unregister(this);
        super.onPause();
    }

    /**
     * Gives the overlay height in pixels from the screen height, or MATCH_PARENT for landscape
     * tablets. With a screen height of 2000 px, a phone gets (int)(2000 * 0.7) = 1400 and a
     * portrait tablet gets 900; a phone ignores portrait.
     */
    public static int computeHeight(boolean tablet, boolean portrait) {
        if (tablet) {
            return portrait ? (int) (AppSettings.getInstance().getScreenHeight() * 0.45) : RelativeLayout.LayoutParams.MATCH_PARENT;
        } else {
            return (int) (AppSettings.getInstance().getScreenHeight() * 0.7);
        }
    }

    /**
     * Only landscape tablets get a fixed width, 40% of the screen width but at least 600 px: 1280
     * px gives max(512, 600) = 600 and 2000 px gives 800. Every other case fills the parent.
     */
    public static int computeWidth(boolean tablet, boolean portrait) {
        if (tablet && !portrait) {
            return (int) Math.max(AppSettings.getInstance().getScreenWidth() * 0.4, 600);
        } else {
            return RelativeLayout.LayoutParams.MATCH_PARENT;
        }
    }

    /**
     * Sets the overlay's size first, then the relative rules for the overlay and the switches. In
     * addRule, 0 clears a rule, and any non-zero value, here a view's id, turns a parent-alignment
     * rule on.
     */
    protected void actionOnOrientation(ScreenType screenStatus) {
        RelativeLayout.LayoutParams overleyParam = (RelativeLayout.LayoutParams) pinSwitches.getLayoutParams();
        RelativeLayout.LayoutParams fragParam = (RelativeLayout.LayoutParams) fragmentOverlay.getLayoutParams();
        fragParam.width = computeWidth(isTablet(), isPortrait());
        fragParam.height = computeHeight(isTablet(), isPortrait());

        Log.d(logTag,
                "MAP actionOnOrientation width = " + fragParam.width + " ," + " " + fragParam.height
                        + " screenStatus=" + screenStatus);
        // Both tablet branches set or clear the same four switch rules and the same two overlay
        // rules, so rules left over from the other orientation do not stay in force.
        if (isTablet()) {// tablet
            // The switches go above the overlay and against the right edge.
            if (isPortrait()) { // portrait: overlay at the bottom
                overleyParam.addRule(RelativeLayout.LEFT_OF, 0);
                overleyParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
                overleyParam.addRule(RelativeLayout.ABOVE, R.id.fragment_overlay);
                overleyParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, pinSwitches.getId());

                fragParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, fragmentOverlay.getId());
                fragParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
            } else { // landscape: overlay on the right
                // The switches sit left of the overlay, at the bottom.
                overleyParam.addRule(RelativeLayout.LEFT_OF, R.id.fragment_overlay);
                overleyParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, pinSwitches.getId());
                overleyParam.addRule(RelativeLayout.ABOVE, 0);
                overleyParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);

                fragParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, fragmentOverlay.getId());
                fragParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
            }
        } else {// phone
            // Same placement as a portrait tablet: the overlay at the bottom and the switches
            // above it on the right.
            overleyParam.addRule(RelativeLayout.ABOVE, R.id.fragment_overlay);
            overleyParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, pinSwitches.getId());

            fragParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, fragmentOverlay.getId());
            fragParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
        }
        // Setting the params back makes the views lay out again with the changed size and rules.
        fragmentOverlay.setLayoutParams(fragParam);
        pinSwitches.setLayoutParams(overleyParam);
    }

    /**
     * EventBus calls this for each MapPinEvent. On tablets it does nothing, since the button is
     * GONE. Elsewhere, a pin shows the button, and a null event or a null pin hides it.
     */
    public void onEvent(MapPinEvent event) {
        if (AppSettings.getInstance()
                .isTablet()) {
            return;
        }
        if (event != null && event.pin != null)
            mapExtend.setVisibility(View.VISIBLE);
        else {
            mapExtend.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * A running animator is cancelled first so two animators never drive the same properties. Each
     * ObjectAnimator gets only an end value, so it starts from the view's current translation and
     * picks up where a cancelled one stopped.
     */
    public void onEvent(final MapTranslationEvent event) {
        if (overlayAnimator != null && overlayAnimator.isRunning()) {
            overlayAnimator.cancel();
        }

        if (event.animated) {
            overlayAnimator = new AnimatorSet();
            // The four separate play calls start together and share one duration, so the switches
            // and the button move as one.
            overlayAnimator.play(ObjectAnimator.ofFloat(pinSwitches, "translationY", event.translationY));
            overlayAnimator.play(ObjectAnimator.ofFloat(pinSwitches, "translationX", event.translationX));
            overlayAnimator.play(ObjectAnimator.ofFloat(mapExtend, "translationY", event.translationY));
            overlayAnimator.play(ObjectAnimator.ofFloat(mapExtend, "translationX", event.translationX));
            overlayAnimator.setDuration(UiTiming.ANIMATION_DURATION);
            overlayAnimator.start();
        } else {
            pinSwitches.setTranslationY(event.translationY);
            pinSwitches.setTranslationX(event.translationX);
            mapExtend.setTranslationY(event.translationY);
            mapExtend.setTranslationX(event.translationX);
        }
    }

    /**
     * Tablets always map to TABLET_LANDSCAPE and phones to PHONE_PORTRAIT, whatever the real
     * orientation.
     */
    private ScreenType currentScreenStatus() {
        boolean isTablet = AppSettings.getInstance().isTablet();
        return isTablet ? ScreenType.TABLET_LANDSCAPE : ScreenType.PHONE_PORTRAIT;
    }

    @Override
    public ActivityType.ActivityTypeValue getActivityType() {
        return ActivityType.ActivityTypeValue.MAP;
    }
}
