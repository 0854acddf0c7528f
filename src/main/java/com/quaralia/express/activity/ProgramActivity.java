/*
 * Shows one pager page per program, each backed by a FeedType fragment, with a header image that
 * follows the selected program. onCreate wires the pager, tab strip and page listener to an
 * adapter that has no pages until the program list loads. It reads the starting page from the
 * intent, either an index or a program id, and then requests the list. When the list arrives,
 * programsCallback stores it, clears the fragment map, refreshes the adapter, posts a ProgramEvent
 * so onEvent rebinds the tab strip, and selects the starting page. The adapter fills the fragments
 * map, and the page listener and onActivityResult refresh the current page through it.
 */
package com.quaralia.express.activity;

import de.greenrobot.event.EventBus;

import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.quaralia.express.R;
import com.quaralia.express.data.request.QueryResult;
import com.quaralia.express.data.request.ResultCallback;
import com.quaralia.express.data.loader.ContentLoader;
import com.quaralia.express.activity.base.ActivityKind;
import com.quaralia.express.activity.base.VideoActivity;
import com.quaralia.express.application.AppSettings;
import com.quaralia.express.util.StringUtils;
import com.quaralia.express.fragments.base.BaseFragment;
import com.quaralia.express.fragments.functionnal.FeedType;
import com.quaralia.express.model.Program;
import com.quaralia.express.model.ProgramEvent;
import com.quaralia.express.model.results.ResultProgramList;
import com.quaralia.express.view.AppUILImageView;
import com.quaralia.express.view.SlidingTabLayout;
import com.quaralia.express.view.actionbar.ActionBarHelper;

import java.util.HashMap;
import java.util.List;

public class ProgramActivity extends VideoActivity {

    private static final String TAG = ProgramActivity.class.getSimpleName();
    protected ActionBarHelper helper;
    protected SlidingTabLayout tabLayout;
    protected ViewPager viewPager;
    protected View mainLayout;
    /**
     * Id of the program to open when no index was passed. It stays empty when an index is given,
     * and after loading it is compared with each program's pId.
     */
    private String modelId = "";
    /**
     * Starting page from the intent, or -1 when none was passed. A value above -1 takes priority
     * over modelId.
     */
    private int initialIndex = -1;
    /**
     * Maps each pager position to its fragment, made in getItem or restored by the fragment
     * manager. It is cleared whenever a new program list arrives, and the page listener refreshes
     * through it.
     */
    private HashMap<Integer, FeedType> fragments = new HashMap<Integer, FeedType>();
    /**
     * Null until the first non-empty list arrives, so until then getCount reports zero pages and
     * getItem returns null.
     */
    private List<Program> programs;
    /**
     * Set in onCreate so that only the first fragment built by getItem is refreshed and tracked on
     * creation; later pages are refreshed by the page listener when selected.
     */
    private boolean firstLoad;
    private AppUILImageView headerImage;
    private AppUILImageView ambianceImage;

    /**
     * Receives the ProgramEvent that programsCallback posts and binds the tab strip to the pager
     * again, after the adapter has been given the new list. The activity is registered with the
     * bus in onCreate and unregistered in onDestroy.
     */
    public void onEvent(ProgramEvent event) {
        if (tabLayout != null)
            tabLayout.setViewPager(viewPager);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 1 refreshes the visible page. The instanceof test also rejects a null
        // map entry, so a position with no recorded fragment is skipped.
        if (requestCode == 1) {
            if (fragments.get(viewPager.getCurrentItem()) instanceof BaseFragment) {
                fragments.get(viewPager.getCurrentItem()).refresh();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_program);

        setupDrawer();
        SplashActivity.disableRating();

        headerImage = (AppUILImageView) findViewById(R.id.layout_header);
        ambianceImage = (AppUILImageView) findViewById(R.id.layout_header_ambiance);
        updateHeaderVisibility();
        mainLayout = findViewById(R.id.main_layout);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        tabLayout = (SlidingTabLayout) findViewById(R.id.sliding_tabs);
        tabLayout.setCustomTabView(R.layout.cell_tab_pager, R.id.text_title);

        ProgramPagerAdapter adapter = new ProgramPagerAdapter(getSupportFragmentManager());

        viewPager.setAdapter(adapter);
        tabLayout.setViewPager(viewPager);
        tabLayout.setOnPageChangeListener(pageChangeListener);

        Bundle bundle = getIntent().getExtras();
        // getExtras is used without a null check, so the launching intent must carry extras.
        initialIndex = bundle.getInt("INTENT_INDEX", -1);
        // The model id is read only when no index was passed, so an index always wins over an id.
        if (initialIndex == -1) {
            modelId = bundle.getString("INTENT_MODEL_ID", "");
        }

        // At this point programs is still null and the adapter has no pages; when initialIndex is
        // above -1, programsCallback selects that page again once the list is loaded.
        viewPager.getAdapter().notifyDataSetChanged();
        viewPager.setCurrentItem(initialIndex);
        viewPager.setOffscreenPageLimit(1);
        firstLoad = true;

        helper = new ActionBarHelper(this, this, mainLayout);
        helper.showMenuButton().showLogo();
        helper.setBackgroundResource(R.drawable.bg_gradient_top);
        // Registering here, before the load starts, ensures onEvent can receive the ProgramEvent
        // that programsCallback posts.
        EventBus.getDefault().register(this);

        // Start data loading
        ContentLoader.loadProgramList(0, programsCallback);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * On each selection it loads that program's header image, refreshes the fragment recorded for
     * the position and tracks an event. It expects programs to be loaded and the position to be
     * present in the fragments map.
     */
    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageSelected(int position) {
            headerImage.loadProgramImage(programs.get(position), false);
            fragments.get(position).refresh();
            trackAdjustEvent();
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };
    private ResultCallback<ResultProgramList, Void> programsCallback = new ResultCallback<ResultProgramList, Void>() {

        @Override
        public void onResult(int requestId, QueryResult result, ResultProgramList data, Void objectParser) {
            // A missing response, or one with no program but ad slots, leaves the pager unchanged.
            if (data != null && !data.getNoAdProgramList().isEmpty()) {
                // The list is stored before notifyDataSetChanged, because getCount and
                // getPageTitle read it.
                programs = data.getNoAdProgramList();
                // Fragments from the previous list are dropped; getItem and instantiateItem fill
                // the map again as pages are built.
                fragments.clear();

                viewPager.getAdapter().notifyDataSetChanged();

                if (tabLayout != null) {
                    EventBus.getDefault().post(new ProgramEvent());
                }

                // An intent index is used directly as both the page and the header program, so it
                // must lie within the loaded list.
                if (initialIndex > -1) {
                    headerImage.loadProgramImage(programs.get(initialIndex), false);
                    viewPager.setCurrentItem(initialIndex);
                } else {

                    // The header first shows the first program and is then replaced if modelId
                    // matches. For example, if modelId matches the program at index 3, page 3 is
                    // selected and its image is loaded. Null entries are skipped and the first
                    // match wins.
                    headerImage.loadProgramImage(programs.get(0), false);

                    if (!StringUtils.isEmpty(modelId)) {
                        for (int i = 0; i < programs.size(); i++) {
                            Program program = programs.get(i);
                            if (program != null && program.getpId().equals(modelId)) {
                                viewPager.setCurrentItem(i);
                                headerImage.loadProgramImage(programs.get(i), false);
                                break;
                            }
                        }
                    }
                }
            }
        }

        @Override
        public void onPartialResult(int requestId, QueryResult result, ResultProgramList data, Void objectParser) {
        }
    };

    // Shows the ambiance header instead of the regular one when ambiance mode is on
    private void updateHeaderVisibility() {
        boolean playingAmbiance = AppSettings.getInstance().isAmbianceEnabled();
        headerImage.setVisibility(playingAmbiance ? View.INVISIBLE : View.VISIBLE);
        ambianceImage.setVisibility(playingAmbiance ? View.VISIBLE : View.INVISIBLE);
        ambianceImage.fitImageToBounds();
    }

    // Reports the displayed program page to Adjust
    private void trackAdjustEvent() {
        Adjust.trackEvent(new AdjustEvent("ADJUST_EVENT_TOKEN"));
    }

    @Override
    public ActivityKind.MenuItem getScreenType() {
        return ActivityKind.MenuItem.OTHER;
    }

    /**
     * Builds pages from programs. The count and titles come from the list, and each fragment
     * getItem creates is recorded in fragments under its position.
     */
    private class ProgramPagerAdapter extends FragmentPagerAdapter {
        public ProgramPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns null while the list is not loaded or when the position is past its end.
            if (programs == null || programs.size() <= position) {
                return null;
            } else {
                // The instanceof test also fails for a null entry, in which case nothing new is
                // stored and whatever the map already holds for that position is returned.
                if (programs.get(position) instanceof Program) {
                    fragments.put(position, FeedType.newInstance(programs.get(position)));
                }

                // Only the first fragment built after onCreate is refreshed and tracked here. The
                // flag is then cleared, so later pages rely on onPageSelected.
                if (firstLoad) {
                    fragments.get(position).refresh();
                    trackAdjustEvent();
                    firstLoad = false;
                }

                return fragments.get(position);
            }
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // A fragment the fragment manager restored after recreation skips getItem.
            FeedType fragment = (FeedType) super.instantiateItem(container, position);
            // Recording the fragment here keeps the map in step with fragments the fragment
            // manager restores. Without this, the page listener and onActivityResult would find no
            // entry for those positions.
            fragments.put(position, fragment);
            return fragment;
        }

        @Override
        public int getCount() {
            return programs == null ? 0 : programs.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles are the program titles in upper case, using the default locale.
            return programs == null ? "" : programs.get(position).getTitle().toUpperCase();
        }
    }
}
