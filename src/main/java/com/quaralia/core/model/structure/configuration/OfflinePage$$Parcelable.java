/*
 * Moves an OfflinePage through an Android Parcel as an identity int, its id string and then a
 * nested TypedUrl record. The static write and read share one IdentityCollection with
 * TypedUrl$$Parcelable. A TypedUrl object reached from several pages in one parcel is therefore
 * written once and restored as a single shared instance. writeToParcel and the CREATOR start a
 * fresh collection per parcel, while OfflineConfiguration$$Parcelable calls write and read
 * directly with its own collection.
 */
package com.quaralia.core.model.structure.configuration;

import android.os.Parcel;
import android.os.Parcelable;

import com.quaralia.core.model.TypedUrl$$Parcelable;

@SuppressWarnings("unchecked")
public class OfflinePage$$Parcelable implements Parcelable, org.parceler.ParcelWrapper<com.quaralia.core.model.structure.configuration.OfflinePage>
{

	public final static Parcelable.Creator<OfflinePage$$Parcelable> CREATOR = new Parcelable.Creator<OfflinePage$$Parcelable>()
	{

	
		@Override
		public OfflinePage$$Parcelable createFromParcel(Parcel parcel$Parcels)
		{
			// A fresh collection here means identities resolve only within this parcel.
			return new OfflinePage$$Parcelable(OfflinePage$$Parcelable.read(parcel$Parcels, new org.parceler.IdentityCollection()));
		}



		@Override
		public OfflinePage$$Parcelable[] newArray(int size)
		{
			return new OfflinePage$$Parcelable[size];
		}

	}
	;
	
	/**
	 * Wrapped instance: getParcel returns it and writeToParcel serializes it.
	 */
	private com.quaralia.core.model.structure.configuration.OfflinePage offlinePage$Parcels;


	public OfflinePage$$Parcelable(com.quaralia.core.model.structure.configuration.OfflinePage offlinePage$Parcels)
	{
		this.offlinePage$Parcels = offlinePage$Parcels;

	}


	@Override
	public com.quaralia.core.model.structure.configuration.OfflinePage getParcel()
	{
		return offlinePage$Parcels;

	}


	@Override
	public int describeContents()
	{
		return 0;
	}


	@Override
	public void writeToParcel(Parcel parcel, int flags)
	{
		OfflinePage$$Parcelable.write(offlinePage$Parcels, parcel, flags, new org.parceler.IdentityCollection());
	}



	/**
	 * Writes an identity int. Only when getKey returns -1 does it add id and then the link's own
	 * record, which read expects in that order.
	 */
	public static void write(com.quaralia.core.model.structure.configuration.OfflinePage offlinePage$Parcels, Parcel parcel, int flags, org.parceler.IdentityCollection identitiesMap)
	{
		int identity$Parcels = identitiesMap.getKey(offlinePage$Parcels);
		if (identity$Parcels != -1) {
			parcel.writeInt(identity$Parcels);
		}
		else {
			parcel.writeInt(identitiesMap.put(offlinePage$Parcels));
			parcel.writeString(offlinePage$Parcels.id);
			// The link's layout is whatever TypedUrl$$Parcelable.write produces, and read must
			// call the matching read at exactly this point.
			TypedUrl$$Parcelable.write(offlinePage$Parcels.link, parcel, flags, identitiesMap);
		}
	}



	/**
	 * When containsKey(identity) holds, the method returns early or throws, and neither id nor link is read.
	 */
	public static com.quaralia.core.model.structure.configuration.OfflinePage read(Parcel parcel$Parcels, org.parceler.IdentityCollection identitiesMap)
	{
		int identity;
		identity = parcel$Parcels.readInt();
		if (identitiesMap.containsKey(identity)) {
			if (identitiesMap.isReserved(identity)) {
				throw new org.parceler.ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
			}
			else {
				return (com.quaralia.core.model.structure.configuration.OfflinePage) identitiesMap.get(identity);
			}
		}
		// Reserve a slot so a reference back to this instance during reading is detected
		int reservation = identitiesMap.reserve();
		java.lang.String id$3 = parcel$Parcels.readString();
		com.quaralia.core.model.TypedUrl link$4;
		// The nested record is consumed here, between id and construction, matching the write
		// order.
		link$4 = TypedUrl$$Parcelable.read(parcel$Parcels, identitiesMap);
		com.quaralia.core.model.structure.configuration.OfflinePage offlinePage$1;
		offlinePage$1 = new com.quaralia.core.model.structure.configuration.OfflinePage(id$3,link$4);
		// Both the reservation and the identity now map to the built page, so later references to
		// it return this object.
		identitiesMap.put(reservation, offlinePage$1);
		identitiesMap.put(identity, offlinePage$1);
		return offlinePage$1;
	}



}
