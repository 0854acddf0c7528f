/*
 * Carries a StaticConfiguration through an Android Parcel by writing its fields in one fixed order
 * and reading them back in that same order to call the all-args constructor. Each top-level
 * writeToParcel or createFromParcel starts a fresh IdentityCollection, which tags each object with
 * an integer. Within one pass, an object already written is emitted as its bare id, and read
 * returns the instance already rebuilt for that id. Link fields are handed to TypedUrl$$Parcelable
 * along with the same identity table.
 */
package com.quaralia.core.model.structure.configuration;

import android.os.Parcelable;

import com.quaralia.core.model.TypedUrl;
import com.quaralia.core.model.TypedUrl$$Parcelable;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.parceler.IdentityCollection;
import org.parceler.MapsUtil;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

@SuppressWarnings("unchecked")
public class StaticConfiguration$$Parcelable
        implements Parcelable, ParcelWrapper<StaticConfiguration>
{

    /**
     * Set once by the constructor; write serialises it and getParcel returns it.
     */
    private StaticConfiguration staticConfiguration;

    /**
     * Android calls createFromParcel when unparcelling; each call makes a new IdentityCollection,
     * so ids are shared only within that one read.
     */
    public static final Creator<StaticConfiguration$$Parcelable> CREATOR = new Creator<StaticConfiguration$$Parcelable>()
    {
        public StaticConfiguration$$Parcelable createFromParcel(android.os.Parcel parcel)
        {
            return new StaticConfiguration$$Parcelable(StaticConfiguration$$Parcelable.read(parcel, new IdentityCollection()));
        }

        public StaticConfiguration$$Parcelable[] newArray(int size)
        {
            return new StaticConfiguration$$Parcelable[size];
        }
    };

    public StaticConfiguration$$Parcelable(StaticConfiguration configuration)
    {
        staticConfiguration = configuration;
    }

    public StaticConfiguration getParcel()
    {
        return staticConfiguration;
    }

    /**
     * A new identity table per call means ids assigned here never carry over between separate
     * writeToParcel calls.
     */
    public void writeToParcel(android.os.Parcel parcel, int flags)
    {
        StaticConfiguration$$Parcelable.write(staticConfiguration, parcel, flags, new IdentityCollection());
    }

    /**
     * The identity int comes first. An id already holding a finished object resolves to that same
     * object. An id that is still reserved belongs to an object that is mid-construction, so read
     * throws rather than return a half-built value.
     */
    public static StaticConfiguration read(android.os.Parcel parcel, IdentityCollection identityContext)
    {
        int identity;
        identity = parcel.readInt();
        if (identityContext.containsKey(identity))
        {
            if (!identityContext.isReserved(identity))
                return (StaticConfiguration) identityContext.get(identity);
            else
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
        }
        else
        {
            // The slot is reserved before any field is read, so a nested read that comes back to
            // this id hits the reserved check above instead of recursing.
            int reservation = identityContext.reserve();
            Map<java.lang.String, java.lang.String> teadsPlacementIds;
            // A size of -1 stands for a null map, and 0 gives an empty HashMap; for example, 2 is
            // followed by key1, value1, key2, value2.
            int mapSize = parcel.readInt();
            if (mapSize < 0)
            {
                teadsPlacementIds = null;
            }
            else
            {
                teadsPlacementIds = new HashMap(MapsUtil.initialHashMapCapacity(mapSize));
                for (int count = 0; count < mapSize; count++)
                {
                    java.lang.String key, value;
                    key = parcel.readString();
                    value = parcel.readString();
                    teadsPlacementIds.put(key, value);
                }
            }
            // These reads must mirror write exactly: two strings, five links, two style strings,
            // one link, then one string. Any mismatch shifts every later value.
            java.lang.String appSupport, tellUs;
            appSupport = parcel.readString();
            tellUs = parcel.readString();
            TypedUrl offlineHelpLink, dataSavingHelpLink, aboutTellaRiaLink, privacyPolicyLink, feedbackLink;
            java.lang.String lightmodestyle, darkmodestyle;
            TypedUrl notificationLink;
            java.lang.String nbSessionWithoutAdsPressure;
            offlineHelpLink = TypedUrl$$Parcelable.read(parcel, identityContext);
            dataSavingHelpLink = TypedUrl$$Parcelable.read(parcel, identityContext);
            aboutTellaRiaLink = TypedUrl$$Parcelable.read(parcel, identityContext);
            privacyPolicyLink = TypedUrl$$Parcelable.read(parcel, identityContext);
            feedbackLink = TypedUrl$$Parcelable.read(parcel, identityContext);
            lightmodestyle = parcel.readString();
            darkmodestyle = parcel.readString();
            notificationLink = TypedUrl$$Parcelable.read(parcel, identityContext);
            nbSessionWithoutAdsPressure = parcel.readString();
            // Arguments follow the field declaration order of StaticConfiguration, which Lombok's
            // all-args constructor uses, so reordering those fields means reordering this call.
            StaticConfiguration staticConfiguration = new StaticConfiguration(teadsPlacementIds, appSupport, tellUs, offlineHelpLink, dataSavingHelpLink, aboutTellaRiaLink, privacyPolicyLink, feedbackLink, lightmodestyle, darkmodestyle, notificationLink, nbSessionWithoutAdsPressure);
            // The finished object is stored under both the reservation and the parcel id, so later
            // lookups of either key in this pass return this instance.
            identityContext.put(reservation, staticConfiguration);
            identityContext.put(identity, staticConfiguration);
            return staticConfiguration;
        }
    }

    /**
     * Writes only the existing identity if identityContext already knows the object (getKey gives
     * -1 when it doesn't); otherwise it writes a new identity followed by every field.
     */
    public static void write(StaticConfiguration staticConfiguration, android.os.Parcel parcel, int flags, IdentityCollection identityContext)
    {
        int identity;
        Map teadsPlacementIds;
        TypedUrl offlineHelpLink, dataSavingHelpLink, aboutTellaRiaLink, privacyPolicyLink, feedbackLink;
        java.lang.String appSupport, tellUs;
        TypedUrl notificationLink;
        java.lang.String lightmodestyle;
        identity = identityContext.getKey(staticConfiguration);
        if (identity != -1)
        {
            parcel.writeInt(identity);
        }
        else
        {
            // put registers the object and returns its new id, which read later uses as the key
            // for the rebuilt instance.
            parcel.writeInt(identityContext.put(staticConfiguration));
            teadsPlacementIds = staticConfiguration.teadsPlacementIds;
            if (teadsPlacementIds == null)
            {
                // -1 lets read tell a null map apart from an empty one, which writes 0.
                parcel.writeInt(-1);
            }
            else
            {
                parcel.writeInt(teadsPlacementIds.size());
                Iterator iterator = teadsPlacementIds.entrySet().iterator();
                java.lang.String key;
                java.lang.String value;
                // each entry is written as its key followed by its value
                for (; iterator.hasNext(); parcel.writeString(value))
                {
                    Map.Entry entry = (Map.Entry) iterator.next();
                    key = (java.lang.String) entry.getKey();
                    parcel.writeString(key);
                    // The value is written by the loop's update clause, which runs after this body
                    // has put out the key.
                    value = (java.lang.String) entry.getValue();
                }

            }
            appSupport = staticConfiguration.appSupport;
            parcel.writeString(appSupport);
            tellUs = staticConfiguration.tellUs;
            parcel.writeString(tellUs);
            offlineHelpLink = staticConfiguration.offlineHelpLink;
            // Passing the same identityContext keeps the links in this pass's identity table.
            TypedUrl$$Parcelable.write(offlineHelpLink, parcel, flags, identityContext);
            dataSavingHelpLink = staticConfiguration.dataSavingHelpLink;
            TypedUrl$$Parcelable.write(dataSavingHelpLink, parcel, flags, identityContext);
            aboutTellaRiaLink = staticConfiguration.aboutTellaRiaLink;
            TypedUrl$$Parcelable.write(aboutTellaRiaLink, parcel, flags, identityContext);
            privacyPolicyLink = staticConfiguration.privacyPolicyLink;
            TypedUrl$$Parcelable.write(privacyPolicyLink, parcel, flags, identityContext);
            feedbackLink = staticConfiguration.feedbackLink;
            TypedUrl$$Parcelable.write(feedbackLink, parcel, flags, identityContext);
            lightmodestyle = staticConfiguration.lightmodestyle;
            parcel.writeString(lightmodestyle);
            java.lang.String darkmodestyle = staticConfiguration.darkmodestyle;
            parcel.writeString(darkmodestyle);
            notificationLink = staticConfiguration.notificationLink;
            TypedUrl$$Parcelable.write(notificationLink, parcel, flags, identityContext);
            java.lang.String nbSessionWithoutAdsPressure = staticConfiguration.nbSessionWithoutAdsPressure;
            parcel.writeString(nbSessionWithoutAdsPressure);
        }
    }

    /**
     * 0 declares that the parcel holds no special objects such as file descriptors.
     */
    public int describeContents()
    {
        return 0;
    }
}
