/*
 * Flattens an InsiderProductCustomField into an Android Parcel and rebuilds it from one, wrapping
 * the instance so it can travel as a Parcelable. writeToParcel and CREATOR each start a fresh
 * IdentityCollection and hand off to the static write and read methods. Those two share one
 * layout: an identity key, then the fields in a fixed order, with each string array stored as a
 * length followed by its elements. read must consume values in exactly the order write emits them,
 * so any field that is added, removed or moved has to change both methods together.
 */
package com.quaralia.core.model.page;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class InsiderProductCustomField$$Parcelable
    implements Parcelable, ParcelWrapper<InsiderProductCustomField>
{

    private InsiderProductCustomField insiderProductCustomField;

    public InsiderProductCustomField$$Parcelable(InsiderProductCustomField field) {
        insiderProductCustomField = field;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // A new IdentityCollection per top-level write means repeated references to one instance
        // are collapsed only within this single parcel write.
        InsiderProductCustomField$$Parcelable.write(insiderProductCustomField, parcel, flags, new IdentityCollection());
    }

    public static void write(InsiderProductCustomField field, Parcel parcel, int flags, IdentityCollection identityMap) {
        // getKey gives -1 when this instance has not yet been written with this collection. Any
        // other value means an earlier write already carried its fields, so only the key is
        // written and read resolves it back to the same object.
        int identity = identityMap .getKey (field);
        if (identity != -1) {
            parcel .writeInt(identity);
        } else {
            // The key from put goes first so that read knows which key to cache the rebuilt object
            // under.
            parcel .writeInt(identityMap .put (field));
            parcel .writeString(field.id);
            parcel .writeString(field.pageType);
            parcel .writeString(field.lng);
            parcel .writeString(field.vertical);
            parcel .writeString(field.theme);
            parcel .writeString(field.prog);
            parcel .writeString(field.contentType);
            parcel .writeString(field.videoContentType);
            // -1 stands for a null array so readStringArray can tell it apart from an empty array,
            // which writes 0 and no elements. For {"a", "b"} the parcel gets 2, "a", "b".
            if (field.technicalTags == null) {
                parcel .writeInt(-1);
            } else {
                parcel .writeInt(field.technicalTags.length);
                for ( String tag : field.technicalTags) {
                    parcel .writeString(tag);
                }
            }
            parcel .writeString(field.eventId);
            parcel .writeString(field.eventName);
            if (field.editorialTags == null) {
                parcel .writeInt(-1);
            } else {
                parcel .writeInt(field.editorialTags.length);
                for ( String tag : field.editorialTags) {
                    parcel .writeString(tag);
                }
            }
            if (field.editorialTagsEn == null) {
                parcel .writeInt(-1);
            } else {
                parcel .writeInt(field.editorialTagsEn.length);
                for ( String tag : field.editorialTagsEn) {
                    parcel .writeString(tag);
                }
            }
            parcel .writeInt(field.numberWords);
            parcel .writeString(field.articleHeadlineOriginal);
            parcel .writeString(field.articleHeadlineTranslated);
            parcel .writeLong(field.articlePublicationDate);
            parcel .writeString(field.articleType);
            parcel .writeString(field.articleCity);
            parcel .writeString(field.articleCountry);
            parcel .writeString(field.url);
            parcel .writeString(field.videoUrl);
            parcel .writeString(field.videoHn);
            parcel .writeString(field.videoName);
            parcel .writeString(field.videoPlayerName);
            parcel .writeInt(field.videoDuration);
        }
    }

    @Override
    public int describeContents() {
        // 0 means none of the written values is a file descriptor.
        return 0;
    }

    @Override
    public InsiderProductCustomField getParcel() {
        return insiderProductCustomField;
    }

    /**
     * Android looks up this static CREATOR to unmarshal the wrapper, and each createFromParcel
     * starts its own IdentityCollection, matching the fresh one used by writeToParcel.
     */
    public static final Parcelable.Creator<InsiderProductCustomField$$Parcelable> CREATOR = new Parcelable.Creator<InsiderProductCustomField$$Parcelable>() {


        @Override
        public InsiderProductCustomField$$Parcelable createFromParcel(Parcel parcel) {
            return new InsiderProductCustomField$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public InsiderProductCustomField$$Parcelable[] newArray(int size) {
            return new InsiderProductCustomField$$Parcelable[size] ;
        }
    }
    ;

    public static InsiderProductCustomField read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel .readInt();
        // A known key means this instance was already rebuilt earlier in the same read. If that
        // key is still only reserved, the instance is mid-construction and would need a reference
        // to itself before its constructor returns, so reading stops with an exception.
        if (identityMap .containsKey (identity)) {
            if (identityMap .isReserved (identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return((InsiderProductCustomField)identityMap .get (identity));
        }
        int reservation = identityMap .reserve ();
        // Arguments are evaluated left to right, matching the write order.
        InsiderProductCustomField field = new InsiderProductCustomField(
            parcel .readString( ),
            parcel .readString( ),
            parcel .readString( ),
            parcel .readString( ),
            parcel .readString( ),
            parcel .readString( ),
            parcel .readString( ),
            parcel .readString( ),
            readStringArray (parcel),
            parcel .readString( ),
            parcel .readString( ),
            readStringArray (parcel),
            readStringArray (parcel),
            parcel .readInt( ),
            parcel .readString( ),
            parcel .readString( ),
            parcel .readLong( ),
            parcel .readString( ),
            parcel .readString( ),
            parcel .readString( ),
            parcel .readString( ),
            parcel .readString( ),
            parcel .readString( ),
            parcel .readString( ),
            parcel .readString( ),
            parcel .readInt( ));
        // Storing the object under both the reservation and the parcel key makes later occurrences
        // of that key return this same instance.
        identityMap .put(reservation, field);
        identityMap .put(identity, field);
        return field;
    }

    // A negative length marks a null array.
    private static String[] readStringArray(Parcel parcel) {
        // Zero gives an empty array, not null. For a length of 2, the next two strings fill
        // indexes 0 and 1, leaving the parcel at the field after the array.
        int length = parcel .readInt();
        if (length < 0) {
            return null;
        }
        String[] array = new String[length];
        for (int i = 0; (i <length); i ++) {
            array [i] = parcel .readString();
        }
        return array ;
    }

}
