/*
 * Writes an AirshipTracking into an Android Parcel and rebuilds it from one, wrapping the object
 * so it can travel as a Parcelable. Both static methods share an IdentityCollection. The first
 * time an instance is seen, a fresh id is written followed by its fields, and a repeat writes only
 * that id, so read can hand back the same object again. Field order in write and read must stay
 * identical, since the parcel carries no field names.
 */
package com.quaralia.core.model.page;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Map;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;
import org.parceler.MapsUtil;

public class AirshipTracking$$Parcelable implements Parcelable, ParcelWrapper<AirshipTracking> {
    private AirshipTracking airshipTracking;

    public AirshipTracking$$Parcelable(AirshipTracking airshipTracking) {
        this.airshipTracking = airshipTracking;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(airshipTracking, parcel, flags, new IdentityCollection());
    }

    /**
     * Encodes type, then name, then customParams as an entry count followed by key and value
     * strings, or -1 when the map is null; for example {"k":"v"} becomes 1, "k", "v".
     */
    public static void write(AirshipTracking airshipTracking, Parcel parcel, int flags, IdentityCollection identityMap) {
        int identity = identityMap.getKey(airshipTracking);
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            parcel.writeInt(identityMap.put(airshipTracking));
            parcel.writeString(airshipTracking.type);
            parcel.writeString(airshipTracking.name);
            if (airshipTracking.customParams == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(airshipTracking.customParams.size());
                for (Map.Entry<String, String> entry : airshipTracking.customParams.entrySet()) {
                    parcel.writeString(entry.getKey());
                    parcel.writeString(entry.getValue());
                }
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public AirshipTracking getParcel() {
        return airshipTracking;
    }

    /**
     * Reserves an id before reading fields, so a reference back to this instance while it is still
     * being built is reported as a loop instead of recursing. After construction the object is
     * stored under both the reservation and the id read from the parcel.
     */
    public static AirshipTracking read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        if (identityMap.containsKey(identity)) {
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (AirshipTracking) identityMap.get(identity);
        }
        AirshipTracking airshipTracking;
        int reservation = identityMap.reserve();
        String type = parcel.readString();
        String name = parcel.readString();
        Map<String, String> customParams;
        int customParamsSize = parcel.readInt();
        // Only a negative count means null, so an empty map written as 0 comes back as an empty
        // map, not null.
        if (customParamsSize < 0) {
            customParams = null;
        } else {
            // The map is sized from the entry count read just above, before any pairs are added.
            customParams = new HashMap<>(MapsUtil.initialHashMapCapacity(customParamsSize));
            for (int i = 0; i < customParamsSize; i++) {
                String key = parcel.readString();
                String value = parcel.readString();
                customParams.put(key, value);
            }
        }
        airshipTracking = new AirshipTracking(type, name, customParams);
        identityMap.put(reservation, airshipTracking);
        identityMap.put(identity, airshipTracking);
        return airshipTracking;
    }

    public static final Parcelable.Creator<AirshipTracking$$Parcelable> CREATOR = new Parcelable.Creator<AirshipTracking$$Parcelable>() {
        @Override
        public AirshipTracking$$Parcelable createFromParcel(Parcel parcel) {
            // Each top-level read starts a new IdentityCollection, so shared ids only link objects
            // within one parcel payload.
            return new AirshipTracking$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public AirshipTracking$$Parcelable[] newArray(int size) {
            return new AirshipTracking$$Parcelable[size];
        }
    };
}
