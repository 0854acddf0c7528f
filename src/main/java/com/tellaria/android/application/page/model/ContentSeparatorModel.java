/*
 * Colors a section separator. It uses the section style's background when that is nonzero, and the
 * app's separator color otherwise.
 */
package com.tellaria.android.application.page.model;

import android.view.View;

import butterknife.BindView;

import com.airbnb.epoxy.EpoxyModelWithHolder;
import com.quaralia.core.model.page.content.TypedContents;
import com.quaralia.express.R;

import app.ui.UiUtils;
import viewholder.BaseEpoxyHolder;

public abstract class ContentSeparatorModel extends EpoxyModelWithHolder<ContentSeparatorModel.Holder> {
	TypedContents contents;

	Long contentId;

	static final class Holder extends BaseEpoxyHolder {
		@BindView(R.id.contentseparator)
		View separator;
	}
	@Override
	public void bind(Holder holder) {
		super.bind(holder);

		// A bg of 0 counts as unset. So a style with a fully transparent color of 0 falls back to
		// the default separator color.
		if (contents.style != null && contents.style.bg != 0) {
			holder.separator.setBackgroundColor(contents.style.bg);
		} else {
			holder.separator.setBackgroundColor(UiUtils.getColor(holder.itemView.getContext(), R.color.contentSeparator));
		}
	}
}
