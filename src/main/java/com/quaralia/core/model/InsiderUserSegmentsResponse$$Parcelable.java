/*
 * Writes an InsiderUserSegmentsResponse into an Android Parcel and rebuilds it, using Parceler's
 * IdentityCollection so a repeated response is sent as one int. write emits the identity int, then
 * the segment count (-1 for null), then each segment as a string. read consumes the same sequence
 * and builds a new response from an ArrayList. Each end depends on the other's order.
 * writeToParcel and CREATOR each start with a new IdentityCollection.
 */
package com.quaralia.core.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;
import org.parceler.IdentityCollection;

public class InsiderUserSegmentsResponse$$Parcelable
    implements Parcelable, ParcelWrapper<InsiderUserSegmentsResponse>
{

    /**
     * The wrapped response. writeToParcel serializes it and getParcel returns it.
     */
    private InsiderUserSegmentsResponse insiderUserSegmentsResponse;

    public InsiderUserSegmentsResponse$$Parcelable(InsiderUserSegmentsResponse response) {
        insiderUserSegmentsResponse = response;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(insiderUserSegmentsResponse, parcel, flags, new IdentityCollection());
    }

    public static void write(InsiderUserSegmentsResponse response, Parcel parcel, int flags, IdentityCollection identity) {
        int identityHash = identity.getKey(response);
        // A value other than -1 from identity.getKey means only that int is written and the segments
        // are skipped.
        if (identityHash!= -1) {
            parcel.writeInt(identityHash);
        } else {
            identityHash = identity.put(response);
            parcel.writeInt(identityHash);
            // A null list becomes -1 and is read back as null. An empty list writes 0 and comes
            // back as an empty ArrayList.
            if (response.segments == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(response .segments.size());
                Iterator iterator = response .segments.iterator();
                while (iterator .hasNext()) {
                    String segment = ((String) iterator .next());
                    // Segments are plain strings written with writeString, with no per-element
                    // identity int. Parcel.writeString accepts null and readString returns it as
                    // null, so null elements come back too.
                    parcel.writeString(segment);
                }
            }
        }
    }

    public int describeContents() {
        return  0;
    }

    public InsiderUserSegmentsResponse getParcel() {
        return insiderUserSegmentsResponse;
    }

    public static final android.os.Parcelable.Creator<com.quaralia.core.model.InsiderUserSegmentsResponse$$Parcelable> CREATOR = new android.os.Parcelable.Creator<com.quaralia.core.model.InsiderUserSegmentsResponse$$Parcelable>() {


                @Override
                public com.quaralia.core.model.InsiderUserSegmentsResponse$$Parcelable createFromParcel(Parcel parcel) {
                    // A fresh IdentityCollection per top-level read.
                    return new com.quaralia.core.model.InsiderUserSegmentsResponse$$Parcelable(read(parcel, new IdentityCollection()));
                }

                @Override
                public com.quaralia.core.model.InsiderUserSegmentsResponse$$Parcelable [] newArray(int size) {
                    return new com.quaralia.core.model.InsiderUserSegmentsResponse$$Parcelable [size] ;
                }
            }
    ;

    /**
     * The first int is checked with identity.containsKey before the list is read.
     */
    public static InsiderUserSegmentsResponse read(Parcel parcel, IdentityCollection identity) {
        int id = parcel.readInt();
        // When identity.containsKey accepts the id, nothing else was written for this object, so nothing
        // more is read.
        if (identity.containsKey(id)) {
            // A reserved id is one still waiting for its put, so returning it would hand out an
            // unfinished object; reading stops with an error.
            if (identity.isReserved(id)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((InsiderUserSegmentsResponse) identity.get(id));
        }
        // identity.reserve runs before the list is read. The response is passed to identity.put under both
        // ids only after it is constructed.
        int reservedId = identity.reserve();
        com.quaralia.core.model.InsiderUserSegmentsResponse response ;
        List list ;
        int size = parcel.readInt();
        // A negative size maps to a null list.
        if (size < 0) {
            list = null;
        } else {
            // The size is used as the initial capacity. For size 3, three readString calls fill
            // the list in write order.
            list = new ArrayList(size);
            for (int i = 0; (i < size); i += 1) {
                String string = parcel.readString();
                (list).add(string);
            }
        }
        response = new InsiderUserSegmentsResponse(list);
        identity.put(reservedId, response);
        identity.put(id, response);
        return response;
    }

}
