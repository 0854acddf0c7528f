/*
 * A TextView that can scale its XML text size by an app-wide factor and switch to one of five
 * Roboto typefaces loaded from assets. The weight is chosen by an integer attribute. Constructors
 * that get attributes load them first, then resize, then set the font, because both later steps
 * read the loaded fields. Typefaces are created lazily and kept in static fields, so all instances
 * share one Typeface per weight. The one-argument constructor only calls the resize step, and with
 * resizeEnable false by default that changes nothing.
 */
package com.quaralia.express.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import com.quaralia.express.QuaraliaApplication;
import com.quaralia.express.R;

public class TextViewEn extends TextView {

	private static Typeface	fontBlack;
	private static Typeface	fontBold;
	private static Typeface	fontRegular;
	private static Typeface	fontMedium;
	private static Typeface	fontLight;
	
	private boolean	resizeEnable	= false;
	
	/**
	 * Holds a Fonts code from 1 to 5, where 0 means no custom font. The -1 start value is
	 * overwritten whenever attributes are loaded.
	 */
	private int				customFontId	= -1;

	public TextViewEn(Context context) {
		super(context);
		if (!isInEditMode())
			reSizeWithFactor();
	}

	public TextViewEn(Context context, AttributeSet attrs) {
		super(context, attrs);
		if (!isInEditMode()) {
			loadCustomAttribute(attrs);
			reSizeWithFactor();
			setCustomFont();
		}
	}
		
	/**
	 * Unlike the two-argument constructor, this one does not check isInEditMode, so attributes and
	 * font assets are also loaded in the layout editor.
	 */
	public TextViewEn(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		loadCustomAttribute(attrs);
		reSizeWithFactor();
		setCustomFont();
	}

	private void loadCustomAttribute(AttributeSet attrs) {
		TypedArray styledAttributes = getContext().obtainStyledAttributes(attrs, R.styleable.TextViewEn);
		resizeEnable = styledAttributes.getBoolean(R.styleable.TextViewEn_en_resize, false);

		customFontId = styledAttributes.getInt(R.styleable.TextViewEn_en_font, 0);
		
		styledAttributes.recycle();
	}
	
	private void reSizeWithFactor() {
		if (resizeEnable) {
			// getTextSize is in pixels, so setting the result back in PX units avoids a second
			// density scaling. For example, 20px with a factor of 1.2 becomes 24px.
			float size = getTextSize() * QuaraliaApplication.fontSizeFactor;
			setTextSize(TypedValue.COMPLEX_UNIT_PX, size);

		}
	}
	
	private void setCustomFont() {
		if(customFontId != 0){
			// Codes outside 1 to 5 match no branch and keep the default typeface.
			if (customFontId == Fonts.BLACK.getValue()) {
				// Black also upper-cases the text present at construction. Text set later is shown
				// as given.
				String text = this.getText().toString();
				this.setText(text.toUpperCase());
				setTypeface(getBlackTypeface(getContext()));
			}else if (customFontId == Fonts.BOLD.getValue()) {
				setTypeface(getBoldTypeface(getContext()));
			}else if (customFontId == Fonts.MEDIUM.getValue()) {
				setTypeface(getMediumTypeface(getContext()));
			}else if (customFontId == Fonts.LIGHT.getValue()) {
				setTypeface(getLightTypeface(getContext()));
			}else if (customFontId == Fonts.REGULAR.getValue()) {
				setTypeface(getRegularTypeface(getContext()));
			}
		}
	}
	
	private Typeface getBlackTypeface(Context context) {
		// The first view to need this weight loads the asset, and later views reuse the cached
		// Typeface.
		if (fontBlack == null) {
			String fontPath = "fonts/Roboto-Black.ttf";
			fontBlack = Typeface.createFromAsset(context.getAssets(), fontPath);
		}
		return fontBlack;
	}
	
	private Typeface getBoldTypeface(Context context) {
		if (fontBold == null) {
			String fontPath = "fonts/Roboto-Bold.ttf";
			fontBold = Typeface.createFromAsset(context.getAssets(), fontPath);
		}
		return fontBold;
	}
	
	private Typeface getMediumTypeface(Context context) {
		if (fontMedium == null) {
			String fontPath = "fonts/Roboto-Medium.ttf";
			fontMedium = Typeface.createFromAsset(context.getAssets(), fontPath);
		}
		return fontMedium;
	}
	
	private Typeface getLightTypeface(Context context) {
		if (fontLight == null) {
			String fontPath = "fonts/Roboto-Light.ttf";
			fontLight = Typeface.createFromAsset(context.getAssets(), fontPath);
		}
		return fontLight;
	}
	
	private Typeface getRegularTypeface(Context context) {
		if (fontRegular == null) {
			String fontPath = "fonts/Roboto-Regular.ttf";
			fontRegular = Typeface.createFromAsset(context.getAssets(), fontPath);
		}
		return fontRegular;
	}
	
	/**
	 * The codes are compared with the integer read from en_font. There is no member for 0, which
	 * stands for no custom font.
	 */
	private enum Fonts {
		LIGHT(1), REGULAR(2), MEDIUM(3), BOLD(4), BLACK(5);

		private final int	value;

		Fonts(int value) {
			this.value = value;
		}
		
		public int getValue() {
			return value;
		}
	}
}
