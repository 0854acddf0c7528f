/*
 * Binds a program card. A program already read is faded, both images are loaded, and the title and
 * intro text are set. The date line shows today, yesterday or a formatted date, followed by the
 * time. Tapping the footer button opens the program by its pId.
 */
package com.quaralia.express.cellholder;

import android.view.View;
import android.widget.RelativeLayout;

import com.quaralia.express.R;
import com.quaralia.express.application.AppApplication;
import com.quaralia.express.application.Navigator;
import com.quaralia.express.data.AppDataManager;
import com.quaralia.express.model.Program;
import com.quaralia.express.model.Wor;
import com.quaralia.express.recycler.ReCellHolder;
import com.quaralia.express.util.AppUtils;
import com.quaralia.express.util.DateFormats;
import com.quaralia.express.view.AppUILImageView;
import com.quaralia.express.view.TextViewEuro;

import java.util.Date;

public class LatestProgramCellHolder extends ReCellHolder<Program>
	implements View.OnClickListener {

	private RelativeLayout cellLayout;
	private AppUILImageView programImage;
	private TextViewEuro programText;
	private TextViewEuro dateText;
	private AppUILImageView typeImage;
	private TextViewEuro discoverText;
	private View footerButton;

	public LatestProgramCellHolder(View itemView) {
		super(itemView);
	}

	@Override
	protected void initViews(View root) {

		cellLayout = (RelativeLayout) root.findViewById(R.id.cell_latest_program);
		programImage = (AppUILImageView) root.findViewById(R.id.image_program);
		programText = (TextViewEuro) root.findViewById(R.id.text_program);
		dateText = (TextViewEuro) root.findViewById(R.id.text_date);
		typeImage = (AppUILImageView) root.findViewById(R.id.image_type);
		discoverText = (TextViewEuro) root.findViewById(R.id.text_discover);
		footerButton = root.findViewById(R.id.button_footer);
	}

	@Override
	protected void refresh() {

		// already read programs are shown faded
		final float alpha =
				AppDataManager.getInstance().isRead(item.getId()) ? AppDataManager.READ_ALPHA : 1.0f;
		
		if (cellLayout != null) cellLayout.setAlpha(alpha);
		footerButton.setOnClickListener(this);

		programImage.loadProgramImage(item, true);
		programText.setText(item.getTitle());

		discoverText.setText(Wor.ding().general.latestProgsIntro.toUpperCase());
		typeImage.loadProgramImage(item, false);

		// A null or unparseable date lands in the catch, and the date text is then cleared so a
		// recycled holder does not keep showing the previous date.
		try {

			final Date date = item.getDate();

			String txtData = null;
			// For example, a program dated yesterday at 18:30 shows the localized word for
			// yesterday, a bullet, then the time in timeFormat; older dates use dateFormat in
			// place of the word. Both formats are set up by DateFormats.init at startup.
			switch (AppUtils.getRelativeDay(date)) {

			case today:
				txtData = "" + Wor.ding().general.today;
				break;
			case yesterday:
				txtData = "" + Wor.ding().general.yesterday;
				break;

			default:
				txtData = "" + DateFormats.dateFormat.format(date);
				break;
			}
			txtData += " \u2022 " + DateFormats.timeFormat.format(date);

			dateText.setText(txtData);
		}
		catch (Exception e) {

			e.printStackTrace();
			dateText.setText("");
		}
	}

	@Override
	public void onClick(View v) {

		// The activity comes from AppApplication and may be null. The key passed is the item's
		// pId, not the id used for the read check.
		Navigator.openProgram(AppApplication.getCurrentActivity(), item.getpId());
	}

}
