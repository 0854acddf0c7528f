/*
 * Epoxy list item that shows an error screen with a title, a message, a retry button and a
 * discover button, all texts taken from the app's wording table according to the page status. bind
 * wires both buttons again each time a holder is reused: retry runs the supplied retryAction, and
 * discover opens the offline help link from the app configuration. pageMode, retryAction and
 * appStructure must be set before bind, since each is read there or in a click handler without a
 * null check.
 */
package com.tellaria.android.application.page.model;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.tellaria.android.application.page.PageController;
import com.airbnb.epoxy.EpoxyModelWithHolder;
import com.quaralia.core.model.structure.AppStructure;
import com.quaralia.express.R;

import app.i18n.UiStringKey;

import app.ui.NavigationHelper;

import viewholder.BaseEpoxyHolder;

public abstract class ErrorModel extends EpoxyModelWithHolder<ErrorModel.Holder> {
    PageController.PageStatus pageMode;
    Runnable retryAction;
    AppStructure appStructure;

    /**
     * retryAction is run as is, so a model bound without one throws when retry is tapped.
     */
    private void onRetryClicked(View view) {
        retryAction.run();
    }

    /**
     * The holder is captured by the click lambda so its context can open the help link.
     */
    private void onDiscoverClicked(Holder holder, View view) {
        NavigationHelper.openUrl(holder.getContext(), appStructure.config.staticConfiguration.offlineHelpLink);
    }

    @Override
    public void bind(Holder holder) {
        super.bind(holder);
        holder.retry.setOnClickListener(this::onRetryClicked);
        holder.discover.setOnClickListener(view -> onDiscoverClicked(holder, view));
        // Any status other than UNAVAILABLE_OFFLINE gets the full offline screen. The unavailable
        // branch uses its own message and retry text, with the offline title and discover text.
        if (pageMode != PageController.PageStatus.UNAVAILABLE_OFFLINE) {
            holder.title.setText(appStructure.getWording(UiStringKey.OFFLINE_VIEWTITLE));
            holder.message.setText(appStructure.getWording(UiStringKey.OFFLINE_VIEWDESCRIPTION));
            // Only the retry label of this branch is uppercased; the unavailable branch shows
            // SWITCH_ONLINE as worded.
            holder.retry.setText(appStructure.getWording(UiStringKey.BUTTONS_RETRY).toUpperCase());
            holder.discover.setText(appStructure.getWording(UiStringKey.OFFLINE_DISCOVER_MODE_BUTTON));
        } else {
            holder.title.setText(appStructure.getWording(UiStringKey.OFFLINE_VIEWTITLE));
            holder.discover.setText(appStructure.getWording(UiStringKey.OFFLINE_DISCOVER_MODE_BUTTON));
            holder.message.setText(appStructure.getWording(UiStringKey.OFFLINE_CONTENT_UNAVAILABLE));
            holder.retry.setText(appStructure.getWording(UiStringKey.SWITCH_ONLINE));
        }
    }

    /**
     * Its fields are filled by ErrorModel$Holder_ViewBinding from the R.id value on each field.
     */
    static final class Holder extends BaseEpoxyHolder {
        @BindView(R.id.error_title) TextView title;
        @BindView(R.id.error_message) TextView message;
        @BindView(R.id.error_retry) TextView retry;
        @BindView(R.id.error_discover) TextView discover;
    }
}
