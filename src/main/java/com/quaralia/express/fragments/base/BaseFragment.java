package com.quaralia.express.fragments.base;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.google.android.gms.analytics.Tracker;
import com.quaralia.express.application.AppApplication;
import com.quaralia.express.application.AppSettings;

/**
 * Base of the app's fragments: the screen type it lays out for, analytics, and reload.
 */
public abstract class BaseFragment extends Fragment {

    public enum ScreenType {PHONE_PORTRAIT, PHONE_LANDSCAPE, TABLET_PORTRAIT, TABLET_LANDSCAPE}

    protected Tracker tracker;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tracker = ((AppApplication) requireActivity().getApplication()).getTracker();
    }

    public ScreenType getScreenType() {
        boolean portrait = getResources().getBoolean(com.quaralia.express.R.bool.isPortrait);
        if (AppSettings.getInstance().isTablet()) {
            return portrait ? ScreenType.TABLET_PORTRAIT : ScreenType.TABLET_LANDSCAPE;
        }
        return portrait ? ScreenType.PHONE_PORTRAIT : ScreenType.PHONE_LANDSCAPE;
    }

    /**
     * Sends the screen view of this fragment when it comes to the front.
     */
    public void sendAnalytics() {
    }

    public abstract void reload();
}
