/*
 * Binds one playlist entry into a recycled card row: its title, its colors, its thumbnail, and a
 * highlighted look when it is the entry now playing. The model fields are set before bind runs.
 * bind writes the item into the holder, styles the row and loads the image through bindImage. It
 * then resets the selection style and reapplies it if needed, and pushes the holder to tracker
 * last. Clicking the row pushes the holder to navigator. Holder is an inner class, so its style
 * methods read the enclosing model's style field.
 */
package com.tellaria.android.application.page.model;

import android.graphics.PorterDuff;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import viewholder.BaseEpoxyHolder;
import reactive.UrlObserver;
import app.i18n.UiStringKey;
import app.playback.ImageUrlBuilder;
import app.ui.UiUtils;

import butterknife.BindView;

import com.airbnb.epoxy.EpoxyModelWithHolder;
import com.quaralia.core.model.page.content.PlaylistItem;
import com.quaralia.core.model.page.content.Style;
import com.quaralia.core.model.page.content.TypedContents;
import com.quaralia.core.model.structure.AppStructure;
import com.quaralia.express.R;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

public abstract class PlaylistItemModel extends EpoxyModelWithHolder<PlaylistItemModel.Holder> {
  PlaylistItem item;

  PlaylistItem playingItem;

  TypedContents contents;

  AppStructure appStructure;

  UrlObserver tracker;

  UrlObserver navigator;

  ImageUrlBuilder urlResolver;

  /**
   * When true, the card image container is hidden even if the item has an image.
   */
  boolean hideImages;

  Style style;

  private void bindImage(final Holder holder) {

    // The unavailable image is forced to 124 dp square on every bind. The cast needs its parent to
    // be a FrameLayout.
    if (holder.isUnavailableImage != null) {
      final FrameLayout.LayoutParams params = ((FrameLayout.LayoutParams) holder.isUnavailableImage.getLayoutParams());
      params.width = UiUtils.dpToPx(124);
      params.height = UiUtils.dpToPx(124);
      holder.isUnavailableImage.setLayoutParams(params);
      holder.isUnavailableImage.requestLayout();
    }

    // A missing image or hideImages hides the whole card image container. Otherwise the container
    // is shown and the resolved URL is loaded.
    if (item.image == null || hideImages) {
      if (holder.cardImage != null) {
        holder.cardImage.setVisibility(View.GONE);
      }
    } else {
      if (holder.cardImage != null) {
        holder.cardImage.setVisibility(View.VISIBLE);
      }
      if (holder.image != null) {
        holder.image.setVisibility(View.VISIBLE);

        final String url = urlResolver.resolveImageUrl(item.image.url);

        final RequestCreator creator = Picasso.get().load(url);

        // The placeholder color sits behind the image while Picasso loads. fit() waits for the
        // view's size, and centerCrop fills that size and trims the overflow.
        holder.image.setBackgroundResource(R.color.colorPlaceholderImg);
        creator.placeholder(R.drawable.ic_img_placeholder).fit().centerCrop().into(holder.image);
      }
    }
  }

  private void onItemClick(final Holder holder, final View v) {
    // Emits the holder itself, whose item field was set in bind, so the receiver can read which
    // entry was tapped.
    navigator.onNext(holder);
  }

  public void bind(final Holder holder) {
    super.bind(holder);

    holder.item = item;

    if (holder.nowPlaying != null) {
      holder.nowPlaying.setText(appStructure.getWording(UiStringKey.VIDEO_NOWPLAYING));
    }

    holder.itemView.setOnClickListener((v) -> onItemClick(holder, v));

    holder.cardSeparator.setBackgroundColor(UiUtils.getColor(holder.getContext(), R.color.cardSeparatorVideo));

    // A full-theme style supplies the background color. A style without full theme still sets the
    // title color below, and with no style both fall back to the app colors.
    holder.itemView.setBackgroundColor(style != null && style.isThemeFull() ?
      style.bg :
      UiUtils.getColor(holder.getContext(), R.color.colorBg));

    holder.title.setTextColor(style != null ?
      style.fg :
      UiUtils.getColor(holder.getContext(), R.color.colorFg));

    holder.title.setText(item.title);

    // if delete layout is visible shouldn't be
    holder.deleteLayout.setVisibility(View.GONE);

    // Hide for video data saving
    holder.hasVideoDataSaving.setVisibility(View.GONE);

    bindImage(holder);

    // A recycled row may still carry the selected look from an earlier item, so the style is reset
    // before it is reapplied. The comparison needs item.id and playingItem to be non-null.
    holder.resetStyle();

    if (item.id.equals(playingItem.id)) {
      holder.applySelectedStyle();
    }

    // Runs last, once the row is fully bound.
    tracker.onNext(holder);
  }

  public class Holder extends BaseEpoxyHolder {
    @BindView(R.id.card_separator)
    View cardSeparator;

    @BindView(R.id.cell_card_image)
    View cardImage;

    @BindView(R.id.card_image)
    ImageView image;

    @BindView(R.id.card_has_video)
    ImageView hasVideo;

    @BindView(R.id.card_has_video_data_saving)
    ImageView hasVideoDataSaving;

    @BindView(R.id.card_unavailable_overlay)
    ImageView isUnavailableOverlay;

    @BindView(R.id.card_unavailable_image)
    ImageView isUnavailableImage;

    @BindView(R.id.card_title)
    TextView title;

    @BindView(R.id.card_arrow)
    ImageView arrow;

    @BindView(R.id.delete_layout)
    View deleteLayout;

    @BindView(R.id.playlist_now_playing)
    TextView nowPlaying;

    public PlaylistItem item;

    /**
     * Restores the unselected look: the same background and title colors that bind picks, no image
     * tint, the now-playing label hidden and the video badge shown.
     */
    public void resetStyle() {
      itemView.setSelected(false);
      itemView.setBackgroundColor(style != null && style.isThemeFull() ?
        style.bg :
        UiUtils.getColor(getContext(), R.color.colorBg));
      image.clearColorFilter();
      title.setTextColor(style != null ?
        style.fg :
        UiUtils.getColor(getContext(), R.color.colorFg));
      nowPlaying.setVisibility(View.GONE);
      hasVideo.setVisibility(View.VISIBLE);
    }

    /**
     * Selected look: the selection background, an overlay tint drawn over the image with SRC_OVER,
     * the selected text color, and the now-playing label in place of the video badge.
     */
    public void applySelectedStyle() {
      itemView.setSelected(true);
      itemView.setBackgroundColor(UiUtils.getColor(getContext(), R.color.playlistItemSelected));
      image.setColorFilter(ContextCompat.getColor(getContext(), R.color.playlistItemSelectedOverlayImage),
        PorterDuff.Mode.SRC_OVER);
      title.setTextColor(UiUtils.getColor(getContext(), R.color.playlistItemSelectedOverlayText));
      nowPlaying.setVisibility(View.VISIBLE);
      hasVideo.setVisibility(View.GONE);
    }
  }
}
