/*
 * Shows a Google Ad Manager banner inside a recycler cell. Both layouts start hidden, and refresh
 * tears down any earlier ad view, builds a new one sized for the device, adds targeting and starts
 * the load. Only a successful load makes the layouts visible and posts an AdShownEvent. Ad
 * callbacks reach the holder through a listener that holds it weakly, so a pending request does
 * not keep a recycled holder alive. Subclasses change the fallback ad unit through getAdUnitId and
 * can add views in initViews.
 */
package com.quaralia.express.cellholder;

import de.greenrobot.event.EventBus;

import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.quaralia.express.R;
import com.quaralia.express.application.AppApplication;
import com.quaralia.express.application.AppSettings;
import com.quaralia.express.data.AppDataManager;
import com.quaralia.express.model.Ad;
import com.quaralia.express.sdk.model.Language;
import com.quaralia.express.recycler.ReCellHolder;
import com.quaralia.express.util.event.AdShownEvent;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.doubleclick.CustomRenderedAd;
import com.google.android.gms.ads.doubleclick.OnCustomRenderedAdLoadedListener;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;

import java.lang.ref.WeakReference;

public class AdCellHolder extends ReCellHolder<Ad>
	implements View.OnClickListener {

	/**
	 * Created lazily by getAdListener and reused, so every ad view this holder builds shares one
	 * listener.
	 */
	protected WeakAdListener adListener;
	
	protected View fullLayout;

	private CustomRenderedAdListener renderedAdListener;

	private RelativeLayout mainLayout;

	public AdCellHolder(View itemView) {
		super(itemView);
	}

	@Override
	protected void initViews(View root) {
		Log.d(AdCellHolder.class.getSimpleName(), "buildHolder()");

		mainLayout = (RelativeLayout) root.findViewById(R.id.main_layout);
		fullLayout = root.findViewById(R.id.full_layout);

		// Hidden until an ad actually loads, so a cell that gets no ad takes no layout space.
		if (mainLayout != null) mainLayout.setVisibility(View.GONE);
		if (fullLayout != null) fullLayout.setVisibility(View.GONE);

	}

	/**
	 * Adds a prog_id key made from the program title, with spaces turned to underscores and the
	 * result lower-cased; for example "Business Line" becomes "business_line". A null item or an
	 * empty title adds nothing. The same builder is returned for chaining.
	 */
	public PublisherAdRequest.Builder addProgramTargeting(PublisherAdRequest.Builder builder) {

		final String programTitle = item == null ? null : item.getProgramTitle();
		if (!TextUtils.isEmpty(programTitle)) {
			builder.addCustomTargeting("prog_id", programTitle.replaceAll(" ", "_").toLowerCase());
		}

		return builder;
	}

	/**
	 * Static, so any ad request can get the same base keys. The lng key is left out when no
	 * current language is set, and app_ver comes from AppApplication.versionName.
	 */
	public static void addCommonTargeting(PublisherAdRequest.Builder builder) {

		builder.addCustomTargeting("app_ver", AppApplication.versionName);

		final Language language = AppDataManager.getInstance().getCurrentLanguage();
		if (language != null) builder.addCustomTargeting("lng", language.getCode());

		builder.addCustomTargeting("deviceos", "android");
	}

	public WeakAdListener getAdListener() {

		if (adListener == null) adListener = new WeakAdListener(this);
		return adListener;
	}

	/**
	 * Forwards each ad event to the holder only while the holder is still reachable; once it has
	 * been collected, events are dropped.
	 */
	private static class WeakAdListener extends AdListener {

		private WeakReference<AdCellHolder> cellHolder;

		public WeakAdListener(AdCellHolder adCellHolder) {		
			cellHolder = new WeakReference<>(adCellHolder);
		}

		@Override
		public void onAdFailedToLoad(int errorCode) {

			final AdCellHolder adCellHolder = cellHolder.get();
			if (adCellHolder != null) adCellHolder.handleAdFailedToLoad(errorCode);
		}

		@Override
		public void onAdLeftApplication() {

			final AdCellHolder adCellHolder = cellHolder.get();
			if (adCellHolder != null) adCellHolder.handleAdLeftApplication();
		}

		@Override
		public void onAdClosed() {

			final AdCellHolder adCellHolder = cellHolder.get();
			if (adCellHolder != null) adCellHolder.handleAdClosed();

		}

		@Override
		public void onAdOpened() {

			final AdCellHolder adCellHolder = cellHolder.get();
			if (adCellHolder != null) adCellHolder.handleAdOpened();
		}

		@Override
		public void onAdLoaded() {

			final AdCellHolder adCellHolder = cellHolder.get();
			// A successful load is the only path that makes the ad layouts visible.
			if (adCellHolder != null) adCellHolder.showAd();
		}

	}

	/**
	 * Without mainLayout no AdShownEvent is posted and only a log line is written, although
	 * fullLayout is still made visible.
	 */
	private void showAd() {

		if (fullLayout != null) fullLayout.setVisibility(View.VISIBLE);

		if (mainLayout != null) {
			mainLayout.setVisibility(View.VISIBLE);
			mainLayout.invalidate();
			EventBus.getDefault().post(new AdShownEvent());
		} else {
			Log.i(AdCellHolder.class.getSimpleName(), "Impossible to show loaded ad!");
		}
	}

	/**
	 * This handler and the three below only log, each using the position of the bound item.
	 */
	private void handleAdOpened() {

		Log.d(AdCellHolder.class.getSimpleName(), "onAdOpened() at " + item.getPosition());

	}

	private void handleAdClosed() {

		Log.d(AdCellHolder.class.getSimpleName(), "onAdClosed() at " + item.getPosition());
	}

	private void handleAdLeftApplication() {

		Log.d(AdCellHolder.class.getSimpleName(), "onAdLeftApplication() at " + item.getPosition());
	}

	private void handleAdFailedToLoad(int errorCode) {

		Log.d(AdCellHolder.class.getSimpleName(), "onAdFailedToLoad() at " + item.getPosition() + " with error code " + errorCode);
	}

	/**
	 * Fallback ad unit, used when the item carries no ad id of its own; subclasses override it.
	 */
	public String getAdUnitId() {

		return "/YOUR_NETWORK_CODE/mobile/universal_app/home";
	}

	@Override
	public void refresh() {

		if (mainLayout != null) {

			// Walks the children backwards so that removeViewAt does not shift the indexes still
			// to be visited. Each old ad view is destroyed before it is removed, and only then is
			// a fresh one added.
			for (int i = mainLayout.getChildCount() - 1; i >= 0; i--) {
				final View child = mainLayout.getChildAt(i);
				if (child instanceof PublisherAdView) {
					((PublisherAdView) child).destroy();
					mainLayout.removeViewAt(i);
				}
			}

			PublisherAdView adView = new PublisherAdView(context);
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			params.addRule(RelativeLayout.CENTER_HORIZONTAL);
			adView.setLayoutParams(params);

			final String currentAdId = item.getAdId();
			adView.setAdUnitId(TextUtils.isEmpty(currentAdId) ? getAdUnitId() : currentAdId);
			
			// In landscape the stored screen height is taken as the width, and in portrait the
			// stored screen width.
			final float screenWidth = context.getResources().getConfiguration().orientation ==
					Configuration.ORIENTATION_LANDSCAPE ? (float) AppSettings.getInstance().getScreenHeight() : AppSettings.getInstance().getScreenWidth();
			// A tablet wider than 800 offers 768x90 or a leaderboard. Otherwise a mainLayout
			// tagged "banner" asks for a medium rectangle (300x250), and any other layout gets a
			// smart banner. For example, a phone cell tagged "banner" gets 300x250, and a tablet
			// 1280 wide gets the leaderboard pair.
			if (AppSettings.getInstance().isTablet() && screenWidth > 800) {
				adView.setAdSizes(new AdSize(768, 90), AdSize.LEADERBOARD);
			} else if ("banner".equals(mainLayout.getTag())){
				adView.setAdSizes(AdSize.MEDIUM_RECTANGLE);
			} else {
				adView.setAdSizes(AdSize.SMART_BANNER);
			}

			mainLayout.addView(adView);

			// Both listeners are attached before loadAd, so a load result cannot arrive before
			// they are in place.
			adView.setAdListener(getAdListener());

			adView.setOnCustomRenderedAdLoadedListener(getRenderedAdListener());

			PublisherAdRequest.Builder builder = new PublisherAdRequest.Builder();

			// The common keys go in first, then the program key from the bound item.
			addCommonTargeting(builder);
			addProgramTargeting(builder);

			adView.loadAd(builder.build());
		}
	}

	public CustomRenderedAdListener getRenderedAdListener() {

		if (renderedAdListener == null) renderedAdListener = new CustomRenderedAdListener();
		return renderedAdListener;
	}

	private static class CustomRenderedAdListener implements OnCustomRenderedAdLoadedListener {

		@Override
		public void onCustomRenderedAdLoaded(CustomRenderedAd ad) {
		}
	}

	@Override
	public void onClick(View v) {


	}

}
