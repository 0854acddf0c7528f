/*
 * Fills the fragment's five view fields by looking up their ids in the given layout through
 * ViewFinder's required-view lookup, checked against the expected class. unbind nulls those fields
 * and can run only once.
 */
package com.tellaria.android.application.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;

import com.quaralia.express.R;

import binding.ViewFinder;

public class DiscoverBottomFragment_ViewBinding implements Unbinder {

    private DiscoverBottomFragment target;

    /**
     * source must be the inflated bottom-sheet layout that contains all five ids.
     */
    public DiscoverBottomFragment_ViewBinding(DiscoverBottomFragment target, View source) {
        this.target = target;

        target.icon = ViewFinder.findRequiredViewAsType(source, R.id.discover_icon, "field 'icon'", AppCompatImageView.class);
        target.title = ViewFinder.findRequiredViewAsType(source, R.id.discover_title, "field 'title'", TextView.class);
        target.description = ViewFinder.findRequiredViewAsType(source, R.id.discover_text, "field 'description'", TextView.class);
        target.actionClose = ViewFinder.findRequiredViewAsType(source, R.id.discover_close_action, "field 'actionClose'", TextView.class);
        target.actionOk = ViewFinder.findRequiredViewAsType(source, R.id.discover_ok_action, "field 'actionOk'", TextView.class);

    }

    @Override
    public void unbind() {
        DiscoverBottomFragment target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is cleared before the fields, so this binding no longer holds the
        // fragment.
        this.target = null;

        target.icon = null;
        target.title = null;
        target.description = null;
        target.actionClose = null;
        target.actionOk = null;
    }
}
