/*
 * Carries a GlobalConfiguration across an Android Parcel as its identity key followed by five
 * nested configurations, each handled by its own wrapper with the same IdentityCollection. Sharing
 * that collection lets a nested object that appears more than once in a pass be written once and
 * restored as a single shared instance. writeToParcel and CREATOR each begin a pass with an empty
 * collection.
 */
package com.quaralia.core.model.structure.configuration;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelerRuntimeException;
import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;

public class GlobalConfiguration$$Parcelable implements Parcelable, ParcelWrapper<com.quaralia.core.model.structure.configuration.GlobalConfiguration> {

    private com.quaralia.core.model.structure.configuration.GlobalConfiguration globalConfiguration$$0;

    public GlobalConfiguration$$Parcelable(com.quaralia.core.model.structure.configuration.GlobalConfiguration globalConfiguration$$1) {
        globalConfiguration$$0 = globalConfiguration$$1;
    }

    @Override
    public void writeToParcel(Parcel parcel$$0, int flags) {
        write(globalConfiguration$$0, parcel$$0, flags, new IdentityCollection());
    }

    public static void write(com.quaralia.core.model.structure.configuration.GlobalConfiguration globalConfiguration$$1, Parcel parcel$$1, int flags, IdentityCollection identityContext) {
        // A value other than -1 means this object was already written in the current pass, so only
        // its key goes out and all five nested sections are skipped.
        int identity = identityContext.getKey(globalConfiguration$$1);
        if(identity != -1) {
            parcel$$1.writeInt(identity);
        } else {
            // The key is recorded before the nested writes so that any reference back to this
            // object resolves to the key instead of recursing.
            parcel$$1.writeInt(identityContext.put(globalConfiguration$$1));
            // The order image, static, offline, ads, tracking is part of the format: read consumes
            // the same five sections in this order, and reordering either side misaligns every int
            // that follows.
            ImageConfiguration$$Parcelable.write(globalConfiguration$$1.imageConfiguration, parcel$$1, flags, identityContext);
            StaticConfiguration$$Parcelable.write(globalConfiguration$$1.staticConfiguration, parcel$$1, flags, identityContext);
            OfflineConfiguration$$Parcelable.write(globalConfiguration$$1.offlineConfiguration, parcel$$1, flags, identityContext);
            AdsConfiguration$$Parcelable.write(globalConfiguration$$1.adsConfiguration, parcel$$1, flags, identityContext);
            TrackingConfiguration$$Parcelable.write(globalConfiguration$$1.trackingConfiguration, parcel$$1, flags, identityContext);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public com.quaralia.core.model.structure.configuration.GlobalConfiguration getParcel() {
        return globalConfiguration$$0;
    }

    public static final Creator<GlobalConfiguration$$Parcelable> CREATOR = new Creator<GlobalConfiguration$$Parcelable>() {
        @Override
        public GlobalConfiguration$$Parcelable createFromParcel(Parcel parcel$$1) {
            return new GlobalConfiguration$$Parcelable(read(parcel$$1, new IdentityCollection()));
        }

        @Override
        public GlobalConfiguration$$Parcelable[] newArray(int size) {
            return new GlobalConfiguration$$Parcelable[size];
        }
    };

    public static com.quaralia.core.model.structure.configuration.GlobalConfiguration read(Parcel parcel$$2, IdentityCollection identityContext) {
        int identity = parcel$$2.readInt();
        if(identityContext.containsKey(identity)) {
            // A reserved key here means a nested read led back to this object before it was built;
            // since it is built only after its parts, reading cannot continue.
            if (identityContext.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            } else {
                return (com.quaralia.core.model.structure.configuration.GlobalConfiguration) identityContext.get(identity);
            }
        } else {
            // reserve runs before the nested reads, which call reserve themselves, so this call always comes
            // first among them.
            int identity1 = identityContext.reserve();
            // Each nested read advances the same parcel and may register its own keys in
            // identityContext, so these calls must keep write's order.
            ImageConfiguration imageConfiguration$$2 = ImageConfiguration$$Parcelable.read(parcel$$2, identityContext);
            com.quaralia.core.model.structure.configuration.StaticConfiguration staticConfiguration$$2 = StaticConfiguration$$Parcelable.read(parcel$$2, identityContext);
            OfflineConfiguration offlineConfiguration$$2 = OfflineConfiguration$$Parcelable.read(parcel$$2, identityContext);
            com.quaralia.core.model.structure.configuration.AdsConfiguration adsConfiguration$$2 = AdsConfiguration$$Parcelable.read(parcel$$2, identityContext);
            com.quaralia.core.model.structure.configuration.TrackingConfiguration trackingConfiguration$$2 = TrackingConfiguration$$Parcelable.read(parcel$$2, identityContext);
            // Arguments follow GlobalConfiguration's field declaration order, which fixes the
            // parameter order of the all-args constructor Lombok's @Builder supplies.
            com.quaralia.core.model.structure.configuration.GlobalConfiguration globalConfiguration$$0 = new GlobalConfiguration(imageConfiguration$$2, staticConfiguration$$2, offlineConfiguration$$2, adsConfiguration$$2, trackingConfiguration$$2);
            // The object enters the collection only now, once all five parts exist, replacing the
            // reservation and also mapping the key read from the parcel.
            identityContext.put(identity1, globalConfiguration$$0);
            identityContext.put(identity, globalConfiguration$$0);
            return globalConfiguration$$0;
        }
    }
}
