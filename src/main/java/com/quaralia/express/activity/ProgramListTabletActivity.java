/*
 * Tablet version of the program list screen: sets up the layout, drawer and action bar, and fills
 * the two section labels from the wording data.
 */
package com.quaralia.express.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.quaralia.express.R;
import com.quaralia.express.activity.base.ActivityKind;
import com.quaralia.express.activity.base.VideoActivity;
import com.quaralia.express.model.Wor;
import com.quaralia.express.view.actionbar.ActionBarHelper;

public class ProgramListTabletActivity extends VideoActivity {
	protected ActionBarHelper helper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_program_list);

		setupDrawer();
		SplashActivity.disableRating();

		View mainLayout = findViewById(R.id.main_layout);

		TextView txtAll = (TextView) findViewById(R.id.text_all);
		TextView txtLatest = (TextView) findViewById(R.id.text_latest);

		// Both labels are read from the wording data once, at creation, and shown in upper case.
		txtAll.setText(Wor.ding().general.allProgs.toUpperCase());
		txtLatest.setText(Wor.ding().general.latestProgs.toUpperCase());

		this.helper = new ActionBarHelper(this, this, mainLayout);
		helper.showMenuButton().showLogo();
	}

	@Override
	public ActivityKind.MenuItem getScreenType() {
		// Reports the same menu entry as the phone version of this screen.
		return ActivityKind.MenuItem.PROGRAMMES;
	}
}
