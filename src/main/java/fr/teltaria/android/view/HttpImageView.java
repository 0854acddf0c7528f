package fr.teltaria.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;

import fr.teltaria.android.query.HttpImageLoader;

/**
 * Image view that loads its image from a URL through HttpImageLoader, showing a loading image
 * until the bitmap arrives. A new loadImage cancels the load before it, so a recycled cell shows
 * only its own image.
 */
public abstract class HttpImageView extends ImageView {

	protected int formatId;
	private ScaleType loadedScaleType;
	private ImageLoader.ImageContainer imageContainer;

	public HttpImageView(Context context) {
		super(context);
		loadedScaleType = getScaleType();
	}

	public HttpImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		loadedScaleType = getScaleType();
		formatId = getFormatId(attrs);
	}

	/**
	 * The image format this view shows, read from its layout attributes.
	 */
	protected abstract int getFormatId(AttributeSet attrs);

	/**
	 * Shows the image seen while loading.
	 */
	protected abstract void setLoadingImage();

	/**
	 * Works out the size of the image to show, before a load.
	 */
	public abstract void getSizes();

	public void loadImage(String url, Context context) {
		if (imageContainer != null)
			imageContainer.cancelRequest();
		getSizes();
		setLoadingImage();
		imageContainer = HttpImageLoader.get().getLoader().get(url, new ImageLoader.ImageListener() {
			@Override
			public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
				// Null while the image is on its way (the first, immediate call).
				if (response.getBitmap() != null) {
					setScaleType(loadedScaleType);
					setImageBitmap(response.getBitmap());
				}
			}

			@Override
			public void onErrorResponse(VolleyError error) {
				// The loading image stays.
			}
		});
	}
}
