/*
 * Abstract ImageView that loads images through Universal Image Loader with display options built
 * once during inflation. Subclasses supply an ImageInfo (target size, fixed or dynamic sizing,
 * whether to post-process) and parse their own attributes. When post-processing is on, a
 * BitmapProcessor scales or center-crops each decoded bitmap to the target size. The view is its
 * own loading listener and forwards every event to one optional external listener. Pressed or
 * selected state adds a white overlay unless focusMode is 2.
 */
package com.quaralia.express.view.base;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Build;
import androidx.appcompat.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.util.Log;
import android.util.Pair;
import android.view.View;

import com.quaralia.express.R;
import com.quaralia.express.ResourceIds;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.process.BitmapProcessor;

public abstract class UILImageView extends AppCompatImageView implements ImageLoadingListener {
    /**
     * Target size in pixels for the displayed bitmap; dynamic false pins the view's min and max
     * size to it, useProcessor attaches bitmapProcessor to the display options.
     */
    public static class ImageInfo {
        public int width;
        public int height;
        public boolean dynamic;
        public boolean useProcessor;
    }

    /**
     * Gates only the log line in computeSize; the processor's other log lines always print.
     */
    public static boolean debugLogging = false;

    /**
     * Last overlay state applied, so drawableStateChanged touches the color filter only when the
     * pressed/selected state actually flips.
     */
    private boolean wasFocused = false;
    protected DisplayImageOptions displayOptions;

    /**
     * Read from uil_focusMode with default 2; the value 2 turns the pressed/selected overlay off.
     */
    protected int focusMode;

    protected ImageInfo imageInfo;

    protected int imageWidth, imageHeight;
    private static final String logTag = UILImageView.class.getSimpleName();

    public abstract ImageInfo createImageInfo();

    /**
     * Uses computeSize only to decide between cropping and scaling: a crop result sends the bitmap
     * to cropBitmap, otherwise it is scaled to the computed width and height.
     */
    protected BitmapProcessor bitmapProcessor = new BitmapProcessor() {
        @Override
        public Bitmap process(Bitmap bitmap) {
            Pair<Integer[], Boolean> returnPair = computeSize(bitmap.getWidth(), bitmap.getHeight(), false);
            Bitmap result;
            Log.d("BitmapProcessor", "width resized : " + returnPair.first[0] + " height resized : "
                    + returnPair.first[1]);
            if (returnPair.second) {
                Log.d("BitmapProcessor", "crop start x : " + returnPair.first[0] + " crop start y : "
                        + returnPair.first[1]);
                result = cropBitmap(bitmap);
            } else {
                Log.d("BitmapProcessor", "width resized : " + returnPair.first[0] + " height resized : "
                        + returnPair.first[1]);
                result = Bitmap.createScaledBitmap(bitmap, returnPair.first[0], returnPair.first[1], true);
            }
            return result;
        }

        // Center-crops a bitmap at least as large as the target: it first scales by the larger of
        // the two ratios so both sides still cover the target, then cuts the target size from the
        // middle. Example: 800x600 to 200x100 uses scale max(0.25, 0.167) = 0.25, giving 200x150
        // and crop offsets (0, 25). Smaller bitmaps come back unchanged.
        private Bitmap cropBitmap(Bitmap bitmap) {
            Bitmap result;
            if (bitmap.getWidth() >= imageInfo.width && bitmap.getHeight() >= imageInfo.height) {
                // Scaling is skipped when either side already equals the target, since the crop
                // then trims only the other side, e.g. 200x300 to 200x100 crops from (0, 100).
                if (bitmap.getWidth() != imageInfo.width && bitmap.getHeight() != imageInfo.height) {

                    float scale = Math.max((float) imageInfo.width / bitmap.getWidth(),
                            (float) imageInfo.height / bitmap.getHeight());

                    Bitmap resizedBitmap = Bitmap.createScaledBitmap(bitmap,
                            Math.max(imageInfo.width, (int) (bitmap.getWidth() * scale)),
                            Math.max(imageInfo.height, (int) (bitmap.getHeight() * scale)), true);
                    // The input is recycled once the scaled copy exists, so callers must not reuse
                    // the bitmap passed to process.
                    bitmap.recycle();
                    bitmap = resizedBitmap;
                }

                // Offsets are half the surplus on each axis; subtraction binds tighter than the
                // shift, so this is (excess) >> 1.
                result = Bitmap.createBitmap(bitmap, bitmap.getWidth() - imageInfo.width >> 1, bitmap.getHeight()
                        - imageInfo.height >> 1, imageInfo.width, imageInfo.height);
                bitmap.recycle();
            } else {
                result = bitmap;
            }
            return result;
        }

        // When cropping, the returned pair holds the crop start offsets instead of the size
        private Pair<Integer[], Boolean> computeSize(int width, int height, boolean crop) {
            // Example: 100x80 to target 200x100 has width too small, so it scales by 2 to 200x160,
            // then the recursive call sees both sides covering the target and returns offsets (0,
            // 30) with crop true. For 100x50 the scaled 200x100 matches exactly and the pair holds
            // the size with crop false.
            if (width != imageInfo.width || height != imageInfo.height) {
                if (debugLogging)
                    Log.d(logTag, "The image has not the required size: resizing it and put it to cache");
                if (width >= imageInfo.width && height >= imageInfo.height) {
                    if (width != imageInfo.width && height != imageInfo.height) {

                        float scale = Math.max((float) imageInfo.width / width, (float) imageInfo.height / height);

                        width = (int) (width * scale);
                        height = (int) (height * scale);
                    }

                    width = width - imageInfo.width >> 1;
                    height = height - imageInfo.height >> 1;
                    crop = true;
                } else if (width < imageInfo.width) {
                    float scale = (float) imageInfo.width / width;
                    height = (int) (height * scale);
                    width = imageInfo.width;
                    Pair<Integer[], Boolean> result = computeSize(width, height, crop);
                    width = result.first[0];
                    height = result.first[1];
                    crop = result.second;
                } else if (height < imageInfo.height) {
                    float scale = (float) imageInfo.height / height;
                    width = (int) (width * scale);
                    height = imageInfo.height;
                    Pair<Integer[], Boolean> result = computeSize(width, height, crop);
                    width = result.first[0];
                    height = result.first[1];
                    crop = result.second;
                }
            }
            return new Pair<>(new Integer[]{width, height}, crop);
        }
    };

    /**
     * Holds a single listener; a new call replaces the previous one.
     */
    public void setListener(ImageLoadingListener listener) {
        this.listener = listener;
    }

    /**
     * Skips initAttributes, so imageInfo and displayOptions stay null with this constructor.
     */
    public UILImageView(Context context) {
        super(context);
    }

    public UILImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(attrs);
    }

    public UILImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(attrs);
    }

    /**
     * Only attrs reaches the superclass; defStyleAttr and defStyleRes are not passed on.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP) public UILImageView(Context context, AttributeSet attrs,
                                                                 int defStyleAttr, int defStyleRes) {
        super(context, attrs);
        initAttributes(attrs);
    }

    /**
     * Order matters: applyAttributes runs before createImageInfo so parsed attribute values can
     * shape the info, and getOptions runs last because it reads imageInfo.useProcessor. In edit
     * mode none of this is set up.
     */
    private void initAttributes(AttributeSet attrs) {
        if (!isInEditMode()) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, ResourceIds.Styleables.UILImageView);

            focusMode = typedArray.getInt(R.styleable.UILImageView_uil_focusMode, 2);
            typedArray.recycle();

            applyAttributes(attrs);

            imageInfo = createImageInfo();
            // Fixed-size views are locked to the target size and do not adjust bounds to the
            // drawable.
            if (!imageInfo.dynamic) {
                setMinimumWidth(imageInfo.width);
                setMinimumHeight(imageInfo.height);
                setMaxWidth(imageInfo.width);
                setMaxHeight(imageInfo.height);
                setAdjustViewBounds(false);
            }

            displayOptions = getOptions().build();
        }
    }

    protected abstract void applyAttributes(AttributeSet attrs);

    /**
     * Subclasses may override to extend the builder; the base scales EXACTLY, caches in memory and
     * on disk, and adds the processor only when useProcessor is set.
     */
    protected DisplayImageOptions.Builder getOptions() {
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
        builder.imageScaleType(ImageScaleType.EXACTLY);
        builder.cacheInMemory(true);
        builder.cacheOnDisk(true);

        if (imageInfo.useProcessor)
            builder.postProcessor(bitmapProcessor);
        return builder;
    }

    public void loadImage(String imageUri) {

        // Cancelling first keeps an earlier pending request for this view from finishing after the
        // new one.
        ImageLoader.getInstance().cancelDisplayTask(this);
        // Passing this view as listener routes loading events through the forwarding methods
        // below.
        ImageLoader.getInstance().displayImage(imageUri, this, displayOptions, this);
    }

    private ImageLoadingListener listener;

    @Override
    public void onLoadingStarted(String s, View view) {
        if (listener != null) {
            listener.onLoadingStarted(s, view);
        }
    }

    @Override
    public void onLoadingFailed(String s, View view, FailReason failReason) {
        if (listener != null) {
            listener.onLoadingFailed(s, view, failReason);
        }
    }

    @Override
    public void onLoadingComplete(String s, View view, Bitmap bitmap) {
        if (listener != null) {
            listener.onLoadingComplete(s, view, bitmap);
        }
    }

    @Override
    public void onLoadingCancelled(String s, View view) {
        if (listener != null) {
            listener.onLoadingCancelled(s, view);
        }
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();

        if (focusMode != 2) {
            boolean needsFocused = false;

            if (isPressed() || isSelected()) {
                needsFocused = true;
            }

            if (needsFocused != wasFocused) {
                if (needsFocused) {
                    setFocusImage(true);
                } else {
                    setFocusImage(false);
                }
                wasFocused = needsFocused;
            }
        }
    }

    protected void setFocusImage(boolean focused) {
        if (focused) {
            // The overlay is white at alpha 153 (60%) drawn over the image's own pixels via
            // SRC_ATOP; clearing uses color 0 with DST, which leaves the image unchanged.
            setColorFilter(Color.argb(153, 255, 255, 255), PorterDuff.Mode.SRC_ATOP);
        } else {
            setColorFilter(0, PorterDuff.Mode.DST);
        }
    }

    /**
     * Null when initAttributes did not run, i.e. in edit mode or with the single-argument
     * constructor.
     */
    public ImageInfo getInfos() {
        return imageInfo;
    }
}
