/*
 * Carries an ImageConfiguration through an Android Parcel. writeToParcel and the CREATOR each
 * start a new IdentityCollection and pass it to the static write and read methods. The collection
 * gives every instance an int key, so an object met again in the same parcel is written as its key
 * alone and read back as that same instance. The parcel holds no field names, so write and read
 * must stay in step field for field.
 */
package com.quaralia.core.model.structure.configuration;

import android.os.Parcel;
import android.os.Parcelable;

@SuppressWarnings("unchecked")
public class ImageConfiguration$$Parcelable implements Parcelable, org.parceler.ParcelWrapper<com.quaralia.core.model.structure.configuration.ImageConfiguration>
{

	/**
	 * Wrapped instance: getParcel returns it and writeToParcel serializes it.
	 */
	private com.quaralia.core.model.structure.configuration.ImageConfiguration imageConfiguration$Parcels;
	public final static Parcelable.Creator<ImageConfiguration$$Parcelable> CREATOR = new Parcelable.Creator<ImageConfiguration$$Parcelable>()
	{


	
		@Override
		public ImageConfiguration$$Parcelable createFromParcel(Parcel parcel$Parcels)
		{
			// Each top-level read gets a fresh collection, so identity keys only resolve against
			// records from this one parcel.
			return new ImageConfiguration$$Parcelable(ImageConfiguration$$Parcelable.read(parcel$Parcels, new org.parceler.IdentityCollection()));
		}



		@Override
		public ImageConfiguration$$Parcelable[] newArray(int size)
		{
			// Android uses this to size arrays of the wrapper; the elements start as null.
			return new ImageConfiguration$$Parcelable[size];
		}

	}
	;


	public ImageConfiguration$$Parcelable(com.quaralia.core.model.structure.configuration.ImageConfiguration imageConfiguration$Parcels)
	{
		this.imageConfiguration$Parcels = imageConfiguration$Parcels;

	}


	@Override
	public com.quaralia.core.model.structure.configuration.ImageConfiguration getParcel()
	{
		return imageConfiguration$Parcels;
	}


	@Override
	public int describeContents()
	{
		// 0 tells Android the parcel contents hold no file descriptors.
		return 0;
	}


	@Override
	public void writeToParcel(Parcel parcel, int flags)
	{
		// The flags value is passed on untouched, and the static write makes no use of it here.
		ImageConfiguration$$Parcelable.write(imageConfiguration$Parcels, parcel, flags, new org.parceler.IdentityCollection());
	}



	/**
	 * Always writes one int first. The two strings follow only when getKey returns -1, and their order
	 * must match read.
	 */
	public static void write(com.quaralia.core.model.structure.configuration.ImageConfiguration imageConfiguration$Parcels, Parcel parcel, int flags, org.parceler.IdentityCollection identitiesMap)
	{
		int identity$Parcels = identitiesMap.getKey(imageConfiguration$Parcels);
		if (identity$Parcels != -1) {
			parcel.writeInt(identity$Parcels);
		}
		else {
			// put registers the instance and returns the key it assigns, so read can register the
			// rebuilt object under the same number.
			parcel.writeInt(identitiesMap.put(imageConfiguration$Parcels));
			parcel.writeString(imageConfiguration$Parcels.gloimg);
			parcel.writeString(imageConfiguration$Parcels.artimg);
		}
	}



	/**
	 * Reads back what write produced. When containsKey(identity) holds, no fields are read: the method
	 * either throws or returns the instance held for that identity.
	 */
	public static com.quaralia.core.model.structure.configuration.ImageConfiguration read(Parcel parcel$Parcels, org.parceler.IdentityCollection identitiesMap)
	{
		int identity;
		identity = parcel$Parcels.readInt();
		if (identitiesMap.containsKey(identity)) {
			if (identitiesMap.isReserved(identity)) {
				throw new org.parceler.ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
			}
			else {
				return (com.quaralia.core.model.structure.configuration.ImageConfiguration) identitiesMap.get(identity);
			}
		}
		// Reserve a slot so a reference back to this instance during reading is detected
		int reservation = identitiesMap.reserve();
		java.lang.String gloimg$3 = parcel$Parcels.readString();
		java.lang.String artimg$4 = parcel$Parcels.readString();
		com.quaralia.core.model.structure.configuration.ImageConfiguration imageConfiguration$2;
		// The object can only be built after both strings are read, because its fields are final
		// and set in the constructor.
		imageConfiguration$2 = new com.quaralia.core.model.structure.configuration.ImageConfiguration(gloimg$3,artimg$4);
		// Both the reservation and the written identity now point at the finished object, so a
		// later record carrying this identity returns it instead of building a second copy.
		identitiesMap.put(reservation, imageConfiguration$2);
		identitiesMap.put(identity, imageConfiguration$2);
		return imageConfiguration$2;
	}



}
