/*
 * Shows the news list screen: it loads news through Queries.getNewsItems and fills the shared
 * QuaraliaApplication.newsList, then builds a sticky-header list from it. A successful query
 * result flows through onRefreshListQueryFinished, which swaps the list contents and adds, updates
 * or removes a single alert header view above the articles. Pull-to-refresh and onCreate both go
 * through refreshList, and a tap on an article opens ArticleActivity with its position in the
 * shared list. A rate-me dialog and an interstitial ad are each shown only when a static flag set
 * elsewhere asks for them, and each flag is cleared once used.
 */
package com.quaralia.express.ui.activities;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import androidx.drawerlayout.widget.DrawerLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.quaralia.express.QuaraliaApplication;
import com.quaralia.express.PushHelper;
import com.quaralia.express.R;
import com.quaralia.express.adapters.DrawerMenuHelper;
import com.quaralia.express.adapters.NewsCellBuilderHelper;
import com.quaralia.express.adapters.StickyManagedAdapter;
import com.quaralia.express.data.Queries.Queries;
import com.quaralia.express.data.model.GenericWebServiceObject;
import com.quaralia.express.data.model.Language;
import com.quaralia.express.data.model.NewsItem;
import com.quaralia.express.service.PushNewsService;
import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.doubleclick.DfpInterstitialAd;

import fr.teltaria.android.application.DeviceData;
import fr.teltaria.android.list.AdapterViewProvider;
import fr.teltaria.android.list.ManagedAdapter;
import fr.teltaria.android.query.QueryResultInfo;

import java.util.List;

/**
 * News list screen. The list shows the shared QuaraliaApplication.newsList, and this activity also
 * receives the interstitial ad events.
 */
public class NewsActivity extends ListActivityCustom implements AdapterView.OnItemClickListener, AdListener {

	/**
	 * Rebuilt on every successful refresh; the cell provider reads items through this field, so it
	 * must be assigned before the list asks for cells.
	 */
	private StickyManagedAdapter<NewsItem> adapter;

	/**
	 * Header view for the current alert, or null when no alert header is attached to the list.
	 */
	private View alertItem;

	private DrawerLayout drawerLayout;

	/**
	 * Only created on the first launch, so it stays null in later instances of this activity.
	 */
	private DfpInterstitialAd interstitial;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initializesNewsListView();
		drawerLayout = (DrawerLayout) findViewById(R.id.drawer);
		initDrawer(drawerLayout, DrawerMenuHelper.MENU_ITEM.SCREEN_NEWS);
		refreshList();
		rateMeDialog();
		showAdBaniere();
		// The static flag is cleared right after the load starts, so only the first NewsActivity
		// created in the process requests an interstitial; onReceiveAd shows it once it arrives.
		if (SplashscreenActivity.firstLaunchAd) {
			interstitial = new DfpInterstitialAd(this, getString(DeviceData.DEBUG ? R.string.pubIdTest : R.string.pubId));
			interstitial.setAdListener(this);
			AdRequest adRequest = new AdRequest();
			interstitial.loadAd(adRequest);
			SplashscreenActivity.firstLaunchAd = false;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reads the extra from the intent that started this activity, so while it is true every
		// resume starts a new query.
		if (super.getIntent().getBooleanExtra("force_refresh", false)) {
			refreshList();
		}
	}

	@Override
	protected void onDestroy() {
		// Stops the push registration task before the activity is torn down.
		PushHelper.stopRegisterTask();
		super.onDestroy();
	}

	/**
	 * Display a popup for ask to rate us
	 */
	private void rateMeDialog() {
		// The flag is cleared before the dialog is built, so the prompt appears at most once per
		// time the flag is raised.
		if (QuaraliaApplication.needToRateMe) {
			QuaraliaApplication.needToRateMe = false;
			final Language.Translation translation = QuaraliaApplication.application.getCurrentLanguage().getTranlation();
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(translation.shareLike);
			builder.setMessage(translation.rateMePopupText);
			builder.setPositiveButton(translation.rateMePopupButtonOk, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					QuaraliaApplication.showRateMe(NewsActivity.this.getBaseContext());
				}
			});
			// A null listener means the neutral button only closes the dialog and leaves the
			// feature on, so the prompt can be raised again later.
			builder.setNeutralButton(translation.rateMePopupButtonLater, null);
			builder.setNegativeButton(translation.rateMePopupButtonCancel, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					dialog.cancel();
					// Unlike "later", this turns the rate-me feature off through the application
					// object.
					QuaraliaApplication.application.disableRateMeFeature();
				}
			});
			AlertDialog dialog = builder.create();
			dialog.show();
		}
	}

	@SuppressLint("NewApi")
	private void initializesNewsListView() {
		listView.setOnItemClickListener(this);
		// Section headers from the adapter's getHeaderView stay pinned at the top while scrolling.
		listView.setAreHeadersSticky(true);
	}

	/**
	 * Add adaptater to {@link ListView}
	 */
	private void setListAdapter() {
		// Wraps the shared application list, so any change to QuaraliaApplication.newsList shows
		// up once the adapter is attached again.
		adapter = new StickyManagedAdapter<NewsItem>(QuaraliaApplication.newsList, newsListAdapter);
		listView.setAdapter(adapter);
	}

	private void removeListAdapter() {
		listView.setAdapter(null);
	}

	/**
	 * Refresh user interface and call {@link Queries#getNewsItems(fr.teltaria.android.query.QueryCallback)} for load data
	 */
	private void refreshList() {
		// The loader stays visible until the query callback handles the result.
		super.showPullToRefreshLoader();
		Queries.getNewsItems(refreshListQueryCallback);
	}

	private void showInterstitial() {
		interstitial.loadAd(new AdRequest());
		interstitial.setAdListener(this);
		interstitial.show();
	}

	/**
	 * Callback for when the news items query is finished
	 */
	@Override
	protected void onRefreshListQueryFinished(int idQuery, QueryResultInfo queryResultInfo, GenericWebServiceObject data) {
		// Failed queries or null data leave the current list, adapter and alert header untouched.
		if (queryResultInfo.isSuccess() && data != null) {
			// The adapter is detached first so the alert header can be added or removed and the
			// list contents replaced while no adapter is attached; setListAdapter reattaches it at
			// the end.
			removeListAdapter();
			PushNewsService.saveLastNewsToWearable(this, data);
			PushNewsService.getRecentNewsAndUpdateTime(data, null, null);
			// Only the first alert is shown; an empty or missing alert list removes any header
			// that was showing.
			if (data.alerts != null && !data.alerts.isEmpty()) {
				refreshAlertItem(data.alerts.get(0));
			} else {
				removeAlertItem();
			}
			// An empty or missing article list keeps the previous items in newsList rather than
			// clearing the screen.
			if (data.articles != null && !data.articles.isEmpty()) {
				loadNewsItems(data.articles);
			}
			setListAdapter();
			if (!queryResultInfo.dataIsRefreshing) {
			}
		}
	}

	private void refreshAlertItem(NewsItem alert) {
		// The header is inflated once and then reused, so repeated refreshes with alerts only
		// change its texts.
		if (alertItem == null)
			addAlertItem();
		TextView alertItemText = (TextView) alertItem.findViewById(R.id.alert_item_text);
		TextView alertItemTitle = (TextView) alertItem.findViewById(R.id.alert_item_title);
		TextView alertItemTime = (TextView) alertItem.findViewById(R.id.alert_item_time);
		alertItemTitle.setText(QuaraliaApplication.application.getCurrentLanguage().getTranlation().newsAlert);
		alertItemText.setText(alert.getText());
		String shortTime = QuaraliaApplication.application.formatTime(alert.getUtsMillisecond());
		alertItemTime.setText(shortTime);
	}

	private void removeAlertItem() {
		if (alertItem != null) {
			// The field is reset as well so the next alert inflates and adds a fresh header.
			listView.removeHeaderView(alertItem);
			alertItem = null;
		}
	}

	private void addAlertItem() {
		// Inflated with no parent because ListView.addHeaderView attaches it.
		alertItem = getLayoutInflater().inflate(R.layout.cell_alert_item, null);
		listView.addHeaderView(alertItem);
	}

	private void loadNewsItems(List<NewsItem.Article> articles) {
		if (articles != null && !articles.isEmpty()) {
			// Replaces the whole shared list, so positions passed to ArticleActivity index the new
			// articles.
			QuaraliaApplication.newsList.clear();
			QuaraliaApplication.newsList.addAll(articles);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		// Positions count header views. With the alert header attached, position 1 gives i = 0,
		// the first article, and a tap on the header gives -1 and is ignored.
		int i = position - listView.getHeaderViewsCount();
		if (i >= 0) {
			Intent intent = new Intent(this, ArticleActivity.class);
			intent.putExtra("article_type_item", ArticleActivity.TYPE_ITEM.NEWS);
			intent.putExtra("article_position_list", i);
			if (adapterView.getAdapter() != null) {
				// Uses the raw position, because the adapter a ListView returns once headers exist
				// already accounts for them.
				NewsItem ni = (NewsItem) adapterView.getAdapter().getItem(position);
				if (ni != null) {
					QuaraliaApplication.setComScore("HIDDEN", "NEWS_SELECTED", "news", ni.getId() + "");
				}
			}
			startActivity(intent);
		}
	}

	@Override
	public void onRefreshStarted(View view) {
		refreshList();
	}

	// The adapter for the list
	private AdapterViewProvider newsListAdapter = new AdapterViewProvider() {

		@Override
		public View getCell(int position, Object object, int type, View convertView, ViewGroup parent) {
			NewsItem newsItem = adapter.getTypedItem(position);
			// The last argument marks the first cell so the helper can build it differently from
			// the rest.
			return NewsCellBuilderHelper.buildNewsCell(getBaseContext(), newsItem, convertView, parent, position == 0);
		}

		@Override
		public View getHeaderView(int section, View convertView, ViewGroup parent) {
			Language.Translation trads = QuaraliaApplication.application.getCurrentLanguage().getTranlation();
			// Every section header shows the same translated news title in upper case.
			TextView view = (TextView) getLayoutInflater().inflate(R.layout.cell_category_header, parent, false);
			if (view != null) {
				view.setText(trads.news.toUpperCase());
			}
			return view;
		}

		@Override
		public int getItemViewType(ManagedAdapter adapterList, int position) {
			return super.getItemViewType(adapterList, position);
		}

	};

	@Override
	public void onReceiveAd(Ad ad) {

		// Only the interstitial created in onCreate is shown as soon as its ad has loaded.
		if (ad == interstitial)
			interstitial.show();
	}

	@Override
	public void onFailedToReceiveAd(Ad ad, AdRequest.ErrorCode errorCode) {
	}

	@Override
	public void onPresentScreen(Ad ad) {
	}

	@Override
	public void onDismissScreen(Ad ad) {
	}

	@Override
	public void onLeaveApplication(Ad ad) {
	}
}
