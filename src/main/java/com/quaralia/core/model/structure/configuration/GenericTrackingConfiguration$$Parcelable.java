/*
 * Serializes a GenericTrackingConfiguration into an Android Parcel as an identity key followed by
 * its enabled flag, and rebuilds it from the same two ints. The static write and read accept an
 * IdentityCollection that enclosing wrappers pass down, while writeToParcel and CREATOR each open
 * a pass with an empty one. Repeats inside a pass are written as a bare key and come back as the
 * identical object.
 */
package com.quaralia.core.model.structure.configuration;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelerRuntimeException;
import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;

public class GenericTrackingConfiguration$$Parcelable implements Parcelable, ParcelWrapper<com.quaralia.core.model.structure.configuration.GenericTrackingConfiguration> {

    private com.quaralia.core.model.structure.configuration.GenericTrackingConfiguration genericTrackingConfiguration$$0;

    public GenericTrackingConfiguration$$Parcelable(com.quaralia.core.model.structure.configuration.GenericTrackingConfiguration genericTrackingConfiguration$$1) {
        genericTrackingConfiguration$$0 = genericTrackingConfiguration$$1;
    }

    @Override
    public void writeToParcel(Parcel parcel$$0, int flags) {
        // writeToParcel ignores nothing of the object beyond its flag, since the flag is its only
        // field.
        write(genericTrackingConfiguration$$0, parcel$$0, flags, new IdentityCollection());
    }

    public static void write(com.quaralia.core.model.structure.configuration.GenericTrackingConfiguration genericTrackingConfiguration$$1, Parcel parcel$$1, int flags, IdentityCollection identityContext) {
        int identity = identityContext.getKey(genericTrackingConfiguration$$1);
        // A non-negative key means this instance was written earlier in the pass, so the record is
        // just that key and the flag is skipped.
        if(identity != -1) {
            parcel$$1.writeInt(identity);
        } else {
            parcel$$1.writeInt(identityContext.put(genericTrackingConfiguration$$1));
            // true is written as 1 and false as 0, the only two values read maps back correctly.
            parcel$$1.writeInt(genericTrackingConfiguration$$1.enabled?1:0);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public com.quaralia.core.model.structure.configuration.GenericTrackingConfiguration getParcel() {
        return genericTrackingConfiguration$$0;
    }

    public static final Creator<GenericTrackingConfiguration$$Parcelable> CREATOR = new Creator<GenericTrackingConfiguration$$Parcelable>() {
        @Override
        public GenericTrackingConfiguration$$Parcelable createFromParcel(Parcel parcel$$1) {
            return new GenericTrackingConfiguration$$Parcelable(read(parcel$$1, new IdentityCollection()));
        }

        @Override
        public GenericTrackingConfiguration$$Parcelable[] newArray(int size) {
            return new GenericTrackingConfiguration$$Parcelable[size];
        }
    };

    public static com.quaralia.core.model.structure.configuration.GenericTrackingConfiguration read(Parcel parcel$$2, IdentityCollection identityContext) {
        int identity = parcel$$2.readInt();
        // A key already in the collection is either a finished object to share or a reservation
        // still being built, which raises the exception below.
        if(identityContext.containsKey(identity)) {
            if (identityContext.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            } else {
                return (com.quaralia.core.model.structure.configuration.GenericTrackingConfiguration) identityContext.get(identity);
            }
        } else {
            // The reservation marks this key as in progress until the object has been constructed
            // and stored.
            int identity1 = identityContext.reserve();
            // Reads exactly one int for the flag, matching the single int write emits after the
            // key.
            boolean enabled = parcel$$2.readInt() == 1;
            com.quaralia.core.model.structure.configuration.GenericTrackingConfiguration genericTrackingConfiguration$$0 = new GenericTrackingConfiguration(enabled);
            // After these two puts the instance can be found both by its reserved key and by the
            // key stored in the parcel.
            identityContext.put(identity1, genericTrackingConfiguration$$0);
            identityContext.put(identity, genericTrackingConfiguration$$0);
            return genericTrackingConfiguration$$0;
        }
    }
}
