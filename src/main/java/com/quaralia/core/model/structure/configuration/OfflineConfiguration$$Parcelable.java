/*
 * Parcels an OfflineConfiguration together with its list of OfflinePage records. writeToParcel and
 * the CREATOR each start a fresh IdentityCollection, and write and read pass that same collection
 * down to OfflinePage$$Parcelable. As a result, a page object that appears twice in the list is
 * written once, then only as its key, and comes back as one shared instance. The list is encoded
 * as a length int followed by each page record, with -1 standing for a null list.
 */
package com.quaralia.core.model.structure.configuration;

import android.os.Parcel;
import android.os.Parcelable;

@SuppressWarnings("unchecked")
public class OfflineConfiguration$$Parcelable implements Parcelable, org.parceler.ParcelWrapper<com.quaralia.core.model.structure.configuration.OfflineConfiguration>
{


	
	/**
	 * Wrapped instance: getParcel returns it and writeToParcel serializes it.
	 */
	private com.quaralia.core.model.structure.configuration.OfflineConfiguration offlineConfiguration$Parcels;
	public final static Parcelable.Creator<OfflineConfiguration$$Parcelable> CREATOR = new Parcelable.Creator<OfflineConfiguration$$Parcelable>()
	{



		@Override
		public OfflineConfiguration$$Parcelable createFromParcel(Parcel parcel$Parcels)
		{
			// Each top-level read starts a new collection, so keys only link records inside this
			// parcel.
			return new OfflineConfiguration$$Parcelable(OfflineConfiguration$$Parcelable.read(parcel$Parcels, new org.parceler.IdentityCollection()));
		}


		@Override
		public OfflineConfiguration$$Parcelable[] newArray(int size)
		{
			return new OfflineConfiguration$$Parcelable[size];
		}

	}
	;


	public OfflineConfiguration$$Parcelable(com.quaralia.core.model.structure.configuration.OfflineConfiguration offlineConfiguration$Parcels)
	{
		this.offlineConfiguration$Parcels = offlineConfiguration$Parcels;

	}


	@Override
	public com.quaralia.core.model.structure.configuration.OfflineConfiguration getParcel()
	{
		return offlineConfiguration$Parcels;
	}


	@Override
	public int describeContents()
	{
		return 0;
	}


	@Override
	public void writeToParcel(Parcel parcel, int flags)
	{
		// The flags value is handed on to each page's write unchanged.
		OfflineConfiguration$$Parcelable.write(offlineConfiguration$Parcels, parcel, flags, new org.parceler.IdentityCollection());
	}



	/**
	 * Layout: an identity int, then, only when getKey returns -1, a size int followed by each page in
	 * list order.
	 */
	public static void write(com.quaralia.core.model.structure.configuration.OfflineConfiguration offlineConfiguration$Parcels, Parcel parcel, int flags, org.parceler.IdentityCollection identitiesMap)
	{
		int identity$Parcels = identitiesMap.getKey(offlineConfiguration$Parcels);
		if (identity$Parcels != -1) {
			parcel.writeInt(identity$Parcels);
		}
		else {
			parcel.writeInt(identitiesMap.put(offlineConfiguration$Parcels));
			// A size of -1 marks a null list
			if ((offlineConfiguration$Parcels.pages) == null) {
				parcel.writeInt(-1);
			} else {
			// A two-page list writes 2 and then two page records. An empty list writes 0 and
			// nothing more, and read turns that into an empty list rather than null.
			parcel.writeInt((offlineConfiguration$Parcels.pages).size());
			for (OfflinePage page : (offlineConfiguration$Parcels.pages)) {
				// Passing identitiesMap through keeps keys unique across the whole parcel rather
				// than per page.
				OfflinePage$$Parcelable.write(page, parcel, flags, identitiesMap);
			}
			}
		}
	}



	public static com.quaralia.core.model.structure.configuration.OfflineConfiguration read(Parcel parcel$Parcels, org.parceler.IdentityCollection identitiesMap)
	{
		int identity;
		identity = parcel$Parcels.readInt();
		if (identitiesMap.containsKey(identity)) {
			if (identitiesMap.isReserved(identity)) {
				throw new org.parceler.ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
			}
			else {
				return (com.quaralia.core.model.structure.configuration.OfflineConfiguration) identitiesMap.get(identity);
			}
		}
		// Reserve a slot so a reference back to this instance during reading is detected
		int reservation = identitiesMap.reserve();
		java.util.List<OfflinePage> pages$7;
		pages$7 = null;
		int size = parcel$Parcels.readInt();

		// Any negative size, not only -1, leaves pages null and reads no page records.
		if ((size) >= 0) {
		// The capacity matches the count, and pages are added in the order they were written, so
		// list order survives the round trip.
		pages$7 = new java.util.ArrayList<OfflinePage>(size);
		for (int index = 0; (index) < (size); index++) {
			pages$7 .add(OfflinePage$$Parcelable.read(parcel$Parcels, identitiesMap));
		}
		}
		com.quaralia.core.model.structure.configuration.OfflineConfiguration offlineConfiguration$2;
		// Built only once the whole list is read, since the list is a constructor argument.
		offlineConfiguration$2 = new com.quaralia.core.model.structure.configuration.OfflineConfiguration(pages$7);
		identitiesMap.put(reservation, offlineConfiguration$2);
		// Registering under the written identity lets a later record with this key return this
		// instance.
		identitiesMap.put(identity, offlineConfiguration$2);
		return offlineConfiguration$2;
	}



}
