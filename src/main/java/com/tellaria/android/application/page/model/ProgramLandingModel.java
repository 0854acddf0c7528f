/*
 * Binds the landing header of a program: a start-watching button, a collapsible description, and a
 * background image with a logo. bind labels the button and links it to contents.link when a link
 * exists, then runs bindDescription and bindBackground. The description becomes tappable only when
 * its text was cut off at layout time. Tapping it toggles between three lines and unlimited lines.
 * Image loading goes through Picasso, and pending requests are cancelled when images are not
 * shown.
 */
package com.tellaria.android.application.page.model;

import android.animation.ObjectAnimator;
import android.text.Layout;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import viewholder.BaseEpoxyHolder;
import reactive.UrlObserver;
import app.i18n.UiStringKey;
import app.playback.ImageUrlBuilder;
import app.text.template.ThumbnailSize;
import app.ui.ShareContent;

import butterknife.BindView;

import com.airbnb.epoxy.EpoxyModelWithHolder;
import com.quaralia.core.model.page.content.Style;
import com.quaralia.core.model.page.content.TypedContents;
import com.quaralia.core.model.structure.AppStructure;
import com.quaralia.express.R;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

public abstract class ProgramLandingModel extends EpoxyModelWithHolder<ProgramLandingModel.Holder> {
  TypedContents contents;

  UrlObserver navigator;

  ImageUrlBuilder urlResolver;

  AppStructure appStructure;

  /**
   * When true, the background and logo are cleared, and the background hidden, just as when no
   * background image exists.
   */
  boolean hideImages;

  Style style;

  private void bindDescription(final Holder holder) {
    final String content = contents.description;

    if (content != null) {
      holder.desc.setText(content);
      // Line counts are known only after layout, so the check waits for the next global layout
      // pass.
      holder.desc.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

        private static void toggleDescription(final Holder holder, final View v) {
          v.setSelected(!v.isSelected());

          // Selected means expanded, with no line limit. Deselecting returns the text to three
          // lines.
          final int maxLines = v.isSelected() ? Integer.MAX_VALUE : 3;
          holder.desc.setMaxLines(maxLines);

          if (v.isSelected()) {
            // Animates the level of the bottom compound drawable (index 3) from 0 to 5000 on
            // expand, and from 5000 to 10000 on collapse, within the 0 to 10000 drawable level
            // range.
            ObjectAnimator.ofInt(holder.desc.getCompoundDrawables()[3], "level", 0, 5000).start();
          } else {
            ObjectAnimator.ofInt(holder.desc.getCompoundDrawables()[3], "level", 5000, 10000).start();
          }
        }

        @Override
        public void onGlobalLayout() {
          // Removed at once so the check runs a single time per bind instead of on every later
          // layout.
          holder.desc.getViewTreeObserver().removeOnGlobalLayoutListener(this);
          final Layout layout = holder.desc.getLayout();

          if (layout != null) {
            final int lines = layout.getLineCount();

            if (lines > 0) {
              // only expandable when the last visible line is ellipsized
              final int ellipsisCount = layout.getEllipsisCount(lines - 1);

              // Example: a description laid out as three lines whose last line ends in an ellipsis
              // gets the toggle. Text that fits in two lines has no ellipsis, so the compound
              // drawables are dropped and no listener is added.
              if (ellipsisCount > 0) {
                holder.desc.setOnClickListener((v) -> toggleDescription(holder, v));
              } else {
                holder.desc.setCompoundDrawables(null, null, null, null);
              }
            }
          }
        }
      });
    } else {
      // With no description, the view is reset to its collapsed, non-clickable, drawable-free
      // state, so a recycled row shows nothing from its last item.
      holder.desc.setCompoundDrawables(null, null, null, null);
      holder.desc.setText(null);
      holder.desc.setMaxLines(3);
      holder.desc.setOnClickListener(null);
    }
  }

  private void bindBackground(final Holder holder) {
    // With no background image, or images hidden, both the background and the logo are cleared.
    if (contents.backgroundImage == null || hideImages) {
      if (holder.background != null) {
        // Cancelling first keeps a load still running for a previous item from filling the views
        // after they are cleared.
        Picasso.get().cancelRequest(holder.background);
        Picasso.get().cancelRequest(holder.logo);
        holder.background.setImageDrawable(null);
        holder.background.setVisibility(View.GONE);
        holder.logo.setImageDrawable(null);
      }
      return;
    }

    if (holder.background != null) {
      holder.background.setVisibility(View.VISIBLE);

      // The background requests the LANDING thumbnail size. The logo URL is resolved without a
      // size and loaded as it is, with no placeholder or cropping.
      final String url = urlResolver.resolveImageUrlSized(contents.backgroundImage, ThumbnailSize.LANDING);
      final String logo = urlResolver.resolveImageUrl(contents.logoImage);

      final RequestCreator creator = Picasso.get().load(url);
      final RequestCreator logoCreator = Picasso.get().load(logo);

      holder.background.setBackgroundResource(R.color.colorPlaceholderImg);
      creator.placeholder(R.drawable.ic_img_placeholder).fit().centerCrop().into(holder.background);
      logoCreator.into(holder.logo);
    }
  }

  private void onStartWatchingClick(final View view) {
    navigator.onNext(ShareContent.create(contents.link));
  }

  public void bind(final Holder holder) {
    super.bind(holder);

    if (holder.btn != null) {
      holder.btn.setText(appStructure.getWording(UiStringKey.PROGRAM_LANDING_START_WATCHING));
    }

    // Without a link the listener is removed, so a recycled button does not open the previous
    // item's link.
    if (contents.link != null) {
      holder.btn.setOnClickListener(this::onStartWatchingClick);
    } else {
      holder.btn.setOnClickListener(null);
    }

    bindDescription(holder);
    bindBackground(holder);
  }

  public static final class Holder extends BaseEpoxyHolder {
    @BindView(R.id.program_landing_image_background)
    ImageView background;

    @BindView(R.id.program_landing_image_logo)
    ImageView logo;

    @BindView(R.id.program_landing_btn)
    TextView btn;

    @BindView(R.id.program_landing_desc)
    TextView desc;
  }
}
