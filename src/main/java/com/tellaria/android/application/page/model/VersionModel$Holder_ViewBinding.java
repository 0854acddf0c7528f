/*
 * Assigns VersionModel.Holder.version from the card_version_text view, requiring it to be a
 * TextView; unbind releases nothing.
 */
package com.tellaria.android.application.page.model;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.quaralia.express.R;

import binding.ViewFinder;

public final class VersionModel$Holder_ViewBinding implements Unbinder {

    public VersionModel$Holder_ViewBinding(VersionModel.Holder holder, View source) {
        holder.version = ViewFinder.findRequiredViewAsType(source, R.id.card_version_text, "field 'version'", TextView.class);
    }

    @Override public void unbind() {
    }
}
