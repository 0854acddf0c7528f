/*
 * Supplies ViewPager pages for wire items: either the single item passed in, or the shared wires
 * list by position. Each page reuses the article page layout, fills a title, text, date and hour
 * line, and serves as its own page key.
 */
package com.quaralia.express.adapters;

import android.content.Context;
import androidx.viewpager.widget.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quaralia.express.AdLoader;
import com.quaralia.express.QuaraliaApplication;
import com.quaralia.express.R;
import com.quaralia.express.data.model.NewsItem;
import com.quaralia.express.data.model.Wires;

public class WireContentAdapter extends PagerAdapter {
	private Context context;
	private Wires newsUnique;
	private LayoutInflater inflater;

	public WireContentAdapter(Context context, NewsItem news) {
		this.context = context;
		// The item must be a Wires instance or null, or this cast fails. Null switches the pager
		// to the shared list.
		newsUnique = (Wires) news;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return newsUnique != null ? 1 : QuaraliaApplication.wiresList.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object o) {
		return view == o;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		Wires newsItem = newsUnique != null ? newsUnique : QuaraliaApplication.wiresList.get(position);
		View itemView = inflater.inflate(R.layout.cell_article_item, container, false);
		itemView.setTag(R.string.position_tag, position);

		TextView tvTitle = (TextView) itemView.findViewById(R.id.text_title);
		TextView tvDate = (TextView) itemView.findViewById(R.id.text_date);
		TextView tvContent = (TextView) itemView.findViewById(R.id.text_content);
		TextView tvHour = (TextView) itemView.findViewById(R.id.header_datetime);

		// Article pages never touch this view in the shared layout, so wire pages switch it on
		// here and show the time of day beside the short date. No image is loaded for wires.
		tvHour.setVisibility(View.VISIBLE);

		tvTitle.setText(newsItem.getTitle());
		tvContent.setText(newsItem.getText());
		tvDate.setText(QuaraliaApplication.application.formatShortDatetime(newsItem.getUtsMillisecond()));
		tvHour.setText(QuaraliaApplication.application.formatTime(newsItem.getUtsMillisecond()));

		container.addView(itemView);
		return itemView;
	}

	@Override public void destroyItem(ViewGroup container, int position, Object object) {
		View itemView = (View) object;
		container.removeView(itemView);
		// Reads the plain tag, not the keyed position tag; any AdLoader stored there is destroyed
		// with the page.
		if (itemView.getTag() != null)
			((AdLoader) itemView.getTag()).destroy();
	}
}
