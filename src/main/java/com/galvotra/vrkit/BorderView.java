/*
 * Draws a rounded frame outline: a quarter-circle arc in each corner, with two straight strokes
 * leading away from it along the neighbouring edges. The paint is set up once in either
 * constructor and reused on every onDraw. Sizes are dp values turned into pixels by dpToPx, and
 * the stroke length follows the canvas width, so the frame adapts to the view's size without
 * keeping any other state.
 */
package com.galvotra.vrkit;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

class BorderView extends View {
    private Paint paint;

    public BorderView(Context context) {
        super(context);
        initPaint();
    }

    public BorderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    private void initPaint() {
        // initPaint runs after the super constructor because dpToPx needs getContext(), which only
        // works once the View is constructed.
        paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(dpToPx(2));
        paint.setColor(Color.parseColor("#ff3bc3ff"));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = canvas.getWidth();
        int height = canvas.getHeight();
        // Worked example at xdpi 320 (scale 2): padding 10 px, radius 24 px, cathetus (10 + 24) /
        // 2 = 17 px, stroke width 4 px.
        final int padding = dpToPx(5);
        final int radius = dpToPx(12);
        // Integer midpoint between padding and radius, so each straight stroke starts near where
        // its corner arc ends.
        final int cathetus = (padding + radius) / 2;
        // One eighth of the width, used for the vertical strokes as well, so on an 800 px wide
        // canvas every stroke is 100 px long whatever the height.
        final int border = (width / 8);

        // Left top corner
        canvas.drawArc(new RectF(padding, padding, radius, radius), 180, 90, false, paint);
        // Right top corner
        canvas.drawArc(new RectF(width - radius, padding, width - padding, radius), 270, 90, false, paint);
        // Left bottom corner
        canvas.drawArc(new RectF(padding, height - radius, radius, height - padding), 90, 90, false, paint);
        // Right bottom corner
        canvas.drawArc(new RectF(width - radius, height - radius, width - padding, height - padding), 0, 90, false, paint);

        // Left top corner carpet
        canvas.drawLine(padding, cathetus, padding, cathetus + border, paint);
        // Horizontal partner of the stroke above: it runs right along the top edge from x =
        // cathetus.
        canvas.drawLine(cathetus, padding, cathetus + border, padding, paint);
        // Right top corner carpet
        canvas.drawLine(width - padding, cathetus, width - padding, cathetus + border, paint);
        // Strokes on the right side subtract from width, so they run leftwards from the corner.
        canvas.drawLine(width - cathetus, padding, width - cathetus - border, padding, paint);
        // Left bottom corner carpet
        canvas.drawLine(padding, height - cathetus, padding, height - cathetus - border, paint);
        // Strokes on the bottom side subtract from height, so the vertical one runs upwards from
        // the bottom corner.
        canvas.drawLine(cathetus, height - padding, cathetus + border, height - padding, paint);
        // Right bottom corner carpet
        canvas.drawLine(width - padding, height - cathetus, width - padding, height - cathetus - border, paint);
        // Mirrors the bottom-left pair, measuring from both the right and bottom edges.
        canvas.drawLine(width - cathetus, height - padding, width - cathetus - border, height - padding, paint);
    }

    private int dpToPx(int dp) {
        // Scales by the horizontal physical dpi over the 160 dpi baseline and rounds to whole
        // pixels; at xdpi 320, dpToPx(5) gives 10.
        return Math.round(dp * (getContext().getResources().getDisplayMetrics().xdpi / DisplayMetrics.DENSITY_DEFAULT));
    }
}
