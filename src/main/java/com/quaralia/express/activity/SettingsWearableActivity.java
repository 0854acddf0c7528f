/*
 * Shows help pages in a ViewPager with a sliding tab strip, one page per entry of the platforms
 * array. The pager adapter indexes that same array for page content, tab titles and page count, so
 * the array's order is the tab order and its length is the number of tabs. Each page is a
 * HelpFragment whose text is taken from Wor.ding().smartwatch and passed through
 * DateFormats.format.
 */
package com.quaralia.express.activity;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.View;

import com.quaralia.express.R;
import com.quaralia.express.activity.base.ActivityKind;
import com.quaralia.express.activity.base.MenuBaseActivity;
import com.quaralia.express.fragments.help.HelpFragment;
import com.quaralia.express.model.Wor;
import com.quaralia.express.push.PushChannel;
import com.quaralia.express.util.DateFormats;
import com.quaralia.express.view.SlidingTabLayout;
import com.quaralia.express.view.actionbar.ActionBarHelper;

public class SettingsWearableActivity extends MenuBaseActivity {


    /**
     * Order here is tab order: android, smartwatch, gears. A type added here without a case in
     * getItem and getPageTitle gets an empty HelpFragment and an empty title.
     */
    private PushChannel.PushChannelType[] platforms = new PushChannel.PushChannelType[]{PushChannel.PushChannelType.android,PushChannel.PushChannelType.smartwatch, PushChannel.PushChannelType.gears};

    protected ViewPager viewPager;
    protected SlidingTabLayout tabLayout;
    protected ActionBarHelper headerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_settings_wearable);
        setupDrawer();
        View parentLayout = findViewById(R.id.main_layout);

        viewPager = (ViewPager) findViewById(R.id.viewpager);
        tabLayout = (SlidingTabLayout) findViewById(R.id.sliding_tabs);

        // Keeps one page on each side of the visible page alive, so swiping to a neighbor does not
        // recreate it.
        viewPager.setOffscreenPageLimit(1);
        viewPager.setAdapter(new WearablePagerAdapter(getSupportFragmentManager()));
        // Tabs use the cell_tab_pager layout, with the title placed in its text_title view.
        tabLayout.setCustomTabView(R.layout.cell_tab_pager, R.id.text_title);
        tabLayout.setViewPager(viewPager);

        headerView = new ActionBarHelper(this, this, parentLayout);
        headerView.getActionBar().setup();
    }

    @Override
    public ActivityKind.MenuItem getMenuSection() {
        // Reports OTHER as this screen's menu section.
        return ActivityKind.MenuItem.OTHER;
    }

    private class WearablePagerAdapter extends FragmentPagerAdapter {

        public WearablePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int pos) {
            // A new fragment is built per call; FragmentPagerAdapter only calls getItem when no
            // fragment exists yet for that position. The first setContent argument is always null
            // here.
            HelpFragment hlpFrgmnt = new HelpFragment();
            switch(platforms[pos]){
                case smartwatch:
                    // Only the smartwatch text has "\r\n" replaced by "<br>" before formatting;
                    // the other two texts are passed through unchanged.
                    hlpFrgmnt.setContent(null,
                            DateFormats.format(Wor.ding().smartwatch.help_sonysw2content.replace("\r\n","<br>")));
                    break;
                case android:
                    hlpFrgmnt.setContent(null,
                            DateFormats.format(Wor.ding().smartwatch.help_introcontent));
                    break;
                case gears:
                    hlpFrgmnt.setContent(null,
                            DateFormats.format(Wor.ding().smartwatch.help_gearscontentgalaxyapps));
                    break;
            }
            return hlpFrgmnt;
        }

        @Override
        public int getCount() {
            return platforms.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Starts empty so a type without a case yields an empty title; matched titles are
            // upper-cased with the default locale.
            String ret = "";
            switch(platforms[position]){
                case smartwatch:
                    ret = Wor.ding().smartwatch.help_sonysw2title.toUpperCase();
                    break;
                case android:
                    ret = Wor.ding().smartwatch.help_introtitle.toUpperCase();
                    break;
                case gears:
                    ret = Wor.ding().smartwatch.help_gearstitle.toUpperCase();
                    break;
            }
            return ret;
        }
    }
}
