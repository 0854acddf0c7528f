/*
 * Shows a swipeable tab strip of feeds: the four OverviewTab tabs first, then one tab per vertical
 * loaded from AppDataManager. A placeholder entry at index 0 of verticalItems lets page position p
 * above firstVerticalIndex read item p minus firstVerticalIndex. TabPagerAdapter builds and caches
 * one fragment per position, and the page-change listener recolours the toolbar, tabs and status
 * bar as pages scroll. Incoming intents and activity results select or reload pages through the
 * same adapter cache.
 */
package com.quaralia.express.activity;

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
import com.quaralia.express.activity.base.ActivityKind;
import com.quaralia.express.activity.base.VideoActivity;
import com.quaralia.express.data.AppDataManager;
import com.quaralia.express.fragments.base.BaseFragment;
import com.quaralia.express.fragments.base.PageFragment;
import com.quaralia.express.fragments.functionnal.AllProgramsFragment;
import com.quaralia.express.fragments.functionnal.FeedType;
import com.quaralia.express.fragments.functionnal.LatestProgramFragment;
import com.quaralia.express.fragments.functionnal.TimelineFragment;
import com.quaralia.express.fragments.functionnal.TopStoriesFragment;
import com.quaralia.express.model.VerticalItem;
import com.quaralia.express.model.Wor;
import com.quaralia.express.view.SlidingTabLayout;
import com.quaralia.express.view.actionbar.ActionBarHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Overview screen with one tab per fixed section followed by one tab per vertical.
 */
public class OverviewActivity extends VideoActivity {

    private static final String TAG = OverviewActivity.class.getSimpleName();
    protected ViewPager pager;
    protected SlidingTabLayout tabLayout;
    protected ActionBarHelper toolbarHelper;
    /**
     * Verticals with a quick-links entry inserted at index 0. Pages map to index position minus
     * firstVerticalIndex only above that value, so index 0 is never read as a page in this class.
     */
    private List<VerticalItem> verticalItems;
    /**
     * Makes getItem send the Adjust event on its first call only.
     */
    private boolean adjustSent = false;
    /**
     * Fragments by page position, filled by getItem and overwritten by instantiateItem so lookups
     * return the instance the pager shows.
     */
    private HashMap<Integer, BaseFragment> fragmentCache = new HashMap<>();
    /**
     * 4 - 1 = 3: the position of the last fixed tab and the offset from a page position to its
     * verticalItems index, so position 4 reads item 1.
     */
    private int firstVerticalIndex = OverviewTab.values().length -1;

    @Override
    public ActivityKind.MenuItem getScreenType() {
        return ActivityKind.MenuItem.OVERVIEW;
    }

    public enum OverviewTab {
        ALL_PROG,
        LATEST_PROG,
        TOPSTORIES,
        TIMELINE;

        @Override
        public String toString() {
            // Tab titles come from the localised wording rather than the constant names.
            switch (this) {
                case ALL_PROG:
                    return Wor.ding().general.allProgs;
                case LATEST_PROG:
                    return Wor.ding().general.latestProgs;
                case TOPSTORIES:
                    return Wor.ding().general.headlines;
                case TIMELINE:
                    return Wor.ding().general.timeline;
                default:
                    return super.toString().toUpperCase();
            }
        }
    }

    public enum Category {
        NEWS, EUROPEAN_AFFAIRS, LIFESTYLE, KNOWLEDGE
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 reloads the fragment on the current page, taken from the adapter's cache,
        // when it is a BaseFragment.
        if (requestCode == 1) {
            // refresh the data of the current page
            TabPagerAdapter pagerAdapter = (TabPagerAdapter) pager.getAdapter();
            if (pagerAdapter.getItem(pager.getCurrentItem()) instanceof BaseFragment){
                ((BaseFragment) pagerAdapter.getItem(pager.getCurrentItem())).reload();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_overview);
        setupDrawer();
        View rootView = findViewById(R.id.main_layout);

        // Copied into a new ArrayList, so inserting the placeholder does not change the list
        // AppDataManager returned.
        verticalItems = new ArrayList<>(AppDataManager.getInstance().getVerticals());
        VerticalItem quickLinks = new VerticalItem(Wor.ding().general.quicklinks);
        // The placeholder shifts each vertical up by one index, matching the offset of 3 the
        // adapter subtracts from positions 4 and above.
        verticalItems.add(0,quickLinks);

        pager = (ViewPager) findViewById(R.id.viewpager);
        tabLayout = (SlidingTabLayout) findViewById(R.id.sliding_tabs);

        // getIndexFromBundle reads the extras directly, so the launching Intent must carry extras.
        int index = getIndexFromBundle(getIntent().getExtras());
        // Keeps one page on each side of the current one alive.
        pager.setOffscreenPageLimit(1);
        pager.setAdapter(new TabPagerAdapter(getSupportFragmentManager()));
        pager.setCurrentItem(index);

        tabLayout.setOnPageChangeListener(pageChangeListener);
        tabLayout.setCustomTabView(R.layout.cell_tab_pager, R.id.text_title);

        tabLayout.setViewPager(pager);

        toolbarHelper = new ActionBarHelper(this, this, rootView);
        toolbarHelper.getToolbar().show();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        int index = getIndexFromBundle(intent.getExtras());
        // Index 0 and negative results leave the current page as it is; only later tabs are
        // selected.
        if (index <= 0) {
            return;
        }
        TabPagerAdapter pagerAdapter = ((TabPagerAdapter) pager.getAdapter());

        // Fetched through the cached getItem, so the Timeline that gets refreshed is the instance
        // the pager displays.
        Fragment origFragment = pagerAdapter.getItem(index);
        pager.setCurrentItem(index);
        // refresh Timeline
        if (origFragment instanceof TimelineFragment) {
            ((TimelineFragment) origFragment).refresh();
        }
    }

    private int getIndexFromBundle(Bundle extras) {
        // INTENT_INDEX k becomes k - 1 here and k again after the increment below, so k = 2
        // selects position 2. Without INTENT_INDEX the value is -2, and INTENT_VERTICAL_ID v then
        // gives 3 + v + 1, so v = 2 selects position 6, verticalItems index 3; with neither extra
        // the result stays -2.
        int index = extras.getInt("INTENT_INDEX", -1) - 1;
        if(index == -2){
            int verticalId = extras.getInt("INTENT_VERTICAL_ID", -1);
            if(verticalId!=-1)
                index = firstVerticalIndex + verticalId + 1;
            }else{
                index++;
            }
            if (index == -1)
            index = 1;
        return index;
    }

    private void trackAdjustEvent() {
        // Sends an Adjust event with a fixed token; called on the first getItem and on each page
        // selection.
        AdjustEvent adjustEvent = new AdjustEvent("ADJUST_EVENT_TOKEN");
        Adjust.trackEvent(adjustEvent);
    }

    private void applyTabColor(int color){
        // Toolbar, tab strip and status bar all take the same colour.
        toolbarHelper.setColor(color);
        tabLayout.setBackgroundColor(color);
        ActionBarHelper.setStatusBarColor(this, color);
    }

    // Updates the toolbar and tab colours while swiping between pages
    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrollStateChanged(int i) {
            // Once scrolling settles on a vertical page, that vertical's item gets the colour
            // matching its id.
            if(pager.getCurrentItem() > firstVerticalIndex && i == ViewPager.SCROLL_STATE_IDLE){
                setTabColorForId(verticalItems.get(pager.getCurrentItem() - firstVerticalIndex));
            }
        }

        private void setTabColorForId(VerticalItem item) {
            // Ids 1 to 4 get the same colours onPageScrolled uses for positions 4 to 7; any other
            // id keeps its current colour.
            switch (item.getId()) {
                case "1":
                    item.setColor(getResources().getColor(R.color.corporate_blue));
                    break;
                case "2":
                    item.setColor(getResources().getColor(R.color.european_blue));
                    break;
                case "3":
                    item.setColor(getResources().getColor(R.color.violet));
                    break;
                case "4":
                    item.setColor(getResources().getColor(R.color.knowledge_blue));
                    break;
            }
        }


        @Override
        public void onPageSelected(int position) {
            // Each page selection resets the action bar and sends another Adjust event.
            ActionBarHelper.reset(OverviewActivity.this);
            trackAdjustEvent();
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // Offsets -3 to 0 are the four fixed tabs at positions 0 to 3, and 1 to 4 are the
            // vertical pages at positions 4 to 7; any later vertical falls back to corporate_blue.
            // During a swipe, position is the leftmost visible page, so the colour follows it
            // until the swipe passes.
            switch (position - firstVerticalIndex) {
                case -3:
                    applyTabColor(getResources().getColor(R.color.all_prog_blue));
                    break;
                case -2:
                    applyTabColor(getResources().getColor(R.color.latest_prog_blue));
                    break;
                case -1:
                    applyTabColor(getResources().getColor(R.color.top_stories_blue));
                    break;
                case 0:
                    applyTabColor(getResources().getColor(R.color.just_in_blue));
                    break;
                case 1:
                    applyTabColor(getResources().getColor(R.color.corporate_blue));
                    break;
                case 2:
                    applyTabColor(getResources().getColor(R.color.european_blue));
                    break;
                case 3:
                    applyTabColor(getResources().getColor(R.color.violet));
                    break;
                case 4:
                    applyTabColor(getResources().getColor(R.color.knowledge_blue));
                    break;
                default:
                    applyTabColor(getResources().getColor(R.color.corporate_blue));
                    break;
            }
        }
    };

    private class TabPagerAdapter extends FragmentPagerAdapter {

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // The first page request triggers the Adjust event, once.
            if (!adjustSent) {
                trackAdjustEvent();
                adjustSent = true;
            }
            // Positions 0 to 3 are the fixed tabs; any higher position builds a feed for the
            // verticalItems entry at position minus firstVerticalIndex, so position 4 uses item 1.
            if (fragmentCache.get(position) == null) {
                PageFragment fragment = null;
                switch (position){
                    case 0: fragment = new AllProgramsFragment(); break;
                    case 1: fragment = new LatestProgramFragment(); break;
                    case 2: fragment = new TopStoriesFragment(); break;
                    case 3: fragment = new TimelineFragment(); break;
                    default:
                        fragment = FeedType.newInstance(verticalItems.get(position - firstVerticalIndex));
                }
                fragmentCache.put(position, (BaseFragment) fragment);
            }
            return (Fragment) fragmentCache.get(position);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Keep the cache in step with fragments the manager restored after recreation.
            Object item = super.instantiateItem(container, position);
            fragmentCache.put(position, (BaseFragment) item);
            return item;
        }

        @Override
        public int getCount() {
            // verticalItems.size() + 3: with four verticals plus the placeholder that is 5 + 3 = 8
            // pages, positions 0 to 7.
            return verticalItems.size() + firstVerticalIndex;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Vertical pages use their title upper-cased, or an empty string when the title is
            // null; positions 0 to 3 use the OverviewTab wording for that position.
            return position > firstVerticalIndex ? (verticalItems.get(position - firstVerticalIndex).getTitle() != null ? verticalItems.get(position - firstVerticalIndex).getTitle().toUpperCase() : "") : OverviewTab.values()[position].toString().toUpperCase();
        }
    }

}
