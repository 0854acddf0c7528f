package fr.teltaria.android.query;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;
import android.widget.ImageView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;

/**
 * Loads images over HTTP through Volley and keeps the decoded bitmaps in memory.
 * initImageLoader must run first, from Application.onCreate.
 */
public class HttpImageLoader {

	private static HttpImageLoader instance;

	private ImageLoader loader;
	private BitmapCache cache;

	public static synchronized HttpImageLoader get() {
		if (instance == null)
			instance = new HttpImageLoader();
		return instance;
	}

	public void initImageLoader(Context context) {
		// An eighth of the memory this process may use, in kilobytes.
		cache = new BitmapCache((int) (Runtime.getRuntime().maxMemory() / 1024 / 8));
		loader = new ImageLoader(Volley.newRequestQueue(context.getApplicationContext()), cache);
	}

	public ImageLoader getLoader() {
		return loader;
	}

	/**
	 * The bitmap of this URL if it is in memory, as loaded by getLoader().get(url, listener);
	 * else null.
	 */
	public Bitmap getBitmap(String url) {
		// The key ImageLoader gives a request of any size with its default scale type.
		return cache.getBitmap("#W0#H0#S" + ImageView.ScaleType.CENTER_INSIDE.ordinal() + url);
	}

	private static class BitmapCache extends LruCache<String, Bitmap> implements ImageLoader.ImageCache {

		BitmapCache(int maxKilobytes) {
			super(maxKilobytes);
		}

		@Override
		protected int sizeOf(String key, Bitmap bitmap) {
			return bitmap.getByteCount() / 1024;
		}

		@Override
		public Bitmap getBitmap(String key) {
			return get(key);
		}

		@Override
		public void putBitmap(String key, Bitmap bitmap) {
			put(key, bitmap);
		}
	}
}
