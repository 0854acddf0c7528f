/*
 * An image view built on HttpImageView whose XML attributes choose the placeholder size shown
 * while loading and whether pressing tints the image. Only the three-argument constructor, which
 * the two-argument one calls, reads these attributes. The one-argument constructor leaves both at
 * their defaults, so it gets the regular placeholder and no press tint.
 */
package com.quaralia.express.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.quaralia.express.R;

import fr.teltaria.android.view.HttpImageView;

public class ImageViewEn extends HttpImageView {

	private boolean	stateFilterFocused	= false;
	private boolean	customFocusable		= false;
	private int		formatSize;

	public ImageViewEn(Context context) {
		super(context);
	}

	public ImageViewEn(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		TypedArray styledAttributes = getContext().obtainStyledAttributes(attrs, R.styleable.ImageViewEn);
		customFocusable = styledAttributes.getBoolean(R.styleable.ImageViewEn_en_customFocusable, false);
		this.formatSize = styledAttributes.getInt(R.styleable.ImageViewEn_en_formatSize, 0);
		styledAttributes.recycle();
	}

	public ImageViewEn(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	@Override
	protected int getFormatId(AttributeSet attrs) {
		return 0;
	}
	
	@Override
	protected void setLoadingImage() {
		// A formatSize of 1 picks the big placeholder. Any other value, including the default 0,
		// picks the regular one.
		int id = formatSize==1? R.drawable.placeholder_big : R.drawable.placeholder;
		setImageResource(id);
		setScaleType(ImageView.ScaleType.CENTER_INSIDE);
	}

	@Override
	public void getSizes() {
	}

	@Override
	protected void drawableStateChanged() {
		super.drawableStateChanged();
		// Only views with en_customFocusable set react here, and the check runs again on each
		// drawable state change.
		if (customFocusable) {
			if (isPressed()) {
				// While pressed, a partly transparent white is drawn on top of the image's own
				// pixels.
				setColorFilter(0x99FFFFFF, PorterDuff.Mode.SRC_ATOP);
			} else {
				// DST mode keeps the destination unchanged, so this clears the pressed tint.
				setColorFilter(0, PorterDuff.Mode.DST);
			}
		}
	}
}
