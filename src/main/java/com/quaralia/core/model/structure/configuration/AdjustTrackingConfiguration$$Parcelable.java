/*
 * Writes an AdjustTrackingConfiguration into an Android Parcel and rebuilds it. After the identity
 * int come the enabled flag as an int and then the events list. Each list element is delegated to
 * AdjustTrackingEventsConfiguration$$Parcelable with the same IdentityCollection. read mirrors
 * write field by field, so the two must change together.
 */
package com.quaralia.core.model.structure.configuration;

import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.parceler.IdentityCollection;
import org.parceler.ParcelerRuntimeException;
import org.parceler.ParcelWrapper;

public class AdjustTrackingConfiguration$$Parcelable
    implements Parcelable, ParcelWrapper<AdjustTrackingConfiguration>
{

    private AdjustTrackingConfiguration adjustTrackingConfiguration$$0;
public static final android.os.Parcelable.Creator<AdjustTrackingConfiguration$$Parcelable> CREATOR = new android.os.Parcelable.Creator<AdjustTrackingConfiguration$$Parcelable>() {


        public AdjustTrackingConfiguration$$Parcelable createFromParcel(android.os.Parcel parcel$$0) {
            // Each call starts an empty IdentityCollection, so identity keys are looked up only
            // among objects of this parcel.
            return new AdjustTrackingConfiguration$$Parcelable(read(parcel$$0, new IdentityCollection()));
        }

        public AdjustTrackingConfiguration$$Parcelable[] newArray(int size) {
            return new AdjustTrackingConfiguration$$Parcelable[size] ;
        }

    }
    ;

    public AdjustTrackingConfiguration$$Parcelable(AdjustTrackingConfiguration adjustTrackingConfiguration$$2) {
        adjustTrackingConfiguration$$0 = adjustTrackingConfiguration$$2;
    }

    public static AdjustTrackingConfiguration read(android.os.Parcel parcel$$1, IdentityCollection context) {
        int identity = parcel$$1 .readInt();
        // An identity already in the collection returns the earlier instance. One that is only
        // reserved points to an object still under construction, a cycle that cannot be resolved
        // here.
        if (context.containsKey(identity)) {
            if (context.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((AdjustTrackingConfiguration) context.get(identity));
        }
        // Reserving before reading the events lets a nested read that loops back detect the cycle.
        int identity$$0 = context.reserve();
        boolean enabled$$1;
        // write stores true as 1 and false as 0; any other int would read as false.
        enabled$$1 = (parcel$$1 .readInt() == 1);
        List<AdjustTrackingEventsConfiguration> events$$1;
        int count$$1 = parcel$$1 .readInt();
        // -1 stands for a null events list. Otherwise exactly count elements follow; a count of 3,
        // for example, reads three event records.
        if (count$$1 < 0) {
            events$$1 = null;
        } else {
            events$$1 = new ArrayList<AdjustTrackingEventsConfiguration>(count$$1);
            for (int i$$2 = 0; i$$2 < count$$1; i$$2 ++) {
                events$$1 .add(AdjustTrackingEventsConfiguration$$Parcelable.read(parcel$$1, context));
            }
        }
        AdjustTrackingConfiguration adjustTrackingConfiguration$$1 = new AdjustTrackingConfiguration(enabled$$1, events$$1);
        // The finished object is registered under both the reserved key and the key read from the
        // parcel.
        context.put(identity$$0, adjustTrackingConfiguration$$1);
        context.put(identity, adjustTrackingConfiguration$$1);
        return adjustTrackingConfiguration$$1;
    }

    public static void write(AdjustTrackingConfiguration adjustTrackingConfiguration$$3, android.os.Parcel parcel$$3, int flags, IdentityCollection context) {
        int identity = context.getKey(adjustTrackingConfiguration$$3);
        // When this identity is not -1, only the identity is written and no fields follow. read returns
        // early on that path, so both branches must stay paired.
        if (identity != -1) {
            parcel$$3 .writeInt(identity);
        } else {
            // The key is assigned and recorded before the fields, so repeated occurrences later in
            // the same parcel are written as the key only.
            parcel$$3 .writeInt(context.put(adjustTrackingConfiguration$$3));
            parcel$$3 .writeInt(adjustTrackingConfiguration$$3 .enabled?1 : 0);
            if (adjustTrackingConfiguration$$3 .events == null) {
                parcel$$3 .writeInt(-1);
            } else {
                parcel$$3 .writeInt(adjustTrackingConfiguration$$3 .events.size());
                for (AdjustTrackingEventsConfiguration adjustTrackingEventsConfiguration$$1 : adjustTrackingConfiguration$$3 .events) {
                    AdjustTrackingEventsConfiguration$$Parcelable.write(adjustTrackingEventsConfiguration$$1, parcel$$3, flags, context);
                }
            }
        }
    }

    public int describeContents() {
        return  0;
    }

    public void writeToParcel(android.os.Parcel parcel$$5, int flags) {
        write(adjustTrackingConfiguration$$0, parcel$$5, flags, new IdentityCollection());
    }

    public AdjustTrackingConfiguration getParcel() {
        return adjustTrackingConfiguration$$0;
    }

}
