/*
 * Builds one row of the wires list by inflating a left-to-right or right-to-left layout once, then
 * filling it again on each call through a WireHolder kept as the view tag.
 */
package com.quaralia.express.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quaralia.express.QuaraliaApplication;
import com.quaralia.express.R;
import com.quaralia.express.data.model.Wires;

public class WiresCellBuilderHelper {

	public static View buildWiresCell(Context context, int position, Wires wire, View convertView, ViewGroup parent) {

		//--- Create or find holder ---//

		if (convertView == null) {
			int layoutId = R.layout.cell_wires_item;
			// Direction is read only for new rows, so a recycled row keeps the layout it was first
			// given.
			if (QuaraliaApplication.application.getCurrentLanguage().getIsRTL() == 1) {
				layoutId = R.layout.cell_wires_item_rtl;
			}
			convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
			convertView.setTag(new WireHolder((TextView) convertView.findViewById(R.id.text_title), (TextView) convertView.findViewById(R.id.header_datetime)));

		}

		//--- Populate view ---//

		WireHolder viewHolder = (WireHolder) convertView.getTag();
		viewHolder.tvTitle.setText(wire.getTitle());
		// The row shows only the time of day, while the wire pager also shows a short date.
		viewHolder.tvDatetime.setText(QuaraliaApplication.application.formatTime(wire.getUtsMillisecond()));

		return convertView;
	}

	//--- Inner classes ---//

	private static class WireHolder {
		public TextView tvTitle;
		public TextView tvDatetime;

		public WireHolder(TextView tvTitle, TextView tvDatetime) {
			this.tvTitle = tvTitle;
			this.tvDatetime = tvDatetime;
		}
	}

}
