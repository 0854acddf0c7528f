/*
 * Epoxy model for the article header. It shows the title with an optional coloured ribbon prefix,
 * a label, a featured partner block with logo, a byline with the update date, an opinion
 * disclaimer and a summary. bindHolder runs one private binder per part, and each reads the header
 * plus the shared structure and settings. The label, summary, featured block, logo and disclaimer
 * are each set to VISIBLE or GONE on every bind, so a recycled holder does not keep the previous
 * article's layout.
 */
package com.tellaria.android.application.page.model;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.airbnb.epoxy.EpoxyModelWithHolder;
import com.quaralia.core.model.TypedUrl;
import com.quaralia.core.model.page.content.ArticleHeader;
import com.quaralia.core.model.page.content.Featured;
import com.quaralia.core.model.structure.AppStructure;
import com.quaralia.express.R;
import com.squareup.picasso.Picasso;

import app.playback.ImageUrlBuilder;

import app.ui.DateFormats;
import app.ui.NavigationHelper;
import app.ui.StringUtils;
import app.ui.UiUtils;

import app.i18n.UiStringKey;

import app.settings.AppSettings;

import viewholder.BaseEpoxyHolder;

public abstract class ArticleHeaderModel extends EpoxyModelWithHolder<ArticleHeaderModel.Holder> {

    ArticleHeader header;
    /**
     * Turns a logo URL from the header into the URL handed to Picasso.
     */
    ImageUrlBuilder imageResolver;
    AppStructure structure;
    AppSettings settings;

    public void bindHolder(ArticleHeaderModel.Holder holder) {
        super.bind(holder);
        holder.itemView.setBackgroundColor(UiUtils.getColor(holder.getContext(), R.color.colorBg));
        bindTitle(holder);
        bindLabel(holder);
        bindFeatured(holder);
        bindByline(holder);
        bindDisclaimer(holder);
        bindSummary(holder);
    }

    @Override public void bind(Holder holder) {
        bindHolder(holder);
    }

    private void bindTitle(Holder holder) {
        holder.title.setTextColor(UiUtils.getColor(holder.getContext(), R.color.colorFg));
        holder.title.setText(header.title);
        // The plain title is set first and replaced with the spanned version only when a ribbon
        // exists.
        if (header.ribbon != null) {
            final SpannableString spanTitle = new SpannableString(StringUtils.capitalize(header.ribbon.text) + ". " + header.title);
            int color = UiUtils.getColor(holder.getContext(), R.color.red);
            // A ribbon style overrides the red default; here a bg of 0 is used as given, unlike
            // the label's fg, which is checked for zero.
            if (header.ribbon.style != null) {
                color = header.ribbon.style.bg;
            }
            // The span covers the first ribbon.text.length()+1 characters, which are the ribbon
            // text plus its period. Example: ribbon "live" and title "Storm" give "Live. Storm",
            // and characters 0 to 5 ("Live.") are coloured, provided capitalize keeps the length.
            spanTitle.setSpan(new ForegroundColorSpan(color), 0, header.ribbon.text.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.title.setText(spanTitle);
        }
    }

    private void bindLabel(Holder holder) {
        // The colour is reset before the label check, so a recycled view never keeps a previous
        // label's custom colour.
        holder.label.setTextColor(UiUtils.getColor(holder.getContext(), R.color.colorFg));
        if (header.label != null) {
            holder.label.setVisibility(View.VISIBLE);
            holder.label.setText(header.label.text);
            // An fg of 0 means no custom colour, so the default foreground stays.
            if (header.label.style != null && header.label.style.fg != 0) {
                holder.label.setTextColor(header.label.style.fg);
            }
        } else {
            holder.label.setVisibility(View.GONE);
        }
    }

    private void bindSummary(Holder holder) {
        if (header.summary != null) {
            holder.summary.setVisibility(View.VISIBLE);
            holder.summary.setTextColor(UiUtils.getColor(holder.getContext(), R.color.colorFg));
            holder.summary.setText(header.summary);
        } else {
            holder.summary.setVisibility(View.GONE);
        }
    }

    private void bindFeatured(Holder holder) {
        if (header.featured != null) {
            holder.featuredContainer.setVisibility(View.VISIBLE);
            final Featured f = header.featured;

            if (f.text != null) {
                holder.featuredText.setTextColor(UiUtils.getColor(holder.getContext(), R.color.colorFg));
                holder.featuredText.setText(f.text);
                UiUtils.setTextAlpha(holder.featuredText, 153);
            }

            // Dark mode prefers the reversed logo and falls back to logoUrl; light mode uses
            // logoUrl only. Example: dark mode with logoUrlReversed null and logoUrl "a" still
            // loads "a".
            String logoUrl = settings.isDarkMode() ? f.logoUrlReversed : null;
            if (logoUrl == null) {
                logoUrl = f.logoUrl;
            }

            if (logoUrl != null) {
                logoUrl = imageResolver.resolveImageUrl(logoUrl);
                holder.featuredLogo.setVisibility(View.VISIBLE);
                Picasso.get().load(logoUrl).into(holder.featuredLogo);

                if (f.url != null) {
                    holder.featuredLogo.setOnClickListener(v -> openFeaturedUrl(f, holder, v));
                } else {
                    // The listener is cleared when there is no target, so a recycled logo cannot
                    // open the previous article's link.
                    holder.featuredLogo.setOnClickListener(null);
                }
            } else {
                holder.featuredLogo.setVisibility(View.GONE);
            }

        } else {
            holder.featuredContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Opens the featured URL directly through NavigationHelper as a WEB link; it does not go
     * through any model observer.
     */
    private static void openFeaturedUrl(Featured finalF, Holder holder, View v) {
        final TypedUrl targetUrl = TypedUrl.builder()
            .url(finalF.url)
            .type(TypedUrl.LinkType.WEB)
            .build();
        NavigationHelper.openUrl(holder.getContext(), targetUrl);
    }

    private void bindByline(ArticleHeaderModel.Holder holder) {
        // The byline is the contributors (or nothing), then " - ", the updated-date wording, a
        // space and the date. With null contributors the text starts with " - ".
        final StringBuilder byline = new StringBuilder();
        if (header.contributors != null) {
            byline.append(header.contributors);
        }

        byline.append(" - ").append(structure.getWording(UiStringKey.ARTICLE_UPDATEDDATE)).append(" ");
        // dateUts holds seconds, so multiplying by 1000L gives the milliseconds DateFormats
        // expects. For example, 1700000000 becomes 1700000000000.
        long timestamp = header.dateUts * 1000L;
        byline.append(DateFormats.formatDateTime(holder.getContext(), timestamp));

        holder.contributors.setTextColor(UiUtils.getColor(holder.getContext(), R.color.colorFg));
        holder.contributors.setText(byline);
        UiUtils.setTextAlpha(holder.contributors, 153);
    }

    private void bindDisclaimer(Holder holder) {
        // The separators are coloured on every bind, even when the disclaimer container ends up
        // hidden.
        final int separatorColor = UiUtils.getColor(holder.getContext(), R.color.separator);
        holder.vDisclaimerTopSeparator.setBackgroundColor(separatorColor);
        holder.vDisclaimerBottomSeparator.setBackgroundColor(separatorColor);

        if (!header.showOpinionDisclaimer) {
            holder.vDisclaimerContainer.setVisibility(View.GONE);
        } else {
            // The legal wording is fetched only when the disclaimer is shown, and the text is set
            // before the container becomes visible.
            holder.tvDisclaimer.setText(structure.getWording(UiStringKey.ARTICLE_LEGAL_TEXT));
            holder.vDisclaimerContainer.setVisibility(View.VISIBLE);
        }
    }

    static final class Holder extends BaseEpoxyHolder {
        @BindView(R.id.article_featured_container) LinearLayout featuredContainer;
        @BindView(R.id.article_featured_logo) ImageView featuredLogo;
        @BindView(R.id.article_featured_text) TextView featuredText;
        @BindView(R.id.article_title) TextView title;
        @BindView(R.id.article_label) TextView label;
        @BindView(R.id.article_contributors_header) TextView contributors;
        @BindView(R.id.article_summary) TextView summary;
        @BindView(R.id.article_disclaimer_container) View vDisclaimerContainer;
        @BindView(R.id.article_disclaimer_top_separator) View vDisclaimerTopSeparator;
        @BindView(R.id.article_disclaimer_bottom_separator) View vDisclaimerBottomSeparator;
        @BindView(R.id.article_disclaimer) TextView tvDisclaimer;

        @Override protected void bindView(View view) {
            super.bindView(view);
        }
    }
}
