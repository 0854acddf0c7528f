/*
 * Supplies ViewPager pages that each show one news item: either the single item given to the
 * constructor, or the shared application news list by position. instantiateItem inflates a page
 * and fills its title, date, text and image. It then adds the page to the container and returns
 * the view itself as the page key, which isViewFromObject matches by identity and destroyItem
 * removes.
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
import com.quaralia.express.ui.views.ImageViewEn;

public class ArticleAdapter extends PagerAdapter {
	private Context context;
	private NewsItem newsUnique;
	private LayoutInflater inflater;

	public ArticleAdapter(Context context, NewsItem news) {
		this.context = context;
		newsUnique = news;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		// A non-null single item pins the pager to one page. Otherwise the count follows the
		// shared list, which instantiateItem indexes with the same position.
		return newsUnique != null ? 1 : QuaraliaApplication.newsList.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object o) {
		return view == o;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		NewsItem newsItem = newsUnique != null ? newsUnique : QuaraliaApplication.newsList.get(position);
		View itemView = inflater.inflate(R.layout.cell_article_item, container, false);
		if (itemView == null) return null;

		itemView.setTag(R.string.position_tag, position);
		TextView tvTitle = (TextView) itemView.findViewById(R.id.text_title);
		TextView tvDate = (TextView) itemView.findViewById(R.id.text_date);
		TextView tvContent = (TextView) itemView.findViewById(R.id.text_content);
		ImageViewEn iv = (ImageViewEn) itemView.findViewById(R.id.image_content);
		iv.setVisibility(View.VISIBLE);

		// Alerts get a fixed heading in place of a title, and every other item must be a
		// NewsItem.Article for the cast to succeed.
		if (newsItem instanceof NewsItem.Alert) {
			tvTitle.setText("ALERTE");
		} else {
			tvTitle.setText(((NewsItem.Article) newsItem).getTitle());
		}
		tvContent.setText(newsItem.getText());
		tvDate.setText(QuaraliaApplication.application.formatShortDatetime(newsItem.getUtsMillisecond()));
		// A non-zero id fills both placeholders, so id 42 gives a folder and a file name both
		// built on 42. Id 0 falls back to one fixed picture.
		if (newsItem.getId() != 0) {
			String url = String.format("http://static.media-cdn.example/articles/%s/320x250_%s.jpg", newsItem.getId(), newsItem.getId());
			iv.loadImage(url, context);
		} else {
			String url = "http://static.media-cdn.example/articles/109998/320x220_109998.jpg";
			iv.loadImage(url, context);
		}
		container.addView(itemView);
		return itemView;
	}

	@Override public void destroyItem(ViewGroup container, int position, Object object) {
		View itemView = (View) object;
		container.removeView(itemView);
		// getTag() reads the plain tag, which is separate from the keyed position tag set in
		// instantiateItem. If an AdLoader was stored there, it is destroyed along with the page.
		if (itemView.getTag() != null)
			((AdLoader) itemView.getTag()).destroy();
	}
}
