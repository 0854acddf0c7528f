/*
 * Moves an AppsFlyerTrackingConfiguration through an Android Parcel as two primitives, an enabled
 * flag and a revenue float, behind an int identity key. The key lets repeated references to one
 * instance collapse to a single record. Read must consume the key, flag and float in the same
 * order that write produced them.
 */
package com.quaralia.core.model.structure.configuration;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelerRuntimeException;
import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;

public class AppsFlyerTrackingConfiguration$$Parcelable implements Parcelable, ParcelWrapper<com.quaralia.core.model.structure.configuration.AppsFlyerTrackingConfiguration> {

    /**
     * Wrapped instance, set by the constructor, including the call from CREATOR, and returned by
     * getParcel.
     */
    private com.quaralia.core.model.structure.configuration.AppsFlyerTrackingConfiguration appsFlyerTrackingConfiguration$$0;

    public AppsFlyerTrackingConfiguration$$Parcelable(com.quaralia.core.model.structure.configuration.AppsFlyerTrackingConfiguration appsFlyerTrackingConfiguration$$2) {
        appsFlyerTrackingConfiguration$$0 = appsFlyerTrackingConfiguration$$2;
    }

    @Override
    public void writeToParcel(Parcel parcel$$0, int flags) {
        AppsFlyerTrackingConfiguration$$Parcelable.write(appsFlyerTrackingConfiguration$$0, parcel$$0, flags, new IdentityCollection());
    }

    public static void write(com.quaralia.core.model.structure.configuration.AppsFlyerTrackingConfiguration appsFlyerTrackingConfiguration$$1, Parcel parcel$$1, int flags$$0, IdentityCollection identityContext$$6) {
        // -1 from getKey marks the first time this instance appears in the pass.
        int identity$$15 = identityContext$$6.getKey(appsFlyerTrackingConfiguration$$1);

        if (identity$$15 != -1) {
            parcel$$1.writeInt(identity$$15);
        } else {
            // The newly assigned key leads the record, telling read to expect the fields after it.
            parcel$$1.writeInt(identityContext$$6.put(appsFlyerTrackingConfiguration$$1));
            // The flag goes out as int 1 or 0; read treats only 1 as true.
            parcel$$1.writeInt(appsFlyerTrackingConfiguration$$1.enabled ? 1 : 0);
            // Written as a 32-bit float, so the value comes back exactly.
            parcel$$1.writeFloat(appsFlyerTrackingConfiguration$$1.revenue);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public com.quaralia.core.model.structure.configuration.AppsFlyerTrackingConfiguration getParcel() {
        return appsFlyerTrackingConfiguration$$0;
    }

    public static final Parcelable.Creator<com.quaralia.core.model.structure.configuration.AppsFlyerTrackingConfiguration$$Parcelable> CREATOR = new Parcelable.Creator<com.quaralia.core.model.structure.configuration.AppsFlyerTrackingConfiguration$$Parcelable>() {
        @Override
        public com.quaralia.core.model.structure.configuration.AppsFlyerTrackingConfiguration$$Parcelable createFromParcel(Parcel parcel$$2) {
            // Android calls this when unparcelling; read gets a new IdentityCollection, so no keys
            // leak between separate parcels.
            return new com.quaralia.core.model.structure.configuration.AppsFlyerTrackingConfiguration$$Parcelable(AppsFlyerTrackingConfiguration$$Parcelable.read(parcel$$2, new IdentityCollection()));
        }

        @Override
        public com.quaralia.core.model.structure.configuration.AppsFlyerTrackingConfiguration$$Parcelable[] newArray(int size) {
            return new AppsFlyerTrackingConfiguration$$Parcelable[size];
        }
    };

    public static AppsFlyerTrackingConfiguration read(Parcel parcel$$3, IdentityCollection identityContext$$7) {
        int identity$$16 = parcel$$3.readInt();
        // A known key returns the already built instance instead of reading fields.
        if (identityContext$$7.containsKey(identity$$16)) {
            if (identityContext$$7.isReserved(identity$$16)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (com.quaralia.core.model.structure.configuration.AppsFlyerTrackingConfiguration) identityContext$$7.get(identity$$16);
        }
        // The reserved slot guards against a loop while this object's constructor arguments are
        // read.
        int reservation = identityContext$$7.reserve();
        // Example: a stored 1 gives true, while 0 or any other value gives false.
        boolean enabled = parcel$$3.readInt() == 1;
        float revenue = parcel$$3.readFloat();
        // Built through the public constructor from @AllArgsConstructor, taking enabled then
        // revenue.
        com.quaralia.core.model.structure.configuration.AppsFlyerTrackingConfiguration appsFlyerTrackingConfiguration1 = new com.quaralia.core.model.structure.configuration.AppsFlyerTrackingConfiguration(enabled, revenue);
        identityContext$$7.put(reservation, appsFlyerTrackingConfiguration1);
        // Also record the object under the parcel's key so later references to it resolve.
        identityContext$$7.put(identity$$16, appsFlyerTrackingConfiguration1);
        return appsFlyerTrackingConfiguration1;
    }
}
