/*
 * Writes a DeepLinking into an Android Parcel and rebuilds it, sharing objects through Parceler's
 * IdentityCollection. After the identity int, write sends language, page, then the params count
 * (-1 for null) and each key and value. read takes exactly that order back and builds a new
 * DeepLinking, so any field change must be made in both. The writeToParcel and CREATOR entry
 * points each use a fresh IdentityCollection.
 */
package com.quaralia.core.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;
import org.parceler.IdentityCollection;
import org.parceler.MapsUtil;

public class DeepLinking$$Parcelable
    implements Parcelable, ParcelWrapper<DeepLinking>
{

    private DeepLinking deepLinking;

    public DeepLinking$$Parcelable(DeepLinking linking) {
        deepLinking = linking;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(deepLinking, parcel, flags, new IdentityCollection());
    }

    public static void write(DeepLinking linking, Parcel parcel, int flags, IdentityCollection identity) {
        int identityHash = identity.getKey(linking);
        // A value other than -1 from identity.getKey means only that int is written and no fields
        // follow.
        if (identityHash!= -1) {
            parcel.writeInt(identityHash);
        } else {
            identityHash = identity.put(linking);
            parcel.writeInt(identityHash);
            // language is written before page; read takes the two strings back in this same order.
            parcel.writeString(linking.language);
            parcel.writeString(linking.page);
            // A null map is sent as -1 and read back as null. Otherwise each entry goes out as key
            // then value.
            if (linking.params == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(linking .params.size());
                // Entries follow the map's own iteration order. The read side puts them into a
                // HashMap, so the rebuilt map may iterate in a different order.
                Iterator<Map.Entry<String, String>> iterator = linking .params.entrySet().iterator();
                while (iterator .hasNext()) {
                    Map.Entry<String, String> entry = iterator .next();
                    parcel.writeString(entry.getKey());
                    parcel.writeString(entry.getValue());
                }
            }
        }
    }

    public int describeContents() {
        return  0;
    }

    public DeepLinking getParcel() {
        return deepLinking;
    }

    public final static Creator<DeepLinking$$Parcelable> CREATOR = new Creator<DeepLinking$$Parcelable>() {


                @Override
                public DeepLinking$$Parcelable createFromParcel(Parcel parcel) {
                    // A fresh IdentityCollection per top-level read.
                    return new DeepLinking$$Parcelable(read(parcel, new IdentityCollection()));
                }

                @Override
                public DeepLinking$$Parcelable [] newArray(int size) {
                    return new DeepLinking$$Parcelable [size] ;
                }
            }
    ;

    /**
     * The first int is checked with identity.containsKey before any field is read.
     */
    public static DeepLinking read(Parcel parcel, IdentityCollection identity) {
        int id = parcel.readInt();
        if (identity.containsKey(id)) {
            // A reserved id is one whose object is still between reserve and put, so it cannot be
            // returned yet and reading stops with an error.
            if (identity.isReserved(id)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((DeepLinking) identity.get(id));
        }
        // The reservation is taken before any field is read.
        int reservedId = identity.reserve();
        com.quaralia.core.model.DeepLinking linking ;
        String language = parcel.readString();
        String page = parcel.readString();
        // map stays null when size is negative; the empty statement in that branch leaves it so.
        java.util.Map map = null;
        int size = parcel.readInt();
        if (size < 0) {
            ;
        } else {
            // Capacity comes from MapsUtil.initialHashMapCapacity(size). If a key repeats in the
            // parcel, put keeps the later value.
            map = new HashMap(MapsUtil.initialHashMapCapacity(size));
            for (int i = 0; (i < size); i += 1) {
                String key = parcel.readString();
                String value = parcel.readString();
                map .put(key, value);
            }
        }
        linking = new com.quaralia.core.model.DeepLinking(language, page, map);
        // Passed to identity.put under reservedId and id only after the object is fully built.
        identity.put(reservedId, linking);
        identity.put(id, linking);
        return linking;
    }

}
