/*
 * Lets an Image cross a Parcel. writeToParcel and CREATOR each start a fresh IdentityCollection
 * and then hand off to the static write and read. Other wrappers call write and read directly,
 * passing in the collection they already hold. write puts out an integer identity, followed by the
 * nested ImageData only the first time that instance is seen in the collection. read consumes the
 * same layout in the same order, so the two methods must change together.
 */
package com.quaralia.core.model.page.header;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelWrapper;

public class Image$$Parcelable
        implements Parcelable, ParcelWrapper<com.quaralia.core.model.page.header.Image>
{

    /**
     * Android finds this static field by name to rebuild the wrapper. Each rebuild starts a new
     * IdentityCollection, so identity numbers only mean something within one top-level read.
     */
    public static final Parcelable.Creator<com.quaralia.core.model.page.header.Image$$Parcelable> CREATOR = new Creator<Image$$Parcelable>() {


        @Override
        public com.quaralia.core.model.page.header.Image$$Parcelable createFromParcel(Parcel parcel) {
            return new com.quaralia.core.model.page.header.Image$$Parcelable(com.quaralia.core.model.page.header.Image$$Parcelable.read(parcel, new org.parceler.IdentityCollection()));
        }

        @Override
        public com.quaralia.core.model.page.header.Image$$Parcelable[] newArray(int size) {
            return new com.quaralia.core.model.page.header.Image$$Parcelable[size];
        }

    };
    private com.quaralia.core.model.page.header.Image image;

    /**
     * Nothing is copied: the wrapper holds this exact reference, and getParcel hands it back
     * unchanged.
     */
    public Image$$Parcelable(com.quaralia.core.model.page.header.Image image) {
        this.image = image;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(image, parcel, flags, new org.parceler.IdentityCollection());
    }

    /**
     * Within one collection, passing the same Image twice writes its full contents once. The
     * second time only its identity integer is written, which read later turns back into the same
     * instance.
     */
    public static void write(com.quaralia.core.model.page.header.Image image, Parcel parcel, int flags, org.parceler.IdentityCollection identityMap) {
        // -1 is the value this code treats as "not yet written in this collection", which sends
        // control to the branch that writes the full object.
        int identity = identityMap.getKey(image);
        if (identity != -1) {
            parcel .writeInt(identity);
        } else {
            identity = identityMap.put(image);
            parcel .writeInt(identity);
            // The nested ImageData is the only payload after the identity, and it shares
            // identityMap so shared references stay shared across the whole tree.
            com.quaralia.core.model.page.header.ImageData$$Parcelable.write(image.data, parcel , flags, identityMap);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public com.quaralia.core.model.page.header.Image getParcel() {
        return image;
    }

    /**
     * Mirrors write: first an identity integer, then, only for an unseen identity, the nested
     * ImageData. The result comes from the map on a repeat, or is freshly built otherwise.
     */
    public static com.quaralia.core.model.page.header.Image read(Parcel parcel, org.parceler.IdentityCollection identityMap) {
        int identity = parcel .readInt();
        if (identityMap.containsKey(identity)) {
            // An identity that is reserved but not yet filled means a nested object points back at
            // an Image still being built. Image only exists once its constructor has run with its
            // child, so the cycle cannot be resolved and reading stops.
            if (identityMap.isReserved(identity)) {
                throw new org.parceler.ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (com.quaralia.core.model.page.header.Image) identityMap.get(identity);
        }
        // The slot is reserved before the child is read, so a back-reference found during that
        // read hits the isReserved check instead of recursing without end.
        int reservation = identityMap.reserve();
        com.quaralia.core.model.page.header.Image image;
        com.quaralia.core.model.page.header.ImageData data;
        data = com.quaralia.core.model.page.header.ImageData$$Parcelable.read(parcel, identityMap);
        image = new com.quaralia.core.model.page.header.Image(data);
        // Both the reservation and the identity taken from the parcel are pointed at the finished
        // instance, so later lookups by either key return it.
        identityMap.put(reservation, image);
        identityMap.put(identity, image);
        return image;
    }

}
