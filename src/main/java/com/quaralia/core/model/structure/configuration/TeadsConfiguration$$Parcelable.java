/*
 * Moves an enabled flag and an int through an Android Parcel. write puts out an identity int, then
 * the flag as 1 or 0, then the int, and read takes them in that order to call the all-args
 * constructor. A fresh IdentityCollection per top-level writeToParcel or createFromParcel means an
 * instance repeated within one pass is written as its id alone and read back as the same object.
 */
package com.quaralia.core.model.structure.configuration;

import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

@SuppressWarnings("unchecked")
public class TeadsConfiguration$$Parcelable
        implements Parcelable, ParcelWrapper<TeadsConfiguration>
{

    private TeadsConfiguration teadsConfiguration;

    public static final Creator<TeadsConfiguration$$Parcelable> CREATOR = new Creator<TeadsConfiguration$$Parcelable>()
    {
        public TeadsConfiguration$$Parcelable createFromParcel(android.os.Parcel parcel)
        {
            return new TeadsConfiguration$$Parcelable(TeadsConfiguration$$Parcelable.read(parcel, new IdentityCollection()));
        }

        public TeadsConfiguration$$Parcelable[] newArray(int size)
        {
            return new TeadsConfiguration$$Parcelable[size];
        }
    };

    public TeadsConfiguration$$Parcelable(TeadsConfiguration configuration)
    {
        teadsConfiguration = configuration;
    }

    public TeadsConfiguration getParcel()
    {
        return teadsConfiguration;
    }

    public void writeToParcel(android.os.Parcel parcel, int flags)
    {
        TeadsConfiguration$$Parcelable.write(teadsConfiguration, parcel, flags, new IdentityCollection());
    }

    /**
     * An id holding a finished object returns it, while one that is still reserved throws because
     * its object is mid-read.
     */
    public static TeadsConfiguration read(android.os.Parcel parcel, IdentityCollection identityContext)
    {
        int identity;
        identity = parcel.readInt();
        if (identityContext.containsKey(identity))
        {
            if (!identityContext.isReserved(identity))
                return (TeadsConfiguration) identityContext.get(identity);
            else
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
        }
        else
        {
            // Reserving before any field is read keeps this id marked as in progress until the
            // object exists.
            int reservation = identityContext.reserve();
            boolean enabled;
            int rosPid;
            // Any value other than 1 reads as false, so write's 1/0 encoding must stay.
            enabled = parcel.readInt() == 1;
            rosPid = parcel.readInt();
            TeadsConfiguration teadsConfiguration = new TeadsConfiguration(enabled, rosPid);
            // Storing under both the reservation and the parcel id lets repeats of that id in this
            // pass resolve here.
            identityContext.put(reservation, teadsConfiguration);
            identityContext.put(identity, teadsConfiguration);
            return teadsConfiguration;
        }
    }

    public static void write(TeadsConfiguration teadsConfiguration, android.os.Parcel parcel, int flags, IdentityCollection identityContext)
    {
        // -1 means the object has not been written in this pass; otherwise only its id goes out
        // and read resolves it.
        int identity = identityContext.getKey(teadsConfiguration);
        if (identity != -1)
        {
            parcel.writeInt(identity);
        }
        else
        {
            parcel.writeInt(identityContext.put(teadsConfiguration));
            boolean enabled;
            enabled = teadsConfiguration.enabled;
            parcel.writeInt(enabled ? 1 : 0);
            int rosPid = teadsConfiguration.rosPid;
            parcel.writeInt(rosPid);
        }
    }

    /**
     * 0 declares no special contents such as file descriptors.
     */
    public int describeContents()
    {
        return 0;
    }
}
