/*
 * Fills the five view fields of an AutoPlayIndicator.Holder by looking each id up in the source
 * view and casting it to the expected widget type; the quoted field name labels each lookup.
 * unbind releases nothing, so the holder keeps these references.
 */
package com.tellaria.android.application.page.model;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import com.quaralia.express.R;

import binding.ViewFinder;

public class AutoPlayIndicator$Holder_ViewBinding implements Unbinder {

    /**
     * Every id must exist in the inflated layout as the named type, since each lookup is required.
     */
    public AutoPlayIndicator$Holder_ViewBinding(AutoPlayIndicator.Holder target, View source) {
        target.autoplayLayout = ViewFinder.findRequiredViewAsType(source, R.id.autoplay_layout_parent, "field 'autoplayLayout'", ConstraintLayout.class);
        target.button = ViewFinder.findRequiredViewAsType(source, R.id.autoplay_indicator_button, "field 'button'", ImageButton.class);
        target.title = ViewFinder.findRequiredViewAsType(source, R.id.autoplay_indicator_title, "field 'title'", TextView.class);
        target.deactivate = ViewFinder.findRequiredViewAsType(source, R.id.autoplay_deactivate, "field 'deactivate'", TextView.class);
        target.closeButton = ViewFinder.findRequiredViewAsType(source, R.id.autoplay_close_button, "field 'closeButton'", ImageButton.class);
    }

    @Override public void unbind() {
    }
}
