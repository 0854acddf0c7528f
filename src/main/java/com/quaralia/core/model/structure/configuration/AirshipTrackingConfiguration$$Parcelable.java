/*
 * Writes an AirshipTrackingConfiguration to a Parcel and reads it back. An IdentityCollection
 * makes a repeated instance go out as just its id and resolve to the same object on read. The
 * single enabled flag follows the id, and write and read must keep that order.
 */
package com.quaralia.core.model.structure.configuration;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class AirshipTrackingConfiguration$$Parcelable implements Parcelable, ParcelWrapper<AirshipTrackingConfiguration> {
    private AirshipTrackingConfiguration airshipTrackingConfiguration;

    public AirshipTrackingConfiguration$$Parcelable(AirshipTrackingConfiguration airshipTrackingConfiguration) {
        this.airshipTrackingConfiguration = airshipTrackingConfiguration;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(airshipTrackingConfiguration, parcel, flags, new IdentityCollection());
    }

    /**
     * A first-seen instance gets a new id from put, written before the flag; a known instance
     * writes only its existing id and nothing else.
     */
    public static void write(AirshipTrackingConfiguration airshipTrackingConfiguration, Parcel parcel, int flags, IdentityCollection identityMap) {
        int identity = identityMap.getKey(airshipTrackingConfiguration);
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            parcel.writeInt(identityMap.put(airshipTrackingConfiguration));
            // The boolean goes over the parcel as 1 for true and 0 for false.
            parcel.writeInt(airshipTrackingConfiguration.enabled ? 1 : 0);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public AirshipTrackingConfiguration getParcel() {
        return airshipTrackingConfiguration;
    }

    public static AirshipTrackingConfiguration read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        if (identityMap.containsKey(identity)) {
            // An id that is found but still reserved means this object is being built further up
            // the same read, which is reported as a loop.
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (AirshipTrackingConfiguration) identityMap.get(identity);
        }
        AirshipTrackingConfiguration airshipTrackingConfiguration;
        int reservation = identityMap.reserve();
        // Any value other than 1 reads as false.
        boolean enabled = parcel.readInt() == 1;
        airshipTrackingConfiguration = new AirshipTrackingConfiguration(enabled);
        identityMap.put(reservation, airshipTrackingConfiguration);
        // Storing under the parcel id lets later references written as just that id resolve to
        // this instance.
        identityMap.put(identity, airshipTrackingConfiguration);
        return airshipTrackingConfiguration;
    }

    public static final Parcelable.Creator<AirshipTrackingConfiguration$$Parcelable> CREATOR = new Parcelable.Creator<AirshipTrackingConfiguration$$Parcelable>() {
        @Override
        public AirshipTrackingConfiguration$$Parcelable createFromParcel(Parcel parcel) {
            // A fresh IdentityCollection per call keeps ids from carrying over between separate
            // parcels.
            return new AirshipTrackingConfiguration$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public AirshipTrackingConfiguration$$Parcelable[] newArray(int size) {
            return new AirshipTrackingConfiguration$$Parcelable[size];
        }
    };
}
