/*
 * Lets a MessagePopup cross a Parcel as an identity integer followed by two strings. writeToParcel
 * and CREATOR each begin a fresh IdentityCollection, and outer wrappers can call the static write
 * and read with a shared one. A repeated instance is written as its identity alone and read back
 * as the same object.
 */
package com.quaralia.core.model.page.header;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelWrapper;

public class MessagePopup$$Parcelable
        implements Parcelable, ParcelWrapper<com.quaralia.core.model.page.header.MessagePopup>
{

    /**
     * Android's entry point for rebuilding the wrapper. It reads the popup with a new
     * IdentityCollection, so no identities carry over from other reads.
     */
    public static final Parcelable.Creator<com.quaralia.core.model.page.header.MessagePopup$$Parcelable> CREATOR = new Creator<MessagePopup$$Parcelable>() {


        @Override
        public com.quaralia.core.model.page.header.MessagePopup$$Parcelable[] newArray(int size) {
            return new com.quaralia.core.model.page.header.MessagePopup$$Parcelable[size];
        }

        @Override
        public com.quaralia.core.model.page.header.MessagePopup$$Parcelable createFromParcel(Parcel parcel) {
            return new com.quaralia.core.model.page.header.MessagePopup$$Parcelable(com.quaralia.core.model.page.header.MessagePopup$$Parcelable.read(parcel, new org.parceler.IdentityCollection()));
        }

    };
    private com.quaralia.core.model.page.header.MessagePopup messagePopup;

    /**
     * Keeps the given reference as is, and getParcel returns it.
     */
    public MessagePopup$$Parcelable(com.quaralia.core.model.page.header.MessagePopup messagePopup) {
        this.messagePopup = messagePopup;
    }

    /**
     * Returns the cached instance for a known identity. Otherwise it reads title then text and
     * builds a new popup.
     */
    public static com.quaralia.core.model.page.header.MessagePopup read(Parcel parcel, org.parceler.IdentityCollection identityMap) {
        int identity = parcel .readInt();
        if (identityMap.containsKey(identity)) {
            // With no nested objects, the only way to reach a reserved identity is a parcel that
            // reuses an identity still being built. Reading stops rather than returning a partly
            // built object.
            if (identityMap.isReserved(identity)) {
                throw new org.parceler.ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (com.quaralia.core.model.page.header.MessagePopup) identityMap.get(identity);
        }
        int reservation = identityMap.reserve();
        com.quaralia.core.model.page.header.MessagePopup messagePopup;
        String title;
        String text;
        // Order must match write: title first, then text. Swapping either side would swap the two
        // values without any error. A null written with writeString comes back as null.
        title = parcel .readString();
        text = parcel .readString();
        // The constructor is package-private; this wrapper can call it because both classes live
        // in the same package.
        messagePopup = new com.quaralia.core.model.page.header.MessagePopup(title, text);
        identityMap.put(reservation, messagePopup);
        identityMap.put(identity, messagePopup);
        return messagePopup;
    }

    /**
     * The first sighting in this collection writes the identity, then title, then text. A later
     * sighting writes only the identity.
     */
    public static void write(com.quaralia.core.model.page.header.MessagePopup messagePopup, Parcel parcel, int flags, org.parceler.IdentityCollection identityMap) {
        int identity = identityMap.getKey(messagePopup);
        if (identity != -1) {
            parcel .writeInt(identity);
        } else {
            identity = identityMap.put(messagePopup);
            parcel .writeInt(identity);
            parcel .writeString(messagePopup .title);
            parcel .writeString(messagePopup .text);
        }
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(messagePopup, parcel, flags, new org.parceler.IdentityCollection());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public com.quaralia.core.model.page.header.MessagePopup getParcel() {
        return messagePopup;
    }

}
