/*
 * A ViewGroup that lays out its visible children in rows, wrapping to a new row when the next
 * child would cross the trailing padding, with fixed gaps between children and between rows.
 * onMeasure and onLayout apply the same wrapping rule separately. onLayout collects each row in
 * lineViews and hands it to layoutLine, which positions the row and then clears it. All three
 * methods read the app language with blockingGet and mirror positions when that language is
 * right-to-left. Children whose visibility is GONE are skipped and take no space.
 */
package com.tellaria.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.text.TextUtilsCompat;

import app.settings.AppSettings;
import app.ui.UiUtils;

import com.tellaria.android.TellaRiaApplication;
import com.quaralia.express.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * Arranges its children in a row, like TextView, following the app language's direction.
 * And wraps to form multiple lines.
 */
public class ReflowLayout extends ViewGroup {

    /**
     * Children of the row being built during onLayout; empty between layout passes, because
     * layoutLine clears it after each row and onLayout clears it at the start.
     */
    private final List lineViews = new ArrayList<View>();


    /**
     * Gaps between rows and between children in a row, in pixels.
     */
    final int verticalSpacing   = UiUtils.dpToPx(9);
    final int horizontalSpacing = UiUtils.dpToPx(9);

    public ReflowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyBackground(context);
    }

    private void applyBackground(Context context) {
        setBackgroundColor(UiUtils.getColor(context, R.color.colorBg));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec){

        int totalWidth = View.MeasureSpec.getSize(widthMeasureSpec);

        int lineWidth = 0;
        int lineHeight = 0;
        int layoutHeight = 0;
        int layoutState = 0;

        int childCount = getChildCount();

        int lineMaxWidth;
        AppSettings appSettings = new AppSettings(TellaRiaApplication.getAppContext());
        // blockingGet waits on the calling thread until the stored language is available.
        boolean rtl = (TextUtilsCompat.getLayoutDirectionFromLocale(new Locale(appSettings.getLanguageAsync().blockingGet().iso))) == View.LAYOUT_DIRECTION_RTL;
        if (!rtl) {
            // lineWidth starts at the leading padding (right in RTL) and lineMaxWidth stops before
            // the trailing one, so both directions share one comparison.
            lineMaxWidth = totalWidth - getPaddingRight();
            lineWidth = getPaddingLeft();
        } else {
            lineMaxWidth = totalWidth - getPaddingLeft();
            lineWidth = getPaddingRight();
        }
        // Padding is counted once here; each row's height is added below.
        layoutHeight += getPaddingTop() + getPaddingBottom();

        for (int i = 0; i < childCount; i ++){
            View child = getChildAt(i);
            if (child.getVisibility() == View.GONE){
                continue;
            }

            measureChild(child, widthMeasureSpec, heightMeasureSpec);

            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();

            // Example: width 300, padding 10 on each side, spacing 9 and children 100 wide give
            // lineMaxWidth 290. The first child ends with lineWidth 119 and the second with 228;
            // the third would need 328 > 290, so it starts a new row.
            if (lineWidth + childWidth > lineMaxWidth){
                // wrap to new line
                lineWidth = !rtl ? getPaddingLeft() : getPaddingRight();
                layoutHeight += lineHeight + verticalSpacing;
                lineHeight = 0;
            }

            // Spacing is added after every child, including the last on a row. The check above
            // adds only the child's width, so a trailing gap never forces a wrap.
            lineWidth += childWidth + horizontalSpacing;
            lineHeight = Math.max(lineHeight, childHeight);
            // Folds each child's too-small flags into one state for resolveSizeAndState.
            layoutState = combineMeasuredStates(layoutState, child.getMeasuredState());
        }

        // the last line gets no spacing below it
        layoutHeight += lineHeight;

        // The width always requests the full spec size. The height state is shifted into the
        // height bits, as resolveSizeAndState expects for height.
        setMeasuredDimension(
                resolveSizeAndState(totalWidth, widthMeasureSpec, layoutState),
                resolveSizeAndState(layoutHeight, heightMeasureSpec, layoutState << View.MEASURED_HEIGHT_STATE_SHIFT));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b){
        int childCount = getChildCount();

        int x = 0;
        int lineWidth = 0;
        int lineHeight = 0;
        int y = 0;
        int lineMaxWidth;
        AppSettings appSettings = new AppSettings(TellaRiaApplication.getAppContext());
        boolean rtl = (TextUtilsCompat.getLayoutDirectionFromLocale(new Locale(appSettings.getLanguageAsync().blockingGet().iso))) == View.LAYOUT_DIRECTION_RTL;
        if (!rtl) {
            lineMaxWidth = getMeasuredWidth() - getPaddingRight();
            lineWidth = getPaddingLeft();
        } else {
            lineMaxWidth = getMeasuredWidth() - getPaddingLeft();
            lineWidth = getPaddingRight();
        }
        // x tracks where the next child goes. lineWidth keeps the leading padding, and every row
        // starts there in layoutLine.
        x = lineWidth;

        y = getPaddingTop();
        // Content size without padding, used as AT_MOST bounds when each child is measured again
        // below.
        int contentWidth = getMeasuredWidth() - getPaddingRight() - getPaddingLeft();
        int contentHeight = getMeasuredHeight() - getPaddingBottom() - getPaddingTop();

        lineViews.clear();

        for (int i = 0; i < childCount; i ++){
            View child = getChildAt(i);
            if (child.getVisibility() == View.GONE){
                continue;
            }

            //resize the child so that it doesn't exceed the ReflowLayout's width
            child.measure(MeasureSpec.makeMeasureSpec(contentWidth, MeasureSpec.AT_MOST), MeasureSpec.makeMeasureSpec(contentHeight, MeasureSpec.AT_MOST));
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();

            // Same wrap rule as onMeasure, but applied to the newly measured width, which can
            // differ from the width onMeasure saw.
            if (x + w > lineMaxWidth){
                // The finished row is placed before y moves, so it lands at that row's top. An
                // empty row, when the first child is already too wide, places nothing.
                layoutLine(lineWidth, y);
                x = !rtl ? getPaddingLeft() : getPaddingRight();
                y += lineHeight + verticalSpacing;
                lineHeight = 0;
            }

            // The child is added only after any wrap, so it belongs to the new row.
            lineViews.add(child);

            if (lineHeight < h){
                lineHeight = h;
            }

            x += w + horizontalSpacing;
        }

        // Places the last row, which the loop never flushes.
        layoutLine(lineWidth, y);
    }

    /**
     * Places each child in lineViews one after another at lineStartY, starting lineStartX from the
     * leading edge, then empties the list. In RTL the offset is measured from the right edge:
     * width 300, offset 10 and a child 100 wide give left 190 and right 290; with spacing 9, the
     * next child then ends at 181.
     */
    private void layoutLine(int lineStartX, int lineStartY) {
        AppSettings appSettings = new AppSettings(TellaRiaApplication.getAppContext());
        boolean rtl = (TextUtilsCompat.getLayoutDirectionFromLocale(new Locale(appSettings.getLanguageAsync().blockingGet().iso))) == View.LAYOUT_DIRECTION_RTL;
        int left = lineStartX;

        Iterator viewIterator = lineViews.iterator();
        while (viewIterator.hasNext()){
            View child = (View) viewIterator.next();
            if (rtl) {
                child.layout(getMeasuredWidth() - left - child.getMeasuredWidth(),
                        lineStartY,
                        getMeasuredWidth()-left,
                        lineStartY + child.getMeasuredHeight());

                left += child.getMeasuredWidth() + horizontalSpacing;
            } else {
                child.layout(left,
                        lineStartY,
                        left + child.getMeasuredWidth(),
                        lineStartY + child.getMeasuredHeight());

                left += child.getMeasuredWidth() + horizontalSpacing;
            }
        }

        lineViews.clear();
    }
}
