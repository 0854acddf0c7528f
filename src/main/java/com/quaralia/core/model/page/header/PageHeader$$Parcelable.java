/*
 * Lets a PageHeader cross a Parcel. The parcel holds an identity integer, then the type as its
 * enum name, then the title, then five nested objects: Tv, Player, Image, Share and Style. Each
 * nested object is handed to its own wrapper's static write or read, all sharing one
 * IdentityCollection, so an object referenced twice in the tree is written once and read back as
 * one instance. writeToParcel and CREATOR start that collection fresh, and read must consume
 * fields in exactly the order write emits them.
 */
package com.quaralia.core.model.page.header;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelWrapper;

public class PageHeader$$Parcelable
        implements Parcelable, ParcelWrapper<com.quaralia.core.model.page.header.PageHeader>
{

    /**
     * Android rebuilds the wrapper through this field, using a new IdentityCollection for each
     * top-level read.
     */
    public static final Parcelable.Creator<com.quaralia.core.model.page.header.PageHeader$$Parcelable> CREATOR = new Creator<com.quaralia.core.model.page.header.PageHeader$$Parcelable>() {


        @Override
        public com.quaralia.core.model.page.header.PageHeader$$Parcelable[] newArray(int size) {
            return new com.quaralia.core.model.page.header.PageHeader$$Parcelable[size];
        }

        @Override
        public com.quaralia.core.model.page.header.PageHeader$$Parcelable createFromParcel(Parcel parcel) {
            return new com.quaralia.core.model.page.header.PageHeader$$Parcelable(com.quaralia.core.model.page.header.PageHeader$$Parcelable.read(parcel, new org.parceler.IdentityCollection()));
        }

    };
    private com.quaralia.core.model.page.header.PageHeader pageHeader;

    public PageHeader$$Parcelable(com.quaralia.core.model.page.header.PageHeader pageHeader) {
        this.pageHeader = pageHeader;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(pageHeader, parcel, flags, new org.parceler.IdentityCollection());
    }

    /**
     * If the header is already in the collection, only its identity is written. Otherwise the
     * identity is followed by every field in the fixed order that read expects.
     */
    public static void write(com.quaralia.core.model.page.header.PageHeader pageHeader, Parcel parcel, int flags, org.parceler.IdentityCollection identityMap) {
        int identity = identityMap.getKey(pageHeader);
        if (identity != -1) {
            parcel .writeInt(identity);
        } else {
            identity = identityMap.put(pageHeader);
            parcel .writeInt(identity);
            // The enum travels as its name() string, or as a null string when type is null. For
            // example, TEXT is written as "TEXT", not the JSON name "text".
            parcel .writeString(((pageHeader .type)== null)?null:pageHeader .type.name());
            parcel .writeString(pageHeader .title);
            // Every nested write shares identityMap. For instance, if two of these children
            // pointed at the same object, the second write would emit only its identity.
            com.quaralia.core.model.page.header.Tv$$Parcelable.write(pageHeader .tv, parcel , flags, identityMap);
            com.quaralia.core.model.page.header.Player$$Parcelable.write(pageHeader .player, parcel , flags, identityMap);
            com.quaralia.core.model.page.header.Image$$Parcelable.write(pageHeader .image, parcel , flags, identityMap);
            com.quaralia.core.model.page.header.Share$$Parcelable.write(pageHeader .share, parcel , flags, identityMap);
            com.quaralia.core.model.page.content.Style$$Parcelable.write(pageHeader .style, parcel , flags, identityMap);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public com.quaralia.core.model.page.header.PageHeader getParcel() {
        return pageHeader;
    }

    /**
     * Returns the known instance for a repeated identity. Otherwise it reserves a slot, reads the
     * scalar fields and then each nested object, and constructs the header last.
     */
    public static com.quaralia.core.model.page.header.PageHeader read(Parcel parcel, org.parceler.IdentityCollection identityMap) {
        int identity = parcel .readInt();
        if (identityMap.containsKey(identity)) {
            // A reserved identity means a child being read refers back to this header before its
            // constructor has run, which cannot be resolved.
            if (identityMap.isReserved(identity)) {
                throw new org.parceler.ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (com.quaralia.core.model.page.header.PageHeader) identityMap.get(identity);
        }
        int reservation = identityMap.reserve();
        com.quaralia.core.model.page.header.PageHeader pageHeader;
        String typeName;
        com.quaralia.core.model.page.header.PageHeader.PageHeaderType type;
        String title;
        com.quaralia.core.model.page.header.Tv tv;
        com.quaralia.core.model.page.header.Player player;
        com.quaralia.core.model.page.header.Image image;
        com.quaralia.core.model.page.header.Share share;
        com.quaralia.core.model.page.content.Style style;
        // A null string read here is kept as null and turns into a null type further down,
        // matching how write encodes a null type.
        String readTypeName = parcel .readString();
        if (readTypeName == null) {
            typeName = null;
        } else {
            typeName = readTypeName;
        }
        if (typeName == null) {
            type = null;
        } else {
            // Enum.valueOf throws IllegalArgumentException if the name is not a constant of
            // PageHeaderType, for example after a constant is renamed.
            type = Enum.valueOf(com.quaralia.core.model.page.header.PageHeader.PageHeaderType.class, typeName);
        }
        String readTitle = parcel .readString();
        if (readTitle == null) {
            title = null;
        } else {
            title = readTitle;
        }
        // The nested reads follow the same order as the writes: tv, player, image, share, style.
        // Reordering either side misaligns every later field.
        tv = com.quaralia.core.model.page.header.Tv$$Parcelable.read(parcel, identityMap);
        player = com.quaralia.core.model.page.header.Player$$Parcelable.read(parcel, identityMap);
        image = com.quaralia.core.model.page.header.Image$$Parcelable.read(parcel, identityMap);
        share = com.quaralia.core.model.page.header.Share$$Parcelable.read(parcel, identityMap);
        style = com.quaralia.core.model.page.content.Style$$Parcelable.read(parcel, identityMap);
        // The header is constructed only after all its children exist, which is why the
        // reservation taken at the start is what catches back-references.
        pageHeader = new com.quaralia.core.model.page.header.PageHeader(type, title, tv, player, image, share, style);
        // Both keys map to the finished header, so a later identity in the same parcel resolves to
        // this instance.
        identityMap.put(reservation, pageHeader);
        identityMap.put(identity, pageHeader);
        return pageHeader;
    }

}
