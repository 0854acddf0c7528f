/*
 * Writes a Taboola into an Android Parcel and rebuilds it from one, following Parceler's
 * ParcelWrapper contract. writeToParcel and CREATOR each start a fresh IdentityCollection and hand
 * off to the static write and read, which must handle the fields in exactly the same order. Every
 * instance is tagged with an identity int. An instance already written is emitted as its identity
 * alone, and read maps a repeated identity back to the instance it already built.
 */
package com.quaralia.core.model.page.content;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Map;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;
import org.parceler.MapsUtil;

@SuppressWarnings("unchecked")
public class Taboola$$Parcelable
        implements Parcelable, ParcelWrapper<Taboola> {
    /**
     * The wrapped instance, held as given and returned unchanged by getParcel.
     */
    private Taboola taboola;

    public Taboola$$Parcelable(Taboola taboola) {
        this.taboola = taboola;
    }

    @Override
    public Taboola getParcel() {
        return taboola;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(taboola, parcel, flags, new IdentityCollection());
    }

    public static void write(Taboola taboola, Parcel parcel, int flags, IdentityCollection identityMap) {
        // -1 means this instance has not yet been written into this collection.
        int taboolaIdentity = identityMap.getKey(taboola);

        if(taboolaIdentity != -1) {
            parcel.writeInt(taboolaIdentity);
        } else {
            // Registers the instance and writes its new identity ahead of the fields, so read can
            // match later references to it.
            parcel.writeInt (identityMap.put(taboola));

            parcel.writeString(taboola.id);

            parcel.writeString(taboola.type);

            // A null map is written as size -1, which keeps it distinct from an empty map (size
            // 0). A map {"k"="v"} is written as 1, "k", "v".
            if (taboola.customParams == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(taboola.customParams.size());

                for (Map.Entry<String, String> entry$customParams: taboola.customParams.entrySet()) {
                    parcel.writeString(entry$customParams.getKey());

                    parcel.writeString(entry$customParams.getValue());
                }
            }

            // The remaining strings must stay in the order read pulls them back out, or every
            // later field shifts.
            parcel.writeString(taboola.template);

            parcel.writeString(taboola.publisher);

            parcel.writeString(taboola.url);

            parcel.writeString(taboola.mode);

            parcel.writeString(taboola.pageType);

            parcel.writeString(taboola.targetType);

            parcel.writeString(taboola.placement);
        }
    }

    @Override
    public int describeContents() {
        // Returns 0, declaring that the parcel holds no special objects such as file descriptors.
        return 0;
    }

    public static Taboola read(Parcel parcel, IdentityCollection identityMap) {
        int taboolaIdentity = parcel.readInt();

        if(identityMap.containsKey(taboolaIdentity)) {
            // The identity is reserved but not yet filled, so this instance is still being read
            // and refers back to itself. Constructor-based rebuilding cannot resolve that, so
            // reading stops.
            if(identityMap.isReserved(taboolaIdentity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (Taboola) identityMap.get(taboolaIdentity);
        }

        // The slot is reserved before any fields are read, so a nested reference to this same
        // identity is caught as a loop above.
        int key = identityMap.reserve();
        String id = parcel.readString();
        String type = parcel.readString();
        Map<String, String> customParams = null;
        int size$customParams = parcel.readInt();
        // A negative size restores null, mirroring the -1 marker written by write.
        if (size$customParams < 0) {
            customParams = null;
        } else {
            // The HashMap is presized from the stored entry count, so the insert loop below need
            // not grow it.
            customParams = new HashMap<String, String>(MapsUtil.initialHashMapCapacity(size$customParams));

            for (int i$customParams = 0; i$customParams < size$customParams; i$customParams++) {

                String key$customParams = parcel.readString();
                String value$customParams = parcel.readString();
                customParams.put(key$customParams, value$customParams);
            }
        }
        String template = parcel.readString();
        String publisher = parcel.readString();
        String url = parcel.readString();
        String mode = parcel.readString();
        String pageType = parcel.readString();
        String targetType = parcel.readString();
        String placement = parcel.readString();

        // Every field is gathered before construction because the constructor is the only way to
        // set Taboola's final fields.
        Taboola taboola$ = new Taboola(id, type, customParams, template, publisher, url, mode, pageType, targetType, placement);

        // Storing the instance under the reserved key clears the reservation.
        identityMap.put(key, taboola$);

        // Also storing it under the parcel's identity lets later references to that identity
        // return this same instance.
        identityMap.put(taboolaIdentity, taboola$);

        return taboola$;
    }

    public static final Creator<Taboola$$Parcelable> CREATOR = new Creator<Taboola$$Parcelable>() {
        @Override
        public Taboola$$Parcelable createFromParcel(Parcel parcel) {
            // Each top-level parcel gets a fresh collection, because identities only have meaning
            // inside the parcel that wrote them.
            return new Taboola$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public Taboola$$Parcelable[] newArray(int size) {
            return new Taboola$$Parcelable[size];
        }
    };
}
