/*
 * Shows a rating prompt cell with a good button and a bad button. Good asks the current activity
 * to show its rate dialog when that activity is a BaseActivity. Bad opens a feedback dialog: its
 * OK button turns rating off and opens an email chooser, and its later button only turns rating
 * off. The email has a subject with the app version and a body ending with device, language,
 * country and connection details. The title comes from the wording resources, not from the bound
 * string.
 */
package com.quaralia.express.cellholder;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import androidx.appcompat.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quaralia.express.R;
import com.quaralia.express.activity.SplashActivity;
import com.quaralia.express.activity.base.BaseActivity;
import com.quaralia.express.application.AppApplication;
import com.quaralia.express.data.AppDataManager;
import com.quaralia.express.sdk.model.Language;
import com.quaralia.express.model.Wor;
import com.quaralia.express.recycler.ReCellHolder;

public class RateCellHolder extends ReCellHolder<String> implements View.OnClickListener {

	private TextView titleView;
	private ImageView goodButton;
	private ImageView badButton;

	public RateCellHolder(View itemView) {
		super(itemView);
	}

	@Override
	protected void initViews(View root) {

		titleView = (TextView) root.findViewById(R.id.text_title);
		goodButton = (ImageView) root.findViewById(R.id.btn_good);
		badButton = (ImageView) root.findViewById(R.id.btn_bad);
	}

	@Override
	public void refresh() {

		titleView.setText(Wor.ding().rateme.enjoyingapp);
		goodButton.setOnClickListener(this);
		badButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		case R.id.btn_good:
			// instanceof is false for null, so with no current activity the button does nothing.
			// getCurrentActivity is read twice, so the null check below covers the activity being
			// collected between the two reads.
			if (AppApplication.getCurrentActivity() instanceof BaseActivity) {
				final BaseActivity activity =
						(BaseActivity) AppApplication.getCurrentActivity();
				if (activity != null) {
					activity.showRateDialog();
				}
			}
			break;

		case R.id.btn_bad:
			showFeedbackDialog(v.getContext());
			break;

		default:
			break;
		}

	}

	private void showFeedbackDialog(final Context context) {

		// The dialog has no negative button, so cancelling it, for example with back, leaves
		// rating enabled.
		AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AppCompatAlertDialogStyle);

		builder.setMessage(Wor.ding().rateme.givefeedback);

		builder.setPositiveButton(Wor.ding().rateme.ok.toUpperCase(),
				new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {

				sendFeedback(context);
			}
		});

		builder.setNeutralButton(Wor.ding().rateme.later.toUpperCase(),
				new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {

				onRateLater();
			}
		});
		builder.show();
	}

	private void sendFeedback(Context context) {

		// Rating is turned off before the email opens, so it stays off even if the user backs out
		// of the chooser.
		SplashActivity.disableRating();
		sendFeedbackEmail(context);
	}

	private void sendFeedbackEmail(Context context) {

		// A failed package lookup leaves both version strings empty, and the email still opens
		// with blanks in their place.
		PackageInfo pInfo;
		String versionName = "";
		String versionCode = "";
		try {
			pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			versionName = pInfo.versionName;
			versionCode = String.valueOf(pInfo.versionCode);
		} catch (PackageManager.NameNotFoundException e) {

		}
		// With version 2.1 and code 45 the subject ends in "2.1 (Android 45)", so the number after
		// Android is the app's version code, not the OS release.
		final String subject = "exampleapp " + versionName + " (Android " + versionCode + ")";

		final Intent emailIntent = new Intent(Intent.ACTION_VIEW);
		emailIntent.setType("text/html");

		final String bodyMail = buildDeviceInfo(context, versionCode, versionName);

		// Subject and body are URI-encoded so that spaces and line breaks survive inside the
		// mailto query.
		emailIntent.setData(Uri.parse("mailto:appsupport@exampleapp.example" +
				"?subject=" + Uri.encode(subject) +
				"&body=" + Uri.encode(Wor.ding().rateme.feedbackcontent + bodyMail)));

		context.startActivity(Intent.createChooser(emailIntent, Wor.ding().share.title));
	}

	/**
	 * The connection is reported as Mobile when mobile data is connected or connecting. Otherwise
	 * the same test on Wi-Fi gives WIFI, and anything else is unknown, so a device with both links
	 * up reports Mobile.
	 */
	private String buildDeviceInfo(Context context, String versionCode, String versionName) {

		final Language currentLanguage = AppDataManager.getInstance().getCurrentLanguage();
		final String lang = currentLanguage.getCode();
		final String country = context.getResources().getConfiguration().locale.getCountry();
		final ConnectivityManager connMgr = (ConnectivityManager)
				context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// a network type is missing on devices without that radio
		final NetworkInfo mobileInfo = connMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		final NetworkInfo wifiInfo = connMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		final android.net.NetworkInfo.State mobile = mobileInfo == null ? null : mobileInfo.getState();
		final android.net.NetworkInfo.State wifi = wifiInfo == null ? null : wifiInfo.getState();
		final String connection;
		if (mobile == android.net.NetworkInfo.State.CONNECTED || mobile == android.net.NetworkInfo.State.CONNECTING) {
			connection = "Mobile";
		} else if (wifi == android.net.NetworkInfo.State.CONNECTED || wifi == android.net.NetworkInfo.State.CONNECTING) {
			connection = "WIFI";
		} else {
			connection = "unknown";
		}

		// The leading blank lines separate these details from the feedback text they are appended
		// to.
		String buildDesc = "\n\n \n Device type : " + android.os.Build.BRAND + " " + android.os.Build.PRODUCT + " " + android.os.Build.MODEL + "\n";
		buildDesc += "OS Version: " + android.os.Build.VERSION.RELEASE + "\n";
		buildDesc += "APP Version: " + versionName + "\n";
		buildDesc += "Build Version: " + versionCode + "\n";
		buildDesc += "App Language: " + lang + "\n";
		buildDesc += "Country: " + country + "\n";
		buildDesc += "Type de connexion: " + connection + "\n";
		return buildDesc;
	}

	private void onRateLater() {

		// Choosing later turns rating off just as sending feedback does.
		SplashActivity.disableRating();
	}

}
