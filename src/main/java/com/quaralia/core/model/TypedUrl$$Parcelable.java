/*
 * Carries a TypedUrl across an Android Parcel field by field. Its three strings are written first,
 * then its three enums as constant names, then its VideoFallback through that type's own writer
 * using the same IdentityCollection. Because the collection is shared, a TypedUrl or VideoFallback
 * that recurs is written once and afterwards only as a key. read mirrors write step for step and
 * rebuilds the object with the seven-argument constructor, so a field added on one side needs the
 * same position on the other.
 */
package com.quaralia.core.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.quaralia.core.model.page.header.VideoFallback;
import com.quaralia.core.model.page.header.VideoFallback$$Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelerRuntimeException;
import org.parceler.ParcelWrapper;

@SuppressWarnings({"unchecked", "ConstantConditions"})
public class TypedUrl$$Parcelable implements Parcelable, ParcelWrapper<com.quaralia.core.model.TypedUrl> {

    public static final TypedUrl$$Parcelable.Creator<TypedUrl$$Parcelable> CREATOR = new TypedUrl$$Parcelable.Creator<TypedUrl$$Parcelable>() {
        public TypedUrl$$Parcelable createFromParcel(Parcel parcel) {
            return new TypedUrl$$Parcelable(read(parcel, new org.parceler.IdentityCollection()));
        }

        public TypedUrl$$Parcelable[] newArray(int size) { return new TypedUrl$$Parcelable[size]; }
    };

    private com.quaralia.core.model.TypedUrl typedUrl$$0;

    public TypedUrl$$Parcelable(com.quaralia.core.model.TypedUrl typedUrl$$2) { typedUrl$$0 = typedUrl$$2; }

    public com.quaralia.core.model.TypedUrl getParcel() { return typedUrl$$0; }

    public int describeContents() { return 0; }

    public void writeToParcel(Parcel parcel, int flags) { write(typedUrl$$0, parcel, flags, new org.parceler.IdentityCollection()); }

    public static void write(com.quaralia.core.model.TypedUrl _typedUrl, Parcel parcel, int flags, IdentityCollection identity) {
        // -1 means this TypedUrl has not yet been written to the parcel; any other value is the
        // key from its first write, sent alone.
        int identityHash = identity.getKey(_typedUrl);
        if (identityHash != -1) { parcel.writeInt(identityHash); } else {
            parcel.writeInt(identity.put(_typedUrl));
            parcel.writeString(_typedUrl.id);
            parcel.writeString(_typedUrl.url);
            parcel.writeString(_typedUrl.caption);
            // Enums travel as name(), with null kept as a null string, so YOUTUBE is stored as
            // "YOUTUBE" and not as its JSON value "pfp".
            parcel.writeString(_typedUrl.type == null ? null : _typedUrl.type.name());
            parcel.writeString(_typedUrl.pageType == null ? null : _typedUrl.pageType.name());
            parcel.writeString(_typedUrl.pageHeaderTheme == null ? null : _typedUrl.pageHeaderTheme.name());
            // The nested VideoFallback is written last with the same flags and collection, so read
            // must also take it last.
            VideoFallback$$Parcelable.write(_typedUrl.videoFallback, parcel, flags, identity);
        }
    }

    public static com.quaralia.core.model.TypedUrl read(Parcel parcel, IdentityCollection identity) {
        int identity2 = parcel.readInt();
        // A known key returns the instance already rebuilt from this parcel. A key that is only
        // reserved means an object is still being built, which is treated as a loop.
        if (identity.containsKey(identity2)) {
            if (identity.isReserved(identity2)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (com.quaralia.core.model.TypedUrl) identity.get(identity2);
        }
        // The slot is reserved before any nested read, so a VideoFallback path leading back here
        // is caught as a loop instead of recursing.
        int identity1 = identity.reserve();
        com.quaralia.core.model.TypedUrl typedUrl = null;
        String id = parcel.readString();
        String url = parcel.readString();
        String caption = parcel.readString();
        String typeName = parcel.readString();
        // Enum.valueOf restores the constant from its stored name and throws
        // IllegalArgumentException for a name with no matching constant; it does not fall back to
        // OTHER.
        com.quaralia.core.model.TypedUrl.LinkType type = typeName == null ? null : Enum.valueOf(com.quaralia.core.model.TypedUrl.LinkType.class, typeName);
        String pageTypeName = parcel.readString();
        com.quaralia.core.model.TypedUrl.PageType pageType = pageTypeName == null ? null : Enum.valueOf(com.quaralia.core.model.TypedUrl.PageType.class, pageTypeName);
        String pageHeaderTheme = parcel.readString();
        HeaderTheme headerTheme = (pageHeaderTheme == null ? null : Enum.valueOf(HeaderTheme.class, pageHeaderTheme));
        // Passing the same collection lets a VideoFallback already read from this parcel come back
        // as the shared instance.
        VideoFallback videoFallback = VideoFallback$$Parcelable.read(parcel, identity);
        // The arguments follow TypedUrl's field declaration order: id, url, caption, type,
        // pageType, theme, fallback.
        typedUrl = new com.quaralia.core.model.TypedUrl(id, url, caption, type, pageType, headerTheme, videoFallback);
        // Registering the object under both keys lets later references to the written key resolve
        // to this object.
        identity.put(identity1, typedUrl);
        identity.put(identity2, typedUrl);
        return typedUrl;
    }
}
