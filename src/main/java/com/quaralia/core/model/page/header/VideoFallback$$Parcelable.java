/*
 * Moves a VideoFallback through an Android Parcel using Parceler. write emits an int identity and,
 * for an instance not yet seen in the IdentityCollection, the url string and then the type string;
 * a repeated instance costs only its key. read mirrors this: a known key returns the stored object
 * and a reserved one throws. Otherwise both strings are read in write order and passed to the
 * public constructor.
 */
package com.quaralia.core.model.page.header;

import android.os.Parcelable;

import org.parceler.ParcelWrapper;

public class VideoFallback$$Parcelable implements Parcelable, ParcelWrapper<com.quaralia.core.model.page.header.VideoFallback> {

	private com.quaralia.core.model.page.header.VideoFallback videoFallback$$0;

	public VideoFallback$$Parcelable(com.quaralia.core.model.page.header.VideoFallback videoFallback$$2) {
		videoFallback$$0 = videoFallback$$2;
	}

	/**
	 * Returns 0 because the parcel carries only ints and strings, with no file descriptors.
	 */
	public int describeContents() {
		return 0;
	}

	public void writeToParcel(android.os.Parcel parcel$$0, int flags) {
		write(videoFallback$$0, parcel$$0, flags, new org.parceler.IdentityCollection());
	}

	public static void write(com.quaralia.core.model.page.header.VideoFallback videoFallback, android.os.Parcel parcel, int flags, org.parceler.IdentityCollection identityContext) {
		int identity$$1 = identityContext.getKey(videoFallback);
		if (identity$$1 != -1) {
			parcel.writeInt(identity$$1);
		} else {
			parcel.writeInt(identityContext.put(videoFallback));
			parcel.writeString(videoFallback.url);
			// type follows url, and read must consume the two strings in the same order.
			parcel.writeString(videoFallback.type);
		}
	}

	public com.quaralia.core.model.page.header.VideoFallback getParcel() {
		return videoFallback$$0;
	}

	public static com.quaralia.core.model.page.header.VideoFallback read(android.os.Parcel parcel, org.parceler.IdentityCollection identityContext) {
		int identity$$1 = parcel.readInt();
		if (identityContext.containsKey(identity$$1)) {
			if (identityContext.isReserved(identity$$1)) {
				throw new org.parceler.ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
			}
			return (com.quaralia.core.model.page.header.VideoFallback) identityContext.get(identity$$1);
		}
		int dataIdentity$$0 = identityContext.reserve();
		String url$$0 = parcel.readString();
		String type$$0 = parcel.readString();
		com.quaralia.core.model.page.header.VideoFallback videoFallback$$1 = new com.quaralia.core.model.page.header.VideoFallback(url$$0, type$$0);
		// After these two puts, a later reference to either key returns this same instance instead
		// of a copy.
		identityContext.put(dataIdentity$$0, videoFallback$$1);
		identityContext.put(identity$$1, videoFallback$$1);
		return videoFallback$$1;
	}

	public static final android.os.Parcelable.Creator<com.quaralia.core.model.page.header.VideoFallback$$Parcelable> CREATOR = new Creator<com.quaralia.core.model.page.header.VideoFallback$$Parcelable>() {
		public com.quaralia.core.model.page.header.VideoFallback$$Parcelable createFromParcel(android.os.Parcel parcel) {
			// createFromParcel wraps the rebuilt object so the Parcelable.Creator contract returns
			// a VideoFallback$$Parcelable; callers unwrap it with getParcel.
			return new com.quaralia.core.model.page.header.VideoFallback$$Parcelable(read(parcel, new org.parceler.IdentityCollection()));
		}

		public com.quaralia.core.model.page.header.VideoFallback$$Parcelable[] newArray(int size) {
			return new com.quaralia.core.model.page.header.VideoFallback$$Parcelable[size];
		}
	};
}
