/*
 * Shows help pages for three device kinds in a ViewPager, one page per entry in tabs, with a back
 * button in the action bar that closes the screen. The pager adapter reads page titles and HTML
 * help text from the current language's translation. It inflates one layout per tab, loads the
 * text into that layout's web view, and on the gears tab also wires a button that opens the
 * smartwatch settings screen.
 */
package com.quaralia.express.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;

import com.quaralia.express.AlertPushStatus;
import com.quaralia.express.QuaraliaApplication;
import com.quaralia.express.R;
import com.quaralia.express.data.model.Language;
import com.quaralia.express.smartwatch.SmartwatchPreferenceActivity;

public class WearableActivity extends WithActionBar implements ViewPager.OnPageChangeListener {

	private ViewPager viewPager;

	/**
	 * Fixes page order and count; getPageTitle and instantiateItem switch on these values by
	 * position.
	 */
	private AlertPushStatus.DeviceOrigin[] tabs = { AlertPushStatus.DeviceOrigin.android, AlertPushStatus.DeviceOrigin.gears, AlertPushStatus.DeviceOrigin.smartwatch };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_smartwatchhelp);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		viewPager = (ViewPager) findViewById(R.id.viewpager);
		viewPager.setOnPageChangeListener(this);
		viewPager.setAdapter(adapter);
		onPageSelected(0);
	}

	/**
	 * {@link PagerAdapter} implementation for generate page for show for smartwatch gears thanks to the {@link AlertPushStatus.DeviceOrigin}
	 */
	private PagerAdapter adapter = new PagerAdapter() {

		@Override
		public CharSequence getPageTitle(int position) {
			String title = "";
			// Assumes a current language is set, which the splash screen ensures before showing
			// other screens.
			Language.Translation tr = QuaraliaApplication.application.getCurrentLanguage().getTranlation();
			switch (tabs[position]) {
			case android:
				title = tr.helpWearableTitle;
				break;
			case smartwatch:
				title = tr.helpSmartwatchTitle;
				break;
			case gears:
				title = tr.helpgearsTitle;
				break;
			default:
				break;
			}
			return title;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// Each page's key object is its root view, as returned by instantiateItem.
			return view == object;
		}

		/*
		 * Builds the help page for the device of this tab; the gears page also has a button to its settings
		 */
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			View view = null;
			LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
			String htmlText = null;
			Language.Translation translation = QuaraliaApplication.application.getCurrentLanguage().getTranlation();
			switch (tabs[position]) {
			case android:
				// The android and smartwatch tabs share the plain web view layout and differ only
				// in their text.
				view = inflater.inflate(R.layout.fragment_webview, container, false);
				htmlText = translation.helpWearableContent;
				break;
			case smartwatch:
				view = inflater.inflate(R.layout.fragment_webview, container, false);
				htmlText = translation.helpSmartwatchContent;
				break;
			case gears:
				view = inflater.inflate(R.layout.fragment_gears, container, false);
				htmlText = translation.helpgearsContent;
				Button button = (Button) view.findViewById(R.id.button_settings);
				button.setText(translation.buttonOpenSettings);
				button.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent i = new Intent(WearableActivity.this, SmartwatchPreferenceActivity.class);
						startActivity(i);
					}

				});

				break;
			default:
				break;
			}
			// Every layout inflated above must contain this web view id, because it is looked up
			// after the switch for all tabs.
			WebView webView = (WebView) view.findViewById(R.id.webview_smartwatch_help);
			// Line breaks in the translated text become HTML breaks, so "a\r\nb" renders on two
			// lines; the text is loaded as UTF-8 HTML with no base URL.
			webView.loadDataWithBaseURL(null, htmlText.replace("\r\n", "<br/>"), "text/html; charset=UTF-8", "UTF-8", null);
			container.addView(view);
			return view;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Undoes instantiateItem by removing the same root view from the pager.
			container.removeView((View) object);
		}

		@Override
		public int getCount() {
			// The page count follows the tabs array length, currently 3.
			return tabs.length;
		}
	};

	@Override
	public void onPageScrolled(int pos, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int pos) {

	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The action bar up arrow closes this screen instead of navigating to a parent activity.
		if (item.getItemId() == android.R.id.home) {

			finish();
		}
		return super.onOptionsItemSelected(item);
	}

}
