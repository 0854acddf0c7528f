/*
 * TextView that picks the largest font size between two styled bounds at which its current text
 * fits the width it is offered. The bounds are read once in the constructor. On each measure pass,
 * a private Paint set to the default typeface tries sizes from the top down, and the chosen size
 * is applied before normal TextView measuring.
 */
package fr.teltaria.lib.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import fr.teltaria.lib.Styleable;
import com.quaralia.express.application.AppSettings;

public class AutoFitTextView extends TextView {

    private Paint paint = new Paint();

    private int minFontSize;
    private int maxFontSize;

    public AutoFitTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoFitTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        paint.setTypeface(Typeface.DEFAULT);
        paint.setAntiAlias(true);

        TypedArray attributes = getContext().obtainStyledAttributes(attrs, Styleable.AutoFitTextViewAttributes);
        // Attribute initialization
        minFontSize = attributes.getInt(Styleable.AutoFitTextViewAttributes_min_font_size, 5);
        // The maximum defaults to the minimum, which itself defaults to 5, so with neither
        // attribute set only size 5 is tried.
        maxFontSize = attributes.getInt(Styleable.AutoFitTextViewAttributes_max_font_size, minFontSize);
        attributes.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int maxWidth
                = View.MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        // Starts one above the maximum because the loop pre-decrements. With min 5 and max 12, it
        // tries 12, then 11, and so on, stopping at the first size whose measured width fits or at
        // 5.
        int fontSize = maxFontSize + 1;
        // Shrink the font until the text fits or the minimum size is reached
        for (float width = Integer.MAX_VALUE; width > maxWidth && fontSize > minFontSize; width = paint.measureText(getText().toString()))
            paint.setTextSize(AppSettings.getInstance().dpToPx(--fontSize));

        // Applied before super.onMeasure so the normal measure uses the chosen size.
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, fontSize);

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
