package com.tellaria.android.application.page;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.settings.AppSettings;

import com.airbnb.epoxy.EpoxyModel;
import com.tellaria.android.AppDriver;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The page: loaded from the content API through PagePresenter, built by PageController. */
@RunWith(RobolectricTestRunner.class)
public class PageTest {
    private AppDriver driver;

    @Before
    public void setUp() throws Exception {
        timber.log.Timber.plant(new timber.log.Timber.DebugTree());
        driver = new AppDriver(null);
        new AppSettings(RuntimeEnvironment.getApplication()).setOnboardingCompleted();
    }

    @After
    public void tearDown() {
        driver.stop();
    }

    @Test
    public void homePageShowsItsBlocks() throws Exception {
        Activity home = driver.start(AppDriver.launcherIntent());
        for (EpoxyModel<?> model : models(pageFragments((FragmentActivity) home).get(0))) {
            System.out.println("MODEL " + model);
        }
    }

    static List<PageFragment> pageFragments(FragmentActivity activity) {
        List<PageFragment> found = new ArrayList<>();
        collect(activity.getSupportFragmentManager().getFragments(), found);
        return found;
    }

    private static void collect(List<Fragment> fragments, List<PageFragment> found) {
        for (Fragment fragment : fragments) {
            if (fragment instanceof PageFragment) {
                found.add((PageFragment) fragment);
            }
            if (fragment.isAdded()) {
                collect(fragment.getChildFragmentManager().getFragments(), found);
            }
        }
    }

    static List<EpoxyModel<?>> models(PageFragment fragment) throws Exception {
        Field state = app.ui.BaseFragment.class.getDeclaredField("state");
        state.setAccessible(true);
        return ((PagePresenter) state.get(fragment)).getController().getAdapter().getCopyOfModels();
    }
}
