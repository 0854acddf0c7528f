/*
 * Timeline variant of the ad cell: it has its own fallback ad unit and keeps an optional bottom
 * line view. Its nested last-cell variant makes that line visible after each refresh.
 */
package com.quaralia.express.cellholder;

import android.view.View;

import com.quaralia.express.R;

public class TimeLineAdCellHolder extends AdCellHolder
	implements View.OnClickListener {
	
	protected View bottomLine;

	public TimeLineAdCellHolder(View itemView) {
		super(itemView);
	}
	
	@Override
	protected void initViews(View root) {
		
		super.initViews(root);
		
		bottomLine = root.findViewById(R.id.bottom_line);
	}
	
	@Override
	public void onClick(View v) {

	}
	
	@Override
	public String getAdUnitId() {
		
		return "/YOUR_NETWORK_CODE/mobile/universal_app/timeline";
	}
	
	public static class TimeLineAdLastCellHolder extends TimeLineAdCellHolder{

		public TimeLineAdLastCellHolder(View itemView) {
			super(itemView);
		}
		
		@Override
		public void refresh() {

			super.refresh();
			
			if (bottomLine != null) bottomLine.setVisibility(View.VISIBLE);
		}
		
	}
}
