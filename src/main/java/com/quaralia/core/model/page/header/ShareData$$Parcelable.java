/*
 * Moves a ShareData through an Android Parcel using Parceler. write emits an int identity and
 * then, the first time an instance appears in the IdentityCollection, its title and then its url
 * as strings. read takes the identity back and either returns the object already stored under it,
 * or reads the two strings in that same order and calls the package-private constructor.
 */
package com.quaralia.core.model.page.header;

import android.os.Parcelable;

import org.parceler.ParcelWrapper;

public class ShareData$$Parcelable implements Parcelable, ParcelWrapper<com.quaralia.core.model.page.header.ShareData> {

	private com.quaralia.core.model.page.header.ShareData shareData$$0;

	public ShareData$$Parcelable(com.quaralia.core.model.page.header.ShareData shareData$$2) {
		shareData$$0 = shareData$$2;
	}

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(android.os.Parcel parcel$$0, int flags) {
		write(shareData$$0, parcel$$0, flags, new org.parceler.IdentityCollection());
	}

	public static void write(com.quaralia.core.model.page.header.ShareData shareData, android.os.Parcel parcel, int flags, org.parceler.IdentityCollection identityContext) {
		int identity$$1 = identityContext.getKey(shareData);
		if (identity$$1 != -1) {
			parcel.writeInt(identity$$1);
		} else {
			parcel.writeInt(identityContext.put(shareData));
			// title is written before url, and read relies on this order; swapping either side
			// would put each value into the other field.
			parcel.writeString(shareData.title);
			parcel.writeString(shareData.url);
		}
	}

	public com.quaralia.core.model.page.header.ShareData getParcel() {
		return shareData$$0;
	}

	public static com.quaralia.core.model.page.header.ShareData read(android.os.Parcel parcel, org.parceler.IdentityCollection identityContext) {
		int identity$$1 = parcel.readInt();
		if (identityContext.containsKey(identity$$1)) {
			// A known key that is still only reserved means the object under that key is being
			// built higher up the current read, so it cannot be returned yet.
			if (identityContext.isReserved(identity$$1)) {
				throw new org.parceler.ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
			}
			return (com.quaralia.core.model.page.header.ShareData) identityContext.get(identity$$1);
		}
		int dataIdentity$$0 = identityContext.reserve();
		String title$$0 = parcel.readString();
		String url$$0 = parcel.readString();
		com.quaralia.core.model.page.header.ShareData shareData$$1 = new com.quaralia.core.model.page.header.ShareData(title$$0, url$$0);
		identityContext.put(dataIdentity$$0, shareData$$1);
		identityContext.put(identity$$1, shareData$$1);
		return shareData$$1;
	}

	public static final android.os.Parcelable.Creator<com.quaralia.core.model.page.header.ShareData$$Parcelable> CREATOR = new Creator<com.quaralia.core.model.page.header.ShareData$$Parcelable>() {
		public com.quaralia.core.model.page.header.ShareData$$Parcelable createFromParcel(android.os.Parcel parcel) {
			// A new IdentityCollection is used for each top-level read, so identities never link
			// objects across separate createFromParcel calls.
			return new com.quaralia.core.model.page.header.ShareData$$Parcelable(read(parcel, new org.parceler.IdentityCollection()));
		}

		public com.quaralia.core.model.page.header.ShareData$$Parcelable[] newArray(int size) {
			return new com.quaralia.core.model.page.header.ShareData$$Parcelable[size];
		}
	};
}
