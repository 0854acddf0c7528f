/*
 * An ImageView that loads remote images with Picasso from a URL whose "%size" token is replaced by
 * a pixel size. Two XML integers control it: the height attribute picks a size preset in
 * createImageOptions, and the width attribute picks the loading placeholder. For the dynamic
 * preset the size comes from the view itself, so loadImage stores the URL, and the global-layout
 * listener that every constructor registers calls it again when the view's size differs from the
 * last request. Preset 6 also fits the drawable with an image matrix each time the frame is set.
 */
package com.quaralia.express.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;

import com.squareup.picasso.Picasso;
import com.quaralia.express.R;
import com.quaralia.express.ResourceIds;
import com.quaralia.express.application.AppSettings;
import com.quaralia.express.model.ItemBase;
import com.quaralia.express.model.Program;
import com.quaralia.express.util.DateFormats;
import com.quaralia.express.util.PackageUtils;
import com.quaralia.express.view.base.UILImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class AppUILImageView extends UILImageView implements ViewTreeObserver.OnGlobalLayoutListener {
    private static final String TAG = AppUILImageView.class.getSimpleName();
    private String currentUrl;

    public AppUILImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        registerLayoutListener();
    }

    public AppUILImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        registerLayoutListener();
    }

    public AppUILImageView(Context context, AttributeSet attrs, Handler handler) {
        super(context, attrs);
        registerLayoutListener();
    }

    public AppUILImageView(Context context, AttributeSet attrs, int defStyle, Handler handler) {
        super(context, attrs, defStyle);
        registerLayoutListener();
    }

    /**
     * Maps a preset number to a target size in pixels. Presets 1 and 5 use the full screen width
     * with a 1.4 or 1.77 width-to-height ratio, and preset 2 uses the full screen. Preset 3 is a
     * density-scaled 100x100 square, preset 4 uses the thumbnail size, and preset 6 is a square
     * whose side is the larger screen dimension. Any other number, including the XML default 0,
     * marks the size as dynamic, and loadImage then takes the size from the laid-out view.
     */
    public static ImageInfo createImageOptions(int imageType) {
        ImageInfo io = new ImageInfo();
        io.dynamic = false;

        // Non-zero when the size has to be scaled by the screen density
        int scaleFactor = 0;

        io.useProcessor = true;
        switch (imageType) {
            case 1:
                io.width = AppSettings.getInstance().getScreenWidth();
                io.height =  (int)(io.width/1.4f);
                break;
            case 2:
                io.width = AppSettings.getInstance().getScreenWidth();
                io.height = AppSettings.getInstance().getScreenHeight();
                break;
            case 3:
                io.width = io.height = 100;
                scaleFactor = 1;
                break;
            case 4:
                DateFormats.ImageSize size = DateFormats.getThumbnailSize();
                io.width = size.width;
                io.height = size.height;
                break;
            case 5:
                io.width = AppSettings.getInstance().getScreenWidth();
                io.height =  (int)(io.width/1.77f);
                break;
            case 6:
                io.height = io.width = Math.max(AppSettings.getInstance().getScreenWidth(), AppSettings.getInstance().getScreenHeight());
                break;
            default:
                io.dynamic = true;
        }

        if (scaleFactor != 0) {
            // Only preset 3 sets scaleFactor, so only it is rescaled. At density 2.0 the factor is
            // 2/3, and 100x100 becomes 66x66 after the int truncation.
            double aux = (double)AppSettings.getInstance().getDensity()/3d;
            io.width = (int)(io.width * aux);
            io.height = (int)(io.height * aux);
        }

        switch (AppSettings.getInstance().getImageType()) {
            default:
                break;
        }

        return io;
    }

    /**
     * Every layout pass reaches onGlobalLayout, which reloads a dynamic image once the view's real
     * size is known or has changed.
     */
    private void registerLayoutListener() {
        this.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    @Override
    protected void applyAttributes(AttributeSet attrs) {
        // Both values default to 0 when the attribute is absent. The array must be recycled once
        // it has been read.
        TypedArray xmla = getContext().obtainStyledAttributes(attrs, ResourceIds.Styleable.AppUILImageView);

        imageWidth = xmla.getInt(R.styleable.AppUILImageView_uil_imageWidth, 0);
        imageHeight = xmla.getInt(R.styleable.AppUILImageView_uil_imageHeight, 0);

        xmla.recycle();
    }

    @Override
    public ImageInfo createImageInfo() {
        // The height attribute is the value used as the preset number here.
        return createImageOptions(imageHeight);
    }

    @Override
    protected DisplayImageOptions.Builder getOptions() {
        DisplayImageOptions.Builder options = super.getOptions();
        // Sets the placeholder as the background each time options are built. When
        // getLoadingResource returns 0, this call removes any background.
        setBackgroundResource(getLoadingResource());

        return options;
    }

    protected int getLoadingResource() {
        int resource = 0;
        // The width attribute chooses the placeholder: 1 gives the big one, 2 gives none (0), and
        // every other value gives the standard one.
        switch (imageWidth) {
            case 1:
                resource = R.drawable.placeholder_loading_big;
                break;
            case 2:
                break;
            default:
                resource = R.drawable.placeholder_loading;
                break;
        }
        return resource;
    }

    @Override
    public void loadImage(String url) {
        // The URL is stored before the size check, so a dynamic view that is not yet laid out
        // still gets loaded later from onGlobalLayout.
        currentUrl = url;
        if (imageInfo.dynamic) {
            // A dynamic view with no size yet cannot produce a meaningful "%size", so the load is
            // postponed.
            if (getWidth() <= 0 || getHeight() <= 0) {
                return;
            }
            imageInfo.width = getWidth();
            imageInfo.height = getHeight();
        }

        int maxWidth = 1200;
        int maxHeight = 600;

        int width = imageInfo.width;
        int height = imageInfo.height;

        // Caps the requested size, keeping the aspect ratio
        if (width > maxWidth) {
            height = (int) (height * (float) maxWidth / width);
            width = maxWidth;
        }

        if (height > maxHeight) {
            width = (int) (width * (float) maxHeight / height);
            height = maxHeight;
        }

        // With the example above, "%size" becomes "600x600_". URLs without the token are loaded
        // unchanged.
        url = url.replace("%size", width + "x" + height + "_");

        // fit() waits until the view has a size, and centerCrop() fills it while keeping the
        // aspect ratio.
        Picasso.get().load(url).fit().centerCrop().into(this);

    }

    public void loadArticleImage(ItemBase article) {
        if (article.getId() != null) {
            String url = "http://static.media.example/articles/%newsid/%size%newsid.jpg";

            // Replaces both "%newsid" occurrences and leaves "%size" for loadImage to fill.
            // Articles with a null id load nothing.
            url = url.replaceAll("%newsid", article.getId());

            loadImage(url);
        }
    }

    public void loadProgramImage(Program program, boolean isArticle) {
        String url = null;

        // Articles are addressed by id. Otherwise the program's image file name is placed after
        // the size prefix.
        if (isArticle) {
            url = "http://static.media.example/articles/%newsid/%size%newsid.jpg";
            url = url.replaceAll("%newsid", program.getId());
        } else {
            url = "http://static.media.example/articles/programs/%size%filename";
            url = url.replace("%filename", program.getpImage());
        }

        loadImage(url);
    }

    public void loadProgramImageByFile(String image) {
        String url = "http://static.media.example/articles/programs/%size%filename";
        url = url.replace("%filename", image);

        loadImage(url);
    }

    @Override
    public void onGlobalLayout() {
        // Reloads only dynamic images that already have a URL, and only when the measured size
        // differs from the one last requested. This keeps the listener from reloading on every
        // layout pass.
        if (currentUrl != null && imageInfo != null) {
            if (imageInfo.dynamic && (getWidth() != imageInfo.width || getHeight() != imageInfo.height)) {
                loadImage(currentUrl);
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        PackageUtils.release(this, this);

        super.onDetachedFromWindow();
    }

    @Override
    protected boolean setFrame(int l, int t, int r, int b) {

        boolean changed = super.setFrame(l, t, r, b);

        // Only preset 6 fits the drawable to the new bounds.
        if (imageHeight == 6) {
            fitImageToBounds();
        }

        return changed;
    }

    public void fitImageToBounds() {

        Matrix matrix = this.getImageMatrix();

        float scale;

        // Works in the padded content area.
        int viewWidth = getWidth() - this.getPaddingLeft() - this.getPaddingRight();

        int viewHeight = getHeight() - this.getPaddingTop() - this.getPaddingBottom();

        // Without a drawable, a square the size of the larger screen dimension is assumed.
        int drawableWidth = getDrawable() != null ? getDrawable().getIntrinsicWidth() : Math.max(AppSettings.getInstance().getScreenWidth(), AppSettings.getInstance().getScreenHeight());

        int drawableHeight = getDrawable() != null ? getDrawable().getIntrinsicHeight() : Math.max(AppSettings.getInstance().getScreenWidth(), AppSettings.getInstance().getScreenHeight());

        // Get the scale

        if (drawableWidth * viewHeight > drawableHeight * viewWidth) {

            scale = (float) viewHeight / (float) drawableHeight;

        } else {

            scale = (float) viewWidth / (float) drawableWidth;

        }

        // The source rectangle is the full drawable width and the top viewHeight/scale pixels,
        // stretched with FILL onto the content area. In the example that is 1000x500 mapped onto
        // 400x400.
        matrix.setRectToRect(new RectF(0, 0, drawableWidth, viewHeight / scale), new RectF(0, 0, viewWidth, viewHeight), Matrix.ScaleToFit.FILL);

        this.setImageMatrix(matrix);

    }
}
