package com.quaralia.core.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;
import org.parceler.IdentityCollection;

public class LiveStream$$Parcelable
    implements Parcelable, ParcelWrapper<LiveStream>
{

    private LiveStream liveStream;

    public LiveStream$$Parcelable(LiveStream stream) {
        liveStream = stream;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(liveStream, parcel, flags, new IdentityCollection());
    }

    /**
     * Layout is the identity int, then primary only when identity.getKey returned -1. read expects the
     * same order.
     */
    public static void write(LiveStream stream, Parcel parcel, int flags, IdentityCollection identity) {
        int identityHash = identity.getKey(stream);
        // A value other than -1 means only the int is written and primary is skipped.
        if (identityHash!= -1) {
            parcel.writeInt(identityHash);
        } else {
            identityHash = identity.put(stream);
            parcel.writeInt(identityHash);
            parcel.writeString(stream.primary);
        }
    }

    public int describeContents() {
        return  0;
    }

    public LiveStream getParcel() {
        return liveStream;
    }

    public final static Creator<LiveStream$$Parcelable> CREATOR = new Creator<LiveStream$$Parcelable>() {


                @Override
                public LiveStream$$Parcelable createFromParcel(Parcel parcel) {
                    return new LiveStream$$Parcelable(read(parcel, new IdentityCollection()));
                }

                @Override
                public LiveStream$$Parcelable [] newArray(int size) {
                    return new LiveStream$$Parcelable [size] ;
                }
            }
    ;

    /**
     * The first int is checked with identity.containsKey before primary is read.
     */
    public static LiveStream read(Parcel parcel, IdentityCollection identity) {
        int id = parcel.readInt();
        // When identity.containsKey accepts the id, no primary follows in the parcel.
        if (identity.containsKey(id)) {
            if (identity.isReserved(id)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((LiveStream) identity.get(id));
        }
        // identity.reserve runs before primary is read. identity.put is called with both ids only after
        // the object exists.
        int reservedId = identity.reserve();
        com.quaralia.core.model.LiveStream stream ;
        String primary;
        primary = parcel.readString();
        stream = new LiveStream(primary);
        identity.put(reservedId, stream);
        identity.put(id, stream);
        return stream;
    }

}
