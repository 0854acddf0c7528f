/*
 * Moves a GenericContent, a pair of strings, across an Android Parcel. writeToParcel and CREATOR
 * start a fresh IdentityCollection and call the static write and read. GenericTracking's wrapper
 * calls those static methods directly for its two nested content values. The written form is an
 * id, followed by customKey then value only the first time the instance is seen.
 */
package com.quaralia.core.model.page;

import android.os.Parcelable;

import org.parceler.ParcelWrapper;

public class GenericContent$$Parcelable implements Parcelable, ParcelWrapper<com.quaralia.core.model.page.GenericContent>
{

	private com.quaralia.core.model.page.GenericContent genericContent;

	public final static Parcelable.Creator<com.quaralia.core.model.page.GenericContent$$Parcelable> CREATOR = new Creator<com.quaralia.core.model.page.GenericContent$$Parcelable>()
	{


		public com.quaralia.core.model.page.GenericContent$$Parcelable createFromParcel(android.os.Parcel parcel$$3)
		{
			return new com.quaralia.core.model.page.GenericContent$$Parcelable(read(parcel$$3, new org.parceler.IdentityCollection()));
		}


		public com.quaralia.core.model.page.GenericContent$$Parcelable[] newArray(int size$$2)
		{
			return new com.quaralia.core.model.page.GenericContent$$Parcelable[size$$2];
		}

	}
	;

	public GenericContent$$Parcelable(com.quaralia.core.model.page.GenericContent genericContent$$2)
	{
		this.genericContent = genericContent$$2;
	}


	public int describeContents()
	{
		return 0;
	}


	public void writeToParcel(android.os.Parcel parcel$$0, int flags)
	{
		// Uses a fresh IdentityCollection per call; GenericTracking instead passes its own, so its nested writes
		// share one.
		write(genericContent, parcel$$0, flags, new org.parceler.IdentityCollection());
	}


	public static void write(com.quaralia.core.model.page.GenericContent genericContent$$1, android.os.Parcel parcel$$1, int flags$$0, org.parceler.IdentityCollection identity$$0)
	{
		int identity$$1 = identity$$0.getKey(genericContent$$1);
		// -1 from getKey means the instance is not yet written in this collection; otherwise only
		// the earlier id is emitted.
		if (identity$$1 != -1)
		{
			parcel$$1.writeInt(identity$$1);
		} else
		{
			// The field order here, customKey then value, must match the two readString calls in
			// read.
			parcel$$1.writeInt(identity$$0.put(genericContent$$1));
			parcel$$1.writeString(genericContent$$1.customKey);
			parcel$$1.writeString(genericContent$$1.value);
		}
	}


	public static com.quaralia.core.model.page.GenericContent read(android.os.Parcel parcel$$2, org.parceler.IdentityCollection identity$$3)
	{
		int identity$$4 = parcel$$2.readInt();
		// A known id returns the instance already built, so two references to one object stay one
		// object after reading.
		if (identity$$3.containsKey(identity$$4))
		{
			if (identity$$3.isReserved(identity$$4)) {
				throw new org.parceler.ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
			}
			return (com.quaralia.core.model.page.GenericContent) identity$$3.get(identity$$4);
		}
		// The slot is reserved before the fields are read; finding it still reserved above means a
		// loop, and read throws.
		int identity$$5 = identity$$3.reserve();
		com.quaralia.core.model.page.GenericContent genericContent$$1;
		String string$$4 = parcel$$2.readString();
		String string$$5 = parcel$$2.readString();
		// Argument order follows GenericContent's field declaration order, which its all-args
		// constructor uses.
		genericContent$$1 = new com.quaralia.core.model.page.GenericContent(string$$4, string$$5);
		identity$$3.put(identity$$5, genericContent$$1);
		identity$$3.put(identity$$4, genericContent$$1);
		return genericContent$$1;
	}


	public com.quaralia.core.model.page.GenericContent getParcel()
	{
		return genericContent;
	}

}
