/*
 * Hosts the main screen: a bottom navigation bar built from the TAB-type entries of the injected
 * app structure, a main ViewPager2 with one page per entry, and a second pager with a tab strip
 * that replaces it when an entry has sub-menus. onCreate fills menuEntries, builds the bar and
 * main adapter, reads a deep link that may set initialPageIndex, wires the offline presenter, then
 * selects the starting entry. Bar taps, the live button and selectMenuById all pass through
 * MenuSelectionListener into showMenuEntry, which switches pagers. Page callbacks (setTarget,
 * applyPageStyle, updateBottomBarBorder) are ignored unless isCurrentPage matches the visible
 * position.
 */
package com.tellaria.android.application.home;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.TextViewCompat;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;

import com.tellaria.android.NotificationService;
import com.tellaria.android.application.HeaderActivity;
import com.tellaria.android.application.dialog.DiscoverBottomFragment;
import com.tellaria.android.application.onboarding.RemindOnboardingActivity;
import com.tellaria.android.application.page.PageFragment;
import com.quaralia.core.model.HeaderTheme;
import com.quaralia.core.model.TypedUrl;
import com.quaralia.core.model.page.content.Style;
import com.quaralia.core.model.page.header.PageHeader;
import com.quaralia.core.model.structure.AppStructure;
import com.quaralia.core.model.structure.menu.MenuEntry;
import com.quaralia.express.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.behavior.HideBottomViewOnScrollBehavior;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationBarView;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;

import app.deeplink.DeepLinkUtils;
import app.i18n.UiStringKey;
import app.playback.OfflineModeController;
import app.playback.OfflineSwitchListener;
import app.settings.AppSettings;
import app.ui.EventBus;
import app.ui.NavigationHelper;
import app.ui.UiUtils;

import disposables.Disposables;
import logging.Logger;
import tracking.Tracker;
import stream.ItemStream;

import io.didomi.sdk.Didomi;

import org.parceler.Parcels;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import navigation.HeaderPresenter;
import navigation.MenuPagerAdapter;
import navigation.PageTarget;

public class HomeActivity extends HeaderActivity<HeaderPresenter> implements OfflineSwitchListener
{
	/**
	 * Supplied through HomeActivityInjector, like the other injected fields below;
	 * androidInjector() just returns it.
	 */
	DispatchingAndroidInjector<Object> androidInjector;
	AppStructure appStructure;
	/**
	 * Offline-mode controller; initPresenter gives it this activity as listener and the shared
	 * subscriptions.
	 */
	public OfflineModeController presenter;
	AppSettings userSettings;
	Tracker analytics;

	@BindView(R.id.nav_view_top_border)
	View bottomBarTopBorder;

	@BindView(R.id.nav_view)
	BottomNavigationView bottomNavigation;

	@BindView(R.id.livetv)
	TextView liveTvView;

	@BindView(R.id.main_view_pager)
	ViewPager2 mainMenusPager;
	/**
	 * Created once in showMainMenus over menuEntries, so pager position i is bottom-bar entry i.
	 */
	private MenuPagerAdapter mainMenusAdapter;

	@BindView(R.id.sub_view_pager)
	ViewPager2 subMenusPager;
	/**
	 * Built by the first showSubMenus call and reused afterwards; null until a TAB entry with
	 * sub-menus is shown.
	 */
	private MenuPagerAdapter subMenusAdapter;
	@BindView(R.id.sub_menus_tabs)
	TabLayout subMenusTabs;

	@BindView(R.id.sub_menus_tabs_container)
	ViewGroup subMenusTabsContainer;

	private DiscoverBottomFragment discoverFragment;

	/**
	 * Set by the live button just before it selects the live page, so trackMenuSelectionEvent
	 * skips tab_live for that one selection and then clears it.
	 */
	private Boolean liveTvSelected;

	public HomeActivity()
	{
	}

	@Override
	public AndroidInjector<Object> androidInjector()
	{
		return androidInjector;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		liveTvSelected = false;
		setContentView(R.layout.activity_home);

		Logger.tag("LifeCycles");
		Logger.debug("Activity Created");
		Didomi.getInstance().setupUI(this);

		// Order matters: appStructure must be injected before these run, setupBottomMenus must
		// fill menuEntries before the initial selection below, and handleDeepLink must run before
		// that selection because it sets initialPageIndex.
		setupLiveTvView();
		setupBottomMenus();
		handleDeepLink();
		initPresenter();

		// Select the initial section only on a fresh start
		if (savedInstanceState == null && !menuEntries.isEmpty())
		{
			// Deep-link hosts set initialPageIndex to values up to 4; an index at or past the end
			// of menuEntries falls back to 0. A restored instance keeps the pager's own position
			// instead.
			int pageIndex = initialPageIndex < menuEntries.size() ? initialPageIndex : 0;
			showMenuEntry(menuEntries.get(pageIndex), pageIndex);
		}

		// The subscription joins subscriptions, which onDestroy disposes; only String events are
		// acted on.
		subscriptions.add(EventBus.subscribe(HomeActivity.this::onPageIdReceived));
	}

	@Override
	protected void onDestroy()
	{
		// Disposing before super stops the EventBus callback and anything added through the
		// presenter's setDisposables from reaching this activity's views.
		subscriptions.dispose();
		super.onDestroy();
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		Logger.debug("debugLive - onPause");
		// A held discover sheet is dismissed as the activity leaves the foreground.
		if (discoverFragment != null)
		{
			discoverFragment.dismiss();
		}
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		Logger.debug("debugLive - onResume");
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// After returning from the settings screen, the notification permission is re-read and
		// stored, then the visible pages are refreshed so they reflect it.
		if (requestCode == RemindOnboardingActivity.REQUEST_APP_SETTINGS)
		{
			boolean hasNotification = NotificationService.areNotificationsEnabled(this);
			userSettings.setNotificationEnabled(this, hasNotification);
			refreshPagers();
		}
	}

	public AppStructure getAppStructure()
	{
		return appStructure;
	}

	public void showBottomNavigation()
	{
		bottomNavigation.setVisibility(View.VISIBLE);
	}

	public void hideBottomNavigation()
	{
		bottomNavigation.setVisibility(View.GONE);
	}

	/**
	 * Only the page at each pager's current position is refreshed; the sub pager is skipped unless
	 * visible, since its position is then not what the user sees.
	 */
	public void refreshPagers()
	{
		mainMenusAdapter.refreshItem(mainMenusPager.getCurrentItem());
		if (subMenusPager.getVisibility() == View.VISIBLE)
		{
			subMenusAdapter.refreshItem(subMenusPager.getCurrentItem());
		}
	}

	public void selectMenuById(String id)
	{
		// Picks the first entry with this id; blockingGet yields null when none matches, which
		// skips the rest.
		MenuEntry entryToClick = ItemStream.from(menuEntries)
				.filter(item -> matchesId(id, item))
				.firstElement()
				.blockingGet();

		if (entryToClick != null)
		{
			// setExpanded(true) brings the app bar fully into view and slideUp restores a bottom
			// bar hidden by scrolling, so the target page shows with both bars.
			collapseAppBar();
			resetBottomBarBehavior();

			try
			{
				// Bottom items use entry.hashCode() as view id (see addMenuItem), and performClick
				// runs MenuSelectionListener just as a tap would, tracking included. A missing
				// view throws inside the try and is only logged.
				View navItem = bottomNavigation.findViewById(entryToClick.hashCode());
				navItem.performClick();
			}
			catch (Exception ex)
			{
				Logger.error(ex);
			}
		}
	}

	public void applyPageStyle(PageTarget pageState)
	{
		// Styles from pages not on screen are dropped so an offscreen page cannot recolour the
		// bars.
		if (!isCurrentPage(pageState))
		{
			return;
		}

		Style style = pageState.header().style;
		super.applyStyle(style);

		// Without a style the flag is the inverse of the user's dark mode setting; with one it is
		// true only for a DARK status bar.
		boolean darkTheme = !userSettings.isDarkMode();
		if (style != null)
		{
			darkTheme = style.statusbar == HeaderTheme.DARK;
		}

		// The background falls back to the colorBg resource when the page has no style.
		int bgColor = style != null
				? style.bg
				: UiUtils.getColor(this, R.color.colorBg);
		applyBottomNavigationColors(bgColor, darkTheme);
		applySubMenuColors(bgColor);
	}

	public void updateBottomBarBorder(PageTarget pageState, boolean isDarkTheme)
	{
		if (!isCurrentPage(pageState))
		{
			return;
		}

		Style style = pageState.header().style;
		// A full theme always gets the video border colour; otherwise the dark flag picks the dark
		// or light border colour, the same choice made when there is no style.
		if (style != null)
		{
			if (style.isThemeFull())
			{
				bottomBarTopBorder.setBackgroundColor(UiUtils.getColor(this, R.color.bottomNavigationTopBarVideo));
			}
			else if (isDarkTheme)
			{
				bottomBarTopBorder.setBackgroundColor(UiUtils.getColor(this, R.color.bottomNavigationTopBarDark));
			}
			else
			{
				bottomBarTopBorder.setBackgroundColor(UiUtils.getColor(this, R.color.bottomNavigationTopBarLight));
			}
		}
		else if (isDarkTheme)
		{
			bottomBarTopBorder.setBackgroundColor(UiUtils.getColor(this, R.color.bottomNavigationTopBarDark));
		}
		else
		{
			bottomBarTopBorder.setBackgroundColor(UiUtils.getColor(this, R.color.bottomNavigationTopBarLight));
		}
	}

	public void updateLiveTvVisibility(PageHeader header)
	{
		// INVISIBLE rather than GONE keeps the button's space in the layout when the header has no
		// tv data.
		boolean liveTvVisible = header.tv != null;

		liveTvView.setBackgroundTintList(ColorStateList.valueOf(
				UiUtils.getColor(this, R.color.red)
		));
		liveTvView.setVisibility(liveTvVisible ? View.VISIBLE : View.INVISIBLE);
	}

	@Override
	public void setTarget(final PageTarget pageState)
	{
		if (isCurrentPage(pageState))
		{
			super.setTarget(pageState);
			// The live button follows the header only on a main page or the first sub tab (index
			// 0); deeper sub tabs leave it as it was.
			boolean isSubLevel = subMenusPager.getVisibility() == View.VISIBLE
					&& subMenusPager.getCurrentItem() > 0;

			if (!isSubLevel)
			{
				updateLiveTvVisibility(pageState.header());
			}
		}
	}

	@Override
	public void onOfflineEnabled()
	{
		// The refresh is posted to the UI thread because it touches the pagers' adapters.
		runOnUiThread(this::refreshPagers);
	}

	@Override
	public void onOfflineDisabled()
	{
		refreshPagers();
	}

	@Override
	public void onSwitchFailed()
	{
	}

	@Override
	public void onSwitchCancelled()
	{
	}

	/**
	 * Returns a TextView only for tabs shaped like those from createSubTabView, a ViewGroup custom
	 * view whose first child is the label; any other shape gives null.
	 */
	public TextView findTabTextView(View view)
	{
		if (!(view instanceof TabLayout.TabView))
		{
			return null;
		}

		TabLayout.Tab tab = ((TabLayout.TabView) view).getTab();
		if (tab == null)
		{
			return null;
		}

		View tabContent = tab.getCustomView();
		if (!(tabContent instanceof ViewGroup))
		{
			return null;
		}

		View first = ((ViewGroup) tabContent).getChildAt(0);
		return (first instanceof TextView) ? (TextView) first : null;
	}

	private void resetBottomBarBehavior()
	{
		// The cast expects the bar to sit in a CoordinatorLayout; with no behaviour attached
		// nothing is done.
		HideBottomViewOnScrollBehavior behavior = (HideBottomViewOnScrollBehavior) ((CoordinatorLayout.LayoutParams) bottomNavigation.getLayoutParams())
				.getBehavior();
		if (behavior != null)
		{
			behavior.slideUp(bottomNavigation);
		}
	}

	private void collapseAppBar()
	{
		((AppBarLayout) findViewById(R.id.app_bar)).setExpanded(true, true);
	}

	private boolean isCurrentPage(PageTarget state)
	{
		// In sub mode a target matches when its subIndex is the current sub tab, or when its
		// mainIndex is the current main page and subIndex is negative. Example: main at 1, sub at
		// 2: targets (1,2) and (1,-1) match, (1,0) does not. In main mode only mainIndex is
		// compared.
		boolean subLevel = subMenusPager.getVisibility() == View.VISIBLE;
		boolean onCurrentSubMenu = subLevel && state.subIndex() == subMenusPager.getCurrentItem();
		boolean onCurrentMainMenu = !subLevel && state.mainIndex() == mainMenusPager.getCurrentItem();
		boolean onMainFromSub = subLevel && state.mainIndex() == mainMenusPager.getCurrentItem() && state.subIndex() < 0;

		return onCurrentSubMenu || onCurrentMainMenu || onMainFromSub;
	}

	private void onPageIdReceived(Object entry)
	{
		// Other event types are ignored. The id is kept and passed to the page in page_container
		// to select its remote button.
		if (entry instanceof String)
		{
			selectedPageId = (String) entry;
			PageFragment page = (PageFragment) getSupportFragmentManager().findFragmentById(R.id.page_container);
			if (page != null)
			{
				page.selectRemoteButton(selectedPageId);
			}
		}
	}

	/**
	 * Maps a tapped bottom item back to its entry through the hashCode used as item id, then shows
	 * it.
	 */
	private class MenuSelectionListener implements NavigationBarView.OnItemSelectedListener
	{
		private boolean matchesItemId(MenuItem menuItem, MenuEntry item)
		{
			return item.hashCode() == menuItem.getItemId();
		}

		@Override
		public boolean onNavigationItemSelected(MenuItem item)
		{
			// blockingFirst(null) gives null when nothing matches; trackMenuSelectionEvent ignores
			// that and showMenuEntry rejects it.
			MenuEntry menu = ItemStream.from(menuEntries).filter(entry -> matchesItemId(item, entry)).blockingFirst(null);

			trackMenuSelectionEvent(menu);

			// Stays -1 when no entry matches, so showMenuEntry returns false and the bar leaves
			// the item unselected; the loop has no break, so the last matching position is used.
			int menuIndex = -1;
			for (int index = 0; index < menuEntries.size(); index++)
			{
				MenuEntry entry = menuEntries.get(index);
				if (entry.hashCode() == item.getItemId())
				{
					menuIndex = index;
				}
			}

			return showMenuEntry(menu, menuIndex);
		}
	}

	private static boolean isTabEntry(MenuEntry entry)
	{
		// Only TAB entries become bottom-bar items and main pages.
		return MenuEntry.Type.TAB == entry.type;
	}

	private static boolean matchesId(String searchId, MenuEntry entry)
	{
		return entry.id.equals(searchId);
	}

	private void onLiveTvClicked(View view)
	{
		// Set before selecting so the resulting tab_live event is suppressed; live_button is
		// tracked instead.
		liveTvSelected = true;
		analytics.trackEvent("live_button", new HashMap<>());
		selectMenuById("page-livetv");
	}

	private void initPresenter()
	{
		// The presenter shares this activity's subscriptions, so whatever it adds there is
		// disposed in onDestroy.
		presenter.setListener(this);
		presenter.setActivity(this);
		presenter.setDisposables(subscriptions);
		presenter.cacheHelpPage();
	}

	private void setupBottomMenus()
	{
		// Clearing first keeps a repeated call from duplicating entries; blockingGet makes the
		// collection finish before the bar is filled.
		menuEntries.clear();

		ItemStream
				.from(appStructure.menus)
				.filter(HomeActivity::isTabEntry)
				.collectInto(menuEntries, (result, entry) -> result.add(entry))
				.blockingGet()
		;

		// The listener is attached before items are added; showMainMenus then builds the main
		// pager over the same list, keeping bar and pager positions aligned.
		bottomNavigation.setOnItemSelectedListener(menuSelectionListener);

		Menu menu = bottomNavigation.getMenu();
		ItemStream.from(menuEntries).forEach(entry -> addMenuEntry(menu, entry));

		showMainMenus();
	}

	private void setupLiveTvView()
	{
		liveTvView.setOnClickListener(this::onLiveTvClicked);
		liveTvView.setText(appStructure.wordings.get(UiStringKey.LIVE_BUTTON));
	}

	private void handleDeepLink()
	{
		Bundle extras = getIntent().getExtras();
		if (extras != null)
		{
			Uri deepLink = Parcels.unwrap(extras.getParcelable("deepLink"));
			Logger.debug("DeepLink : " + deepLink);

			if (deepLink != null)
			{
				String host = deepLink.getHost();
				// https links go to DeepLinkUtils, waiting synchronously for the current language
				// id; other schemes are dispatched on the host name.
				if ("https".equals(deepLink.getScheme()))
				{
					DeepLinkUtils.open(this, deepLink, userSettings.getLanguageAsync().blockingGet().id, subscriptions, userSettings);
				}
				else if (host != null)
				{
					switch (host)
					{
						// Handle Summary Deep link
						case "summary":
						case "article":
							String path = deepLink.getQueryParameter("path");
							Logger.debug("DeepLink path : %s", path);
							NavigationHelper.openUrl(
									this,
									TypedUrl
											.builder()
											.url(path)
											.type(TypedUrl.LinkType.PAGE)
											.build()
							);
							break;

						case "home":
							initialPageIndex = 0;
							break;

						case "justin":
							initialPageIndex = 1;
							break;

						case "live":
							initialPageIndex = 2;
							break;

						case "videos":
							initialPageIndex = 3;
							break;

						case "menu":
							initialPageIndex = 4;
							break;

						case "share":
							NavigationHelper.shareApp(this);
							break;

						case "rate":
							NavigationHelper.rateApp(this);
							break;

						default:
							initialPageIndex = 0;
							break;
					}
				}
			}
		}
	}

	private void addMenuEntry(Menu menu, MenuEntry entry)
	{
		addMenuItem(menu, entry);
	}

	private void addMenuItem(Menu menu, MenuEntry entry)
	{
		// The entry's hashCode is the item id that selectMenuById and MenuSelectionListener use to
		// find it again; equal order values leave items in the order added.
		MenuItem item = menu.add(0, entry.hashCode(), 0, entry.title);

		int iconId = 0;
		if (entry.image != null)
		{
			// Example: an image url of home looks up the drawable ic_navigation_home; an unknown
			// name gives 0 and the placeholder is used. An entry with no image keeps iconId 0 and
			// gets no icon.
			String imageName = "ic_navigation_" + entry.image.url;
			iconId = getResources().getIdentifier(imageName, "drawable", getPackageName());

			if (iconId == 0)
			{
				iconId = R.drawable.ic_nav_placeholder;
			}
		}

		if (iconId != 0)
		{
			item.setIcon(iconId);
		}
	}

	private boolean showMenuEntry(MenuEntry menu, int menuIndex)
	{
		// A negative index means no entry matched; false tells the bottom bar not to mark the item
		// selected.
		if (menuIndex < 0)
		{
			return false;
		}

		if (menu != null)
		{
			// The jump is not animated; the bar item is checked by the entry's position in
			// menuEntries.
			mainMenusPager.setCurrentItem(menuIndex, false);

			Menu bottomBarMenu = bottomNavigation.getMenu();
			MenuItem selectedItem = bottomBarMenu.getItem(menuEntries.indexOf(menu));
			selectedItem.setChecked(true);

			if (MenuEntry.Type.TAB == menu.type)
			{
				// A TAB with sub-menus swaps to the sub pager and stops here; any other entry
				// shows the main pager and hides the sub pager and its tabs.
				if (menu.menus != null)
				{
					showSubMenus(menu.menus);
					return true;
				}
			}

			mainMenusPager.setVisibility(View.VISIBLE);
			subMenusPager.setVisibility(View.INVISIBLE);
			setSubMenusTabsVisible(false);

			return true;
		}

		return false;
	}

	private void applySubMenuColors(int bgColor)
	{
		// Runs only while the sub pager is shown; labels get the inactive colour when unselected
		// and the inherited foregroundColor when selected.
		if (subMenusPager.getVisibility() != View.VISIBLE)
		{
			return;
		}

		subMenusTabs.setBackgroundColor(bgColor);
		int contrastColor = foregroundColor;
		int unselectedColor = UiUtils.getColor(this, R.color.colorInactive);

		ColorStateList tabTextColors = new ColorStateList(
				new int[][]{
						new int[]{-android.R.attr.state_selected},
						new int[]{android.R.attr.state_selected}
				},
				new int[]{unselectedColor, contrastColor}
		);

		// TabLayout's first child is its strip of TabViews; each label is found through
		// findTabTextView.
		View child = subMenusTabs.getChildAt(0);
		if (child instanceof ViewGroup)
		{
			ViewGroup group = (ViewGroup) child;
			for (int i = 0; i < group.getChildCount(); i++)
			{
				View tab = group.getChildAt(i);
				if (tab instanceof TabLayout.TabView)
				{
					TextView theTextView = findTabTextView(tab);
					if (theTextView != null)
					{
						theTextView.setTextColor(tabTextColors);
					}
				}
			}
		}
	}

	private void scheduleTabFont(TabLayout.Tab tab, int tabFontResId)
	{
		// Font changes run 200 ms after the selection event on the main looper: selected tabs get
		// font_700, unselected ones font_500.
		new Handler(Looper.getMainLooper()).postDelayed(
				() -> runTabTextFont(tab, tabFontResId),
				200
		);
	}

	private void runTabTextFont(TabLayout.Tab tab, int tabFontResId)
	{
		runOnUiThread(() -> setTabTextFont(tab, tabFontResId));
	}

	private static void setTabTextFont(TabLayout.Tab tab, int tabFontResId)
	{
		if (tab.getCustomView() instanceof ViewGroup)
		{
			ViewGroup tabGroup = (ViewGroup) tab.getCustomView();
			View firstTab = tabGroup.getChildAt(0);

			if (firstTab instanceof TextView)
			{
				TextView tv = (TextView) firstTab;
				TextViewCompat.setTextAppearance(tv, tabFontResId);
			}
		}
	}

	private void setSubMenusTabsVisible(boolean visible)
	{
		// Height 0 together with INVISIBLE makes the hidden container take no space, since
		// INVISIBLE alone still reserves it.
		ViewGroup.LayoutParams params = subMenusTabsContainer.getLayoutParams();

		if (visible)
		{
			params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
			subMenusTabsContainer.setLayoutParams(params);
			subMenusTabsContainer.setVisibility(View.VISIBLE);
		}
		else
		{
			params.height = 0;
			subMenusTabsContainer.setLayoutParams(params);
			subMenusTabsContainer.setVisibility(View.INVISIBLE);
		}
	}

	private void showSubMenus(final List<MenuEntry> subMenuDefinitions)
	{
		// Null or empty lists leave both pagers as they are.
		if (subMenuDefinitions == null || subMenuDefinitions.isEmpty())
		{
			return;
		}

		mainMenusPager.setVisibility(View.INVISIBLE);
		subMenusPager.setVisibility(View.VISIBLE);
		setSubMenusTabsVisible(true);

		// The adapter is built on the first call only; later calls reuse it and refresh the
		// current sub page only when its index is above 0.
		if (subMenusAdapter != null)
		{
			int currentIndex = subMenusPager.getCurrentItem();
			if (currentIndex > 0)
			{
				subMenusAdapter.refreshItem(currentIndex);
			}
		}
		else
		{
			subMenusAdapter = new MenuPagerAdapter(this, subMenuDefinitions, true);
			subMenusPager.setAdapter(subMenusAdapter);
			// Swiping is off so sub pages change only through the tabs.
			subMenusPager.setUserInputEnabled(false);

			subMenusTabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener()
			{
				@Override
				public void onTabSelected(TabLayout.Tab tab)
				{
					scheduleTabFont(tab, R.style.font_700);
				}

				@Override
				public void onTabUnselected(TabLayout.Tab tab)
				{
					scheduleTabFont(tab, R.style.font_500);
				}

				@Override
				public void onTabReselected(TabLayout.Tab tab)
				{
				}
			});

			subMenusTabs.setSelectedTabIndicatorColor(UiUtils.getColor(this, R.color.colorFg));
			subMenusTabs.setBackgroundColor(UiUtils.getColor(this, R.color.colorBg));

			// The mediator makes one tab per adapter position through createSubTabView; the two
			// false flags turn off auto-refresh and smooth scrolling.
			new TabLayoutMediator(subMenusTabs, subMenusPager, false, false,
					(tab, position) -> createSubTabView(tab, position)).attach();
			adjustSubTabsHeight();
		}
	}

	private void adjustSubTabsHeight()
	{
		subMenusTabs.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
		{
			@Override
			public void onGlobalLayout()
			{
				// Removed at once so the height is set a single time, after the first layout gives
				// the tab's custom view a measured height.
				subMenusTabs.getViewTreeObserver().removeOnGlobalLayoutListener(this);

				ViewGroup tabStrip = (ViewGroup) subMenusTabs.getChildAt(0);
				TabLayout.Tab tab = ((TabLayout.TabView) tabStrip.getChildAt(0)).getTab();

				if (tab == null)
				{
					return;
				}

				View customView = tab.getCustomView();
				if (customView == null)
				{
					return;
				}

				ViewGroup.LayoutParams params = subMenusTabs.getLayoutParams();
				// The strip takes the first tab's custom view height, which includes the frame
				// padding from createSubTabView.
				params.height = customView.getHeight();
				subMenusTabs.setLayoutParams(params);
			}
		});
	}

	private void showMainMenus()
	{
		// With no TAB entries no main adapter is created.
		if (menuEntries.isEmpty())
		{
			return;
		}

		mainMenusPager.setVisibility(View.VISIBLE);
		subMenusPager.setVisibility(View.GONE);

		mainMenusAdapter = new MenuPagerAdapter(this, menuEntries, false);
		mainMenusPager.setAdapter(mainMenusAdapter);
		mainMenusPager.setUserInputEnabled(false);
		// The offscreen limit equals the entry count, so every built main page stays alive;
		// swiping is off so pages change only through the bottom bar.
		mainMenusPager.setOffscreenPageLimit(menuEntries.size());
	}

	private void applyBottomNavigationColors(int bgColor, boolean isDarkTheme)
	{
		bottomNavigation.setBackgroundColor(bgColor);

		// Checked items are neon blue and the rest the inactive colour, for labels, icons and the
		// active indicator alike.
		ColorStateList textColor = new ColorStateList(
				new int[][]{
						new int[]{-android.R.attr.state_checked},
						new int[]{android.R.attr.state_checked}
				},
				new int[]{
						UiUtils.getColor(this, R.color.colorInactive),
						UiUtils.getColor(this, R.color.colorNeonBlue)
				}
		);

		bottomNavigation.setItemTextColor(textColor);
		bottomNavigation.setItemIconTintList(textColor);
		bottomNavigation.setItemActiveIndicatorColor(textColor);
	}

	/**
	 * Called by TabLayoutMediator for each position. The label is wrapped in a padded FrameLayout,
	 * the shape findTabTextView, setTabTextFont and adjustSubTabsHeight rely on.
	 */
	private void createSubTabView(TabLayout.Tab tab, int position)
	{
		MenuEntry entry = subMenusAdapter.getMenuEntry(position);
		TextView textView = new TextView(this);
		textView.setText(entry.title);

		ColorStateList textColor = new ColorStateList(
				new int[][]{
						new int[]{-android.R.attr.state_selected},
						new int[]{android.R.attr.state_selected}
				},
				new int[]{
						UiUtils.getColor(this, R.color.colorInactive),
						UiUtils.getColor(this, R.color.colorFg)
				}
		);

		textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
		textView.setTextColor(textColor);
		textView.setGravity(Gravity.CENTER);

		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT
		);
		textView.setLayoutParams(params);

		FrameLayout frame = new FrameLayout(this);
		frame.setLayoutParams(params);

		int smallPadding = getResources().getDimensionPixelSize(R.dimen.small_margin_v6);
		int mediumPadding = getResources().getDimensionPixelSize(R.dimen.medium_margin_v6);
		frame.setPadding(0, mediumPadding, 0, smallPadding);
		frame.addView(textView);

		tab.setCustomView(frame);
	}

	private final MenuSelectionListener menuSelectionListener = new MenuSelectionListener();
	/**
	 * Shared order for bottom items, main pager pages and the indexes passed to showMenuEntry.
	 */
	private final List<MenuEntry> menuEntries = new ArrayList<>();
	/**
	 * Starting main page; 0 unless handleDeepLink sets it.
	 */
	private Integer initialPageIndex = 0;
	private String selectedPageId = null;
	private final Disposables subscriptions = new Disposables();

	/**
	 * Only the videos, live and latest tabs are tracked; a null entry is ignored.
	 */
	private void trackMenuSelectionEvent(MenuEntry menu)
	{
		if (menu != null)
		{
			switch (menu.id)
			{
				case "page-homevideo":
					analytics.trackEvent("tab_videos", new HashMap<>());
					break;

				case "page-livetv":
					if (!liveTvSelected)
					{
						analytics.trackEvent("tab_live", new HashMap<>());
					}
					liveTvSelected = false;
					break;

				case "page-timeline":
					analytics.trackEvent("tab_latest", new HashMap<>());
					break;
			}
		}
	}
}
