/*
 * A bottom sheet where the user picks an API base URL and an app version. The saved choice is
 * shown on open. On save, a structure URL is built from the selection and fetched through
 * StructureCache. The choice is written to AppSettings and the app restarted only if the response
 * is successful or 304; any other outcome shows a toast. Dependencies are injected in onAttach and
 * views are bound in onCreateView, both before onViewCreated reads them. Pending fetches are
 * disposed when the view is destroyed.
 */
package com.tellaria.android.application.settings.customapi;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import app.offline.StructureCache;
import app.settings.AppSettings;
import app.ui.NavigationHelper;
import app.ui.UiUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quaralia.express.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import logging.Logger;

import dagger.android.support.AndroidSupportInjection;

import io.reactivex.disposables.Disposable;
import disposables.Disposables;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Response;

public class CustomApiFragment extends BottomSheetDialogFragment {
    
    /**
     * Holds the in-flight fetch subscription or subscriptions. Clearing them in onDestroyView
     * stops results from reaching views that no longer exist.
     */
    private final Disposables disposables = new Disposables();
    
    @BindView(R.id.tv_url_title)
    TextView tvUrlTitle;
    
    @BindView(R.id.tv_version_title)
    TextView tvVersionTitle;
    
    @BindView(R.id.v_urls_group)
    RadioGroup vUrlsGroup;
    
    @BindView(R.id.v_url_option_custom)
    RadioButton vUrlOptionCustom;
    
    @BindView(R.id.v_url_option_default)
    RadioButton vUrlOptionDefault;
    
    @BindView(R.id.v_versions_group)
    RadioGroup vVersionsGroup;
    
    @BindView(R.id.v_version_option_6_1)
    RadioButton vVersionOption61;
    
    @BindView(R.id.v_version_option_6_2)
    RadioButton vVersionOption62;
    
    @BindView(R.id.v_version_option_6_3)
    RadioButton vVersionOption63;
    
    @BindView(R.id.et_url)
    EditText etUrl;
    
    @BindView(R.id.bt_clear_url)
    ImageView btClearUrl;
    
    @BindView(R.id.bt_save)
    View btSave;
    
    /**
     * These dependency fields are filled by CustomApiFragmentInjector during the injection call in
     * onAttach.
     */
    StructureCache apiService;
    
    AppSettings apiSettings;
    
    @Override
    public void onAttach(Context context) {
        // Injection happens before super.onAttach so that apiSettings is set before any lifecycle
        // step that reads it.
        AndroidSupportInjection.inject(this);
        super.onAttach(context);
    }

    /**
     * Apply theme colors to views programmatically
     */
    private void applyThemeColors(View view, int colorFg) {
        // URL Card
        etUrl.setHintTextColor(UiUtils.getColor(getContext(), R.color.colorSearchTextHint));
        // The background tint colors the field's underline in the same foreground color as its
        // text.
        etUrl.setTextColor(colorFg);
        etUrl.setBackgroundTintList(ColorStateList.valueOf(colorFg));
        tvUrlTitle.setTextColor(colorFg);
        
        // Version Card
        tvVersionTitle.setTextColor(colorFg);
        
        // Background
        view.setBackgroundColor(UiUtils.getColor(getContext(), R.color.colorBg));
        
        // Clear button tint
        btClearUrl.setColorFilter(colorFg, PorterDuff.Mode.SRC_IN);
    }

    /**
     * Setup click listeners using lambda expressions
     */
    private void bindClickListeners() {
        // These listeners are attached before setupUrlOptions runs, so checking the custom option
        // there fires onCustomUrlChecked and enables the URL field.
        btSave.setOnClickListener(view -> onSaveClicked(view));
        btClearUrl.setOnClickListener(view -> onClearUrlClicked(view));
        vUrlOptionCustom.setOnCheckedChangeListener((button, isChecked) -> onCustomUrlChecked(button, isChecked));
    }
    
    /**
     * Setup URL options with current saved config state
     */
    private void setupUrlOptions(int colorFg) {
        // Get current URL from config settings
        String currentUrl = apiSettings.getCustomApiUrl(true);
        // A null or empty stored URL means the default option.
        boolean isDefaultUrl = currentUrl == null || currentUrl.isEmpty();
        
        // Update radio buttons colors and check state
        boolean matchFound = false;
        // Both the disabled and enabled states use the same foreground color.
        ColorStateList colorStateList = new ColorStateList(
                new int[][]{{-android.R.attr.state_enabled}, {android.R.attr.state_enabled}},
                new int[]{colorFg, colorFg}
        );
        for (int i = 0; i < vUrlsGroup.getChildCount(); i++) {
            View child = vUrlsGroup.getChildAt(i);
            if (child instanceof RadioButton) {
                RadioButton radioButton = (RadioButton) child;
                radioButton.setButtonTintList(colorStateList);
                radioButton.setTextColor(colorFg);
                
                // A preset is matched by its displayed text, so a stored URL equal to a button's
                // label checks that button.
                if (!isDefaultUrl && currentUrl.equals(radioButton.getText().toString())) {
                    radioButton.setChecked(true);
                    matchFound = true;
                }
            }
        }
        // If the stored URL is set but matches no preset label, it is shown as a custom URL, with
        // the stored value put into the text field.
        if (isDefaultUrl) {
            vUrlOptionDefault.setChecked(true);
        } else if (!matchFound) {
            vUrlOptionCustom.setChecked(true);
            etUrl.setText(currentUrl);
        }
    }
    
    /**
     * Setup version options, checking the default version
     */
    private void setupVersionOptions(int colorFg) {
        // Version taken from the fixed default app path
        String currentVersion = "androidPhoneApp-6.3/".replace("androidPhoneApp-", "").replace("/", "");
        
        // Update radio buttons colors and check state
        ColorStateList colorStateList = new ColorStateList(
                new int[][]{{-android.R.attr.state_enabled}, {android.R.attr.state_enabled}},
                new int[]{colorFg, colorFg}
        );
        
        for (int i = 0; i < vVersionsGroup.getChildCount(); i++) {
            View child = vVersionsGroup.getChildAt(i);
            if (child instanceof RadioButton) {
                RadioButton radioButton = (RadioButton) child;
                radioButton.setButtonTintList(colorStateList);
                radioButton.setTextColor(colorFg);
            }
        }
        
        // Set checked state based on current version
        vVersionOption61.setChecked("6.1".equalsIgnoreCase(currentVersion));
        // The version is derived from a fixed path string, so it is always "6.3" and only the 6.3
        // option ends up checked here, whatever version was saved.
        vVersionOption62.setChecked("6.2".equalsIgnoreCase(currentVersion));
        vVersionOption63.setChecked("6.3".equalsIgnoreCase(currentVersion));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // ButterKnife binds every annotated view field against the inflated layout here, so those
        // fields are null before this point.
        View view = inflater.inflate(R.layout.fragment_custom_api, container, false);
        ButterKnife.bind(this, view);
        return view;
    }
    
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        
        // Get theme colors
        int colorFg = UiUtils.getColor(getContext(), R.color.colorFg);
        
        // Apply all theme colors
        applyThemeColors(view, colorFg);
        
        // Setup all listeners
        bindClickListeners();
        
        // Setup URL options with current saved state
        setupUrlOptions(colorFg);
        
        // Setup version options
        setupVersionOptions(colorFg);
    }
    
    /**
     * Saving only starts the validation fetch. Settings are persisted later, in onConfigLoaded,
     * and only on success.
     */
    private void onSaveClicked(View v) {
        loadStructure();
    }
    
    private void onClearUrlClicked(View v) {
        etUrl.setText("");
    }
    
    private void onCustomUrlChecked(CompoundButton buttonView, boolean isChecked) {
        setCustomUrlEnabled(isChecked);
    }

    /**
     * A disabled URL field is drawn at half opacity and its clear button stops responding.
     */
    private void setCustomUrlEnabled(boolean enabled) {
        etUrl.setEnabled(enabled);
        etUrl.setAlpha(enabled ? 1.0f : 0.5f);
        btClearUrl.setEnabled(enabled);
    }
    
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        disposables.clear();
    }
    
    private void loadStructure() {
        String structureUrl = buildStructureUrl();
        // The fetch runs on the IO scheduler and its results are delivered on the main thread,
        // where the callbacks touch views and show toasts.
        Disposable subscription = apiService
                .fetchStructureFor(structureUrl)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(response -> onConfigLoaded((Response) response), throwable -> onConfigError((Throwable) throwable));
        disposables.add(subscription);
    }
    
    /**
     * A base URL without "://" gets an https prefix, and one that already has a scheme is kept as
     * is. "/v2/apps/" is then appended. A null or empty base uses the built-in default host
     * instead. The version segment and a fixed "languages/en/structure" path follow.
     */
    private String buildStructureUrl() {
        String baseUrl = getBaseUrl();
        String url = "";
        if (baseUrl != null && !baseUrl.isEmpty()) {
            // As NetworkModule.provideBaseUrl reads it: a given scheme is kept.
            url += (baseUrl.contains("://") ? "" : "https://") + baseUrl + "/v2/apps/";
        } else {
            url += "https://api.news.example/v2/apps/";
        }
        String version = getSelectedVersion();
        if (TextUtils.isEmpty(version)) {
            version = "6.3";
        }
        url += "androidPhoneApp-" + version + "/";
        url += "languages/en/structure";
        return url;
    }
    
    /**
     * Maps the checked radio button to a base URL. The custom option returns the raw text, which
     * may be empty. The default option or no selection returns null, which leads to the built-in
     * default host here and is stored as null on save.
     */
    private String getBaseUrl() {
        int selectedId = vUrlsGroup.getCheckedRadioButtonId();
        if (selectedId == R.id.v_url_option_qat) {
            return getString(R.string.custom_api_option_qat);
        } else if (selectedId == R.id.v_url_option_int) {
            return getString(R.string.custom_api_option_int);
        } else if (selectedId == R.id.v_url_option_trn) {
            return getString(R.string.custom_api_option_trn);
        } else if (selectedId == R.id.v_url_option_custom) {
            return etUrl.getText().toString();
        }
        return null;
    }
    
    /**
     * Any selection other than 6.1 or 6.2, including no selection, gives "6.3".
     */
    private String getSelectedVersion() {
        int selectedId = vVersionsGroup.getCheckedRadioButtonId();
        if (selectedId == R.id.v_version_option_6_1) {
            return "6.1";
        } else if (selectedId == R.id.v_version_option_6_2) {
            return "6.2";
        } else {
            return "6.3";
        }
    }
    
    private void onConfigLoaded(Response response) {
        
        // A 304 is accepted as well as any 2xx code.
        if (response.isSuccessful() || response.code() == 304) {
            // The base URL and version are read again from the views when the response arrives,
            // not captured when the request was made.
            String baseUrl = getBaseUrl();
            apiSettings.setCustomApiUrl(baseUrl);
              
            String version = getSelectedVersion();
            apiSettings.setCustomApiVersion(version);
            
            // The app restarts so that the newly saved URL and version take effect.
            NavigationHelper.restartApp(getContext());
            
        } else {
            // A non-successful response is passed with a null throwable, so it shows the toast but
            // logs nothing.
            onConfigError(null);
        }
        
    }
    
    private void onConfigError(Throwable throwable) {
        Toast.makeText(getContext(), R.string.custom_api_invalid_configurations, Toast.LENGTH_SHORT).show();
        
        if (throwable != null) {
            Logger.error(throwable);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The custom bottom sheet theme is applied to the dialog this fragment creates.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);

        // The window resizes when the soft keyboard opens, so the URL field and save button stay
        // reachable.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        
        // Set up onShowListener when dialog is created
        dialog.setOnShowListener(dialogInterface -> expandBottomSheetOnShow(dialog, dialogInterface));
        
        return dialog;
    }

    /**
     * Expand bottom sheet to its full / expanded height when dialog is shown
     */
    private static void expandBottomSheetOnShow(Dialog dialog, DialogInterface dialogInterface) {
        Handler handler = new Handler();
        // The Handler uses the calling thread's looper. Posting defers the expansion to a later
        // pass, after the show callback returns.
        handler.post(() -> expandBottomSheet(dialog));
    }

    /**
     * Expand bottom sheet to its full / expanded height
     */
    private static void expandBottomSheet(Dialog dialog) {
        // The cast relies on the dialog created by BottomSheetDialogFragment being a
        // BottomSheetDialog. If the sheet container is not found, nothing is expanded.
        View bottomSheetView = ((BottomSheetDialog) dialog).findViewById(R.id.design_bottom_sheet);
        if (bottomSheetView != null) {
            BottomSheetBehavior bottomSheetBehavior = BottomSheetBehavior.from(bottomSheetView);
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        }
    }

}
