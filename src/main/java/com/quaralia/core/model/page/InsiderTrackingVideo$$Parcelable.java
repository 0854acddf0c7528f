/*
 * Moves an InsiderTrackingVideo through an Android Parcel; after the video's own identity number,
 * its only data is the custom field, which is handed to that field's wrapper. The
 * IdentityCollection from the caller is passed into that nested read and write. Objects shared
 * within one parceling pass are therefore written once and read back as one instance. CREATOR and
 * writeToParcel each create a new collection, and getParcel returns the wrapped video.
 */
package com.quaralia.core.model.page;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class InsiderTrackingVideo$$Parcelable
  implements Parcelable, ParcelWrapper<InsiderTrackingVideo>
{
  public static final Parcelable.Creator<InsiderTrackingVideo$$Parcelable> CREATOR = new Parcelable.Creator<InsiderTrackingVideo$$Parcelable>()
  {
    @Override
    public InsiderTrackingVideo$$Parcelable createFromParcel(Parcel parcel)
    {
      return new InsiderTrackingVideo$$Parcelable(InsiderTrackingVideo$$Parcelable.read(parcel, new IdentityCollection()));
    }
    
    @Override
    public InsiderTrackingVideo$$Parcelable[] newArray(int size)
    {
      return new InsiderTrackingVideo$$Parcelable[size];
    }
  };
  private InsiderTrackingVideo insiderTrackingVideo$$0;
  
  public InsiderTrackingVideo$$Parcelable(InsiderTrackingVideo insiderTrackingVideo)
  {
    this.insiderTrackingVideo$$0 = insiderTrackingVideo;
  }
  
  public static InsiderTrackingVideo read(Parcel parcel, IdentityCollection identityMap)
  {
    int identity = parcel.readInt();
    InsiderTrackingVideo insiderTrackingVideo;
    if (identityMap.containsKey(identity))
    {
      // A reserved identity is one whose object is still being built, so reaching it again means a
      // cycle that this reader cannot close.
      if (identityMap.isReserved(identity)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      insiderTrackingVideo = (InsiderTrackingVideo)identityMap.get(identity);
      return insiderTrackingVideo;
    }
    // The slot is reserved before the custom field is read, so a reference back to this video is
    // caught as a loop.
    int reservation = identityMap.reserve();
    InsiderVideoCustomField custom = InsiderVideoCustomField$$Parcelable.read(parcel, identityMap);
    insiderTrackingVideo = new InsiderTrackingVideo(custom);
    identityMap.put(reservation, insiderTrackingVideo);
    // Registering the object under both keys makes any later occurrence of this identity return
    // this instance.
    identityMap.put(identity, insiderTrackingVideo);
    return insiderTrackingVideo;
  }
  
  public static void write(InsiderTrackingVideo insiderTrackingVideo, Parcel parcel, int flags, IdentityCollection identityMap)
  {
    int identity = identityMap.getKey(insiderTrackingVideo);
    // -1 marks an object not yet written in this pass; a repeat writes only its number, which read
    // resolves from the collection.
    if (identity != -1)
    {
      parcel.writeInt(identity);
      return;
    }
    identity = identityMap.put(insiderTrackingVideo);
    parcel.writeInt(identity);
    InsiderVideoCustomField custom = insiderTrackingVideo.custom;
    InsiderVideoCustomField$$Parcelable.write(custom, parcel, flags, identityMap);
  }
  
  @Override
  public int describeContents()
  {
    return 0;
  }
  
  @Override
  public InsiderTrackingVideo getParcel()
  {
    return this.insiderTrackingVideo$$0;
  }
  
  @Override
  public void writeToParcel(Parcel parcel, int flags)
  {
    write(this.insiderTrackingVideo$$0, parcel, flags, new IdentityCollection());
  }
}
