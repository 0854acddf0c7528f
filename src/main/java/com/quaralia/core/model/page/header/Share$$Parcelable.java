/*
 * Lets a Share travel through an Android Parcel using Parceler. write emits an int identity and,
 * for an instance not yet seen in the IdentityCollection, passes its data field to
 * ShareData$$Parcelable.write. read takes that int back and returns the stored object for a known
 * key; otherwise it reads the ShareData and builds a new Share. Both sides must use one collection
 * and the same field order, since the parcel carries no field names.
 */
package com.quaralia.core.model.page.header;

import android.os.Parcelable;

import org.parceler.ParcelWrapper;

public class Share$$Parcelable implements Parcelable, ParcelWrapper<com.quaralia.core.model.page.header.Share> {

	private com.quaralia.core.model.page.header.Share share$$0;

	public Share$$Parcelable(com.quaralia.core.model.page.header.Share share$$2) {
		share$$0 = share$$2;
	}

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(android.os.Parcel parcel$$0, int flags) {
		write(share$$0, parcel$$0, flags, new org.parceler.IdentityCollection());
	}

	public static void write(com.quaralia.core.model.page.header.Share share, android.os.Parcel parcel, int flags, org.parceler.IdentityCollection identityContext) {
		// A key other than -1 means this instance was already written with this context, so only
		// its key is emitted and the reader resolves it to the same object.
		int identity$$1 = identityContext.getKey(share);
		if (identity$$1 != -1) {
			parcel.writeInt(identity$$1);
		} else {
			parcel.writeInt(identityContext.put(share));
			com.quaralia.core.model.page.header.ShareData$$Parcelable.write(share.data, parcel, flags, identityContext);
		}
	}

	public com.quaralia.core.model.page.header.Share getParcel() {
		return share$$0;
	}

	public static com.quaralia.core.model.page.header.Share read(android.os.Parcel parcel, org.parceler.IdentityCollection identityContext) {
		com.quaralia.core.model.page.header.ShareData share$ShareData$$2 = null;
		int identity$$5 = parcel.readInt();
		if (identityContext.containsKey(identity$$5)) {
			if (identityContext.isReserved(identity$$5)) {
				throw new org.parceler.ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
			}
			return (com.quaralia.core.model.page.header.Share) identityContext.get(identity$$5);
		}
		// The key is reserved before the nested ShareData is read, so a nested reference back to
		// this Share is caught as a loop by the isReserved check.
		int dataIdentity$$2 = identityContext.reserve();
		share$ShareData$$2 = com.quaralia.core.model.page.header.ShareData$$Parcelable.read(parcel, identityContext);
		com.quaralia.core.model.page.header.Share share$$1 = new com.quaralia.core.model.page.header.Share(share$ShareData$$2);
		// Both the reserved key and the key read from the parcel now map to the finished object,
		// so later references by either key resolve to it.
		identityContext.put(dataIdentity$$2, share$$1);
		identityContext.put(identity$$5, share$$1);
		return share$$1;
	}

	public static final android.os.Parcelable.Creator<com.quaralia.core.model.page.header.Share$$Parcelable> CREATOR = new Creator<com.quaralia.core.model.page.header.Share$$Parcelable>() {
		public com.quaralia.core.model.page.header.Share$$Parcelable createFromParcel(android.os.Parcel parcel) {
			return new com.quaralia.core.model.page.header.Share$$Parcelable(read(parcel, new org.parceler.IdentityCollection()));
		}

		public com.quaralia.core.model.page.header.Share$$Parcelable[] newArray(int size) {
			return new com.quaralia.core.model.page.header.Share$$Parcelable[size];
		}
	};
}
