/*
 * Lets an AdsConfiguration travel through an Android Parcel by writing and rebuilding its three
 * nested configurations. Writing shares one IdentityCollection across the whole object graph, so
 * an instance met again is written as its int key only. Reading rebuilds from a fresh collection,
 * so write and read must handle the fields in exactly the same order.
 */
package com.quaralia.core.model.structure.configuration;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelerRuntimeException;
import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;

public class AdsConfiguration$$Parcelable implements Parcelable, ParcelWrapper<com.quaralia.core.model.structure.configuration.AdsConfiguration> {

    private com.quaralia.core.model.structure.configuration.AdsConfiguration adsConfiguration$$0;

    public AdsConfiguration$$Parcelable(com.quaralia.core.model.structure.configuration.AdsConfiguration adsConfiguration$$2) {
        adsConfiguration$$0 = adsConfiguration$$2;
    }

    @Override
    public void writeToParcel(Parcel parcel$$0, int flags) {
        // A new IdentityCollection per top-level write means keys are shared only within this one
        // call.
        AdsConfiguration$$Parcelable.write(adsConfiguration$$0, parcel$$0, flags, new IdentityCollection());
    }

    public static void write(com.quaralia.core.model.structure.configuration.AdsConfiguration adsConfiguration$$1, Parcel parcel$$1, int flags$$0, IdentityCollection identityContext$$6) {
        // getKey yields -1 for an instance not yet written in this pass.
        int identity$$15 = identityContext$$6.getKey(adsConfiguration$$1);

        if (identity$$15 != -1) {
            // A repeat is written as its key alone, and read turns that key back into the same
            // instance.
            parcel$$1.writeInt(identity$$15);
        } else {
            // put assigns a new key, and that key goes out before the fields, marking a first
            // occurrence for read.
            parcel$$1.writeInt(identityContext$$6.put(adsConfiguration$$1));
            // Nested writes reuse this parcel and context; the order dfp, teads, outbrain must
            // match read.
            DfpConfiguration$$Parcelable.write(adsConfiguration$$1.dfp, parcel$$1, flags$$0, identityContext$$6);
            TeadsConfiguration$$Parcelable.write(adsConfiguration$$1.teads, parcel$$1, flags$$0, identityContext$$6);
            OutbrainConfiguration$$Parcelable.write(adsConfiguration$$1.outbrain, parcel$$1, flags$$0, identityContext$$6);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public com.quaralia.core.model.structure.configuration.AdsConfiguration getParcel() {
        return adsConfiguration$$0;
    }

    public static final Parcelable.Creator<com.quaralia.core.model.structure.configuration.AdsConfiguration$$Parcelable> CREATOR = new Parcelable.Creator<com.quaralia.core.model.structure.configuration.AdsConfiguration$$Parcelable>() {
        @Override
        public com.quaralia.core.model.structure.configuration.AdsConfiguration$$Parcelable createFromParcel(Parcel parcel$$2) {
            return new com.quaralia.core.model.structure.configuration.AdsConfiguration$$Parcelable(AdsConfiguration$$Parcelable.read(parcel$$2, new IdentityCollection()));
        }

        @Override
        public com.quaralia.core.model.structure.configuration.AdsConfiguration$$Parcelable[] newArray(int size) {
            return new AdsConfiguration$$Parcelable[size];
        }
    };

    public static AdsConfiguration read(Parcel parcel$$3, IdentityCollection identityContext$$7) {
        int identity$$16 = parcel$$3.readInt();
        if (identityContext$$7.containsKey(identity$$16)) {
            // A reserved key is an object still under construction, so a child referring back to
            // its parent cannot be satisfied and reading stops.
            if (identityContext$$7.isReserved(identity$$16)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (com.quaralia.core.model.structure.configuration.AdsConfiguration) identityContext$$7.get(identity$$16);
        }
        // Reserving before reading the children lets any back-reference to this object hit the
        // reserved check above.
        int reservation = identityContext$$7.reserve();
        DfpConfiguration dfp = DfpConfiguration$$Parcelable.read(parcel$$3, identityContext$$7);
        TeadsConfiguration teads = TeadsConfiguration$$Parcelable.read(parcel$$3, identityContext$$7);
        OutbrainConfiguration outbrain = OutbrainConfiguration$$Parcelable.read(parcel$$3, identityContext$$7);
        // Arguments follow the field declaration order of the constructor that Lombok's @Builder
        // provides.
        com.quaralia.core.model.structure.configuration.AdsConfiguration adsConfiguration1 = new com.quaralia.core.model.structure.configuration.AdsConfiguration(dfp, teads, outbrain);
        // The finished object replaces the reservation and is filed under the parcel's key, so
        // later references resolve to it.
        identityContext$$7.put(reservation, adsConfiguration1);
        identityContext$$7.put(identity$$16, adsConfiguration1);
        return adsConfiguration1;
    }
}
