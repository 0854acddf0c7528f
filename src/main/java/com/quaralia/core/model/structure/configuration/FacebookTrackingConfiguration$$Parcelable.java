/*
 * Lets a FacebookTrackingConfiguration travel in an Android Parcel. The static write and read
 * define its layout, an identity key then the enabled flag, and share one IdentityCollection with
 * any enclosing wrapper. writeToParcel and CREATOR begin each pass with an empty collection, so a
 * repeat costs one int and returns the same object.
 */
package com.quaralia.core.model.structure.configuration;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelerRuntimeException;
import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;

public class FacebookTrackingConfiguration$$Parcelable implements Parcelable, ParcelWrapper<com.quaralia.core.model.structure.configuration.FacebookTrackingConfiguration> {

    private com.quaralia.core.model.structure.configuration.FacebookTrackingConfiguration facebookTrackingConfiguration$$0;

    public FacebookTrackingConfiguration$$Parcelable(com.quaralia.core.model.structure.configuration.FacebookTrackingConfiguration facebookTrackingConfiguration$$1) {
        facebookTrackingConfiguration$$0 = facebookTrackingConfiguration$$1;
    }

    @Override
    public void writeToParcel(Parcel parcel$$0, int flags) {
        write(facebookTrackingConfiguration$$0, parcel$$0, flags, new IdentityCollection());
    }

    public static void write(com.quaralia.core.model.structure.configuration.FacebookTrackingConfiguration facebookTrackingConfiguration$$1, Parcel parcel$$1, int flags, IdentityCollection identityContext) {
        // -1 means not yet written in this pass; for example, a second write of one instance emits
        // only the key the first write was given.
        int identity = identityContext.getKey(facebookTrackingConfiguration$$1);
        if(identity != -1) {
            parcel$$1.writeInt(identity);
        } else {
            // The key from put goes out before the flag, so an enabled instance written fresh
            // appears as its key followed by 1.
            parcel$$1.writeInt(identityContext.put(facebookTrackingConfiguration$$1));
            parcel$$1.writeInt(facebookTrackingConfiguration$$1.enabled?1:0);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public com.quaralia.core.model.structure.configuration.FacebookTrackingConfiguration getParcel() {
        return facebookTrackingConfiguration$$0;
    }

    /**
     * Android's Parcelable contract requires this static field to rebuild the wrapper; each
     * createFromParcel reads one whole object with a collection of its own.
     */
    public static final Creator<FacebookTrackingConfiguration$$Parcelable> CREATOR = new Creator<FacebookTrackingConfiguration$$Parcelable>() {
        @Override
        public FacebookTrackingConfiguration$$Parcelable createFromParcel(Parcel parcel$$1) {
            return new FacebookTrackingConfiguration$$Parcelable(read(parcel$$1, new IdentityCollection()));
        }

        @Override
        public FacebookTrackingConfiguration$$Parcelable[] newArray(int size) {
            return new FacebookTrackingConfiguration$$Parcelable[size];
        }
    };

    public static com.quaralia.core.model.structure.configuration.FacebookTrackingConfiguration read(Parcel parcel$$2, IdentityCollection identityContext) {
        int identity = parcel$$2.readInt();
        if(identityContext.containsKey(identity)) {
            // A key that is still reserved points at an object whose construction is under way,
            // and a constructor-built object cannot refer to itself that way.
            if (identityContext.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            } else {
                return (com.quaralia.core.model.structure.configuration.FacebookTrackingConfiguration) identityContext.get(identity);
            }
        } else {
            int identity1 = identityContext.reserve();
            // Any int other than 1, including a corrupt value, becomes false.
            boolean enabled = parcel$$2.readInt() == 1;
            com.quaralia.core.model.structure.configuration.FacebookTrackingConfiguration facebookTrackingConfiguration$$0 = new FacebookTrackingConfiguration(enabled);
            // Storing under both keys replaces the reservation with the built object and lets
            // back-references to the parcel's key find it.
            identityContext.put(identity1, facebookTrackingConfiguration$$0);
            identityContext.put(identity, facebookTrackingConfiguration$$0);
            return facebookTrackingConfiguration$$0;
        }
    }
}
