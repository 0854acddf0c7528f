/*
 * Assigns each of the fragment's twelve annotated view fields from the inflated layout by id, and
 * nulls them again in unbind. The URL preset buttons other than custom and default are not bound
 * as fields; the fragment reads them only through the group's checked id.
 */
package com.tellaria.android.application.settings.customapi;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;

import com.quaralia.express.R;

import binding.ViewFinder;

public class CustomApiFragment_ViewBinding implements Unbinder {
    private CustomApiFragment target;

    public CustomApiFragment_ViewBinding(CustomApiFragment target, View source) {
        this.target = target;

        // The field name in each message identifies which binding failed.
        target.btSave = ViewFinder.findRequiredView(source, R.id.bt_save, "field 'btSave'");
        target.btClearUrl = ViewFinder.findRequiredViewAsType(source, R.id.bt_clear_url, "field 'btClearUrl'", ImageView.class);
        target.etUrl = ViewFinder.findRequiredViewAsType(source, R.id.et_url, "field 'etUrl'", EditText.class);
        target.tvUrlTitle = ViewFinder.findRequiredViewAsType(source, R.id.tv_url_title, "field 'tvUrlTitle'", TextView.class);
        target.tvVersionTitle = ViewFinder.findRequiredViewAsType(source, R.id.tv_version_title, "field 'tvVersionTitle'", TextView.class);
        target.vUrlsGroup = ViewFinder.findRequiredViewAsType(source, R.id.v_urls_group, "field 'vUrlsGroup'", RadioGroup.class);
        target.vUrlOptionCustom = ViewFinder.findRequiredViewAsType(source, R.id.v_url_option_custom, "field 'vUrlOptionCustom'", RadioButton.class);
        target.vUrlOptionDefault = ViewFinder.findRequiredViewAsType(source, R.id.v_url_option_default, "field 'vUrlOptionDefault'", RadioButton.class);
        target.vVersionsGroup = ViewFinder.findRequiredViewAsType(source, R.id.v_versions_group, "field 'vVersionsGroup'", RadioGroup.class);
        target.vVersionOption61 = ViewFinder.findRequiredViewAsType(source, R.id.v_version_option_6_1, "field 'vVersionOption61'", RadioButton.class);
        target.vVersionOption62 = ViewFinder.findRequiredViewAsType(source, R.id.v_version_option_6_2, "field 'vVersionOption62'", RadioButton.class);
        target.vVersionOption63 = ViewFinder.findRequiredViewAsType(source, R.id.v_version_option_6_3, "field 'vVersionOption63'", RadioButton.class);
    }

    @Override
    public void unbind() {
        CustomApiFragment target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target reference is cleared before the fields are nulled, so any later unbind call
        // hits the check above.
        this.target = null;

        target.btSave = null;
        target.btClearUrl = null;
        target.etUrl = null;
        target.tvUrlTitle = null;
        target.tvVersionTitle = null;
        target.vUrlsGroup = null;
        target.vUrlOptionCustom = null;
        target.vUrlOptionDefault = null;
        target.vVersionsGroup = null;
        target.vVersionOption61 = null;
        target.vVersionOption62 = null;
        target.vVersionOption63 = null;
    }
}
