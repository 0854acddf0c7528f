/*
 * Lets an ImageData cross a Parcel. writeToParcel and CREATOR start a fresh IdentityCollection,
 * while outer wrappers call the static write and read with their shared one. The layout is an
 * identity integer followed, the first time only, by the TypedUrl held in the field named image.
 * read must consume exactly what write produces, in the same order.
 */
package com.quaralia.core.model.page.header;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelWrapper;

public class ImageData$$Parcelable
        implements Parcelable, ParcelWrapper<com.quaralia.core.model.page.header.ImageData>
{

    /**
     * Used by Android to rebuild the wrapper. Every call begins a new IdentityCollection, so
     * identities are scoped to that one read.
     */
    public static final Parcelable.Creator<com.quaralia.core.model.page.header.ImageData$$Parcelable> CREATOR = new Creator<ImageData$$Parcelable>() {


        @Override
        public com.quaralia.core.model.page.header.ImageData$$Parcelable[] newArray(int size) {
            return new com.quaralia.core.model.page.header.ImageData$$Parcelable[size];
        }

        @Override
        public com.quaralia.core.model.page.header.ImageData$$Parcelable createFromParcel(Parcel parcel) {
            return new com.quaralia.core.model.page.header.ImageData$$Parcelable(com.quaralia.core.model.page.header.ImageData$$Parcelable.read(parcel, new org.parceler.IdentityCollection()));
        }

    };
    private com.quaralia.core.model.page.header.ImageData imageData;

    public ImageData$$Parcelable(com.quaralia.core.model.page.header.ImageData imageData) {
        this.imageData = imageData;
    }

    /**
     * Returns the already-built instance when the identity repeats. Otherwise it reserves a slot,
     * reads the TypedUrl, constructs the object and records it under both keys.
     */
    public static com.quaralia.core.model.page.header.ImageData read(Parcel parcel, org.parceler.IdentityCollection identityMap) {
        int identity = parcel .readInt();
        if (identityMap.containsKey(identity)) {
            // A reserved identity seen again means the TypedUrl subtree refers back to this
            // unfinished ImageData. The constructor needs its child first, so this cycle cannot be
            // rebuilt.
            if (identityMap.isReserved(identity)) {
                throw new org.parceler.ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (com.quaralia.core.model.page.header.ImageData) identityMap.get(identity);
        }
        int reservation = identityMap.reserve();
        com.quaralia.core.model.page.header.ImageData imageData;
        com.quaralia.core.model.TypedUrl typedUrl;
        // This single nested read matches the single nested write in write. Adding a field on one
        // side without the other would shift every value read after it.
        typedUrl = com.quaralia.core.model.TypedUrl$$Parcelable.read(parcel, identityMap);
        imageData = new com.quaralia.core.model.page.header.ImageData(typedUrl);
        identityMap.put(reservation, imageData);
        identityMap.put(identity, imageData);
        return imageData;
    }

    /**
     * The identity is always written first. The TypedUrl follows only when getKey reports -1,
     * meaning this instance is new to this collection.
     */
    public static void write(com.quaralia.core.model.page.header.ImageData imageData, Parcel parcel, int flags, org.parceler.IdentityCollection identityMap) {
        int identity = identityMap.getKey(imageData);
        if (identity != -1) {
            parcel .writeInt(identity);
        } else {
            identity = identityMap.put(imageData);
            parcel .writeInt(identity);
            com.quaralia.core.model.TypedUrl$$Parcelable.write(imageData.image, parcel , flags, identityMap);
        }
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(imageData, parcel, flags, new org.parceler.IdentityCollection());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public com.quaralia.core.model.page.header.ImageData getParcel() {
        return imageData;
    }

}
