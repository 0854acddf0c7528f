/*
 * Writes a StyledText to a Parcel as an identity integer, its text string and then its Style
 * through Style$$Parcelable, and reads the parts back in the same order. The IdentityCollection is
 * passed down into the Style calls. A Style shared by two texts in one pass is therefore written
 * once and read back as one shared object.
 */
package com.quaralia.core.model.page.content;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelerRuntimeException;
import org.parceler.ParcelWrapper;

public class StyledText$$Parcelable
    implements Parcelable, ParcelWrapper<StyledText>
{

    private StyledText styledText$$0;
    /**
     * A new IdentityCollection per createFromParcel scopes identities to this single read.
     */
    public final static Parcelable.Creator<StyledText$$Parcelable> CREATOR = new Creator<StyledText$$Parcelable>() {


        @Override
        public StyledText$$Parcelable createFromParcel(Parcel parcel) {
            return new StyledText$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public StyledText$$Parcelable[] newArray(int size) {
            return new StyledText$$Parcelable[size] ;
        }

    }
    ;

    public StyledText$$Parcelable(StyledText styledText$$0) {
        this.styledText$$0 = styledText$$0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(styledText$$0, parcel, flags, new IdentityCollection());
    }

    public static void write(StyledText styledText$$1, Parcel parcel$$0, int flags, IdentityCollection identityMap$$0) {
        // getKey gives -1 for text not yet written in this pass. The first write calls put, which
        // returns a key such as 0, then writes 0, the text and the Style. A repeat of the same
        // instance writes only 0.
        int identity$$0 = identityMap$$0 .getKey(styledText$$1);
        if (identity$$0 != (-1)) {
            parcel$$0 .writeInt(identity$$0);
        } else {
            parcel$$0 .writeInt(identityMap$$0 .put(styledText$$1));
            parcel$$0 .writeString(styledText$$1 .text);
            Style$$Parcelable.write(styledText$$1 .style, parcel$$0, flags, identityMap$$0);
        }
    }

    @Override
    public StyledText getParcel() {
        return styledText$$0;
    }

    public int describeContents() {
        return 0;
    }

    public static StyledText read(Parcel parcel$$2, IdentityCollection identityMap$$2) {
        int identity$$2 = parcel$$2 .readInt();
        // Instance already read, or still being built further up the stack
        if (identityMap$$2 .containsKey(identity$$2)) {
            if (identityMap$$2 .isReserved(identity$$2)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((StyledText) identityMap$$2 .get(identity$$2));
        } else {
            StyledText styledText$$4;
            // The slot is reserved before the nested Style read. A Style that leads back to this
            // text then throws rather than looping.
            int index$$0 = identityMap$$2 .reserve();
            String text = parcel$$2 .readString();
            // The text is read before the Style because write put it first. The Style is read
            // inline as the second constructor argument.
            styledText$$4 = new StyledText(text, Style$$Parcelable.read(parcel$$2, identityMap$$2));
            // The object is registered under both the reserved index and the parcel identity, so
            // later references to either key return it.
            identityMap$$2 .put(index$$0, styledText$$4);
            identityMap$$2 .put(identity$$2, styledText$$4);
            return styledText$$4;
        }
    }

}
