/*
 * Writes and restores a DfpConfiguration in an Android Parcel as an identity key followed by a
 * flag, a baseAdUnit string and an int. First occurrences carry all three fields and repeats carry
 * only the key. Read mirrors the exact write order and builds the immutable object through its
 * constructor once all three are read.
 */
package com.quaralia.core.model.structure.configuration;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelerRuntimeException;
import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;

public class DfpConfiguration$$Parcelable implements Parcelable, ParcelWrapper<com.quaralia.core.model.structure.configuration.DfpConfiguration> {

    private com.quaralia.core.model.structure.configuration.DfpConfiguration dfpConfiguration$$0;

    public DfpConfiguration$$Parcelable(com.quaralia.core.model.structure.configuration.DfpConfiguration dfpConfiguration$$2) {
        dfpConfiguration$$0 = dfpConfiguration$$2;
    }

    @Override
    public void writeToParcel(Parcel parcel$$0, int flags) {
        // The static write is also called by AdsConfiguration$$Parcelable, which passes its own
        // context so nested keys stay shared.
        DfpConfiguration$$Parcelable.write(dfpConfiguration$$0, parcel$$0, flags, new IdentityCollection());
    }

    public static void write(com.quaralia.core.model.structure.configuration.DfpConfiguration dfpConfiguration$$1, Parcel parcel$$1, int flags$$0, IdentityCollection identityContext$$6) {
        int identity$$15 = identityContext$$6.getKey(dfpConfiguration$$1);

        if (identity$$15 != -1) {
            // Back-reference: only the key, no fields.
            parcel$$1.writeInt(identity$$15);
        } else {
            parcel$$1.writeInt(identityContext$$6.put(dfpConfiguration$$1));
            // Flag as int 1 or 0, decoded on read by comparing with 1.
            parcel$$1.writeInt(dfpConfiguration$$1.enabled ? 1 : 0);
            // May be null; Parcel strings carry null through to readString.
            parcel$$1.writeString(dfpConfiguration$$1.baseAdUnit);
            // Any int value round-trips unchanged, negatives included.
            parcel$$1.writeInt(dfpConfiguration$$1.interstitialSwipe);
        }
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags.
        return 0;
    }

    @Override
    public com.quaralia.core.model.structure.configuration.DfpConfiguration getParcel() {
        return dfpConfiguration$$0;
    }

    public static final Parcelable.Creator<com.quaralia.core.model.structure.configuration.DfpConfiguration$$Parcelable> CREATOR = new Parcelable.Creator<com.quaralia.core.model.structure.configuration.DfpConfiguration$$Parcelable>() {
        @Override
        public com.quaralia.core.model.structure.configuration.DfpConfiguration$$Parcelable createFromParcel(Parcel parcel$$2) {
            return new com.quaralia.core.model.structure.configuration.DfpConfiguration$$Parcelable(DfpConfiguration$$Parcelable.read(parcel$$2, new IdentityCollection()));
        }

        @Override
        public com.quaralia.core.model.structure.configuration.DfpConfiguration$$Parcelable[] newArray(int size) {
            return new DfpConfiguration$$Parcelable[size];
        }
    };

    public static DfpConfiguration read(Parcel parcel$$3, IdentityCollection identityContext$$7) {
        int identity$$16 = parcel$$3.readInt();
        // Key already seen in this pass: reuse the object rather than rebuild it.
        if (identityContext$$7.containsKey(identity$$16)) {
            // Reserved means construction is still pending, so the reference cannot be honored and
            // reading aborts.
            if (identityContext$$7.isReserved(identity$$16)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (com.quaralia.core.model.structure.configuration.DfpConfiguration) identityContext$$7.get(identity$$16);
        }
        // Claim a slot before reading fields, so a nested reference back to this object is caught
        // as reserved.
        int reservation = identityContext$$7.reserve();
        boolean enabled = parcel$$3.readInt() == 1;
        String baseAdUnit = parcel$$3.readString();
        int interstitialSwipe = parcel$$3.readInt();
        // Constructor parameters follow Lombok's field order: enabled, baseAdUnit,
        // interstitialSwipe.
        com.quaralia.core.model.structure.configuration.DfpConfiguration dfpConfiguration1 = new com.quaralia.core.model.structure.configuration.DfpConfiguration(enabled, baseAdUnit, interstitialSwipe);
        // Fill the reservation, then map the parcel's key to the same object.
        identityContext$$7.put(reservation, dfpConfiguration1);
        identityContext$$7.put(identity$$16, dfpConfiguration1);
        return dfpConfiguration1;
    }
}
