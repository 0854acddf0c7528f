package com.quaralia.express.cellholder;

import android.view.View;
import android.widget.TextView;

import com.quaralia.express.R;
import com.quaralia.express.model.VerticalItem;
import com.quaralia.express.recycler.ReCellHolder;

public class QuickLinkHolder extends ReCellHolder<VerticalItem> {

	private TextView titleView;

	public QuickLinkHolder(View itemView) {
		super(itemView);
	}

	@Override
	protected void initViews(View root) {

		titleView = (TextView) root.findViewById(R.id.text_title);
	}

	@Override
	protected void refresh() {

		// The background is always set, and the text is cleared when the title is null, so a
		// recycled view does not keep its earlier text.
		titleView.setBackgroundResource(item.getDrawableRes());
		titleView.setText(item.getTitle() != null ? item.getTitle().toUpperCase() : "");
	}

}
