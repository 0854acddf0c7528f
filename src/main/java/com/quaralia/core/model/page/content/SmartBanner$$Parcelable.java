/*
 * Converts a SmartBanner to and from a Parcel as an identity integer followed by its id, type and
 * template strings. write and read share one IdentityCollection per pass. The same banner
 * appearing twice is written in full once and afterwards only as its identity, and reading that
 * identity again returns the same object. The strings go through writeString and readString, so
 * null fields come back as null.
 */
package com.quaralia.core.model.page.content;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelerRuntimeException;
import org.parceler.ParcelWrapper;

public class SmartBanner$$Parcelable
    implements Parcelable, ParcelWrapper<SmartBanner>
{

    private SmartBanner smartBanner$$0;
    /**
     * Each createFromParcel call uses a fresh IdentityCollection, so identities never carry over
     * between separate parcel reads.
     */
    public final static Parcelable.Creator<SmartBanner$$Parcelable> CREATOR = new Creator<SmartBanner$$Parcelable>() {


        @Override
        public SmartBanner$$Parcelable createFromParcel(Parcel parcel) {
            return new SmartBanner$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public SmartBanner$$Parcelable[] newArray(int size) {
            return new SmartBanner$$Parcelable[size] ;
        }

    }
    ;

    public SmartBanner$$Parcelable(SmartBanner smartBanner$$0) {
        this.smartBanner$$0 = smartBanner$$0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(smartBanner$$0, parcel, flags, new IdentityCollection());
    }

    public static void write(SmartBanner smartBanner$$1, Parcel parcel$$0, int flags, IdentityCollection identityMap$$0) {
        // getKey gives -1 for a banner not yet written in this pass. The first write calls put,
        // which returns a new key such as 0, then writes 0 and the three strings. A second write
        // of the same banner writes only 0.
        int identity$$0 = identityMap$$0 .getKey(smartBanner$$1);
        if (identity$$0 != (-1)) {
            parcel$$0 .writeInt(identity$$0);
        } else {
            parcel$$0 .writeInt(identityMap$$0 .put(smartBanner$$1));
            parcel$$0 .writeString(smartBanner$$1 .id);
            parcel$$0 .writeString(smartBanner$$1 .type);
            parcel$$0 .writeString(smartBanner$$1 .template);
        }
    }

    @Override
    public SmartBanner getParcel() {
        return smartBanner$$0;
    }

    public int describeContents() {
        return 0;
    }

    public static SmartBanner read(Parcel parcel$$2, IdentityCollection identityMap$$2) {
        int identity$$2 = parcel$$2 .readInt();
        // Instance already read, or still being built further up the stack
        if (identityMap$$2 .containsKey(identity$$2)) {
            if (identityMap$$2 .isReserved(identity$$2)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((SmartBanner) identityMap$$2 .get(identity$$2));
        } else {
            SmartBanner smartBanner$$4;
            // The slot is reserved before any field is read. A later lookup of this identity
            // during construction is then treated as a loop and throws.
            int index$$0 = identityMap$$2 .reserve();
            String id = parcel$$2 .readString();
            String type = parcel$$2 .readString();
            // The template is read inline as the third argument. This matches write, which wrote
            // the id, type and template in that order.
            smartBanner$$4 = new SmartBanner(id, type, parcel$$2 .readString());
            identityMap$$2 .put(index$$0, smartBanner$$4);
            identityMap$$2 .put(identity$$2, smartBanner$$4);
            return smartBanner$$4;
        }
    }

}
