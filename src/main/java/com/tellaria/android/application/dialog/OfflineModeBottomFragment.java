/*
 * Bottom sheet that promotes offline mode. After the base class inflates the shared layout and
 * binds the views, it sets the cloud-off icon and wordings. Its close label uses the generic close
 * wording. The OK action opens the app's settings deep link and then dismisses the sheet; close
 * only dismisses it.
 */
package com.tellaria.android.application.dialog;

import android.app.Dialog;
import android.view.View;

import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import app.i18n.UiStringKey;
import app.ui.NavigationHelper;

import com.quaralia.core.model.TypedUrl;
import com.quaralia.express.R;

public class OfflineModeBottomFragment extends DiscoverBottomFragment {

    private void openSettingsAndDismiss(TypedUrl typedUrl, View view) {
        // The settings link is opened before dismiss(), while getContext() still returns the host,
        // so the navigation has a context.
        NavigationHelper.openUrl(getContext(), typedUrl);
        dismiss();
    }

    private void onCloseClicked(View view) {
        dismiss();
    }

    public void bindOfflineMode() {

        // Uses the context that the base class stored in onAttach to load the vector icon.
        icon.setImageDrawable(VectorDrawableCompat.create(context.getResources(), R.drawable.ic_cloud_off_black, null));
        title.setText(structure.getWording(UiStringKey.DISCOVER_OFFLINE_MODE_MODE_TITLE));
        description.setText(structure.getWording(UiStringKey.DISCOVER_OFFLINE_MODE_MODE_DESC));
        actionClose.setText(structure.getWording(UiStringKey.BUTTON_CLOSE));
        actionOk.setText(structure.getWording(UiStringKey.DISCOVER_OFFLINE_MODE_MODE_BTN_DISCOVER));

        // The deep link is the app's scheme string resource followed by "://settings", typed as
        // DEEPLINK.
        TypedUrl typedUrl = TypedUrl.builder()
                .url(getString(R.string.scheme) + "://settings")
                .type(TypedUrl.LinkType.DEEPLINK)
                .build();

        actionOk.setOnClickListener(view -> openSettingsAndDismiss(typedUrl, view));
        actionClose.setOnClickListener(this::onCloseClicked);

    }

    @Override
    public void setupDialog(Dialog dialog, int style) {
        // super runs first because it inflates the layout and binds the views that bindOfflineMode
        // fills.
        super.setupDialog(dialog, style);
        bindOfflineMode();
    }
}
