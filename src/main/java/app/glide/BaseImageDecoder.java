/*
 * Adapts a generic ResourceDecoder to Android's ImageDecoder. decode and canDecode cast the
 * incoming object to ImageDecoder.Source, so any other type fails with a ClassCastException.
 * canDecode always answers true through handles. decodeBitmap reads the format, scaling, hardware
 * and color-space options, builds a header listener that configures the decoder, and hands both to
 * the subclass's decodeWithListener, which performs the decode itself.
 */
package app.glide;

import android.graphics.ColorSpace;
import android.graphics.ImageDecoder;
import android.os.Build;
import android.util.Log;
import android.util.Size;

import app.cache.Resource;

import com.bumptech.glide.load.resource.bitmap.k_2;
import com.bumptech.glide.load.resource.bitmap.q_2;
import com.bumptech.glide.load.resource.bitmap.v_2;

import java.io.IOException;

import load.DecodeFormat;
import load.Options;
import load.PreferredColorSpace;
import load.ResourceDecoder;

/**
 * A {@link ResourceDecoder} that can decode an
 * {@link android.graphics.ImageDecoder.Source}.
 */
public abstract class BaseImageDecoder implements ResourceDecoder {
  /**
   * Instance obtained from v_2.a(). Its c method chooses the allocator once each header is
   * decoded.
   */
  final v_2 downsampler = v_2.a();

  /**
   * Decodes the Bitmap from the {@link android.graphics.ImageDecoder.Source} using the
   * given {@link android.graphics.ImageDecoder.OnHeaderDecodedListener}.
   *
   * @param source an {@link android.graphics.ImageDecoder.Source} that contains the
   *     bitmap.
   * @param width the requested width.
   * @param height the requested height.
   * @param listener the listener that configures the decoder once the header is read.
   */
  protected abstract Resource decodeWithListener(
          ImageDecoder.Source source,
          int width,
          int height,
          ImageDecoder.OnHeaderDecodedListener listener) throws IOException;

  @Override
  public Resource decode(
          Object source, int width, int height, Options options) throws IOException {
    ImageDecoder.Source imageDecoderSource = (ImageDecoder.Source) source;
    return decodeBitmap(imageDecoderSource, width, height, options);
  }

  @Override
  public boolean canDecode(Object source, Options options) {
    ImageDecoder.Source imageDecoderSource = (ImageDecoder.Source) source;
    return handles(imageDecoderSource, options);
  }

  public final Resource decodeBitmap(
          final ImageDecoder.Source source,
          final int requestedWidth,
          final int requestedHeight,
          Options options) throws IOException {
    // Options are read once, before decoding, and captured as finals for the listener to use when
    // the header arrives.
    final DecodeFormat decodeFormat = (DecodeFormat) options.get(q_2.f);
    final k_2 strategy = (k_2) options.get(k_2.h);
    Boolean isHardwareConfigRequested = (Boolean) options.get(q_2.j);
    // A missing hardware option counts as false.
    final boolean isHardwareConfigSafe = isHardwareConfigRequested == null ? false : isHardwareConfigRequested;
    final PreferredColorSpace colorSpace = (PreferredColorSpace) options.get(q_2.g);

    ImageDecoder.OnHeaderDecodedListener listener = new ImageDecoder.OnHeaderDecodedListener() {
      @Override
      public void onHeaderDecoded(
              ImageDecoder decoder,
              ImageDecoder.ImageInfo info,
              ImageDecoder.Source source) {

        // The requested size and the hardware flag are passed to v_2.c. Its answer picks a
        // hardware or a software allocator.
        if (downsampler.c(requestedWidth, requestedHeight, isHardwareConfigSafe, false)) {
          // Try to set hardware bitmap config first.
          decoder.setAllocator(ImageDecoder.ALLOCATOR_HARDWARE);
        } else {
          decoder.setAllocator(ImageDecoder.ALLOCATOR_SOFTWARE);
        }

        // Only PREFER_RGB_565 asks for the low-RAM memory policy. Other formats keep the decoder's
        // default policy.
        if (decodeFormat == DecodeFormat.PREFER_RGB_565) {
          decoder.setMemorySizePolicy(ImageDecoder.MEMORY_POLICY_LOW_RAM);
        }
        decoder.setOnPartialImageListener(new ImageDecoder.OnPartialImageListener() {
          @Override
          public boolean onPartialImage(ImageDecoder.DecodeException e) {
            // Returning false makes a truncated or corrupt image fail with its DecodeException
            // instead of producing a partial bitmap.
            return false;
          }
        });

        Size size = info.getSize();

        // Integer.MIN_VALUE stands for the source's own dimension. For example, a 4000x3000 image
        // with both requests set to MIN_VALUE targets 4000x3000.
        int targetWidth =
                requestedWidth == Integer.MIN_VALUE ? size.getWidth() : requestedWidth;
        int targetHeight =
                requestedHeight == Integer.MIN_VALUE ? size.getHeight() : requestedHeight;

        // One factor scales both source dimensions, which keeps the aspect ratio. For example,
        // 4000x3000 with a factor of 0.25 rounds to 1000x750.
        float scaleFactor =
          strategy.b(size.getWidth(), size.getHeight(), targetWidth, targetHeight);

        int resizeWidth = Math.round(size.getWidth() * scaleFactor);
        int resizeHeight = Math.round(size.getHeight() * scaleFactor);
        if (Log.isLoggable(TAG, Log.VERBOSE)) {
          Log.v(
                  TAG,
                  "Resizing from ["
                          + size.getWidth()
                          + "x"
                          + size.getHeight()
                          + "] to ["
                          + resizeWidth
                          + "x"
                          + resizeHeight
                          + "] scaleFactor: "
                          + scaleFactor);
        }

        decoder.setTargetSize(resizeWidth, resizeHeight);

        // Display P3 is used only when it is requested and the source's color space is wide gamut.
        // A null source color space falls back to sRGB.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
          final boolean allowWideGamut =
                  colorSpace == PreferredColorSpace.DISPLAY_P3
                          && info.getColorSpace() != null
                          && info.getColorSpace().isWideGamut();
          decoder.setTargetColorSpace(
                  ColorSpace.get(
                          allowWideGamut
                                  ? ColorSpace.Named.DISPLAY_P3
                                  : ColorSpace.Named.SRGB));
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
          decoder.setTargetColorSpace(ColorSpace.get(ColorSpace.Named.SRGB));
        }
      }
    };

    return decodeWithListener(source, requestedWidth, requestedHeight, listener);
  }

  /**
   * The verbose resize log is written under this tag, and only when Log.isLoggable allows VERBOSE.
   */
  private static final String TAG = "ImageDecoder";

  /**
   * Accepts every source, whatever the options.
   */
  public final boolean handles(ImageDecoder.Source source, Options options) {
    return true;
  }
}
