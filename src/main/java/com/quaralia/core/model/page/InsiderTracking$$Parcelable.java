/*
 * Moves an InsiderTracking through an Android Parcel by writing its identity number, its type
 * string, and then its product and video through their own wrappers, and by reading them back in
 * that same order. The static write and read pass one IdentityCollection down through the nested
 * calls. An object already met in the same pass is therefore stored as only its number and comes
 * back as the same instance. CREATOR and writeToParcel each start a fresh collection, so sharing
 * lasts for a single parcel operation.
 */
package com.quaralia.core.model.page;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class InsiderTracking$$Parcelable
  implements Parcelable, ParcelWrapper<InsiderTracking>
{
  public static final Parcelable.Creator<InsiderTracking$$Parcelable> CREATOR = new Parcelable.Creator<InsiderTracking$$Parcelable>()
  {
    @Override
    public InsiderTracking$$Parcelable createFromParcel(Parcel parcel)
    {
      return new InsiderTracking$$Parcelable(InsiderTracking$$Parcelable.read(parcel, new IdentityCollection()));
    }
    
    @Override
    public InsiderTracking$$Parcelable[] newArray(int size)
    {
      return new InsiderTracking$$Parcelable[size];
    }
  };
  private InsiderTracking insiderTracking$$0;
  
  public InsiderTracking$$Parcelable(InsiderTracking insiderTracking)
  {
    this.insiderTracking$$0 = insiderTracking;
  }
  
  public static InsiderTracking read(Parcel parcel, IdentityCollection identityMap)
  {
    int identity = parcel.readInt();
    InsiderTracking insiderTracking;
    if (identityMap.containsKey(identity))
    {
      // A reserved identity belongs to an object that is still being built further up the call
      // stack, so a reference back to it cannot be resolved here.
      if (identityMap.isReserved(identity)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      insiderTracking = (InsiderTracking)identityMap.get(identity);
      return insiderTracking;
    }
    // The slot is reserved before the nested reads, so that a nested reference to this object is
    // caught as a loop.
    int reservation = identityMap.reserve();
    String type = parcel.readString();
    InsiderTrackingProduct product = InsiderTrackingProduct$$Parcelable.read(parcel, identityMap);
    InsiderTrackingVideo video = InsiderTrackingVideo$$Parcelable.read(parcel, identityMap);
    insiderTracking = new InsiderTracking(type, product, video);
    identityMap.put(reservation, insiderTracking);
    // The object is stored under both keys, so later uses of this identity number in the same pass
    // return this instance.
    identityMap.put(identity, insiderTracking);
    return insiderTracking;
  }
  
  public static void write(InsiderTracking insiderTracking, Parcel parcel, int flags, IdentityCollection identityMap)
  {
    int identity = identityMap.getKey(insiderTracking);
    // -1 means the object has not been written yet in this pass; a known object is written as only
    // its number.
    if (identity != -1)
    {
      parcel.writeInt(identity);
      return;
    }
    identity = identityMap.put(insiderTracking);
    parcel.writeInt(identity);
    // These writes must follow the order of the reads in read, or later fields would be decoded
    // from the wrong values.
    parcel.writeString(insiderTracking.type);
    InsiderTrackingProduct$$Parcelable.write(insiderTracking.product, parcel, flags, identityMap);
    InsiderTrackingVideo$$Parcelable.write(insiderTracking.video, parcel, flags, identityMap);
  }
  
  @Override
  public int describeContents()
  {
    return 0;
  }
  
  @Override
  public InsiderTracking getParcel()
  {
    return this.insiderTracking$$0;
  }
  
  @Override
  public void writeToParcel(Parcel parcel, int flags)
  {
    write(this.insiderTracking$$0, parcel, flags, new IdentityCollection());
  }
}
