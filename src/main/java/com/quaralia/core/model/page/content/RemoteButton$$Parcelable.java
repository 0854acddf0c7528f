/*
 * Turns a RemoteButton into Parcel data and back, in a fixed order: an integer identity, the id,
 * code and title strings, the Tracking, two flags, the TypedUrl link, then the stream string.
 * write and read thread one IdentityCollection through the nested Tracking$$Parcelable and
 * TypedUrl$$Parcelable calls. A button seen twice in one pass is therefore written in full once
 * and read back as a single shared instance. read must consume values in exactly the order write
 * produced them; adding or moving a field on only one side shifts every later read.
 */
package com.quaralia.core.model.page.content;

import android.os.Parcel;
import android.os.Parcelable;

import com.quaralia.core.model.TypedUrl;
import com.quaralia.core.model.TypedUrl$$Parcelable;
import com.quaralia.core.model.page.Tracking;
import com.quaralia.core.model.page.Tracking$$Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelerRuntimeException;
import org.parceler.ParcelWrapper;

public class RemoteButton$$Parcelable
    implements Parcelable, ParcelWrapper<RemoteButton>
{

    private RemoteButton remoteButton$$0;
    /**
     * A new IdentityCollection per createFromParcel keeps identities from one parcel read apart
     * from any other read.
     */
    public final static Parcelable.Creator<RemoteButton$$Parcelable> CREATOR = new Creator<RemoteButton$$Parcelable>() {


        @Override
        public RemoteButton$$Parcelable createFromParcel(Parcel parcel) {
            return new RemoteButton$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public RemoteButton$$Parcelable[] newArray(int size) {
            return new RemoteButton$$Parcelable[size] ;
        }

    }
    ;

    public RemoteButton$$Parcelable(RemoteButton remoteButton$$0) {
        this.remoteButton$$0 = remoteButton$$0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(remoteButton$$0, parcel, flags, new IdentityCollection());
    }

    public static void write(RemoteButton remoteButton$$1, Parcel parcel$$0, int flags, IdentityCollection identityMap$$0) {
        int identity$$0 = identityMap$$0 .getKey(remoteButton$$1);
        if (identity$$0 != (-1)) {
            parcel$$0 .writeInt(identity$$0);
        } else {
            parcel$$0 .writeInt(identityMap$$0 .put(remoteButton$$1));
            parcel$$0 .writeString(remoteButton$$1 .id);
            parcel$$0 .writeString(remoteButton$$1 .code);
            parcel$$0 .writeString(remoteButton$$1 .title);
            Tracking$$Parcelable.write(remoteButton$$1 .tracking, parcel$$0, flags, identityMap$$0);
            // The flags are stored with writeInt as 1 or 0. read turns only 1 back into true, so
            // any other stored value reads as false.
            if (remoteButton$$1 .isLiveEnabled) {
                parcel$$0 .writeInt(1);
            } else {
                parcel$$0 .writeInt(0);
            }
            if (remoteButton$$1 .isGeoblocked) {
                parcel$$0 .writeInt(1);
            } else {
                parcel$$0 .writeInt(0);
            }
            TypedUrl$$Parcelable.write(remoteButton$$1 .link, parcel$$0, flags, identityMap$$0);
            parcel$$0 .writeString(remoteButton$$1 .stream);
        }
    }

    @Override
    public RemoteButton getParcel() {
        return remoteButton$$0;
    }

    public int describeContents() {
        return 0;
    }

    public static RemoteButton read(Parcel parcel$$2, IdentityCollection identityMap$$2) {
        int identity$$2 = parcel$$2 .readInt();
        // Instance already read, or still being built further up the stack
        if (identityMap$$2 .containsKey(identity$$2)) {
            if (identityMap$$2 .isReserved(identity$$2)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((RemoteButton) identityMap$$2 .get(identity$$2));
        } else {
            RemoteButton remoteButton$$4;
            // The slot is reserved before the nested reads. A Tracking or TypedUrl that leads back
            // to this button then finds a reserved identity and throws instead of looping.
            int index$$0 = identityMap$$2 .reserve();
            String id = parcel$$2 .readString();
            String code = parcel$$2 .readString();
            String title = parcel$$2 .readString();
            Tracking tracking = Tracking$$Parcelable.read(parcel$$2, identityMap$$2);
            boolean isLiveEnabled = (parcel$$2 .readInt() == 1);
            boolean isGeoblocked = (parcel$$2 .readInt() == 1);
            TypedUrl link = TypedUrl$$Parcelable.read(parcel$$2, identityMap$$2);
            // The stream string is read inline as the last constructor argument. This still
            // matches write because stream was written last. The argument order follows the order
            // in which RemoteButton declares its fields.
            remoteButton$$4 = new RemoteButton(id, code, title, tracking, isLiveEnabled, isGeoblocked, link, parcel$$2 .readString());
            // The button is stored under the reserved index and under the identity read from the
            // parcel, so later references to either key resolve to it.
            identityMap$$2 .put(index$$0, remoteButton$$4);
            identityMap$$2 .put(identity$$2, remoteButton$$4);
            return remoteButton$$4;
        }
    }

}
