package com.quaralia.core.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;
import org.parceler.a_2;

public class LiveStream$$Parcelable
    implements Parcelable, ParcelWrapper<LiveStream>
{

    private LiveStream liveStream;

    public LiveStream$$Parcelable(LiveStream stream) {
        liveStream = stream;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(liveStream, parcel, flags, new a_2());
    }

    /**
     * Layout is the identity int, then primary only when identity.c returned -1. read expects the
     * same order.
     */
    public static void write(LiveStream stream, Parcel parcel, int flags, a_2 identity) {
        int identityHash = identity.c(stream);
        // A value other than -1 means only the int is written and primary is skipped.
        if (identityHash!= -1) {
            parcel.writeInt(identityHash);
        } else {
            identityHash = identity.e(stream);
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
                    return new LiveStream$$Parcelable(read(parcel, new a_2()));
                }

                @Override
                public LiveStream$$Parcelable [] newArray(int size) {
                    return new LiveStream$$Parcelable [size] ;
                }
            }
    ;

    /**
     * The first int is checked with identity.a before primary is read.
     */
    public static LiveStream read(Parcel parcel, a_2 identity) {
        int id = parcel.readInt();
        // When identity.a accepts the id, no primary follows in the parcel.
        if (identity.a(id)) {
            if (identity.d(id)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((LiveStream) identity.b(id));
        }
        // identity.g runs before primary is read. identity.f is called with both ids only after
        // the object exists.
        int reservedId = identity.g();
        com.quaralia.core.model.LiveStream stream ;
        String primary;
        primary = parcel.readString();
        stream = new LiveStream(primary);
        identity.f(reservedId, stream);
        identity.f(id, stream);
        return stream;
    }

}
