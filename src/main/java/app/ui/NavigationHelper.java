/*
 * Static entry points that turn navigation requests into Android intents. They cover app screens,
 * system settings screens, browser pages, deep links, mail, sharing and store rating. openUrl
 * dispatches a TypedUrl by its type to openDeepLink, a browser intent or SubActivity. openDeepLink
 * in turn routes the share and rate paths to shareApp and rateApp. Several methods find the
 * hosting Activity through UiUtils.getActivity before starting an intent, and getPlayStoreUrl
 * depends on PushTokenHelper having already recorded whether HMS is available.
 */
package app.ui;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.tellaria.android.application.home.HomeActivity;
import com.tellaria.android.application.live.LiveActivity;
import com.tellaria.android.application.onboarding.OnboardingActivity;
import com.tellaria.android.application.onboarding.RemindOnboardingActivity;
import com.tellaria.android.application.sub.SubActivity;
import com.quaralia.core.model.TypedUrl;
import com.quaralia.core.model.page.Tracking;
import com.quaralia.express.R;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import org.parceler.Parcels;

import app.playback.PlaybackSource;

import app.i18n.UiStringKey;

import logging.Logger;

import onboarding.RemindType;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

public abstract class NavigationHelper {

    /**
     * URLEncoder produces form encoding, and the replacements below turn it into plain
     * percent-encoding. For example, "a b!" first becomes "a+b%21" and then "a%20b!". If UTF-8 is
     * unsupported, the raw input is returned unencoded.
     */
    private static String encodeUrlComponent(String component) {
        try {
            String result = URLEncoder.encode(component, "UTF-8");

            // Replacing "+" is safe because a literal plus in the input has already been encoded
            // as %2B, so only spaces produce "+".
            result = result.replaceAll("\\+", "%20");
            result = result.replaceAll("\\%21", "!");
            result = result.replaceAll("\\%27", "'");
            result = result.replaceAll("\\%28", "(");
            result = result.replaceAll("\\%29", ")");
            result = result.replaceAll("\\%7E", "~");

            return result;
        } catch (UnsupportedEncodingException e) {
            Logger.error(e);
            return component;
        }
    }

    private static String getPlayStoreUrl(Context ctx) {
        String appPackageName = ctx.getPackageName();
        // The cut happens at the first ".dev", so x.y.dev becomes x.y and the store link points at
        // the release package.
        if (appPackageName.endsWith(".dev")) {
            appPackageName = appPackageName.substring(0, appPackageName.indexOf(".dev"));
        }
        String url = "https://play.google.com/store/apps/details?id=" + appPackageName;
        // hmsAvailable is only true after PushTokenHelper.checkHmsAvailability has succeeded.
        // Before that, the store URL is always the Play Store one.
        if (PushTokenHelper.isHmsAvailable()) {
            url = "https://appgallery.huawei.com/#/app/APPGALLERY_APP_ID";
        }
        return url;
    }

    public static void restartApp(Context context) {
        Activity act = UiUtils.getActivity(context);

        Intent restartIntent = act.getPackageManager().getLaunchIntentForPackage(act.getPackageName());
        // The clear flags drop the existing activities, so the launch activity starts the app
        // over.
        restartIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        act.startActivity(restartIntent);
    }

    public static void openNotificationSettings(Context context) {
        Intent intent;

        // From O onward there is a per-app notification settings screen that takes the package as
        // an extra. Older versions open the app details screen through a package: URI. The result
        // reaches the activity's onActivityResult under
        // RemindOnboardingActivity.REQUEST_APP_SETTINGS.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        } else {
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.parse("package:" + context.getPackageName()));
        }
        Activity act = UiUtils.getActivity(context);
        act.startActivityForResult(intent, RemindOnboardingActivity.REQUEST_APP_SETTINGS);
    }

    public static void showBottomSheet(Context context, Class dialogClass) {
        try {
            // newInstance requires a public no-argument constructor. Any failure, such as the
            // wrong class or a host that is not a FragmentActivity, is only logged and no sheet is
            // shown. The tag is the class's simple name.
            BottomSheetDialogFragment fragment = (BottomSheetDialogFragment) dialogClass.newInstance();
            FragmentManager fm = ((FragmentActivity) UiUtils.getActivity(context)).getSupportFragmentManager();
            fragment.show(fm, dialogClass.getSimpleName());
        } catch (Exception e) {
            Logger.error(e);
        }
    }

    public static void openDeepLink(Context context, String url) {
        String[] params = url.split("://");
        if (params.length == 2) {
            String deepLinkPath = params[1];
            String deepLinkUrl = context.getString(R.string.scheme) + "://" + deepLinkPath;
            if ("share".equals(deepLinkPath)) {
                shareApp(context);
            } else if ("rate".equals(deepLinkPath)) {
                rateApp(context);
            } else {
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(deepLinkUrl));
                try {
                    context.startActivity(i);
                } catch (ActivityNotFoundException e) {
                    Logger.error(e);
                }
            }
        }
    }

    public static void openDisplaySettings(Context ctx) {
        Intent intent = new Intent(Settings.ACTION_DISPLAY_SETTINGS);
        Activity act = UiUtils.getActivity(ctx);
        act.startActivity(intent);
    }

    public static void openHome(Context context, Uri deepLink) {
        Intent intent = new Intent(context, HomeActivity.class);
        if (deepLink != null) {
            // The URI is wrapped with Parceler under the "deepLink" key, the same key
            // openOnboarding and openRemindOnboarding use.
            intent.putExtra("deepLink", Parcels.wrap(deepLink));
        }
        context.startActivity(intent);
    }


    public static void openLive(PlaybackSource.StreamType streamType, Context context, String language, String url, long timeShiftWindow, boolean showSkipForward, boolean doNotSaveState, Tracking tracking) {
        // A null URL returns without starting anything.
        if (url == null) {
            return;
        }
        context.startActivity(LiveActivity.createIntent(streamType, context, language, url, timeShiftWindow, showSkipForward, doNotSaveState, tracking));
    }

    public static void sendEmail(Context context, String email, String emailSubject, String emailBody) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The address itself is not encoded, only the subject and body.
        String mailToUri = "mailto:" + email;
        if (emailSubject != null) {
            mailToUri += "?subject=" + encodeUrlComponent(emailSubject);
        }
        // The body is joined with "&" when a subject is already present and with "?" otherwise.
        // For example, a null subject and the body "Hi there" give "mailto:x?body=Hi%20there".
        if (emailBody != null) {
            if (mailToUri.contains("?")) {
                mailToUri += "&";
            } else {
                mailToUri += "?";
            }
            mailToUri += "body=" + encodeUrlComponent(emailBody);
        }
        intent.setData(Uri.parse(mailToUri));
        Activity act = UiUtils.getActivity(context);
        act.startActivity(intent);
    }

    public static void openOnboarding(Context context, Uri deepLink) {
        Intent intent = new Intent(context, OnboardingActivity.class);
        if (deepLink != null) {
            intent.putExtra("deepLink", Parcels.wrap(deepLink));
        }
        context.startActivity(intent);
    }


    public static void shareApp(Context ctx) {
        Activity activity = UiUtils.getActivity(ctx);
        String shareTitle = "Share this app";
        // The English title is the default. It is replaced by the localized wording only when the
        // host is HomeActivity. The shared text is the store URL.
        if (activity instanceof HomeActivity) {
            shareTitle = ((HomeActivity) activity).getAppStructure().wordings.get(UiStringKey.SHAREAPP_TITLE);
        }

        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, shareTitle);
        shareIntent.putExtra(Intent.EXTRA_TEXT, getPlayStoreUrl(ctx));
        shareIntent.setType("text/plain");
        activity.startActivity(Intent.createChooser(shareIntent, shareTitle));
    }


    public static void rateApp(Context ctx) {
        Intent i = new Intent(Intent.ACTION_VIEW);
        String playStoreUrl = getPlayStoreUrl(ctx);
        Logger.info("jdoe playStoreUrl:" + playStoreUrl);
        i.setData(Uri.parse(playStoreUrl));
        Activity act = UiUtils.getActivity(ctx);
        act.startActivity(i);
    }

    public static void openRemindOnboarding(Context ctx, Uri deepLink, RemindType remindType) {
        Intent intent = new Intent(ctx, RemindOnboardingActivity.class);
        if (deepLink != null) {
            intent.putExtra("deepLink", Parcels.wrap(deepLink));
        }
        // The remind type travels as an extra next to the optional deep link, and the result comes
        // back to the hosting activity's onActivityResult.
        intent.putExtra("RemindType", remindType);
        Activity activity = UiUtils.getActivity(ctx);
        activity.startActivityForResult(intent, 123);
    }

    public static void openSub(Context context, TypedUrl typedUrl) {
        Intent intent = SubActivity.createIntent(context, typedUrl);
        context.startActivity(intent);
    }

    public static void openSubWithList(Context context, TypedUrl typedUrl, ArrayList pageTitles,
                                       Integer pageModelpositionCurrent, ArrayList pageUrls) {
        Intent intent = SubActivity.createIntentWithPages(context, typedUrl, pageTitles, pageModelpositionCurrent, pageUrls);
        context.startActivity(intent);
    }

    public static void openUrl(Context context, TypedUrl typedUrl) {
        // No page list is passed, so a PAGE link opens a single SubActivity page.
        openUrl(context, typedUrl, null, 0, null);
    }

    public static void openUrl(Context context, TypedUrl typedUrl, ArrayList pageTitles,
                               Integer pageModelpositionCurrent, ArrayList pageUrls) {
        // The switch has no default, so a type other than these three does nothing.
        switch (typedUrl.type) {
            case DEEPLINK:
                openDeepLink(context, typedUrl.url);
                break;
            case WEB:
                try {
                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(typedUrl.url));
                    Activity act = UiUtils.getActivity(context);
                    act.startActivity(i);
                } catch (ActivityNotFoundException e) {
                    // When no browser exists, a toast is shown instead of letting the exception
                    // escape.
                    Toast.makeText(context, " You don't have any browser to open web page", Toast.LENGTH_LONG).show();
                }
                break;
            case PAGE:
                // The page titles decide the mode. When they are present, the titles, the current
                // position and the URLs go to SubActivity so it can page through them.
                if (pageTitles == null) {
                    openSub(context, typedUrl);
                } else {
                    openSubWithList(context, typedUrl, pageTitles, pageModelpositionCurrent, pageUrls);
                }
                break;
        }
    }
}
