/*
 * Wraps a PlaylistPlayer so it can pass through an Android Parcel as an integer identity followed
 * by its single item field. write and read each carry one IdentityCollection through the whole
 * pass. A player seen earlier in the same pass is written again only as its identity, and reading
 * that identity returns the instance already built. The nested PlaylistItem goes through
 * PlaylistItem$$Parcelable with the same collection, so references shared inside the item also
 * stay shared after the round trip.
 */
package com.quaralia.core.model.page.content;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelerRuntimeException;
import org.parceler.ParcelWrapper;

public class PlaylistPlayer$$Parcelable
    implements Parcelable, ParcelWrapper<PlaylistPlayer>
{

    private PlaylistPlayer playlistPlayer$$0;
    /**
     * Each createFromParcel call starts a fresh IdentityCollection, so identities only have
     * meaning within one parcel read.
     */
    public final static Parcelable.Creator<PlaylistPlayer$$Parcelable> CREATOR = new Creator<PlaylistPlayer$$Parcelable>() {


        @Override
        public PlaylistPlayer$$Parcelable createFromParcel(Parcel parcel) {
            return new PlaylistPlayer$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public PlaylistPlayer$$Parcelable[] newArray(int size) {
            return new PlaylistPlayer$$Parcelable[size] ;
        }

    }
    ;

    public PlaylistPlayer$$Parcelable(PlaylistPlayer playlistPlayer$$0) {
        this.playlistPlayer$$0 = playlistPlayer$$0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(playlistPlayer$$0, parcel, flags, new IdentityCollection());
    }

    public static void write(PlaylistPlayer playlistPlayer$$1, Parcel parcel$$0, int flags, IdentityCollection identityMap$$0) {
        // getKey gives -1 for an instance not yet written in this pass. The first write of a
        // player calls put, which hands out a new key such as 0, then writes 0 and the item. A
        // later write of the same player in this pass writes only 0.
        int identity$$0 = identityMap$$0 .getKey(playlistPlayer$$1);
        if (identity$$0 != (-1)) {
            parcel$$0 .writeInt(identity$$0);
        } else {
            parcel$$0 .writeInt(identityMap$$0 .put(playlistPlayer$$1));
            PlaylistItem$$Parcelable.write(playlistPlayer$$1 .item, parcel$$0, flags, identityMap$$0);
        }
    }

    @Override
    public PlaylistPlayer getParcel() {
        return playlistPlayer$$0;
    }

    public int describeContents() {
        return 0;
    }

    public static PlaylistPlayer read(Parcel parcel$$2, IdentityCollection identityMap$$2) {
        int identity$$2 = parcel$$2 .readInt();
        // Instance already read, or still being built further up the stack
        if (identityMap$$2 .containsKey(identity$$2)) {
            if (identityMap$$2 .isReserved(identity$$2)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((PlaylistPlayer) identityMap$$2 .get(identity$$2));
        } else {
            PlaylistPlayer playlistPlayer$$4;
            // The slot is reserved before the item is read. An item that leads back to this player
            // then hits the reserved-identity check and throws instead of recursing forever.
            int index$$0 = identityMap$$2 .reserve();
            PlaylistItem playlistPlayerItem$$0 = null;
            playlistPlayerItem$$0 = PlaylistItem$$Parcelable.read(parcel$$2, identityMap$$2);
            playlistPlayer$$4 = new PlaylistPlayer(playlistPlayerItem$$0);
            // The player is stored under both the reserved index and the identity read from the
            // parcel, so a later reference to either key returns this instance.
            identityMap$$2 .put(index$$0, playlistPlayer$$4);
            identityMap$$2 .put(identity$$2, playlistPlayer$$4);
            return playlistPlayer$$4;
        }
    }

}
