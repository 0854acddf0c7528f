/*
 * Serializes an AdobeTrackingConfiguration to an Android Parcel as an identity int plus its
 * enabled flag, and read rebuilds it from the same sequence. The IdentityCollection passed through
 * both methods maps each instance to a key, so a repeated instance is written as the key alone.
 */
package com.quaralia.core.model.structure.configuration;

import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelerRuntimeException;
import org.parceler.ParcelWrapper;

public class AdobeTrackingConfiguration$$Parcelable
    implements Parcelable, ParcelWrapper<AdobeTrackingConfiguration>
{

    private AdobeTrackingConfiguration adobeTrackingConfiguration$$0;
public static final android.os.Parcelable.Creator<AdobeTrackingConfiguration$$Parcelable> CREATOR = new android.os.Parcelable.Creator<AdobeTrackingConfiguration$$Parcelable>() {


        public AdobeTrackingConfiguration$$Parcelable createFromParcel(android.os.Parcel parcel$$0) {
            return new AdobeTrackingConfiguration$$Parcelable(read(parcel$$0, new IdentityCollection()));
        }

        public AdobeTrackingConfiguration$$Parcelable[] newArray(int size) {
            return new AdobeTrackingConfiguration$$Parcelable[size] ;
        }

    }
    ;

    public AdobeTrackingConfiguration$$Parcelable(AdobeTrackingConfiguration adobeTrackingConfiguration$$2) {
        adobeTrackingConfiguration$$0 = adobeTrackingConfiguration$$2;
    }

    public static AdobeTrackingConfiguration read(android.os.Parcel parcel$$1, IdentityCollection context) {
        int identity = parcel$$1 .readInt();
        // An identity already present returns the earlier instance. If the slot is only reserved,
        // the object is mid-construction, a loop that makes reading fail.
        if (context.containsKey(identity)) {
            if (context.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((AdobeTrackingConfiguration) context.get(identity));
        }
        // Reserves a key that stays unfilled until the object is constructed below.
        int identity$$0 = context.reserve();
        boolean enabled$$1;
        // The flag travels as an int: 1 reads as true, and 0 or any other value reads as false.
        enabled$$1 = (parcel$$1 .readInt() == 1);
        AdobeTrackingConfiguration adobeTrackingConfiguration$$1 = new AdobeTrackingConfiguration(enabled$$1);
        // Stores the new object under the reserved key and the key read from the parcel.
        context.put(identity$$0, adobeTrackingConfiguration$$1);
        context.put(identity, adobeTrackingConfiguration$$1);
        return adobeTrackingConfiguration$$1;
    }

    public static void write(AdobeTrackingConfiguration adobeTrackingConfiguration$$3, android.os.Parcel parcel$$3, int flags, IdentityCollection context) {
        int identity = context.getKey(adobeTrackingConfiguration$$3);
        // When this identity is not -1, only the identity is written and the flag is skipped. read
        // returns early on that path, so both branches must stay paired.
        if (identity != -1) {
            parcel$$3 .writeInt(identity);
        } else {
            parcel$$3 .writeInt(context.put(adobeTrackingConfiguration$$3));
            // Encodes enabled as 1 or 0 to match the comparison with 1 in read.
            parcel$$3 .writeInt(adobeTrackingConfiguration$$3 .enabled?1 : 0);
        }
    }

    public int describeContents() {
        return  0;
    }

    public void writeToParcel(android.os.Parcel parcel$$5, int flags) {
        // Each top-level write begins with an empty IdentityCollection, so identity keys cover
        // only this parcel.
        write(adobeTrackingConfiguration$$0, parcel$$5, flags, new IdentityCollection());
    }

    public AdobeTrackingConfiguration getParcel() {
        return adobeTrackingConfiguration$$0;
    }

}
