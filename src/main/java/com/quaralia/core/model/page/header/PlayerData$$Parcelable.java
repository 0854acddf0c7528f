/*
 * Lets a PlayerData cross a Parcel as an identity integer followed, the first time only, by the
 * TypedUrl in its video field. writeToParcel and CREATOR begin a fresh IdentityCollection, and the
 * Player wrapper calls the static write and read with its shared one. read must mirror write's
 * order exactly.
 */
package com.quaralia.core.model.page.header;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelWrapper;

public class PlayerData$$Parcelable
        implements Parcelable, ParcelWrapper<com.quaralia.core.model.page.header.PlayerData>
{

    /**
     * Android uses this field to rebuild the wrapper, starting each read with a new
     * IdentityCollection.
     */
    public static final Parcelable.Creator<com.quaralia.core.model.page.header.PlayerData$$Parcelable> CREATOR = new Creator<PlayerData$$Parcelable>() {


        @Override
        public com.quaralia.core.model.page.header.PlayerData$$Parcelable[] newArray(int size) {
            return new com.quaralia.core.model.page.header.PlayerData$$Parcelable[size];
        }

        @Override
        public com.quaralia.core.model.page.header.PlayerData$$Parcelable createFromParcel(Parcel parcel) {
            return new com.quaralia.core.model.page.header.PlayerData$$Parcelable(com.quaralia.core.model.page.header.PlayerData$$Parcelable.read(parcel, new org.parceler.IdentityCollection()));
        }

    };
    private com.quaralia.core.model.page.header.PlayerData playerData;

    public PlayerData$$Parcelable(com.quaralia.core.model.page.header.PlayerData playerData) {
        this.playerData = playerData;
    }

    /**
     * Returns the existing instance for a known identity. Otherwise it reserves a slot, reads the
     * video TypedUrl and constructs the PlayerData.
     */
    public static com.quaralia.core.model.page.header.PlayerData read(Parcel parcel, org.parceler.IdentityCollection identityMap) {
        int identity = parcel .readInt();
        if (identityMap.containsKey(identity)) {
            // Reaching a reserved identity means the TypedUrl read points back at this unfinished
            // PlayerData. The constructor requires the child first, so reading stops.
            if (identityMap.isReserved(identity)) {
                throw new org.parceler.ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (com.quaralia.core.model.page.header.PlayerData) identityMap.get(identity);
        }
        int reservation = identityMap.reserve();
        com.quaralia.core.model.page.header.PlayerData playerData;
        com.quaralia.core.model.TypedUrl typedUrl;
        // The only nested field, matching the single TypedUrl write in write. Any added field has
        // to appear at the same position on both sides.
        typedUrl = com.quaralia.core.model.TypedUrl$$Parcelable.read(parcel, identityMap);
        playerData = new com.quaralia.core.model.page.header.PlayerData(typedUrl);
        identityMap.put(reservation, playerData);
        identityMap.put(identity, playerData);
        return playerData;
    }

    /**
     * The first time an instance is seen in this collection, its identity and video are written;
     * on later sightings only the identity is written.
     */
    public static void write(com.quaralia.core.model.page.header.PlayerData playerData, Parcel parcel, int flags, org.parceler.IdentityCollection identityMap) {
        int identity = identityMap.getKey(playerData);
        if (identity != -1) {
            parcel .writeInt(identity);
        } else {
            identity = identityMap.put(playerData);
            parcel .writeInt(identity);
            com.quaralia.core.model.TypedUrl$$Parcelable.write(playerData .video, parcel , flags, identityMap);
        }
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(playerData, parcel, flags, new org.parceler.IdentityCollection());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public com.quaralia.core.model.page.header.PlayerData getParcel() {
        return playerData;
    }

}
