/*
 * Binds a navigation drawer entry: its selected state, title and icon. Rows that have a download
 * image also get an icon that depends on whether a related app is installed. The icon and download
 * views may be absent from the layout, so each is checked for null before use.
 */
package com.quaralia.express.cellholder;

import android.content.Context;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quaralia.express.R;
import com.quaralia.express.activity.base.ActivityKind;
import com.quaralia.express.fragments.functionnal.DrawerFragment;
import com.quaralia.express.recycler.ReCellHolder;

public class DrawerCellHolder extends ReCellHolder<DrawerFragment.DrawerItem> {

	private TextView titleView;
	private ImageView timelineImage;

	private ImageView downloadImage;

	public DrawerCellHolder(View itemView) {
		super(itemView);
	}

	@Override
	protected void initViews(View root) {

		titleView = (TextView) root.findViewById(R.id.text_title);
		timelineImage = (ImageView) root.findViewById(R.id.timeline_image);
		downloadImage = (ImageView) root.findViewById(R.id.image_download);
	}

	/**
	 * Treats NameNotFoundException from the package manager as not installed; any lookup that
	 * returns counts as installed.
	 */
	private boolean isPackageInstalled(String packagename, Context context) {

		PackageManager pm = context.getPackageManager();
		try {
			pm.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	@Override
	protected void refresh() {

		itemView.setSelected(item.selected);
		titleView.setText(item.title);

		if (timelineImage != null) {
			timelineImage.setImageResource(item.iconRes);
		}

		if (downloadImage != null) {

			final String packageName;
			// Radio entries check one package and every other kind checks the second, so the
			// choice has only two outcomes.
			if(item.kind == ActivityKind.MenuItem.RADIO){
				
				packageName = "com.quaralia.radio";
			} else {
				packageName = "com.quaralia.euronewslive";
			}
			// An app that is not installed gets the download selector; an installed app gets the
			// link selector.
			if(!isPackageInstalled(packageName, context)){
				downloadImage.setImageResource(R.drawable.menu_quaralia_app_download_selector);
			}
			else{
				downloadImage.setImageResource(R.drawable.menu_quaralia_app_link_selector);
			}
		}
	}
}
