/*
 * Carries an AppConfiguration through an Android Parcel as a title string followed by four
 * TypedUrl links, each delegated to TypedUrl$$Parcelable. All nested writes share one
 * IdentityCollection keyed by instance. Read consumes the same sequence and builds the object
 * through its constructor only once every field is in hand.
 */
package com.quaralia.core.model.structure.configuration;

import android.os.Parcel;
import android.os.Parcelable;

import com.quaralia.core.model.TypedUrl;
import com.quaralia.core.model.TypedUrl$$Parcelable;

import org.parceler.ParcelerRuntimeException;
import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;

public class AppConfiguration$$Parcelable implements Parcelable, ParcelWrapper<com.quaralia.core.model.structure.configuration.AppConfiguration> {

    private com.quaralia.core.model.structure.configuration.AppConfiguration appConfiguration$$0;

    public AppConfiguration$$Parcelable(com.quaralia.core.model.structure.configuration.AppConfiguration appConfiguration$$2) {
        appConfiguration$$0 = appConfiguration$$2;
    }

    @Override
    public void writeToParcel(Parcel parcel$$0, int flags) {
        // Each top-level write starts an empty identity context, so keys never carry across
        // parcels.
        AppConfiguration$$Parcelable.write(appConfiguration$$0, parcel$$0, flags, new IdentityCollection());
    }

    public static void write(com.quaralia.core.model.structure.configuration.AppConfiguration appConfiguration$$1, Parcel parcel$$1, int flags$$0, IdentityCollection identityContext$$6) {
        int identity$$15 = identityContext$$6.getKey(appConfiguration$$1);

        // -1 means unseen; any other value is the key assigned on an earlier encounter.
        if (identity$$15 != -1) {
            parcel$$1.writeInt(identity$$15);
        } else {
            // The fresh key goes first so read can tell a full record from a back-reference.
            parcel$$1.writeInt(identityContext$$6.put(appConfiguration$$1));
            // Parcel.writeString accepts null, and readString returns it as null.
            parcel$$1.writeString(appConfiguration$$1.title);
            // The links go out as image, linkApp, linkStore, link, the same order read pulls them
            // back; swapping any pair on only one side would silently exchange their values.
            TypedUrl$$Parcelable.write(appConfiguration$$1.image, parcel$$1, flags$$0, identityContext$$6);
            TypedUrl$$Parcelable.write(appConfiguration$$1.linkApp, parcel$$1, flags$$0, identityContext$$6);
            TypedUrl$$Parcelable.write(appConfiguration$$1.linkStore, parcel$$1, flags$$0, identityContext$$6);
            TypedUrl$$Parcelable.write(appConfiguration$$1.link, parcel$$1, flags$$0, identityContext$$6);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public com.quaralia.core.model.structure.configuration.AppConfiguration getParcel() {
        return appConfiguration$$0;
    }

    public static final Parcelable.Creator<com.quaralia.core.model.structure.configuration.AppConfiguration$$Parcelable> CREATOR = new Parcelable.Creator<com.quaralia.core.model.structure.configuration.AppConfiguration$$Parcelable>() {
        @Override
        public com.quaralia.core.model.structure.configuration.AppConfiguration$$Parcelable createFromParcel(Parcel parcel$$2) {
            return new com.quaralia.core.model.structure.configuration.AppConfiguration$$Parcelable(AppConfiguration$$Parcelable.read(parcel$$2, new IdentityCollection()));
        }

        @Override
        public com.quaralia.core.model.structure.configuration.AppConfiguration$$Parcelable[] newArray(int size) {
            return new AppConfiguration$$Parcelable[size];
        }
    };

    public static AppConfiguration read(Parcel parcel$$3, IdentityCollection identityContext$$7) {
        int identity$$16 = parcel$$3.readInt();
        // A known key means this configuration was already rebuilt in this pass, so the same
        // instance is returned.
        if (identityContext$$7.containsKey(identity$$16)) {
            // Reserved but unfilled means a nested read pointed back at this object before its
            // constructor could run.
            if (identityContext$$7.isReserved(identity$$16)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (com.quaralia.core.model.structure.configuration.AppConfiguration) identityContext$$7.get(identity$$16);
        }
        // Reserve first, because the constructor can only run once all five values exist.
        int reservation = identityContext$$7.reserve();
        String title = parcel$$3.readString();
        TypedUrl image = TypedUrl$$Parcelable.read(parcel$$3, identityContext$$7);
        TypedUrl linkApp = TypedUrl$$Parcelable.read(parcel$$3, identityContext$$7);
        TypedUrl linkStore = TypedUrl$$Parcelable.read(parcel$$3, identityContext$$7);
        TypedUrl link = TypedUrl$$Parcelable.read(parcel$$3, identityContext$$7);
        // Argument order is the field declaration order used by the constructor from Lombok's
        // builder.
        com.quaralia.core.model.structure.configuration.AppConfiguration appConfiguration1 = new com.quaralia.core.model.structure.configuration.AppConfiguration(title, image, linkApp, linkStore, link);
        // Swap the placeholder for the real object, then map the parcel's key to it too.
        identityContext$$7.put(reservation, appConfiguration1);
        identityContext$$7.put(identity$$16, appConfiguration1);
        return appConfiguration1;
    }
}
