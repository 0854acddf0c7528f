/*
 * Moves an AdjustTrackingEventsConfiguration through an Android Parcel. write puts an identity int
 * followed by name, token and type as strings. read takes them back in that order into the
 * three-argument constructor. The shared IdentityCollection lets a repeated instance be written
 * once and afterwards referenced by its key.
 */
package com.quaralia.core.model.structure.configuration;

import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelerRuntimeException;
import org.parceler.ParcelWrapper;

public class AdjustTrackingEventsConfiguration$$Parcelable
    implements Parcelable, ParcelWrapper<AdjustTrackingEventsConfiguration>
{

    private AdjustTrackingEventsConfiguration adjustTrackingEventsConfiguration$$0;
public static final android.os.Parcelable.Creator<AdjustTrackingEventsConfiguration$$Parcelable> CREATOR = new android.os.Parcelable.Creator<AdjustTrackingEventsConfiguration$$Parcelable>() {


        public AdjustTrackingEventsConfiguration$$Parcelable createFromParcel(android.os.Parcel parcel$$0) {
            // Starts an empty IdentityCollection for each object unparceled through CREATOR.
            return new AdjustTrackingEventsConfiguration$$Parcelable(read(parcel$$0, new IdentityCollection()));
        }

        public AdjustTrackingEventsConfiguration$$Parcelable[] newArray(int size) {
            return new AdjustTrackingEventsConfiguration$$Parcelable[size] ;
        }

    }
    ;

    public AdjustTrackingEventsConfiguration$$Parcelable(AdjustTrackingEventsConfiguration adjustTrackingEventsConfiguration$$2) {
        adjustTrackingEventsConfiguration$$0 = adjustTrackingEventsConfiguration$$2;
    }

    public static AdjustTrackingEventsConfiguration read(android.os.Parcel parcel$$1, IdentityCollection context) {
        int identity = parcel$$1 .readInt();
        // A previously seen identity yields the instance built earlier. A reserved but unfilled
        // one means a reference cycle, and reading aborts.
        if (context.containsKey(identity)) {
            if (context.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((AdjustTrackingEventsConfiguration) context.get(identity));
        }
        // Reserved before construction so the identity slot exists while this object is being
        // read.
        int identity$$0 = context.reserve();
        // Java evaluates arguments left to right, so the three readString calls supply name, token
        // and type in the order write emitted them. Swapping constructor parameters would silently
        // swap the values.
        AdjustTrackingEventsConfiguration adjustTrackingEventsConfiguration$$1 = new AdjustTrackingEventsConfiguration(parcel$$1 .readString(), parcel$$1 .readString(), parcel$$1 .readString());
        // Registers the object under the reserved key and under the key from the parcel.
        context.put(identity$$0, adjustTrackingEventsConfiguration$$1);
        context.put(identity, adjustTrackingEventsConfiguration$$1);
        return adjustTrackingEventsConfiguration$$1;
    }

    public static void write(AdjustTrackingEventsConfiguration adjustTrackingEventsConfiguration$$3, android.os.Parcel parcel$$3, int flags, IdentityCollection context) {
        int identity = context.getKey(adjustTrackingEventsConfiguration$$3);
        // When this identity is not -1, only the identity is written and the three strings are skipped.
        // read returns early on that path, so both branches must stay paired.
        if (identity != -1) {
            parcel$$3 .writeInt(identity);
        } else {
            // The new key is recorded before the strings, so later occurrences in the same parcel
            // write only the key.
            parcel$$3 .writeInt(context.put(adjustTrackingEventsConfiguration$$3));
            parcel$$3 .writeString(adjustTrackingEventsConfiguration$$3 .name);
            parcel$$3 .writeString(adjustTrackingEventsConfiguration$$3 .token);
            parcel$$3 .writeString(adjustTrackingEventsConfiguration$$3 .type);
        }
    }

    public int describeContents() {
        return  0;
    }

    public void writeToParcel(android.os.Parcel parcel$$5, int flags) {
        write(adjustTrackingEventsConfiguration$$0, parcel$$5, flags, new IdentityCollection());
    }

    public AdjustTrackingEventsConfiguration getParcel() {
        return adjustTrackingEventsConfiguration$$0;
    }

}
