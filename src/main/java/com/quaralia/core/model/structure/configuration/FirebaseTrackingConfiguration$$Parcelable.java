/*
 * Moves a FirebaseTrackingConfiguration through an Android Parcel, writing an identity key and
 * then the enabled flag as 1 or 0, and reading the same two ints back. The static write and read
 * take an IdentityCollection so an enclosing wrapper can share it; writeToParcel and CREATOR each
 * start with a new one. Within one pass a repeated instance is written as its key and restored as
 * one shared object.
 */
package com.quaralia.core.model.structure.configuration;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelerRuntimeException;
import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;

public class FirebaseTrackingConfiguration$$Parcelable implements Parcelable, ParcelWrapper<com.quaralia.core.model.structure.configuration.FirebaseTrackingConfiguration> {

    private com.quaralia.core.model.structure.configuration.FirebaseTrackingConfiguration firebaseTrackingConfiguration$$0;

    public FirebaseTrackingConfiguration$$Parcelable(com.quaralia.core.model.structure.configuration.FirebaseTrackingConfiguration firebaseTrackingConfiguration$$1) {
        firebaseTrackingConfiguration$$0 = firebaseTrackingConfiguration$$1;
    }

    @Override
    public void writeToParcel(Parcel parcel$$0, int flags) {
        // A fresh collection here means keys restart for every top-level write, matching the fresh
        // collection CREATOR uses on the read side.
        write(firebaseTrackingConfiguration$$0, parcel$$0, flags, new IdentityCollection());
    }

    public static void write(com.quaralia.core.model.structure.configuration.FirebaseTrackingConfiguration firebaseTrackingConfiguration$$1, Parcel parcel$$1, int flags, IdentityCollection identityContext) {
        // When the instance is already recorded its key is the entire record; otherwise a new key
        // and the flag are written.
        int identity = identityContext.getKey(firebaseTrackingConfiguration$$1);
        if(identity != -1) {
            parcel$$1.writeInt(identity);
        } else {
            // Key first, then flag: reordering these two ints would make read take the flag for
            // the key.
            parcel$$1.writeInt(identityContext.put(firebaseTrackingConfiguration$$1));
            parcel$$1.writeInt(firebaseTrackingConfiguration$$1.enabled?1:0);
        }
    }

    @Override
    public int describeContents() {
        // 0 tells Android the parcel holds no file descriptors or other special objects.
        return 0;
    }

    @Override
    public com.quaralia.core.model.structure.configuration.FirebaseTrackingConfiguration getParcel() {
        return firebaseTrackingConfiguration$$0;
    }

    public static final Creator<FirebaseTrackingConfiguration$$Parcelable> CREATOR = new Creator<FirebaseTrackingConfiguration$$Parcelable>() {
        @Override
        public FirebaseTrackingConfiguration$$Parcelable createFromParcel(Parcel parcel$$1) {
            return new FirebaseTrackingConfiguration$$Parcelable(read(parcel$$1, new IdentityCollection()));
        }

        @Override
        public FirebaseTrackingConfiguration$$Parcelable[] newArray(int size) {
            return new FirebaseTrackingConfiguration$$Parcelable[size];
        }
    };

    public static com.quaralia.core.model.structure.configuration.FirebaseTrackingConfiguration read(Parcel parcel$$2, IdentityCollection identityContext) {
        int identity = parcel$$2.readInt();
        if(identityContext.containsKey(identity)) {
            if (identityContext.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            } else {
                return (com.quaralia.core.model.structure.configuration.FirebaseTrackingConfiguration) identityContext.get(identity);
            }
        } else {
            // The reservation is taken before the flag is read so the key is held while the object
            // is being built.
            int identity1 = identityContext.reserve();
            boolean enabled = parcel$$2.readInt() == 1;
            com.quaralia.core.model.structure.configuration.FirebaseTrackingConfiguration firebaseTrackingConfiguration$$0 = new FirebaseTrackingConfiguration(enabled);
            identityContext.put(identity1, firebaseTrackingConfiguration$$0);
            // Mapping the parcel's key as well as the reserved one lets a later record holding
            // only that key resolve to this instance.
            identityContext.put(identity, firebaseTrackingConfiguration$$0);
            return firebaseTrackingConfiguration$$0;
        }
    }
}
