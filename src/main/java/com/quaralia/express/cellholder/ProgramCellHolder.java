/*
 * Shows a program as an image only: refresh loads the bound program's image with the flag false,
 * the same call LatestProgramCellHolder makes for its type image.
 */
package com.quaralia.express.cellholder;

import android.view.View;

import com.quaralia.express.R;
import com.quaralia.express.model.Program;
import com.quaralia.express.recycler.ReCellHolder;
import com.quaralia.express.view.AppUILImageView;

public class ProgramCellHolder extends ReCellHolder<Program> {

	private AppUILImageView programImage;

	public ProgramCellHolder(View itemView) {
		super(itemView);
	}

	@Override
	protected void initViews(View root) {

		programImage = (AppUILImageView) root.findViewById(R.id.image_program);
	}

	@Override
	protected void refresh() {

		programImage.loadProgramImage(item, false);
	}

}
