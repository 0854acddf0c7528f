/*
 * A transformation that leaves resources unchanged. transform returns its input as is and
 * updateDigest adds nothing, all through one shared instance.
 */
package app.glide;

import android.content.Context;

import app.cache.Resource;

import java.security.MessageDigest;

import load.Transformation;

/** A singleton class that represents an empty transformation. */
public final class EmptyTransformation implements Transformation {

	private static final Transformation INSTANCE = new EmptyTransformation();

	private EmptyTransformation() {}

	public static EmptyTransformation getInstance() {
		return (EmptyTransformation) INSTANCE;
	}

	@Override
	public Resource transform(
		Context context, Resource resource, int outWidth, int outHeight) {
		// The output size arguments are ignored.
		return resource;
	}

	@Override
	public void updateDigest(MessageDigest messageDigest) {
		// Do nothing.
	}
}
