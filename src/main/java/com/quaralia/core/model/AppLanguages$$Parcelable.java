/*
 * Writes an AppLanguages into an Android Parcel and rebuilds it, using Parceler's
 * IdentityCollection so an object already handled is sent as a single int. write emits the
 * identity int, then the list size (-1 for a null list), then each element via
 * AppLanguage$$Parcelable.write. read consumes that same sequence in the same order, so the two
 * must change together. writeToParcel and CREATOR each start a fresh IdentityCollection, while
 * element calls share the caller's collection.
 */
package com.quaralia.core.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.quaralia.core.model.language.AppLanguage;
import com.quaralia.core.model.language.AppLanguage$$Parcelable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;
import org.parceler.IdentityCollection;

public class AppLanguages$$Parcelable
    implements Parcelable, ParcelWrapper<AppLanguages>
{

    /**
     * The wrapped object. writeToParcel serializes it and getParcel hands it back.
     */
    private AppLanguages appLanguages;

    public AppLanguages$$Parcelable(AppLanguages languages) {
        appLanguages = languages;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(appLanguages, parcel, flags, new IdentityCollection());
    }

    public static void write(AppLanguages languages, Parcel parcel, int flags, IdentityCollection identity) {
        int identityHash = identity.getKey(languages);
        // A value other than -1 from identity.getKey means only that int is written and the contents
        // are skipped.
        if (identityHash!= -1) {
            parcel.writeInt(identityHash);
        } else {
            identityHash = identity.put(languages);
            parcel.writeInt(identityHash);
            // A null list is written as size -1 and read back as null. An empty list writes 0 and
            // comes back as an empty ArrayList, so null and empty stay distinct.
            if (languages.languages == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(languages .languages.size());
                Iterator iterator = languages .languages.iterator();
                while (iterator .hasNext()) {
                    AppLanguage language = ((AppLanguage) iterator .next());
                    // Each element is passed the same identity collection as the list, so ids stay
                    // consistent across the whole parcel.
                    AppLanguage$$Parcelable.write(language, parcel, flags, identity);
                }
            }
        }
    }

    public int describeContents() {
        return  0;
    }

    public AppLanguages getParcel() {
        return appLanguages;
    }

    public static final android.os.Parcelable.Creator<com.quaralia.core.model.AppLanguages$$Parcelable> CREATOR = new android.os.Parcelable.Creator<com.quaralia.core.model.AppLanguages$$Parcelable>() {


                @Override
                public com.quaralia.core.model.AppLanguages$$Parcelable createFromParcel(Parcel parcel) {
                    // A new IdentityCollection per top-level read keeps ids from one parcel out of
                    // another.
                    return new com.quaralia.core.model.AppLanguages$$Parcelable(read(parcel, new IdentityCollection()));
                }

                @Override
                public com.quaralia.core.model.AppLanguages$$Parcelable [] newArray(int size) {
                    return new com.quaralia.core.model.AppLanguages$$Parcelable [size] ;
                }
            }
    ;

    /**
     * The first int is always read and checked with identity.containsKey before any field.
     */
    public static AppLanguages read(Parcel parcel, IdentityCollection identity) {
        int id = parcel.readInt();
        // When identity.containsKey accepts the id, write put no contents after it, so nothing more is read.
        if (identity.containsKey(id)) {
            // A reserved id belongs to an object whose read has not finished putting it, so
            // referring to it here is reported as an instance loop.
            if (identity.isReserved(id)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((AppLanguages) identity.get(id));
        }
        // identity.reserve runs before the elements are read. The result is passed to identity.put under
        // both ids only after it is constructed.
        int reservedId = identity.reserve();
        com.quaralia.core.model.AppLanguages languages ;
        List list ;
        // A negative size maps to null. For size 2, exactly two AppLanguage entries are read, in
        // the order write emitted them.
        int size = parcel.readInt();
        if (size < 0) {
            list = null;
        } else {
            list = new ArrayList(size);
            for (int i = 0; (i < size); i += 1) {
                AppLanguage language = AppLanguage$$Parcelable.read(parcel, identity);
                (list).add(language);
            }
        }
        languages = new AppLanguages(list);
        identity.put(reservedId, languages);
        identity.put(id, languages);
        return languages;
    }

}
