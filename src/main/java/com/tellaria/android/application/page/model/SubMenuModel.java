/*
 * Binds one submenu row: the title text, the foreground, separator and background colors, and a
 * click handler when the entry has a link. A click builds a ShareContent from the SubMenu entry
 * and emits it to clickConsumer.
 */
package com.tellaria.android.application.page.model;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.airbnb.epoxy.EpoxyModelWithHolder;
import com.quaralia.core.model.page.content.Style;
import com.quaralia.core.model.page.content.SubMenu;
import com.quaralia.core.model.page.content.TypedContents;
import com.quaralia.express.R;

import reactive.UrlObserver;

import app.ui.ShareContent;
import app.ui.UiUtils;

import viewholder.BaseEpoxyHolder;

public abstract class SubMenuModel extends EpoxyModelWithHolder {
    TypedContents content;

    UrlObserver clickConsumer;

    SubMenu subMenu;

    int position;

    Style style;

    private void onMenuClick(View view) {
        // Starts with a plain link share. When the entry has a mail value, it is replaced by a
        // mail variant that also carries the mail object and message, with the link passed in both
        // cases.
        ShareContent shareContent =ShareContent.create(subMenu.link);

        if (subMenu.mail != null){
            shareContent =ShareContent.createWithMail(subMenu.link ,subMenu.mail, subMenu.mailObject,subMenu.mailMessage);
        }
        clickConsumer.onNext(shareContent);
    }

    public void bindView(final Holder holder) {
        super.bind(holder);

        // Rows without a link get a null listener, which also removes a listener left on a
        // recycled holder by an earlier bind.
        if (subMenu.link != null) {

            holder.itemView.setOnClickListener(this::onMenuClick);
        } else {
            holder.itemView.setOnClickListener(null);
        }

        // A full-theme style supplies the background color. A null style or any other theme falls
        // back to the colorBg resource.
        int bg = style != null && style.isThemeFull() ? style.bg : UiUtils.getColor(holder.getContext(), R.color.colorBg);
        holder.itemView.setBackgroundColor(bg);

        holder.separator.setBackgroundColor(UiUtils.getColor(holder.getContext(), R.color.separator));
        holder.title.setTextColor(UiUtils.getColor(holder.getContext(), R.color.colorFg));
        holder.title.setText(subMenu.title);
    }

    // Entry point used by Epoxy to bind the holder
    @Override
    public void bind(Object holder) {
        bindView((Holder) holder);
    }

    static final class Holder extends BaseEpoxyHolder {
        @BindView(R.id.card_title)
        TextView title;
        @BindView(R.id.card_separator)
        View separator;
    }
}
