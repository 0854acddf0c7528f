/*
 * Binds HomeActivity's view fields: the superclass constructor binds the HeaderActivity views,
 * then each field here is looked up by id in source, using the type-checked lookup for typed
 * fields. The string passed with each id names the field it fills. HomeActivity's setup methods
 * read these fields, so binding must finish before they run.
 */
package com.tellaria.android.application.home;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.tellaria.android.application.HeaderActivity_ViewBinding;
import com.quaralia.express.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.tabs.TabLayout;

import binding.ViewFinder;

public class HomeActivity_ViewBinding extends HeaderActivity_ViewBinding
{
	private HomeActivity target;

	public HomeActivity_ViewBinding(HomeActivity target, View source)
	{
		super(target, source);

		this.target = target;

		// The border is a plain View, so no type check is needed.
		target.bottomBarTopBorder = ViewFinder.findRequiredView(source, R.id.nav_view_top_border, "field 'bottomBarTopBorder'");
		target.bottomNavigation = ViewFinder.findRequiredViewAsType(source, R.id.nav_view, "field 'bottomNavigation'", BottomNavigationView.class);
		target.liveTvView = ViewFinder.findRequiredViewAsType(source, R.id.livetv, "field 'liveTvView'", TextView.class);

		target.subMenusTabs = ViewFinder.findRequiredViewAsType(source, R.id.sub_menus_tabs, "field 'subMenusTabs'", TabLayout.class);
		target.subMenusTabsContainer = ViewFinder.findRequiredViewAsType(source, R.id.sub_menus_tabs_container, "field 'subMenusTabsContainer'", ViewGroup.class);
		target.subMenusPager = ViewFinder.findRequiredViewAsType(source, R.id.sub_view_pager, "field 'subMenusPager'", ViewPager2.class);
		target.mainMenusPager = ViewFinder.findRequiredViewAsType(source, R.id.main_view_pager, "field 'mainMenusPager'", ViewPager2.class);
	}
}
