/*
 * Carries a DidomiTrackingConfiguration across an Android Parcel as two ints: an identity key,
 * then the enabled flag as 1 or 0. writeToParcel and CREATOR each start a pass with an empty
 * IdentityCollection and delegate to the static write and read, which an enclosing wrapper can
 * call with its own shared collection. An instance repeated within one pass is written as its key
 * alone and read back as the same object.
 */
package com.quaralia.core.model.structure.configuration;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelerRuntimeException;
import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;

public class DidomiTrackingConfiguration$$Parcelable implements Parcelable, ParcelWrapper<com.quaralia.core.model.structure.configuration.DidomiTrackingConfiguration> {

    private com.quaralia.core.model.structure.configuration.DidomiTrackingConfiguration didomiTrackingConfiguration$$0;

    public DidomiTrackingConfiguration$$Parcelable(com.quaralia.core.model.structure.configuration.DidomiTrackingConfiguration didomiTrackingConfiguration$$1) {
        didomiTrackingConfiguration$$0 = didomiTrackingConfiguration$$1;
    }

    @Override
    public void writeToParcel(Parcel parcel$$0, int flags) {
        write(didomiTrackingConfiguration$$0, parcel$$0, flags, new IdentityCollection());
    }

    public static void write(com.quaralia.core.model.structure.configuration.DidomiTrackingConfiguration didomiTrackingConfiguration$$1, Parcel parcel$$1, int flags, IdentityCollection identityContext) {
        // getKey gives -1 for an instance not yet recorded in this pass; any other value means it
        // was already written, so only its key is emitted and no flag follows.
        int identity = identityContext.getKey(didomiTrackingConfiguration$$1);
        if(identity != -1) {
            parcel$$1.writeInt(identity);
        } else {
            // put records the instance and returns its new key; the key must precede the flag
            // because read consumes them in that order.
            parcel$$1.writeInt(identityContext.put(didomiTrackingConfiguration$$1));
            parcel$$1.writeInt(didomiTrackingConfiguration$$1.enabled?1:0);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public com.quaralia.core.model.structure.configuration.DidomiTrackingConfiguration getParcel() {
        return didomiTrackingConfiguration$$0;
    }

    public static final Creator<DidomiTrackingConfiguration$$Parcelable> CREATOR = new Creator<DidomiTrackingConfiguration$$Parcelable>() {
        @Override
        public DidomiTrackingConfiguration$$Parcelable createFromParcel(Parcel parcel$$1) {
            return new DidomiTrackingConfiguration$$Parcelable(read(parcel$$1, new IdentityCollection()));
        }

        @Override
        public DidomiTrackingConfiguration$$Parcelable[] newArray(int size) {
            return new DidomiTrackingConfiguration$$Parcelable[size];
        }
    };

    public static com.quaralia.core.model.structure.configuration.DidomiTrackingConfiguration read(Parcel parcel$$2, IdentityCollection identityContext) {
        int identity = parcel$$2.readInt();
        if(identityContext.containsKey(identity)) {
            if (identityContext.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            } else {
                return (com.quaralia.core.model.structure.configuration.DidomiTrackingConfiguration) identityContext.get(identity);
            }
        } else {
            // Reserving before the object exists marks its key as under construction, which is
            // what the isReserved check above detects.
            int identity1 = identityContext.reserve();
            // Only 1 reads as true; 0 or any other int gives false.
            boolean enabled = parcel$$2.readInt() == 1;
            com.quaralia.core.model.structure.configuration.DidomiTrackingConfiguration didomiTrackingConfiguration$$0 = new DidomiTrackingConfiguration(enabled);
            // The finished object replaces the reservation and is also stored under the key taken
            // from the parcel, where later repeats of that key look it up.
            identityContext.put(identity1, didomiTrackingConfiguration$$0);
            identityContext.put(identity, didomiTrackingConfiguration$$0);
            return didomiTrackingConfiguration$$0;
        }
    }
}
