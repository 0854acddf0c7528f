/*
 * Shows one past search string and lets the user remove it. Tapping the cancel button posts a
 * SearchEvent for the bound string, with the flag set to true, on the default EventBus. What that
 * flag triggers is up to the event's subscribers.
 */
package com.quaralia.express.cellholder;

import de.greenrobot.event.EventBus;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quaralia.express.R;
import com.quaralia.express.recycler.ReCellHolder;
import com.quaralia.express.util.event.SearchEvent;

public class HistoryCellHolder extends ReCellHolder<String> implements View.OnClickListener {

	private TextView titleView;
	private ImageView cancelButton;

	public HistoryCellHolder(View itemView) {
		super(itemView);
	}

	@Override
	protected void initViews(View root) {

		titleView = (TextView) root.findViewById(R.id.text_title);
		cancelButton = (ImageView) root.findViewById(R.id.btn_cancel);
	}

	@Override
	public void refresh() {

		titleView.setText(item);

		titleView.setTag(item);
		cancelButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		case R.id.btn_cancel:
			EventBus.getDefault().post(new SearchEvent(item, true));
			break;

		default:
			break;
		}

	}

}
