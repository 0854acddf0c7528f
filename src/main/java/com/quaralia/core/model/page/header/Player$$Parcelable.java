/*
 * Lets a Player cross a Parcel as an identity integer followed, the first time only, by its nested
 * PlayerData. writeToParcel and CREATOR each start a fresh IdentityCollection, while outer
 * wrappers such as the page header's call the static write and read with the collection they
 * already share. read reproduces write's layout step for step, and a repeated identity yields the
 * same Player object.
 */
package com.quaralia.core.model.page.header;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelWrapper;

public class Player$$Parcelable
        implements Parcelable, ParcelWrapper<com.quaralia.core.model.page.header.Player>
{

    /**
     * Android's hook for rebuilding the wrapper. Each call reads with a new IdentityCollection, so
     * identities do not carry across separate reads.
     */
    public static final Parcelable.Creator<com.quaralia.core.model.page.header.Player$$Parcelable> CREATOR = new Creator<Player$$Parcelable>() {


        @Override
        public com.quaralia.core.model.page.header.Player$$Parcelable createFromParcel(Parcel parcel) {
            return new com.quaralia.core.model.page.header.Player$$Parcelable(com.quaralia.core.model.page.header.Player$$Parcelable.read(parcel, new org.parceler.IdentityCollection()));
        }

        @Override
        public com.quaralia.core.model.page.header.Player$$Parcelable[] newArray(int size) {
            return new com.quaralia.core.model.page.header.Player$$Parcelable[size];
        }

    };
    private com.quaralia.core.model.page.header.Player player;

    public Player$$Parcelable(com.quaralia.core.model.page.header.Player player) {
        this.player = player;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(player, parcel, flags, new org.parceler.IdentityCollection());
    }

    /**
     * Writes only the identity when this Player was already written through the same collection.
     * Otherwise it writes the identity and then the PlayerData.
     */
    public static void write(com.quaralia.core.model.page.header.Player player, Parcel parcel, int flags, org.parceler.IdentityCollection identityMap) {
        // -1 is the value this code takes as "unseen", which leads to writing the full Player.
        int identity = identityMap.getKey(player);
        if (identity != -1) {
            parcel .writeInt(identity);
        } else {
            identity = identityMap.put(player);
            parcel .writeInt(identity);
            com.quaralia.core.model.page.header.PlayerData$$Parcelable.write(player .data, parcel , flags, identityMap);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public com.quaralia.core.model.page.header.Player getParcel() {
        return player;
    }

    /**
     * Reads the identity, returns the cached Player if there is one, and otherwise builds the
     * PlayerData before constructing the Player around it.
     */
    public static com.quaralia.core.model.page.header.Player read(Parcel parcel, org.parceler.IdentityCollection identityMap) {
        int identity = parcel .readInt();
        if (identityMap.containsKey(identity)) {
            // A reserved identity signals that the PlayerData subtree points back at this Player
            // before it exists, a loop the constructor-based rebuild cannot close.
            if (identityMap.isReserved(identity)) {
                throw new org.parceler.ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (com.quaralia.core.model.page.header.Player) identityMap.get(identity);
        }
        // Reserving before the nested read is what lets the check above catch a back-reference
        // during that read.
        int reservation = identityMap.reserve();
        com.quaralia.core.model.page.header.Player player;
        com.quaralia.core.model.page.header.PlayerData data;
        data = com.quaralia.core.model.page.header.PlayerData$$Parcelable.read(parcel, identityMap);
        player = new com.quaralia.core.model.page.header.Player(data);
        // The finished Player is stored under both the reservation and the parcel identity, so
        // later references by either key find it.
        identityMap.put(reservation, player);
        identityMap.put(identity, player);
        return player;
    }

}
