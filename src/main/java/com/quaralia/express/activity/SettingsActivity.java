/*
 * Builds the settings screen. Current values are read from the AppDataManager singleton into
 * labels, switches and three text-size buttons, and each change the user makes is written back to
 * it and tracked through statsParams. The edition and start-screen labels open LanguageDialog and
 * StartScreenDialog. The activity is registered on the default EventBus only between onResume and
 * onPause, so a refresh SettingsEvent re-reads the start screen only while the screen is in the
 * foreground. Picking a text size stores it, moves the highlight, then relaunches the app's launch
 * activity.
 */
package com.quaralia.express.activity;

import de.greenrobot.event.EventBus;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Switch;

import com.quaralia.express.R;
import com.quaralia.express.data.AppDataManager;
import com.quaralia.express.activity.base.ActivityKind;
import com.quaralia.express.activity.base.MenuBaseActivity;
import com.quaralia.express.fragments.LanguageDialog;
import com.quaralia.express.fragments.StartScreenDialog;
import com.quaralia.express.model.Wor;
import com.quaralia.express.push.service.PushHandlerService;
import com.quaralia.express.util.event.SettingsEvent;
import com.quaralia.express.view.TextViewEuro;
import com.quaralia.express.view.actionbar.ActionBarHelper;

public class SettingsActivity extends MenuBaseActivity {

    /**
     * Kept as a field, not a local, because updateStartScreenValue rewrites this label after
     * onCreate whenever a refresh event arrives.
     */
    private TextViewEuro startScreenValue;
    /**
     * The three icons and three labels below are fields because updateTextSizeSelection recolors
     * them on every text-size click, long after onCreate has returned.
     */
    private ImageView iconSmall;
    private ImageView iconMedium;
    private ImageView iconBig;
    private TextViewEuro textSmall;
    private TextViewEuro textMedium;
    private TextViewEuro textBig;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_settings);
        setupDrawer();
        View parentLayout = findViewById(R.id.main_layout);

        TextViewEuro editionTitle = (TextViewEuro) findViewById(R.id.text_edition_title);
        TextViewEuro editionText = (TextViewEuro) findViewById(R.id.text_edition);
        TextViewEuro editionValue = (TextViewEuro) findViewById(R.id.text_edition_value);
        TextViewEuro textSizeTitle = (TextViewEuro) findViewById(R.id.text_text_size_title);
        TextViewEuro startTitle = (TextViewEuro) findViewById(R.id.text_start_title);
        TextViewEuro startSubtitle = (TextViewEuro) findViewById(R.id.text_start_subtitle);
        TextViewEuro startText = (TextViewEuro) findViewById(R.id.text_start);
        startScreenValue = (TextViewEuro) findViewById(R.id.text_start_value);
        TextViewEuro autoplayTitle = (TextViewEuro) findViewById(R.id.text_autoplay_title);
        TextViewEuro autoplaySubtitle = (TextViewEuro) findViewById(R.id.text_autoplay_subtitle);
        TextViewEuro autoplayMobile = (TextViewEuro) findViewById(R.id.text_autoplay_mobile);
        Switch autoplayMobileSwitch = (Switch) findViewById(R.id.switch_mobile);
        TextViewEuro autoplayWifi = (TextViewEuro) findViewById(R.id.text_autoplay_wifi);
        Switch autoplayWifiSwitch = (Switch) findViewById(R.id.switch_wifi);
        TextViewEuro pushTitle = (TextViewEuro) findViewById(R.id.text_push_title);
        TextViewEuro pushSubtitle = (TextViewEuro) findViewById(R.id.text_push_subtitle);
        TextViewEuro pushText = (TextViewEuro) findViewById(R.id.text_push);
        Switch pushSwitch = (Switch) findViewById(R.id.switch_push);
        ViewGroup btnSmall = (ViewGroup)findViewById(R.id.btn_small);
        ViewGroup btnMedium = (ViewGroup)findViewById(R.id.btn_medium);
        ViewGroup btnBig = (ViewGroup)findViewById(R.id.btn_big);
        textSmall = (TextViewEuro)findViewById(R.id.text_small);
        textMedium = (TextViewEuro)findViewById(R.id.text_medium);
        textBig = (TextViewEuro)findViewById(R.id.text_big);
        iconSmall = (ImageView)findViewById(R.id.btn_settings_icon_small);
        iconMedium = (ImageView)findViewById(R.id.btn_settings_icon_medium);
        iconBig = (ImageView)findViewById(R.id.btn_settings_icon_big);

        // Both labels share clickListener with the text-size buttons, which tells the sources
        // apart by view id.
        editionValue.setOnClickListener(clickListener);
        startScreenValue.setOnClickListener(clickListener);

        ActionBarHelper header = new ActionBarHelper(this, this, parentLayout);
        header.getActionBar().setup();
        header.setTitle(Wor.ding().settings.title);
        editionTitle.setText(Wor.ding().language.description);
        editionText.setText(Wor.ding().language.title);
        editionValue.setText(AppDataManager.getInstance().getEdition().getTitle());

        //Text Size
        textSizeTitle.setText(Wor.ding().settings.textsize);
        textSmall.setText(Wor.ding().settings.fontSizeSmall);
        textMedium.setText(Wor.ding().settings.fontSizeMedium);
        textBig.setText(Wor.ding().settings.fontSizeBig);
        btnSmall.setOnClickListener(clickListener);
        btnMedium.setOnClickListener(clickListener);
        btnBig.setOnClickListener(clickListener);
        // Maps the stored TextSize to the index updateTextSizeSelection expects (small 0, medium
        // 1, big 2); if the stored size matches none of the three, no option is highlighted.
        if (AppDataManager.getInstance().getTextSize() == AppDataManager.TextSize.small) {
            updateTextSizeSelection(0);
        } else if (AppDataManager.getInstance().getTextSize() == AppDataManager.TextSize.medium) {
            updateTextSizeSelection(1);
        } else if (AppDataManager.getInstance().getTextSize() == AppDataManager.TextSize.big) {
            updateTextSizeSelection(2);
        }

        startTitle.setText(Wor.ding().settings.startscreen);
        startSubtitle.setText(Wor.ding().settings.startscreenDetail);
        startText.setText(Wor.ding().settings.startscreenDescription);
        // This writes the current start screen into its label. onEvent runs
        // it again on a refresh event.
        updateStartScreenValue();

        autoplayTitle.setText(Wor.ding().autoplay.title);
        autoplaySubtitle.setText(Wor.ding().autoplay.description);
        autoplayMobile.setText(Wor.ding().autoplay._3g);
        // The switch is set from stored state before its listener is attached, so this initial
        // setChecked neither writes the value back nor sends a tracking event.
        autoplayMobileSwitch.setChecked(AppDataManager.getInstance().isAutoplayMobile());
        autoplayMobileSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                // The new value is stored first, then the change is tracked as "on" or "off" under
                // the mobile-network key.
                AppDataManager.getInstance().setAutoplayMobile(checked);
                if (checked){
                    statsParams.track("settings-autoplay-mobilenetwork-changed", "on");
                }else{
                    statsParams.track("settings-autoplay-mobilenetwork-changed", "off");
                }
            }
        });
        autoplayWifi.setText(Wor.ding().autoplay.wifi);
        autoplayWifiSwitch.setChecked(AppDataManager.getInstance().isAutoplayWifi());
        autoplayWifiSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                // Same pattern as the mobile switch, but stores and tracks the Wi-Fi autoplay
                // flag.
                AppDataManager.getInstance().setAutoplayWifi(checked);
                if (checked){
                    statsParams.track("settings-autoplay-wifi-changed", "on");
                }else{
                    statsParams.track("settings-autoplay-wifi-changed", "off");
                }
            }
        });

        pushTitle.setText(Wor.ding().push.title);
        pushSubtitle.setText(Wor.ding().push.description);
        pushText.setText(Wor.ding().push.enablelabel);
        pushSwitch.setChecked(AppDataManager.getInstance().isPushEnabled());
        pushSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                // Every toggle, on or off, also calls PushHandlerService.resetRegistration after
                // the flag is stored.
                AppDataManager.getInstance().setPushEnabled(checked);
                PushHandlerService.resetRegistration();
                if (checked){
                    statsParams.track("settings-pushalert-changed", "on");
                }else{
                    statsParams.track("settings-pushalert-changed", "off");
                }
            }
        });

        // Tracked in onCreate, so it fires once per creation of the activity rather than on every
        // resume.
        statsParams.track("settings");
        Log.e(this.getClass().getName(), " on settings");
    }


    @Override
    public void onResume() {
        super.onResume();
        // Registration here is paired with unregistration in onPause, so the bus holds this
        // activity only while it is resumed and onEvent cannot touch views of a paused screen.
        EventBus.getDefault().register(this);
        setBackgroundUpTo(R.id.page1, R.id.main_layout, android.R.color.white);
        setBackgroundUpTo(R.id.page2, R.id.linear_layout, android.R.color.white);
    }

    @Override
    public void onPause() {
        EventBus.getDefault().unregister(this);
        super.onPause();
    }

    /**
     * greenrobot EventBus delivers posted events to public methods named onEvent; only events with
     * isRefresh set update the label, others are ignored.
     */
    public void onEvent(SettingsEvent event){
        if(event.isRefresh()){
            updateStartScreenValue();
        }
    }

    // LISTENERS
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Dispatches on the clicked view's id; ids not listed do nothing.
            switch (view.getId()) {
                case R.id.text_edition_value:
                    statsParams.track("language");
                    LanguageDialog.show(SettingsActivity.this, AppDataManager.getInstance().getEditions());
                    break;
                case R.id.text_start_value:
                    StartScreenDialog.show(SettingsActivity.this);
                    break;
                case R.id.btn_small:
                    // Each size button runs the same four steps: store the size, highlight its
                    // option, relaunch, then track it with a 1-based code ("1" small, "2" medium,
                    // "3" big) while the highlight index is 0-based.
                    AppDataManager.getInstance().setTextSize(AppDataManager.TextSize.small);
                    updateTextSizeSelection(0);
                    restartApp();
                    statsParams.track("settings-txtsize-changed", "1");
                    break;
                case R.id.btn_medium:
                    AppDataManager.getInstance().setTextSize(AppDataManager.TextSize.medium);
                    updateTextSizeSelection(1);
                    restartApp();
                    statsParams.track("settings-txtsize-changed", "2");
                    break;
                case R.id.btn_big:
                    AppDataManager.getInstance().setTextSize(AppDataManager.TextSize.big);
                    updateTextSizeSelection(2);
                    restartApp();
                    statsParams.track("settings-txtsize-changed", "3");
                    break;
            }
        }
    };

    // HELPERS
    private void updateTextSizeSelection(int mode){
        // Exactly one option is marked: its icon is selected and its label gets
        // settings_color_selected, the other two get settings_color_pressed. For mode 1, only
        // iconMedium is selected and only textMedium uses the selected color. Values other than 0,
        // 1 or 2 leave everything unchanged.
        switch(mode){
            case 0:
                iconSmall.setSelected(true);
                iconMedium.setSelected(false);
                iconBig.setSelected(false);
                textSmall.setTextColor(getResources().getColor(R.color.settings_color_selected));
                textMedium.setTextColor(getResources().getColor(R.color.settings_color_pressed));
                textBig.setTextColor(getResources().getColor(R.color.settings_color_pressed));
                break;
            case 1:
                iconSmall.setSelected(false);
                iconMedium.setSelected(true);
                iconBig.setSelected(false);
                textSmall.setTextColor(getResources().getColor(R.color.settings_color_pressed));
                textMedium.setTextColor(getResources().getColor(R.color.settings_color_selected));
                textBig.setTextColor(getResources().getColor(R.color.settings_color_pressed));
                break;
            case 2:
                iconSmall.setSelected(false);
                iconMedium.setSelected(false);
                iconBig.setSelected(true);
                textSmall.setTextColor(getResources().getColor(R.color.settings_color_pressed));
                textMedium.setTextColor(getResources().getColor(R.color.settings_color_pressed));
                textBig.setTextColor(getResources().getColor(R.color.settings_color_selected));
                break;
        }
    }
    private void updateStartScreenValue() {
        // Shows the toString form of the stored start screen as the label text.
        startScreenValue.setText(AppDataManager.getInstance().getStartScreen().toString());
    }

    @Override
    public ActivityKind.MenuItem getMenuSection() {
        // Reports SETTINGS as this screen's menu section to the menu base class.
        return ActivityKind.MenuItem.SETTINGS;
    }


    private void restartApp(){
        // Starts the package's launch intent with CLEAR_TOP and CLEAR_TASK set, and the action
        // "FROM_SETTINGS" marks the launch as coming from this screen.
        Intent i = getPackageManager().getLaunchIntentForPackage(getPackageName());
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        i.setAction("FROM_SETTINGS");
        startActivity(i);
    }
}
