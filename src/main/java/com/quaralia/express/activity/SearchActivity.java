/*
 * Runs article searches and shows either the results or the saved search history in one fragment
 * container. The query comes from the launching intent, saved state, a new intent, or a
 * SearchEvent received while the activity is resumed. A non-empty query starts
 * ContentLoader.searchArticles, and searchCallback then shows the article list or an error. An
 * empty query, a removal event, or back from results clears the query and shows the history, which
 * is kept as a string set in shared preferences under SEARCH_HISTORY.
 */
package com.quaralia.express.activity;

import de.greenrobot.event.EventBus;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.quaralia.express.R;
import com.quaralia.express.data.request.QueryResult;
import com.quaralia.express.data.request.ResultCallback;
import com.quaralia.express.data.loader.ContentLoader;
import com.quaralia.express.activity.base.ActivityKind;
import com.quaralia.express.activity.base.MenuBaseActivity;
import com.quaralia.express.application.AppSettings;
import com.quaralia.express.util.event.SearchEvent;
import com.quaralia.express.util.StringUtils;
import com.quaralia.express.fragments.functionnal.SearchHistoryFragment;
import com.quaralia.express.fragments.functionnal.SearchResultFragment;
import com.quaralia.express.model.Article;
import com.quaralia.express.model.Wor;
import com.quaralia.express.model.results.ResultArticleList;
import com.quaralia.express.model.results.ResultArticleListError;
import com.quaralia.express.view.actionbar.ActionBarHelper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class SearchActivity extends MenuBaseActivity {
	private static final String TAG = SearchActivity.class.getSimpleName();
	/**
	 * Empty means no active search. performSearch then falls back to the history, and
	 * showSearchHistory always resets the query to empty.
	 */
	public String query = "";
	private ActionBarHelper toolbarHelper;
	private ProgressBar progressBar;

	private View errorLayout;
	private View reloadButton;
	private TextView errorTitle;
	private TextView errorMessage;
	/**
	 * Retries with whatever query is current at click time.
	 */
	private View.OnClickListener retryListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			performSearch();
		}
	};

	/**
	 * Hides the soft keyboard only when the activity has a focused view with a window token;
	 * otherwise it does nothing.
	 */
	public static void hideKeyboard(Activity mainActivity) {
		Log.d(TAG, "hideSoftKeyBoard");

		InputMethodManager mgr = (InputMethodManager) mainActivity
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (mgr != null) {
			if (mainActivity != null && mainActivity.getCurrentFocus() != null
					&& mainActivity.getCurrentFocus().getWindowToken() != null) {
				mgr.hideSoftInputFromWindow(mainActivity.getCurrentFocus()
						.getWindowToken(), 0);
			}

		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_search);
		setupDrawer();

		progressBar = (ProgressBar) findViewById(R.id.loading_indicator_center);
		errorLayout = findViewById(R.id.layout_load_error);
		reloadButton = findViewById(R.id.btn_reload);
		TextView errorText = (TextView) findViewById(R.id.btn_reload_text);
		errorTitle = (TextView) findViewById(R.id.error_title);
		errorMessage = (TextView) findViewById(R.id.error_message);

		// Retry and title texts are set only when the views exist. A failure while reading the
		// wording is logged, and the layout's own texts remain.
		if (errorLayout != null && errorText != null && errorTitle != null) {
			try {
				errorText.setText(Wor.ding().error.retry);
				errorTitle.setText(Wor.ding().error.noconnection);
			} catch (Exception e) {
				e.printStackTrace();
				Log.e("errorLayout", "Error wording not provided");
			}
		}

		statsParams.trackPage("search", "services", "search");

		View mainLayout = findViewById(R.id.main_layout);
		toolbarHelper = new ActionBarHelper(this, this, mainLayout);
		toolbarHelper.showBackButton().showSearchBar().setSearchQuery(query)
				.setBackgroundColor(getResources().getColor(R.color.bg_tabbar));

		Bundle bundle = getIntent().getExtras();
		query = bundle.getString("INTENT_SEARCH", "");
		// Saved state is used only when the intent has no query; it holds the query stored by
		// onSaveInstanceState, so a recreated activity resumes the same search.
		if (StringUtils.isEmpty(query) && savedInstanceState != null) {
			query = savedInstanceState.getString("INTENT_SEARCH");
		}

		if (StringUtils.isEmpty(query)) {
			showSearchHistory();
		} else {
			performSearch();
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		// Saved under the same key as the intent extra, which onCreate reads back.
		outState.putString("INTENT_SEARCH", query);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

		Bundle bundle = intent.getExtras();
		// A new intent replaces the current query, and an empty one shows the history.
		query = bundle.getString("INTENT_SEARCH", "");

		if (StringUtils.isEmpty(query)) {
			showSearchHistory();
		} else {
			performSearch();
		}
	}

	@Override
	public void onResume() {
		super.onResume();

		// Registering in onResume and unregistering in onPause means SearchEvents are handled only
		// while the activity is in the foreground.
		EventBus.getDefault().register(this);
	}

	@Override
	public void onPause() {
		EventBus.getDefault().unregister(this);

		super.onPause();

		// The keyboard is hidden when the activity is paused but not finishing.
		if (this != null && !isFinishing()) {
			hideKeyboard(this);
		}
	}

	@Override
	public void onBackPressed() {
		// Back depends on which fragment the container holds. If it holds none or the history, the
		// activity finishes; if it holds results, the back stack is emptied and the history is
		// shown. Any other fragment type makes back do nothing.
		Fragment fragment = getSupportFragmentManager().findFragmentById(
				R.id.fragment_search);

		if (fragment == null) {
			finish();
		} else if (fragment instanceof SearchHistoryFragment) {
			finish();
		} else if (fragment instanceof SearchResultFragment) {
			clearBackStack();
			showSearchHistory();
		}
	}

	private void clearBackStack() {
		FragmentManager manager = getSupportFragmentManager();
		// Pops from the oldest entry inclusive, which empties the whole back stack.
		if (manager.getBackStackEntryCount() > 0) {
			FragmentManager.BackStackEntry first = manager
					.getBackStackEntryAt(0);
			manager.popBackStack(first.getId(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
		}
	}

	private void performSearch() {
		if (!StringUtils.isEmpty(query)) {
			hideError();
			setLoading(true);

			// Turns the spinner on before the request; searchCallback turns it off when the result
			// arrives.
			ContentLoader.searchArticles(0, query, searchCallback);
		} else {
			showSearchHistory();
		}
	}

	/**
	 * The articles are handed to the fragment directly, and the query goes into its arguments.
	 */
	private void showResults(List<Article> articleList) {
		SearchResultFragment fragment = new SearchResultFragment();

		Bundle bundle = new Bundle();
		bundle.putString("INTENT_SEARCH", query);

		fragment.setArticles(articleList);
		fragment.setArguments(bundle);

		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		ft.replace(R.id.fragment_search, fragment, "resultFragment");
		// Committing while allowing state loss lets a result delivered after the state is saved
		// still replace the fragment, instead of throwing.
		ft.commitAllowingStateLoss();
	}

	private void showSearchHistory() {
		// Clearing the query here means a later retry or back treats the screen as history.
		this.query = "";
		this.toolbarHelper.setSearchQuery(query);

		Fragment fragment = new SearchHistoryFragment();

		Bundle bundle = new Bundle();
		// The stored set is copied into a list with no sorting, so entries appear in whatever
		// order the set yields.
		ArrayList<String> list = new ArrayList<>(AppSettings.getInstance().getPreferences().getStringSet("SEARCH_HISTORY", new HashSet<String>()));
		bundle.putStringArrayList("SEARCH_HISTORY_LIST", list);
		fragment.setArguments(bundle);

		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		ft.replace(R.id.fragment_search, fragment, "resultFragment");
		ft.commit();
	}

	private void removeHistoryEntryAndShow(String query) {
		removeFromHistory(query);
		showSearchHistory();
	}

	public void onEvent(SearchEvent event) {
		// A removal with an empty query only shows the history again; otherwise that entry is
		// deleted first.
		if (event.isRemoval()) {
			if (StringUtils.isEmpty(event.getQuery())) {
				showSearchHistory();
			} else {
				removeHistoryEntryAndShow(event.getQuery());
			}
		} else {
			Log.d(TAG, "hide keyboard");
			hideKeyboard(this);
			// A search event updates the query and the toolbar, and starts the search. A non-empty
			// query is then saved; repeated queries collapse into one history entry because the
			// history is a set.
			this.query = event.getQuery();
			this.toolbarHelper.setSearchQuery(query);

			performSearch();
			if (!StringUtils.isEmpty(query)) {
				saveToHistory(query);
			}
		}
	}

	private void saveToHistory(String query) {
		SharedPreferences prefs = AppSettings.getInstance().getPreferences();
		// The stored set is copied before it is edited, and apply writes the new set back
		// asynchronously.
		Set<String> history = new HashSet<String>(prefs.getStringSet("SEARCH_HISTORY", new HashSet<String>()));
		history.add(query);

		SharedPreferences.Editor editor = prefs.edit();
		editor.putStringSet("SEARCH_HISTORY", history);
		editor.apply();
	}

	private void removeFromHistory(String query) {
		SharedPreferences prefs = AppSettings.getInstance().getPreferences();
		Set<String> history = new HashSet<String>(prefs.getStringSet("SEARCH_HISTORY", new HashSet<String>()));
		// Removing a query that is not in the history leaves the stored set unchanged.
		history.remove(query);

		SharedPreferences.Editor editor = prefs.edit();
		editor.putStringSet("SEARCH_HISTORY", history);
		editor.apply();
	}

	protected void hideError() {
		if (errorLayout != null) {
			errorLayout.setVisibility(View.GONE);
		}
	}

	protected void setLoading(boolean flag) {
		if (progressBar != null) {
			progressBar.setVisibility(flag ? View.VISIBLE : View.GONE);
		}
	}

	protected void showNoConnectionError(
			View.OnClickListener reloadButtonListener) {
		// Shows the no-connection title with an empty message.
		showError(Wor.ding().error.noconnection, "", reloadButtonListener);
	}

	protected void showError(String title, String message, View.OnClickListener reloadButtonListener) {
		// Without an error layout, the problem is reported as a toast with the internal-error
		// wording.
		if (errorLayout == null) {
			Toast.makeText(getApplicationContext(),
					Wor.ding().error.internalerror,
					Toast.LENGTH_LONG)
					.show();
		} else {
			errorLayout.setVisibility(View.VISIBLE);

			// A null listener hides the reload button but keeps its space, since it becomes
			// INVISIBLE rather than GONE.
			if (reloadButtonListener == null) {
				reloadButton.setVisibility(View.INVISIBLE);
			} else {
				reloadButton.setVisibility(View.VISIBLE);
				reloadButton.setOnClickListener(reloadButtonListener);
			}

			errorTitle.setText(title);
			errorMessage.setText(message);
		}
	}

	@Override
	public ActivityKind.MenuItem getScreenType() {
		return ActivityKind.MenuItem.OTHER;
	}

	private ResultCallback<ResultArticleList, ResultArticleListError> searchCallback = new ResultCallback<ResultArticleList, ResultArticleListError>() {
		@Override
		public void onResult(int requestId, QueryResult result,
				ResultArticleList data, ResultArticleListError objectError) {
			setLoading(false);

			// A null payload ends the search with an error. A network error shows the error layout
			// with a retry button. Any other failure shows a toast with the server's label, or the
			// no-connection wording when the error object is missing or its label is empty. A
			// non-null payload is passed to showResults.
			if (data == null) {
				if (result.requestError != QueryResult.RequestError.NETWORK_ERROR) {
					Toast.makeText(
							SearchActivity.this,
							objectError == null
									|| StringUtils.isEmpty(objectError
											.getLabel()) ? Wor
									.ding().error.noconnection
									: objectError.getLabel(),
							Toast.LENGTH_LONG).show();
				} else {
					showNoConnectionError(retryListener);
				}
				return;
			}

			// Show results
			showResults(data.getArticlelist());
		}

		@Override
		public void onPartialResult(int requestId, QueryResult result,
				ResultArticleList data, ResultArticleListError objectError) {
		}
	};
}
