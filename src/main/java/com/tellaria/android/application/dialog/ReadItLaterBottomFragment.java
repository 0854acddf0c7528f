/*
 * Bottom sheet that explains read-it-later. It shows the bookmark icon, the title and action
 * wordings, and the generic close label. It hides the OK action, so close, which dismisses the
 * sheet, is the only button.
 */
package com.tellaria.android.application.dialog;

import android.app.Dialog;
import android.view.View;

import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import app.i18n.UiStringKey;

import com.quaralia.express.R;

public class ReadItLaterBottomFragment extends DiscoverBottomFragment {

    private void onCloseClicked(View view) {
        dismiss();
    }

    public void bindReadItLater() {

        icon.setImageDrawable(VectorDrawableCompat.create(context.getResources(), R.drawable.bookmark_border, null));
        title.setText(structure.getWording(UiStringKey.READITLATER_TITLE));
        description.setText(structure.getWording(UiStringKey.READITLATER_ACTION));
        actionClose.setText(structure.getWording(UiStringKey.BUTTON_CLOSE));
        // GONE removes the button from the layout, so it takes no space; it is given no click
        // listener.
        actionOk.setVisibility(View.GONE);

        actionClose.setOnClickListener(this::onCloseClicked);
    }

    @Override
    public void setupDialog(Dialog dialog, int style) {
        // super runs first because it inflates the layout and binds the views used below.
        super.setupDialog(dialog, style);
        bindReadItLater();
    }
}
