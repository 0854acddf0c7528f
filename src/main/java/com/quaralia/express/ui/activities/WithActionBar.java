/*
 * Base activity for screens with an action bar, a left side drawer menu and an optional ad banner.
 * On creation it restarts the application when no current language is loaded. A subclass calls
 * initDrawer once its layout is set, which connects the toggle and the menu list. Menu taps are
 * dispatched on the item's type to open screens, external pages or settings dialogs, and then
 * close the drawer and send an analytics call. The font size and push dialogs pass the user's
 * choice to QuaraliaApplication.
 */
package com.quaralia.express.ui.activities;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import androidx.legacy.app.ActionBarDrawerToggle;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.appcompat.app.AppCompatActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.quaralia.express.AdLoader;
import com.quaralia.express.Constant;
import com.quaralia.express.QuaraliaApplication;
import com.quaralia.express.R;
import com.quaralia.express.ShareHelper;
import com.quaralia.express.adapters.DrawerAdapter;
import com.quaralia.express.adapters.DrawerMenuHelper;
import com.quaralia.express.data.model.Language;
import com.quaralia.express.data.model.MenuItem;

public abstract class WithActionBar extends AppCompatActivity {

    /**
     * Set only by showAdBaniere; it stays null on screens that never show the banner, and
     * onDestroy checks for that.
     */
    private AdLoader adLoader;
    private DrawerAdapter drawerMenuAdapter;
    private DrawerLayout drawer;
    /**
     * Both dialogs are kept in fields so their own item listeners can dismiss them, because
     * picking a single-choice item does not close an AlertDialog by itself.
     */
    private Dialog dialogFontSize;
    private Dialog dialogPushState;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // check for current language null (need to restart)
        if (QuaraliaApplication.application.getCurrentLanguage() == null) {
            QuaraliaApplication.hardRestartApplication(this);
        }
    }

    @Override
    public boolean onOptionsItemSelected(android.view.MenuItem item) {
        // Any selected options item toggles the drawer, not only the home icon; drawer is null
        // until initDrawer runs, and until then nothing is toggled.
        if (drawer != null) {
            boolean drawerOpen = drawer.isDrawerOpen(Gravity.LEFT);
            if (drawerOpen) {
                drawer.closeDrawer(Gravity.LEFT);
            } else {
                drawer.openDrawer(Gravity.LEFT);
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Closes the drawer when the screen is left, so it is shut when the user comes back.
        if (drawer != null) {
            drawer.closeDrawer(Gravity.LEFT);
        }
    }

    protected void onDestroy() {
        super.onDestroy();
        if (adLoader != null) {
            adLoader.destroy();
        }
    }

    /**
     * Needs the layout to be set already, since it looks up R.id.menu_list; it also stores the
     * drawer for the toggle, pause and menu code.
     */
    protected void initDrawer(DrawerLayout drawerLayout, DrawerMenuHelper.MENU_ITEM selectedMenuItem) {
        drawer = drawerLayout;
        drawer.setScrimColor(getResources().getColor(R.color.drawer_transparent));
        ActionBarDrawerToggle mDrawerToggle = new ActionBarDrawerToggle(this, drawerLayout, R.drawable.ic_actionbar_drawer, R.string.drawer_open, R.string.drawer_close);

        mDrawerToggle.setDrawerIndicatorEnabled(false);
        mDrawerToggle.setDrawerIndicatorEnabled(true);

        drawerLayout.setDrawerListener(mDrawerToggle);
        ListView drawerListView = (ListView) findViewById(R.id.menu_list);
        // The selected item is passed to DrawerAdapter, and the click listener reads items back
        // from this same adapter by position.
        drawerMenuAdapter = new DrawerAdapter(getBaseContext(), selectedMenuItem);
        drawerListView.setAdapter(drawerMenuAdapter);
        drawerListView.setOnItemClickListener(listenerClickItemMenu);
    }

    protected void showAdBaniere() {
        // The banner is attached to the drawer layout's view group, and the loader is kept so
        // onDestroy can release it.
        adLoader = new AdLoader(this, (ViewGroup) findViewById(R.id.drawer));
        adLoader.showAdBaniere();
    }

    private AdapterView.OnItemClickListener listenerClickItemMenu = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            MenuItem item = (MenuItem) drawerMenuAdapter.getItem(position);
            // Entries that switch screen or edition finish this activity so the new one replaces
            // it; the others open on top or show a dialog. Types not listed here do nothing beyond
            // the closing steps below.
            switch (item.menuItemType) {

                case SETTING_EDITION_CHOICE:
                    // Goes back through the splash screen with the ForLanguageChange flag set, and
                    // closes this screen.
                    Intent i = new Intent(getBaseContext(), SplashscreenActivity.class);
                    i.putExtra("ForLanguageChange", true);
                    startActivity(i);
                    finish();
                    break;

                case SETTING_ABOUT:
                    Intent j = new Intent(getBaseContext(), AboutActivity.class);
                    startActivity(j);
                    break;

                case SETTING_HELP_SMARTWATCH:

                    Intent intent = new Intent(getBaseContext(), WearableActivity.class);
                    startActivity(intent);

                    break;

                case SETTING_FONT_SIZE:
                    showTextSizeDialog();
                    break;

                case SCREEN_NEWS:
                    Intent k = new Intent(getBaseContext(), NewsActivity.class);
                    startActivity(k);
                    finish();
                    break;

                case SCREEN_WIRES:
                    Intent l = new Intent(getBaseContext(), WiresActivity.class);
                    startActivity(l);
                    finish();
                    break;

                case SETTING_RECOMMEND:
                    ShareHelper.applicationShare(WithActionBar.this);
                    break;

                case SETTING_RATE:
                    QuaraliaApplication.showRateMe(getBaseContext());
                    break;

                case SETTING_POLICY:
                    Language l1 = QuaraliaApplication.application.getCurrentLanguage();
                    // The privacy policy address comes from the current language's translation and
                    // opens in whatever app handles ACTION_VIEW.
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(l1.getTranlation().policyUrl));
                    startActivity(browserIntent);
                    break;

                case SETTING_DISABLE_PUSH:
                    showDisablePushDialog();
                    break;

            }
            // After every menu tap, even one that finished this activity, the drawer is closed if
            // open and a VIEW analytics event is sent.
            if (drawer != null) {
                boolean drawerOpen = drawer.isDrawerOpen(Gravity.LEFT);
                if (drawerOpen) {
                    drawer.closeDrawer(Gravity.LEFT);
                }
            }
            // COMSCORE
            QuaraliaApplication.setComScore("VIEW", "","","");

        }
    };

    private void showTextSizeDialog() {
        Language.Translation trads = QuaraliaApplication.application.getCurrentLanguage().getTranlation();
        String[] items = new String[]{trads.fontSizeLittle, trads.fontSizeMedium, trads.fontSizeBig};
        // Defaults to the middle choice when the stored factor matches none of the three
        // constants; for example, a factor equal to TEXT_SIZE_FACTOR_BIG gives index 2.
        int choiceNum = 1;
        if (QuaraliaApplication.fontSizeFactor == Constant.TEXT_SIZE_FACTOR_LITTLE) {
            choiceNum = 0;
        } else if (QuaraliaApplication.fontSizeFactor == Constant.TEXT_SIZE_FACTOR_MEDIUM) {
            choiceNum = 1;
        } else if (QuaraliaApplication.fontSizeFactor == Constant.TEXT_SIZE_FACTOR_BIG) {
            choiceNum = 2;
        }
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(trads.fontSizeTitle)
                .setSingleChoiceItems(items, choiceNum, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // which is the index in items: 0 little, 1 medium, 2 big.
                        if (which == 0) {
                            QuaraliaApplication.fontSizeFactor = Constant.TEXT_SIZE_FACTOR_LITTLE;
                        } else if (which == 1) {
                            QuaraliaApplication.fontSizeFactor = Constant.TEXT_SIZE_FACTOR_MEDIUM;
                        } else if (which == 2) {
                            QuaraliaApplication.fontSizeFactor = Constant.TEXT_SIZE_FACTOR_BIG;
                        }
                        SharedPreferences.Editor edit = QuaraliaApplication.sharedPreferences.edit();
                        edit.putFloat("FONT_SIZE_FACTOR", QuaraliaApplication.fontSizeFactor);
                        // commit writes the preference synchronously, so the saved factor is
                        // stored before the screen restarts.
                        edit.commit();
                        if (dialogFontSize != null) {
                            dialogFontSize.dismiss();
                        }
                        // Relaunches this screen with its own intent and finishes the old
                        // instance, so the screen is rebuilt after the font size change.
                        startActivity(getIntent());
                        finish();

                    }
                })
                .setNegativeButton(trads.cancel, null);

        dialogFontSize = builder.create();
        dialogFontSize.show();
    }

    private void showDisablePushDialog() {


        Language.Translation trads = QuaraliaApplication.application.getCurrentLanguage().getTranlation();
        String[] items = new String[]{trads.pushenablechoicelabel, trads.pushdisablechoicelabel};
        // Index 0 is the enable label and 1 the disable label; the current push state picks which
        // one is checked.
        int choiceNum = 0;
        if (!QuaraliaApplication.application.pushIsEnable()) {
            choiceNum = 1;
        }

        // use custom title view for alertdialog
        LinearLayout customTitleView = (LinearLayout) LayoutInflater.from(WithActionBar.this).inflate(R.layout.push_custom_title, null);

        if (customTitleView != null) {

            TextView titleTV = (TextView) customTitleView.findViewById(R.id.title);
            TextView subtitleTV = (TextView) customTitleView.findViewById(R.id.subtitle);

            titleTV.setText(trads.pushtitle);
            subtitleTV.setText(trads.pushcontent);

            final AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setCustomTitle(customTitleView)
                    .setSingleChoiceItems(items, choiceNum, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The choice is applied at once through setPushState, while Cancel
                            // leaves the push state unchanged.
                            if (which == 0) {
                                QuaraliaApplication.application.setPushState(true);
                            } else if (which == 1) {
                                QuaraliaApplication.application.setPushState(false);

                            }

                            if (dialogPushState != null) {
                                dialogPushState.dismiss();
                            }

                        }
                    })
                    .setNegativeButton(trads.cancel, null);

            dialogPushState = builder.create();
            dialogPushState.show();
        }

    }
}
