/*
 * Shows two fixed tabs, latest programs and all programs, in a pager with a sliding tab strip. The
 * ProgramListTab enum defines which tabs exist and their order. The adapter's page count is the
 * number of constants, the constant at a position's ordinal picks that page's fragment, and the
 * constant's wording text becomes the tab title.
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
import com.quaralia.express.activity.base.VideoActivity;
import com.quaralia.express.fragments.functionnal.AllProgramsFragment;
import com.quaralia.express.fragments.functionnal.LatestProgramFragment;
import com.quaralia.express.model.Wor;
import com.quaralia.express.view.SlidingTabLayout;
import com.quaralia.express.view.actionbar.ActionBarHelper;

public class ProgramListPhoneActivity extends VideoActivity {
	protected ActionBarHelper helper;
	protected SlidingTabLayout tabLayout;
	protected ViewPager viewPager;
	protected View mainLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_explore);

		setupDrawer();
		SplashActivity.disableRating();

		mainLayout = findViewById(R.id.main_layout);
		viewPager = (ViewPager) findViewById(R.id.viewpager);
		tabLayout = (SlidingTabLayout) findViewById(R.id.sliding_tabs);

		Bundle bundle = getIntent().getExtras();
		int intentIndex = bundle.getInt("INTENT_INDEX", -1);
		// A missing or negative index opens the first tab.
		if (intentIndex < 0) intentIndex = 0;

		viewPager.setOffscreenPageLimit(1);
		// The adapter is set before setCurrentItem, so the starting index is applied to a pager
		// that already has its pages.
		viewPager.setAdapter(new ProgramListPagerAdapter(getSupportFragmentManager()));
		viewPager.setCurrentItem(intentIndex);
		tabLayout.setCustomTabView(R.layout.cell_tab_pager, R.id.text_title);
		tabLayout.setViewPager(viewPager);

		this.helper = new ActionBarHelper(this, this, mainLayout);
		helper.showMenuButton().showLogo();
	}

	@Override
	public ActivityKind.MenuItem getScreenType() {
		return ActivityKind.MenuItem.PROGRAMMES;
	}

	private class ProgramListPagerAdapter extends FragmentPagerAdapter {
		public ProgramListPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			Fragment fragment;
			// The position is used as an enum ordinal. Any constant without its own case falls
			// through to default and gets an AllProgramsFragment.
			switch(ProgramListTab.values()[position]){
				case LATEST_PROGRAM:
					fragment = new LatestProgramFragment();
					break;

				default:
				case ALL_PROGRAMS:
					fragment = new AllProgramsFragment();
					break;
			}

			return fragment;
		}

		@Override
		public int getCount() {
			return ProgramListTab.values().length;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			// The title is the constant's overridden toString, that is its wording text, in upper
			// case.
			return ProgramListTab.values()[position].toString().toUpperCase();
		}
	}

	/**
	 * Order for the navbar tabs
	 */
	public enum ProgramListTab {
		/**
		 * The declaration order is the tab order. A new constant adds a tab that shows all
		 * programs until getItem gets a case for it.
		 */
		LATEST_PROGRAM, ALL_PROGRAMS;

		@Override
		public String toString() {
			String result;
			switch (this) {
				case LATEST_PROGRAM:
					result = Wor.ding().general.latestProgs;
					break;
				case ALL_PROGRAMS:
					result = Wor.ding().general.allProgs;
					break;
				default:
					// A constant without a wording entry shows its own name.
					result = super.toString();
			}

			return result;
		}
	}
}
