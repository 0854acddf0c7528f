/*
 * Binds one timeline entry to a recycled list row. initViews looks up the row's subviews once, and
 * refresh fills in whichever of them the layout has, reading the inherited item field. Each view
 * is null-checked, so a row layout may leave any of them out. The article supplies the read
 * dimming, the theme label and colours, the first ribbon, and the day and time. The ribbon
 * animator is kept in a field so that a later bind can cancel it. The nested subclass also shows
 * or hides the bottom divider depending on whether the item is the last one.
 */
package com.quaralia.express.cellholder;

import android.animation.ValueAnimator;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.quaralia.express.R;
import com.quaralia.express.data.AppDataManager;
import com.quaralia.express.util.AppUtils;
import com.quaralia.express.util.DateFormats;
import com.quaralia.express.model.Article;
import com.quaralia.express.model.VerticalItem;
import com.quaralia.express.model.Wor;
import com.quaralia.express.model.results.ResultTimeline;
import com.quaralia.express.recycler.ReCellHolder;
import com.quaralia.express.view.AppUILImageView;
import com.quaralia.express.view.TextViewEuro;

import java.util.Date;

public class TimeLineCellHolder extends ReCellHolder<ResultTimeline.TimeLine> {

    public TextView dayView;
    private AppUILImageView imageView;
    private TextView titleView;
    private TextView dateView;
    /**
     * Protected so that TimeLineLastCellHolder can toggle it after the base refresh.
     */
    protected View bottomLine;
    private TextView themeView;
    private View mainLayout;
    private TextView topTextView;
    private TextView subView;
    private TextView textView;
    private TextViewEuro ribbonView;
    /**
     * The animator started for the current ribbon, kept so a rebind or a hidden ribbon can cancel
     * it instead of leaving it running on a recycled row.
     */
    private ValueAnimator ribbonAnimator;

    public TimeLineCellHolder(final View itemView) {

        super(itemView);
    }

    @Override
    protected void initViews(final View view) {

        dateView = (TextView) view.findViewById(R.id.timeline_date);
        titleView = (TextView) view.findViewById(R.id.timeline_title);
        dayView = (TextView) view.findViewById(R.id.timeline_day);
        imageView = (AppUILImageView) view.findViewById(R.id.timeline_image);
        subView = (TextView) view.findViewById(R.id.timeline_sub);
        bottomLine = view.findViewById(R.id.bottom_line);
        themeView = (TextView) view.findViewById(R.id.itemtheme);
        mainLayout = view.findViewById(R.id.layout_main);
        topTextView = (TextView) view.findViewById(R.id.text_top);
        textView = (TextView) view.findViewById(R.id.timeline_text);
        ribbonView = (TextViewEuro) view.findViewById(R.id.ribbon);
    }

    @Override
    protected void refresh() {

        if (item.getArticle() != null) {

            // articles already read are shown dimmed
            final float alpha;
            // Alpha is set in both cases, so a recycled row that showed a read article goes back
            // to full opacity for an unread one.
            if (AppDataManager.getInstance().isRead(item.getArticle().getId())) {
                alpha = AppDataManager.READ_ALPHA;

            } else {
                alpha = 1f;
            }
            if (mainLayout != null) {
                mainLayout.setAlpha(alpha);
            }
        }

        if (textView != null) {

            textView.setText(item.getArticle().getText());
        }

        if (themeView != null) {

            final VerticalItem v = item.getArticle().getVertical();

            // The ribbon is only updated inside this branch, so a layout without a theme view
            // leaves the ribbon view untouched.
            updateRibbon(item.getArticle());

            if (v != null) {

                // The vertical colour is looked up by the article's vertical id, or by "none" when
                // it has none, and it only colours the top text strip.
                final int mainColor = item.getArticle().getTheme().getVerticalColor(item.getArticle().getVId() != null ? item.getArticle().getVId() : "none");
                // The label background uses the vertical's own theme colour, not mainColor.
                themeView.setBackgroundColor(v.getThemeColor());
                if (v.getTitle() != null) {

                    // The text comes from the article's theme; the vertical's title only decides
                    // whether the label is updated at all.
                    String title = item.getArticle().getTheme().getTitle();

                    // Both sides are lowercased, so the news theme is hidden whatever its case,
                    // for example "News" against "NEWS".
                    if (title.toLowerCase().equals(Wor.ding().themes.news.toLowerCase())) {
                        themeView.setVisibility(View.GONE);

                    } else {
                        themeView.setVisibility(View.VISIBLE);
                        themeView.setText(title.toUpperCase());
                    }
                }
                if (topTextView != null) {

                    topTextView.setBackgroundColor(mainColor);
                }

                // Only "topstory" rows get a vertical-specific background and the headlines
                // caption.
                if (mainLayout != null && item.getType().equals("topstory")) {
                    if (topTextView != null) {
                        topTextView.setText(Wor.ding().general.headlines.toUpperCase());
                    }

                    // Each of the ids "1" to "4" picks its own top-story background, and any other
                    // id falls back to the plain top background.
                    switch (v.getId()) {
                        case "1":
                            mainLayout.setBackgroundResource(R.drawable.bg_cell_timeline_top_news);
                            break;
                        case "2":
                            mainLayout.setBackgroundResource(R.drawable.bg_cell_timeline_top_european_affairs);
                            break;
                        case "3":
                            mainLayout.setBackgroundResource(R.drawable.bg_cell_timeline_top_lifestyle);
                            break;
                        case "4":
                            mainLayout.setBackgroundResource(R.drawable.bg_cell_timeline_top_knowledge);
                            break;
                        default:
                            mainLayout.setBackgroundResource(R.drawable.bg_cell_timeline_top);
                    }
                }

            } else if (item.getType().equals("wire")) {
                themeView.setVisibility(View.GONE);

            } else if (item.getType().equals("breakingnews")) {
                themeView.setVisibility(View.VISIBLE);
                themeView.setText(Wor.ding().general.breakingnews.toUpperCase());

            } else {
                themeView.setVisibility(View.VISIBLE);
                themeView.setText(Wor.ding().themes.news.toUpperCase());
            }
        }

        if (subView != null) {

            subView.setText(item.getTeaser());
        }

        if (imageView != null) {

            imageView.loadArticleImage(item.getArticle());
        }

        if (titleView != null) {

            titleView.setText(item.getArticle().getTitle());
        }

        // The day label is computed even when only the time view exists.
        if (dateView != null || dayView != null) {

            // An exception from reading or formatting the date is logged, and the day and time
            // views are then cleared so a recycled holder does not keep the previous date.
            try {

                final Date d = item.getArticle().getDate();
                String dateTitle = "";
                // Yesterday and today are shown as words, and any other day is formatted with
                // DAY_FORMAT. For example, an article from this morning shows the word for today
                // in the day view and its time in the time view.
                switch (AppUtils.getRelativeDay(d)) {
                    case yesterday:
                        dateTitle += Wor.ding().general.yesterday;
                        break;
                    case today:
                        dateTitle += Wor.ding().general.today;
                        break;
                    default:
                        dateTitle += DateFormats.DAY_FORMAT.format(d);
                        break;
                }
                if (dayView != null) {

                    dayView.setText(dateTitle);
                }

                if (dateView != null) {

                    final String date = DateFormats.TIME_FORMAT.format(d);
                    dateView.setText(date);
                }

            } catch (Exception e) {

                e.printStackTrace();
                if (dayView != null) dayView.setText("");
                if (dateView != null) dateView.setText("");
            }
        }
    }

    /**
     * The ribbon is shown only when hasRibbon passes and the layout has a ribbon view. Otherwise
     * it is hidden and any animation still running from a previous bind is cancelled.
     */
    private void updateRibbon(Article article) {


        if (hasRibbon() && ribbonView != null) {

            showRibbon(article);

        } else {

            if (ribbonView != null) {

                ribbonView.setVisibility(View.GONE);
                if (ribbonAnimator != null) {

                    ribbonAnimator.cancel();
                }
            }
        }
    }

    /**
     * Only the first ribbon entry is used. Color.parseColor throws IllegalArgumentException for a
     * colour string it cannot parse, and nothing here catches it.
     */
    private void showRibbon(Article article) {

        ribbonView.setVisibility(View.VISIBLE);
        ribbonView.setText(article.ribbons.get(0).label);
        ribbonView.setBackgroundColor(Color.parseColor(article.ribbons.get(0).backcolor));
        ribbonView.setTextColor(Color.parseColor(article.ribbons.get(0).frontcolor));

        // The earlier animation is cancelled before a new one may start, so at most one animator
        // from this holder runs on the view.
        if (ribbonAnimator != null) {

            ribbonAnimator.cancel();
        }

        if (article.ribbons.get(0).animated) {

            // The returned animator is stored so that the next bind or updateRibbon can cancel it.
            ribbonAnimator = ribbonView.startColorAnimation(article.ribbons.get(0).frontcolor, article.ribbons.get(0).backcolor);
        }
    }

    private boolean hasRibbon() {

        // The checks short-circuit in order: null item, null article, null list, empty list and
        // null first entry. Only after all of them pass does showRibbon index get(0).
        return item != null
                && item.getArticle() != null
                && item.getArticle().ribbons != null
                && item.getArticle().ribbons.size() > 0
                && item.getArticle().ribbons.get(0) != null;
    }

    public static class TimeLineLastCellHolder extends TimeLineCellHolder {

        public TimeLineLastCellHolder(final View view) {
            super(view);
        }

        @Override
        protected void refresh() {
            super.refresh();

            // The line is made visible first so that a holder reused after showing the last item
            // gets it back. INVISIBLE keeps the line's space in the layout, where GONE would not.
            if (bottomLine != null) {

                bottomLine.setVisibility(View.VISIBLE);
                if (item != null && item.getIsLast()) {
                    bottomLine.setVisibility(View.INVISIBLE);
                }
            }
        }
    }
}
