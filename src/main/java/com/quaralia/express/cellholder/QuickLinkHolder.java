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

		// The background is always set, but the text only when the title is non-null, so a
		// recycled view keeps its earlier text then.
		titleView.setBackgroundResource(item.getDrawableRes());
		if (item.getTitle() != null) titleView.setText(item.getTitle().toUpperCase());
	}

}
