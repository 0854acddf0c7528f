/*
 * Carries a configuration made of an enabled flag and an appKey string through an Android Parcel.
 * On first sight of an instance, the static write emits an identity int, then the flag as an int,
 * then the string. read consumes them in that order and rebuilds the object through its
 * package-private constructor. writeToParcel and the CREATOR each start a fresh
 * IdentityCollection, so keys only link records inside one parcel, and an instance written twice
 * comes back as one object.
 */
package com.quaralia.core.model.structure.configuration;

import android.os.Parcel;
import android.os.Parcelable;

@SuppressWarnings("unchecked")
public class OutbrainConfiguration$$Parcelable implements Parcelable, org.parceler.ParcelWrapper<com.quaralia.core.model.structure.configuration.OutbrainConfiguration>
{


	
	/**
	 * Wrapped instance: getParcel returns it and writeToParcel serializes it.
	 */
	private com.quaralia.core.model.structure.configuration.OutbrainConfiguration outbrainConfiguration$Parcels;
	public final static Parcelable.Creator<OutbrainConfiguration$$Parcelable> CREATOR = new Parcelable.Creator<OutbrainConfiguration$$Parcelable>()
	{

		@Override
		public OutbrainConfiguration$$Parcelable createFromParcel(Parcel parcel$Parcels)
		{
			// Each top-level read uses a new collection, so keys from other parcels never match.
			return new OutbrainConfiguration$$Parcelable(OutbrainConfiguration$$Parcelable.read(parcel$Parcels, new org.parceler.IdentityCollection()));
		}



		@Override
		public OutbrainConfiguration$$Parcelable[] newArray(int size)
		{
			return new OutbrainConfiguration$$Parcelable[size];
		}


	}
	;


	public OutbrainConfiguration$$Parcelable(com.quaralia.core.model.structure.configuration.OutbrainConfiguration outbrainConfiguration$Parcels)
	{
		this.outbrainConfiguration$Parcels = outbrainConfiguration$Parcels;

	}


	@Override
	public com.quaralia.core.model.structure.configuration.OutbrainConfiguration getParcel()
	{
		return outbrainConfiguration$Parcels;
	}


	@Override
	public int describeContents()
	{
		return 0;
	}


	@Override
	public void writeToParcel(Parcel parcel, int flags)
	{
		OutbrainConfiguration$$Parcelable.write(outbrainConfiguration$Parcels, parcel, flags, new org.parceler.IdentityCollection());
	}



	/**
	 * Writes an identity int. Only when getKey returns -1 does it follow with enabled and then appKey.
	 */
	public static void write(com.quaralia.core.model.structure.configuration.OutbrainConfiguration outbrainConfiguration$Parcels, Parcel parcel, int flags, org.parceler.IdentityCollection identitiesMap)
	{
		int identity$Parcels = identitiesMap.getKey(outbrainConfiguration$Parcels);
		if (identity$Parcels != -1) {
			parcel.writeInt(identity$Parcels);
		}
		else {
			parcel.writeInt(identitiesMap.put(outbrainConfiguration$Parcels));
			// The boolean travels as an int, with true written as 1 and false as 0.
			parcel.writeInt((outbrainConfiguration$Parcels.enabled)?1:0);
			parcel.writeString(outbrainConfiguration$Parcels.appKey);
		}
	}



	/**
	 * Mirrors write. When containsKey(identity) holds, the method returns early or throws before any field
	 * is read.
	 */
	public static com.quaralia.core.model.structure.configuration.OutbrainConfiguration read(Parcel parcel$Parcels, org.parceler.IdentityCollection identitiesMap)
	{
		int identity;
		identity = parcel$Parcels.readInt();
		if (identitiesMap.containsKey(identity)) {
			if (identitiesMap.isReserved(identity)) {
				throw new org.parceler.ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
			}
			else {
				return (com.quaralia.core.model.structure.configuration.OutbrainConfiguration) identitiesMap.get(identity);
			}
		}
		// Reserve a slot so a reference back to this instance during reading is detected
		int reservation = identitiesMap.reserve();
		// Only exactly 1 reads as true, and any other int, such as 2, yields false.
		boolean enabled$3 = (parcel$Parcels.readInt()) == (1);
		java.lang.String appKey$4 = parcel$Parcels.readString();
		com.quaralia.core.model.structure.configuration.OutbrainConfiguration outbrainConfiguration$1;
		// Built only after both fields are read, because both are final constructor arguments.
		outbrainConfiguration$1 = new com.quaralia.core.model.structure.configuration.OutbrainConfiguration(enabled$3,appKey$4);
		// Both keys now point at the finished object, so a repeated identity later in the parcel
		// returns it.
		identitiesMap.put(reservation, outbrainConfiguration$1);
		identitiesMap.put(identity, outbrainConfiguration$1);
		return outbrainConfiguration$1;
	}



}
