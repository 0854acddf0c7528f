/*
 * Carries a PlaylistStream across an Android Parcel by writing and reading its primary and backup
 * strings against Parceler's IdentityCollection. writeToParcel and CREATOR each start with a fresh
 * collection. The static write and read can share one collection with other parcel writers, so an
 * instance met twice goes out once and is later sent only as its key. read has to take the fields
 * in the same order that write emits them.
 */
package com.quaralia.core.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelerRuntimeException;
import org.parceler.ParcelWrapper;

@SuppressWarnings({"unchecked", "ConstantConditions"})
public class PlaylistStream$$Parcelable
        implements Parcelable, ParcelWrapper<com.quaralia.core.model.PlaylistStream>
{

    // Android calls CREATOR to rebuild the wrapper, and reading starts with an empty collection,
    // so the first key read is always new.
    public static final Parcelable.Creator<PlaylistStream$$Parcelable> CREATOR = new Parcelable.Creator<PlaylistStream$$Parcelable>()
    {
        public PlaylistStream$$Parcelable createFromParcel(Parcel parcel)
        {
            return new PlaylistStream$$Parcelable(read(parcel, new IdentityCollection()));
        }

        public PlaylistStream$$Parcelable[] newArray(int size)
        {
            return new PlaylistStream$$Parcelable[size];
        }
    };

    private com.quaralia.core.model.PlaylistStream playlistStream$$0;

    public PlaylistStream$$Parcelable(com.quaralia.core.model.PlaylistStream playlistStream$$2)
    {
        playlistStream$$0 = playlistStream$$2;
    }

    public com.quaralia.core.model.PlaylistStream getParcel()
    {
        return playlistStream$$0;
    }

    public int describeContents()
    {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int flags)
    {
        write(playlistStream$$0, parcel, flags, new org.parceler.IdentityCollection());
    }

    public static void write(com.quaralia.core.model.PlaylistStream _playlistStream_, Parcel parcel, int flags, IdentityCollection identity)
    {
        // getKey returns -1 for an instance not yet written in this parcel; any other value is its
        // earlier key, which is written alone without the fields.
        int identityHash = identity.getKey(_playlistStream_);

        if (identityHash != -1)
        {
            parcel.writeInt(identityHash);
        }
        else
        {
            // put assigns a fresh key, which is written ahead of the fields so read sees the key
            // first.
            parcel.writeInt(identity.put(_playlistStream_));
            parcel.writeString(_playlistStream_.primary);
            parcel.writeString(_playlistStream_.backup);
        }
    }

    public static com.quaralia.core.model.PlaylistStream read(Parcel parcel, IdentityCollection identity)
    {
        int identity2 = parcel.readInt();
        // A known key means this instance was already rebuilt from this parcel, so the earlier
        // object is returned and no fields are read.
        if (identity.containsKey(identity2))
        {
            // A key that is only reserved belongs to an object whose fields are still being read,
            // so returning it would hand out an unfinished value.
            if (identity.isReserved(identity2))
            {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (com.quaralia.core.model.PlaylistStream) identity.get(identity2);
        }
        // The slot is reserved before any field is read, so a nested reference back to this object
        // hits the reserved check above.
        int identity1 = identity.reserve();
        com.quaralia.core.model.PlaylistStream playlistStream$$1 = null;
        // The order must match write: primary first, then backup.
        String primary = parcel.readString();
        String backup = parcel.readString();
        playlistStream$$1 = new com.quaralia.core.model.PlaylistStream(primary, backup);
        // The object is stored under both the reserved slot and the key from the parcel, so later
        // references that carry the written key resolve to this same instance.
        identity.put(identity1, playlistStream$$1);
        identity.put(identity2, playlistStream$$1);
        return playlistStream$$1;
    }
}
