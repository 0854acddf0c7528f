/*
 * Bottom sheet that promotes dark mode. After the base class inflates the shared layout and binds
 * the views, it sets the dark-theme icon and wordings. The OK action opens the app's settings deep
 * link and then dismisses the sheet; the close action only dismisses it.
 */
package com.tellaria.android.application.dialog;

import android.app.Dialog;
import android.view.View;

import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import app.i18n.UiStringKey;
import app.ui.NavigationHelper;

import com.quaralia.core.model.TypedUrl;
import com.quaralia.express.R;

public class DarkModeBottomFragment extends DiscoverBottomFragment {

    private void openSettingsAndDismiss(TypedUrl typedUrl, View view) {
        // The settings link is opened before dismiss(), while getContext() still returns the host,
        // so the navigation has a context.
        NavigationHelper.openUrl(getContext(), typedUrl);
        dismiss();
    }

    private void onCloseClicked(View view) {
        dismiss();
    }

    public void bindDarkMode() {

        // Uses the context that the base class stored in onAttach to load the vector icon.
        icon.setImageDrawable(VectorDrawableCompat.create(context.getResources(), R.drawable.ic_dark_theme_black_24dp, null));
        title.setText(structure.getWording(UiStringKey.DISCOVER_DARK_MODE_TITLE));
        description.setText(structure.getWording(UiStringKey.DISCOVER_DARK_MODE_DESC));
        actionClose.setText(structure.getWording(UiStringKey.DISCOVER_DARK_MODE_BTN_CLOSE));
        actionOk.setText(structure.getWording(UiStringKey.DISCOVER_DARK_MODE_BTN_ACTION));

        // The deep link is the app's scheme string resource followed by "://settings", typed as
        // DEEPLINK so it stays inside the app's own routing.
        TypedUrl typedUrl = TypedUrl.builder()
                .url(getString(R.string.scheme) + "://settings")
                .type(TypedUrl.LinkType.DEEPLINK)
                .build();

        actionOk.setOnClickListener(view -> openSettingsAndDismiss(typedUrl, view));
        actionClose.setOnClickListener(this::onCloseClicked);

    }

    @Override
    public void setupDialog(Dialog dialog, int style) {
        // super runs first because it inflates the layout and binds icon, title and the two
        // actions; without it, binding would touch null views.
        super.setupDialog(dialog, style);
        bindDarkMode();
    }
}
