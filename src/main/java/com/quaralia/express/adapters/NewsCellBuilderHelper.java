/*
 * Builds one row of the news list, using a larger layout for the first row and right-to-left
 * variants when the current language asks for them. The view holder and a first-row flag are
 * stored under separate tag keys on the row. The flag decides whether a recycled row can be filled
 * again or must be inflated anew.
 */
package com.quaralia.express.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quaralia.express.QuaraliaApplication;
import com.quaralia.express.R;
import com.quaralia.express.data.model.NewsItem;
import com.quaralia.express.ui.views.ImageViewEn;

public class NewsCellBuilderHelper {

	public static View buildNewsCell(final Context context, final NewsItem newsItem, View convertView, final ViewGroup parent, boolean isFirstItem) {

		//--- Getting view ---//

		// The first item uses its own layout, so a recycled view is rebuilt whenever either side is the first item
		boolean reInitHolder = false;
		if (convertView != null) {
			// A first-row request always inflates a new row, even when given a recycled first row,
			// and a recycled first row is never reused for other rows. The value read here must be
			// the Boolean stored below, so recycled views must come from this method.
			if ((boolean) convertView.getTag(R.id.cell_news_tag_key_first_item) && !isFirstItem || isFirstItem) reInitHolder = true;
		}

		//--- Create view holder ---//

		if (convertView == null || reInitHolder) {
			int layoutId = isFirstItem ? R.layout.cell_news_item_first : R.layout.cell_news_item;
			// Direction is read only when inflating, so recycled rows keep the layout chosen
			// earlier.
			if (QuaraliaApplication.application.getCurrentLanguage().getIsRTL() == 1) {
				layoutId = isFirstItem ? R.layout.cell_news_item_first_rtl : R.layout.cell_news_item_rtl;
			}
			convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
			NewsHolder viewHolder = new NewsHolder((TextView) convertView.findViewById(R.id.text_title),
					(TextView) convertView.findViewById(R.id.header_datetime),
					(ImageViewEn) convertView.findViewById(R.id.image));

			convertView.setTag(R.id.cell_news_tag_key_view_holder, viewHolder);
			convertView.setTag(R.id.cell_news_tag_key_first_item, isFirstItem);
		}

		//--- Populate view ---//

		NewsHolder holder = (NewsHolder) convertView.getTag(R.id.cell_news_tag_key_view_holder);
		// Alerts have no title, so their text is shown in its place; every other item must be a
		// NewsItem.Article.
		if (newsItem instanceof NewsItem.Alert) {
			holder.tvTitle.setText(newsItem.getText());
		} else {
			holder.tvTitle.setText(((NewsItem.Article) newsItem).getTitle());
		}
		holder.tvDatetime.setText(QuaraliaApplication.application.formatShortDatetime(newsItem.getUtsMillisecond()));

		// The image address is built from the id in the same way as in the article pager, and id 0
		// uses one fixed picture.
		if (newsItem.getId() != 0) {
			String url = String.format("http://static.media-cdn.example/articles/%s/320x250_%s.jpg", newsItem.getId(), newsItem.getId());
			holder.iv.loadImage(url, context);
		} else {
			String url = "http://static.media-cdn.example/articles/109998/320x220_109998.jpg";
			holder.iv.loadImage(url, context);
		}

		return convertView;
	}

	//--- Inner classes ---//

	private static class NewsHolder {
		public TextView tvTitle;
		public TextView tvDatetime;
		public ImageViewEn iv;

		public NewsHolder(TextView tvTitle, TextView tvDatetime, ImageViewEn iv) {
			this.tvTitle = tvTitle;
			this.tvDatetime = tvDatetime;
			this.iv = iv;
		}
	}

}
