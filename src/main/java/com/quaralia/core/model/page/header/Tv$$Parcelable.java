/*
 * Moves a Tv through an Android Parcel using Parceler. After the int identity, a first-seen
 * instance is written as its enabled flag, then its link through TypedUrl$$Parcelable, then its
 * messagePopup through MessagePopup$$Parcelable. All three share one IdentityCollection, so an
 * object met twice is written once and rebuilt as one instance. read consumes the same sequence
 * and passes the three values to the Tv constructor.
 */
package com.quaralia.core.model.page.header;

import android.os.Parcelable;

import org.parceler.ParcelWrapper;

public class Tv$$Parcelable implements Parcelable, ParcelWrapper<com.quaralia.core.model.page.header.Tv> {

	private com.quaralia.core.model.page.header.Tv tv$$0;

	public Tv$$Parcelable(com.quaralia.core.model.page.header.Tv tv$$2) {
		tv$$0 = tv$$2;
	}

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(android.os.Parcel parcel$$0, int flags) {
		write(tv$$0, parcel$$0, flags, new org.parceler.IdentityCollection());
	}

	public static void write(com.quaralia.core.model.page.header.Tv tv, android.os.Parcel parcel, int flags, org.parceler.IdentityCollection identityContext) {
		int identity$$1 = identityContext.getKey(tv);
		if (identity$$1 != -1) {
			parcel.writeInt(identity$$1);
		} else {
			parcel.writeInt(identityContext.put(tv));
			// The boolean travels as an int: true becomes 1 and false becomes 0.
			parcel.writeInt(tv.enabled ? 1 : 0);
			com.quaralia.core.model.TypedUrl$$Parcelable.write(tv.link, parcel, flags, identityContext);
			com.quaralia.core.model.page.header.MessagePopup$$Parcelable.write(tv.messagePopup, parcel, flags, identityContext);
		}
	}

	public com.quaralia.core.model.page.header.Tv getParcel() {
		return tv$$0;
	}

	public static com.quaralia.core.model.page.header.Tv read(android.os.Parcel parcel, org.parceler.IdentityCollection identityContext) {
		com.quaralia.core.model.page.header.MessagePopup messagePopup$$2 = null;
		com.quaralia.core.model.TypedUrl link$$2 = null;
		int identity$$5 = parcel.readInt();
		if (identityContext.containsKey(identity$$5)) {
			if (identityContext.isReserved(identity$$5)) {
				throw new org.parceler.ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
			}
			return (com.quaralia.core.model.page.header.Tv) identityContext.get(identity$$5);
		}
		int dataIdentity$$2 = identityContext.reserve();
		// Only exactly 1 reads back as true; a 0, or any other int such as 2, yields false.
		boolean enabled$$2 = parcel.readInt() == 1;
		// Nested values must be read in write order, with link before messagePopup, or each would
		// consume the other's bytes.
		link$$2 = com.quaralia.core.model.TypedUrl$$Parcelable.read(parcel, identityContext);
		messagePopup$$2 = com.quaralia.core.model.page.header.MessagePopup$$Parcelable.read(parcel, identityContext);
		com.quaralia.core.model.page.header.Tv tv$$1 = new com.quaralia.core.model.page.header.Tv(enabled$$2, link$$2, messagePopup$$2);
		// The Tv is registered only after both nested reads return, so while they run, this Tv's
		// reserved key still trips the loop check.
		identityContext.put(dataIdentity$$2, tv$$1);
		identityContext.put(identity$$5, tv$$1);
		return tv$$1;
	}

	public static final android.os.Parcelable.Creator<com.quaralia.core.model.page.header.Tv$$Parcelable> CREATOR = new Creator<com.quaralia.core.model.page.header.Tv$$Parcelable>() {
		public com.quaralia.core.model.page.header.Tv$$Parcelable createFromParcel(android.os.Parcel parcel) {
			return new com.quaralia.core.model.page.header.Tv$$Parcelable(read(parcel, new org.parceler.IdentityCollection()));
		}

		public com.quaralia.core.model.page.header.Tv$$Parcelable[] newArray(int size) {
			return new com.quaralia.core.model.page.header.Tv$$Parcelable[size];
		}
	};
}
