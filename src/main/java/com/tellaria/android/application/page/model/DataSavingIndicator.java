/*
 * Shows a data-saving banner whose title and link text come from the app structure's wording. The
 * underlined link turns data saving off and asks the page controller for a swipe refresh. The
 * button's click handler comes from outside the model.
 */
package com.tellaria.android.application.page.model;

import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyModelWithHolder;
import com.tellaria.android.application.page.PageController;
import com.quaralia.core.model.structure.AppStructure;
import com.quaralia.express.R;

import app.i18n.UiStringKey;
import app.settings.AppSettings;
import viewholder.BaseEpoxyHolder;

import java.util.ArrayList;
import java.util.List;

public abstract class DataSavingIndicator extends EpoxyModelWithHolder<DataSavingIndicator.Holder> {
    private final List<EpoxyModel<?>> modelList = new ArrayList<>();

    PageController pageController;

    AppStructure appStructure;

	AppSettings settings;

	View.OnClickListener buttonClickListener;

    static class Holder extends BaseEpoxyHolder {
	    @BindView(R.id.data_saving_indicator_button)
	    ImageButton button;

	    @BindView(R.id.data_saving_indicator_title)
	    TextView title;

	    @BindView(R.id.data_saving_deactivate)
		TextView deactivate;

	    @Override
	    protected void bindView(View itemView) {
		    super.bindView(itemView);
	    }
    }

    /**
     * The setting is written before the refresh is requested, so a refresh that reads it sees data
     * saving turned off.
     */
    private void deactivateSaving(View v) {
	    settings.setDataSavingEnabled(false);
	    pageController.requestSwipeRefresh();
    }

    @Override
    public void bind(Holder holder) {
        super.bind(holder);
        holder.button.setOnClickListener(null);

        holder.title.setText(appStructure.getWording(UiStringKey.BANNER_DATASAVING));
	    // The wording must not be null, because its length sets the span's end.
	    String disable = appStructure.getWording(UiStringKey.BANNER_DISABLE);
	    SpannableString str = new SpannableString(disable);
	    // The underline spans the whole text, from 0 to its length, with default flags.
	    str.setSpan(new UnderlineSpan(), 0, disable.length(), 0);
		holder.deactivate.setText(str);

        // This may be null, which leaves the button with no click handler.
        holder.button.setOnClickListener(buttonClickListener);
	    holder.deactivate.setOnClickListener(this::deactivateSaving);

    }

}
