/*
 * Binder that fills the dialog's image, caption and close-button fields by looking up views of the
 * given types in the source view. It holds the dialog only until unbind.
 */
package com.tellaria.android.application.page;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import binding.ViewFinder;
import butterknife.Unbinder;

import com.quaralia.express.R;
import com.github.chrisbanes.photoview.PhotoView;

public class InteractionImageDialog_ViewBinding implements Unbinder {

    private InteractionImageDialog target;

    /**
     * The three fields are assigned directly on the dialog. Each string argument names the field
     * being bound, and the class argument gives the type the view is requested as.
     */
    public InteractionImageDialog_ViewBinding(InteractionImageDialog target, View source) {
        this.target = target;
        target.ivImage = ViewFinder.findRequiredViewAsType(source, R.id.iv_image, "field 'ivImage'", PhotoView.class);
        target.tvCaption = ViewFinder.findRequiredViewAsType(source, R.id.tv_caption, "field 'tvCaption'", TextView.class);
        target.btClose = ViewFinder.findRequiredViewAsType(source, R.id.bt_close, "field 'btClose'", ImageView.class);
    }

    @Override
    public void unbind() {
        // Clears only the dialog reference; the view fields set above stay assigned on it.
        this.target = null;
    }
}
