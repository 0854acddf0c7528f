/*
 * Moves a FirebaseTracking across an Android Parcel. CREATOR and writeToParcel are the entry
 * points, and each begins a new IdentityCollection. The static write and read do the work and take
 * a collection as a parameter, so other wrappers can share one. write emits an id, then eventType,
 * then the customParams count and its pairs. read consumes that sequence in the same order, so the
 * two methods must change together.
 */
package com.quaralia.core.model.page;

import android.os.Parcelable;

import org.parceler.ParcelWrapper;

public class FirebaseTracking$$Parcelable implements Parcelable, ParcelWrapper<com.quaralia.core.model.page.FirebaseTracking>
{

	private com.quaralia.core.model.page.FirebaseTracking firebaseTracking;

	public final static Parcelable.Creator<com.quaralia.core.model.page.FirebaseTracking$$Parcelable> CREATOR = new Creator<com.quaralia.core.model.page.FirebaseTracking$$Parcelable>()
	{


		public com.quaralia.core.model.page.FirebaseTracking$$Parcelable createFromParcel(android.os.Parcel parcel$$3)
		{
			// Each top-level read starts with a new IdentityCollection instance, as writeToParcel does for
			// writing.
			return new com.quaralia.core.model.page.FirebaseTracking$$Parcelable(read(parcel$$3, new org.parceler.IdentityCollection()));
		}


		public com.quaralia.core.model.page.FirebaseTracking$$Parcelable[] newArray(int size$$2)
		{
			return new com.quaralia.core.model.page.FirebaseTracking$$Parcelable[size$$2];
		}

	}
	;

	public FirebaseTracking$$Parcelable(com.quaralia.core.model.page.FirebaseTracking firebaseTracking$$2)
	{
		this.firebaseTracking = firebaseTracking$$2;
	}


	public int describeContents()
	{
		return 0;
	}


	public void writeToParcel(android.os.Parcel parcel$$0, int flags)
	{
		write(firebaseTracking, parcel$$0, flags, new org.parceler.IdentityCollection());
	}


	public static void write(com.quaralia.core.model.page.FirebaseTracking firebaseTracking$$1, android.os.Parcel parcel$$1, int flags$$0, org.parceler.IdentityCollection identity$$0)
	{
		// getKey gives -1 for an instance not yet written in this collection; an instance already
		// seen is written as its id alone.
		int identity$$1 = identity$$0.getKey(firebaseTracking$$1);
		if (identity$$1 != -1)
		{
			parcel$$1.writeInt(identity$$1);
		} else
		{
			// put registers the instance and returns a new id, which is written ahead of the
			// fields.
			parcel$$1.writeInt(identity$$0.put(firebaseTracking$$1));
			parcel$$1.writeString(firebaseTracking$$1.eventType);
			if (firebaseTracking$$1.customParams == null)
			{
				// -1 marks a null map, and read turns any negative count back into null; an empty
				// map writes 0 and reads back as an empty map.
				parcel$$1.writeInt(-1);
			} else
			{
				parcel$$1.writeInt(firebaseTracking$$1.customParams.size());
				// Example: a two-entry map writes 2, then key, value, key, value in iteration
				// order; read rebuilds a HashMap, so that order is not kept.
				for (java.util.Map.Entry<java.lang.String, java.lang.String> stringStringEntry : firebaseTracking$$1.customParams.entrySet()) {
					parcel$$1.writeString(stringStringEntry.getKey());
					parcel$$1.writeString(stringStringEntry.getValue());
				}

			}
		}
	}


	public static com.quaralia.core.model.page.FirebaseTracking read(android.os.Parcel parcel$$2, org.parceler.IdentityCollection identity$$3)
	{
		int identity$$4 = parcel$$2.readInt();
		// A known id means the instance was already read from this parcel, so that same object is
		// returned instead of a copy.
		if (identity$$3.containsKey(identity$$4))
		{
			if (identity$$3.isReserved(identity$$4)) {
				throw new org.parceler.ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
			}
			return (com.quaralia.core.model.page.FirebaseTracking) identity$$3.get(identity$$4);
		}
		// The slot is reserved before the fields are read, so a reference back to this unfinished
		// object trips the isReserved check above.
		int identity$$5 = identity$$3.reserve();
		com.quaralia.core.model.page.FirebaseTracking firebaseTracking$$1;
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
		// Arguments follow FirebaseTracking's field declaration order, which its all-args
		// constructor takes.
		firebaseTracking$$1 = new com.quaralia.core.model.page.FirebaseTracking(string$$4, map$$0);
		identity$$3.put(identity$$5, firebaseTracking$$1);
		identity$$3.put(identity$$4, firebaseTracking$$1);
		return firebaseTracking$$1;
	}


	public com.quaralia.core.model.page.FirebaseTracking getParcel()
	{
		return firebaseTracking;
	}

}
