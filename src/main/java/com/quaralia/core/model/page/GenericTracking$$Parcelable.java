/*
 * Moves a GenericTracking across an Android Parcel. write emits an id, eventType, the customParams
 * count and its pairs, then the two GenericContent values through GenericContent$$Parcelable's
 * static methods. Those nested calls share this call's IdentityCollection, so a GenericContent
 * referenced twice is written once and restored as one object. read mirrors write field for field,
 * so both must change together.
 */
package com.quaralia.core.model.page;

import android.os.Parcelable;

import org.parceler.ParcelWrapper;

public class GenericTracking$$Parcelable implements Parcelable, ParcelWrapper<com.quaralia.core.model.page.GenericTracking>
{

	private com.quaralia.core.model.page.GenericTracking genericTracking;

	public final static Parcelable.Creator<com.quaralia.core.model.page.GenericTracking$$Parcelable> CREATOR = new Creator<com.quaralia.core.model.page.GenericTracking$$Parcelable>()
	{


		public com.quaralia.core.model.page.GenericTracking$$Parcelable createFromParcel(android.os.Parcel parcel$$3)
		{
			// Each top-level read starts with a new IdentityCollection instance, matching writeToParcel.
			return new com.quaralia.core.model.page.GenericTracking$$Parcelable(read(parcel$$3, new org.parceler.IdentityCollection()));
		}


		public com.quaralia.core.model.page.GenericTracking$$Parcelable[] newArray(int size$$2)
		{
			return new com.quaralia.core.model.page.GenericTracking$$Parcelable[size$$2];
		}

	}
	;

	public GenericTracking$$Parcelable(com.quaralia.core.model.page.GenericTracking genericTracking$$2)
	{
		this.genericTracking = genericTracking$$2;
	}


	public int describeContents()
	{
		return 0;
	}


	public void writeToParcel(android.os.Parcel parcel$$0, int flags)
	{
		// A fresh collection here means identities are shared only within one top-level write.
		write(genericTracking, parcel$$0, flags, new org.parceler.IdentityCollection());
	}


	public static void write(com.quaralia.core.model.page.GenericTracking genericTracking$$1, android.os.Parcel parcel$$1, int flags$$0, org.parceler.IdentityCollection identity$$0)
	{
		// getKey gives -1 for an unseen instance; an instance already seen is written as its id
		// alone.
		int identity$$1 = identity$$0.getKey(genericTracking$$1);
		if (identity$$1 != -1)
		{
			parcel$$1.writeInt(identity$$1);
		} else
		{
			parcel$$1.writeInt(identity$$0.put(genericTracking$$1));
			parcel$$1.writeString(genericTracking$$1.eventType);
			if (genericTracking$$1.customParams == null)
			{
				// A null map is written as a count of -1, and read turns any negative count back
				// into null.
				parcel$$1.writeInt(-1);
			} else
			{
				parcel$$1.writeInt(genericTracking$$1.customParams.size());
				for (java.util.Map.Entry<java.lang.String, java.lang.String> stringStringEntry : genericTracking$$1.customParams.entrySet()) {
					parcel$$1.writeString(stringStringEntry.getKey());
					parcel$$1.writeString(stringStringEntry.getValue());
				}

			}
			// Nested values get the same parcel and IdentityCollection object as this one, and must be written in
			// the order read takes them: contentType, then contentId.
			com.quaralia.core.model.page.GenericContent$$Parcelable.write(genericTracking$$1.contentType, parcel$$1, flags$$0, identity$$0);
			// Example: if contentType and contentId are the same instance, the first call writes
			// its id and both strings, while this call writes only that id.
			com.quaralia.core.model.page.GenericContent$$Parcelable.write(genericTracking$$1.contentId, parcel$$1, flags$$0, identity$$0);
		}
	}


	public static com.quaralia.core.model.page.GenericTracking read(android.os.Parcel parcel$$2, org.parceler.IdentityCollection identity$$3)
	{
		int identity$$4 = parcel$$2.readInt();
		if (identity$$3.containsKey(identity$$4))
		{
			// A reserved id means an object still under construction was referenced, which cannot
			// be resolved because it is built only after all its fields are read.
			if (identity$$3.isReserved(identity$$4)) {
				throw new org.parceler.ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
			}
			return (com.quaralia.core.model.page.GenericTracking) identity$$3.get(identity$$4);
		}
		int identity$$5 = identity$$3.reserve();
		com.quaralia.core.model.page.GenericTracking genericTracking$$1;
		String string$$4 = parcel$$2.readString();
		int int$$0 = parcel$$2.readInt();
		java.util.Map<java.lang.String, java.lang.String> map$$0;
		if (int$$0 < 0)
		{
			map$$0 = null;
		} else
		{
			map$$0 = new java.util.HashMap<java.lang.String, java.lang.String>(org.parceler.MapsUtil.initialHashMapCapacity(int$$0));
			for (int int$$1 = 0; int$$1 < int$$0; ++int$$1) {
				String k$$0 = parcel$$2.readString();
				String v$$0 = parcel$$2.readString();
				map$$0.put(k$$0, v$$0);
			}
		}
		// The two reads share identity$$3, so an id written for contentId that repeats
		// contentType's id resolves to the object read just before.
		com.quaralia.core.model.page.GenericContent genericContent$$2 = com.quaralia.core.model.page.GenericContent$$Parcelable.read(parcel$$2, identity$$3);
		com.quaralia.core.model.page.GenericContent genericContent$$3 = com.quaralia.core.model.page.GenericContent$$Parcelable.read(parcel$$2, identity$$3);
		// Arguments match GenericTracking's field declaration order, which its all-args
		// constructor takes.
		genericTracking$$1 = new com.quaralia.core.model.page.GenericTracking(string$$4, map$$0, genericContent$$2, genericContent$$3);
		identity$$3.put(identity$$5, genericTracking$$1);
		identity$$3.put(identity$$4, genericTracking$$1);
		return genericTracking$$1;
	}


	public com.quaralia.core.model.page.GenericTracking getParcel()
	{
		return genericTracking;
	}

}
