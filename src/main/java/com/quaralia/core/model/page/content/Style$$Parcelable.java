/*
 * Moves a Style through a Parcel as an identity integer, the theme name, the background and
 * foreground ints, then the status bar name. Both HeaderTheme values travel as enum names rather
 * than ordinals. A null theme is written as a null string, and read maps it back to null. write
 * and read share one IdentityCollection per pass, so a Style referenced from several places in one
 * pass comes back as a single instance.
 */
package com.quaralia.core.model.page.content;

import android.os.Parcel;
import android.os.Parcelable;

import com.quaralia.core.model.HeaderTheme;

import org.parceler.IdentityCollection;
import org.parceler.ParcelerRuntimeException;
import org.parceler.ParcelWrapper;

public class Style$$Parcelable
    implements Parcelable, ParcelWrapper<Style>
{

    private Style style$$0;
    public final static Parcelable.Creator<Style$$Parcelable> CREATOR = new Creator<Style$$Parcelable>() {


        @Override
        public Style$$Parcelable createFromParcel(Parcel parcel) {
            return new Style$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public Style$$Parcelable[] newArray(int size) {
            return new Style$$Parcelable[size] ;
        }

    }
    ;

    public Style$$Parcelable(Style style$$0) {
        this.style$$0 = style$$0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(style$$0, parcel, flags, new IdentityCollection());
    }

    public static void write(Style style$$1, Parcel parcel$$0, int flags, IdentityCollection identityMap$$0) {
        int identity$$0 = identityMap$$0 .getKey(style$$1);
        if (identity$$0 != (-1)) {
            parcel$$0 .writeInt(identity$$0);
        } else {
            parcel$$0 .writeInt(identityMap$$0 .put(style$$1));
            // Writing name() ties the parcel to constant names. read resolves them with
            // Enum.valueOf, which throws IllegalArgumentException for any name HeaderTheme does
            // not declare.
            HeaderTheme theme = style$$1 .theme;
            if (theme == null) {
                parcel$$0 .writeString(null);
            } else {
                parcel$$0 .writeString(style$$1 .theme.name());
            }
            // The colors are plain ints, written and read with no conversion. They sit between the
            // two theme strings.
            parcel$$0 .writeInt(style$$1 .bg);
            parcel$$0 .writeInt(style$$1 .fg);
            HeaderTheme statusbar = style$$1 .statusbar;
            if (statusbar == null) {
                parcel$$0 .writeString(null);
            } else {
                parcel$$0 .writeString(style$$1 .statusbar.name());
            }
        }
    }

    @Override
    public Style getParcel() {
        return style$$0;
    }

    public int describeContents() {
        return 0;
    }

    public static Style read(Parcel parcel$$2, IdentityCollection identityMap$$2) {
        int identity$$2 = parcel$$2 .readInt();
        // Instance already read, or still being built further up the stack
        if (identityMap$$2 .containsKey(identity$$2)) {
            if (identityMap$$2 .isReserved(identity$$2)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((Style) identityMap$$2 .get(identity$$2));
        } else {
            Style style$$4;
            // The slot is reserved before the fields are read, so a loop back to this Style throws
            // instead of recursing.
            int index$$0 = identityMap$$2 .reserve();
            String string$$0 = parcel$$2 .readString();
            // A null string maps back to a null theme. Any other string must exactly match a
            // constant name; for example "DARK" gives HeaderTheme.DARK.
            HeaderTheme theme = (string$$0 == null)?null:Enum.valueOf(HeaderTheme.class, string$$0);
            int bg = parcel$$2 .readInt();
            int fg = parcel$$2 .readInt();
            String string$$1 = parcel$$2 .readString();
            // The status bar string is read last, after bg and fg, in the same order write used.
            style$$4 = new Style(theme, bg, fg, ((string$$1 == null)?null:Enum.valueOf(HeaderTheme.class, string$$1)));
            identityMap$$2 .put(index$$0, style$$4);
            identityMap$$2 .put(identity$$2, style$$4);
            return style$$4;
        }
    }

}
