/*
 * Builds the RemoteViews for one widget list card from a Card. The constructor picks a small or
 * big layout by cell width, then runs the bind steps in order, each setting the text, image and
 * visibility of one part of the layout, and build returns the filled views. The content type
 * passed in decides whether a card shows a timestamp and whether its label may appear.
 */
package com.tellaria.android.widgets;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.widget.RemoteViews;

import com.quaralia.core.model.page.content.Card;
import com.quaralia.core.model.page.content.TypedContents.ContentType;
import com.quaralia.express.R;
import com.squareup.picasso.Picasso;

import app.playback.ImageUrlResolver;
import app.ui.DateFormats;

class CardViewBuilder {

	private Context context;
	private Card card;
	private ImageUrlResolver urlResolver;
	private RemoteViews views;
	private ContentType contentType;

	CardViewBuilder(Context context, ImageUrlResolver urlResolver, Card card,
						 ContentType contentType, int widthCellSize) {

		this.context = context;
		this.urlResolver = urlResolver;
		this.contentType = contentType;
		this.card = card;

		int layout;
		// Widths of three cells or fewer get the small layout; WidgetApp only produces 3 or 4, so
		// a 4 selects the big one.
		if (widthCellSize <= 3) {
			layout = R.layout.widget_card_small;
		} else {
			layout = R.layout.widget_card_big;
		}

		views = new RemoteViews(context.getPackageName(), layout);

		// With a null card the layout is returned unbound, showing whatever its XML defines.
		if (card != null) {
			bindTitle();
			bindImage();
			bindVideo();
			bindTime();
			bindRibbonOrLabel();
		}
	}

	private void bindImage() {
		boolean cardHasImage = card != null && card.image != null && card.image.url != null;
		if (cardHasImage) {
			views.setViewVisibility(R.id.widget_card_image, VISIBLE);
			String imageUrl = urlResolver.resolveUrl(card.image.url);
			// Picasso's get() loads the bitmap synchronously on the calling thread; any failure,
			// including a bad URL, hides the image instead of failing the card.
			try {
				Bitmap myBitmap = Picasso.get()
								.load(imageUrl)
								.get();
				views.setImageViewBitmap(R.id.widget_card_image, myBitmap);
			} catch (Exception e) {
				views.setViewVisibility(R.id.widget_card_image, GONE);
			}
		} else {
			views.setViewVisibility(R.id.widget_card_image, GONE);
		}

	}

	private void bindRibbonOrLabel() {
		if (card.ribbon != null) {
			views.setViewVisibility(R.id.widget_card_ribbon, VISIBLE);
			views.setViewVisibility(R.id.widget_card_label, GONE);
			views.setTextViewText(R.id.widget_card_ribbon, card.ribbon.text);

			// A list with one empty state set matches every state, so the ribbon style's bg color
			// is also the default color read back below.
			ColorStateList valueList = new ColorStateList(
							new int[][]{new int[]{}}, new int[]{
							card.ribbon.style.bg
			});
			views.setInt(R.id.widget_card_ribbon, "setBackgroundColor", valueList.getDefaultColor());
		}

		else if (isWires() || card.label == null) {
			// Reached only without a ribbon: wire cards never show a label.
			views.setViewVisibility(R.id.widget_card_label, GONE);
			views.setViewVisibility(R.id.widget_card_ribbon, GONE);
		}

		else{
			views.setViewVisibility(R.id.widget_card_label, VISIBLE);
			views.setViewVisibility(R.id.widget_card_ribbon, GONE);
			views.setTextViewText(R.id.widget_card_label, card.label.text);
		}
	}

	private void bindTime() {
		if (isWires() && card.ribbon == null) {
			// uts is in seconds and is scaled to milliseconds, so 60 becomes 60000.
			String timeStamp = DateFormats.formatDateAndTime(context, card.uts * 1000L);
			views.setViewVisibility(R.id.widget_card_time, VISIBLE);
			views.setTextViewText(R.id.widget_card_time, timeStamp);
		} else{
			views.setViewVisibility(R.id.widget_card_time, GONE);
		}
	}

	private void bindTitle() {
		views.setTextViewText(R.id.widget_card_title, card.title);
	}

	private void bindVideo() {
		if (card.showVideo) {
			showPlayIcon();
		}
		views.setViewVisibility(R.id.widget_card_has_video, card.showVideo ? VISIBLE : GONE);
	}

	private boolean isWires() {
		return contentType == ContentType.WIRES;
	}

	private void showPlayIcon() {
		views.setImageViewResource(R.id.widget_card_has_video, R.drawable.ic_play_circle_filled_white);
	}

	RemoteViews build() {
		return views;
	}
}
