/*
 * RelativeLayout that always measures itself as a square, choosing the side length from the width
 * and height specs it receives.
 */
package fr.teltaria.lib.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.quaralia.express.application.AppSettings;

public class SquareRelativeLayout extends RelativeLayout {
  public SquareRelativeLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public SquareRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @Override
  public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // Children are measured with the width spec on both axes.
    super.onMeasure(widthMeasureSpec, widthMeasureSpec);

    int width = View.MeasureSpec.getSize(widthMeasureSpec);
    int height = View.MeasureSpec.getSize(heightMeasureSpec);
    int w = View.MeasureSpec.getMode(widthMeasureSpec);
    int h = View.MeasureSpec.getMode(heightMeasureSpec);
    if (w == View.MeasureSpec.UNSPECIFIED && h == View.MeasureSpec.UNSPECIFIED) {
      // With neither axis constrained, the side is the pixel value that dpToPx returns for 120.
      width = AppSettings.getInstance().dpToPx(40 * 3F);
    } else if ((w == View.MeasureSpec.UNSPECIFIED || h == View.MeasureSpec.UNSPECIFIED) && (w != View.MeasureSpec.UNSPECIFIED || h != View.MeasureSpec.UNSPECIFIED)) {
      width = (width > height ? width : height);
    } else {
      width = (width > height ? height : width);
    }

    setMeasuredDimension(width, width);
  }

}
