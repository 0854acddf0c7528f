/*
 * Wraps a Tracking so it can be sent through an Android Parcel, using a Parceler
 * IdentityCollection so that an instance referenced more than once is stored only once. write
 * emits an identity key and then the five nested tracking objects, handing each to its own wrapper
 * class. read takes the same sequence back in the same order and rebuilds the object through
 * Tracking's five-argument constructor. writeToParcel and CREATOR each start a fresh
 * IdentityCollection, while the static write and read accept one so that an enclosing object can
 * share its own collection.
 */
package com.quaralia.core.model.page;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class Tracking$$Parcelable
    implements Parcelable, ParcelWrapper<Tracking> {

  private Tracking tracking$$0;

  public Tracking$$Parcelable(Tracking tracking$$2) {
    tracking$$0 = tracking$$2;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel parcel$$1, int flags) {
    write(tracking$$0, parcel$$1, flags, new IdentityCollection());
  }

  public static void write(Tracking object, Parcel parcel$$1, int flags, IdentityCollection identity$$0) {
    // getKey returns -1 for an object not yet written in this pass. Any other value means only the
    // key is written, and read later returns the instance it already built for that key.
    int identity$$1 = identity$$0.getKey(object);
    if (identity$$1 != -1) {
      parcel$$1.writeInt(identity$$1);
      return;
    } else {
      parcel$$1.writeInt(identity$$0.put(object));
    }
    // This order must match the constructor arguments in read, because a Parcel holds no field
    // names. Swapping two lines here without swapping them there would hand one tracking type's
    // bytes to another type's reader.
    AdjustTracking$$Parcelable.write(object.adjust, parcel$$1, flags, identity$$0);
    FirebaseTracking$$Parcelable.write(object.gafirebase, parcel$$1, flags, identity$$0);
    AdobeTracking$$Parcelable.write(object.adobe, parcel$$1, flags, identity$$0);
    GenericTracking$$Parcelable.write(object.generic, parcel$$1, flags, identity$$0);
    InsiderTracking$$Parcelable.write(object.insider, parcel$$1, flags, identity$$0);
  }

  @Override
  public Tracking getParcel() {
    return tracking$$0;
  }

  public static final Parcelable.Creator<Tracking$$Parcelable> CREATOR = new Parcelable.Creator<Tracking$$Parcelable>() {
    @Override
    public Tracking$$Parcelable[] newArray(int size) {
      return new Tracking$$Parcelable[size];
    }
    @Override
    public Tracking$$Parcelable createFromParcel(Parcel parcel$$1) {
      return new Tracking$$Parcelable(read(parcel$$1, new IdentityCollection()));
    }
  };

  public static Tracking read(Parcel parcel$$1, IdentityCollection identity$$2) {
    int identity$$3 = parcel$$1.readInt();
    if (identity$$2.containsKey(identity$$3)) {
      if (identity$$2.isReserved(identity$$3)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (Tracking) identity$$2.get(identity$$3);
    }
    int identity$$4 = identity$$2.reserve();
      Tracking tracking$$1 = new Tracking(
        AdjustTracking$$Parcelable.read(parcel$$1, identity$$2),
        FirebaseTracking$$Parcelable.read(parcel$$1, identity$$2),
        AdobeTracking$$Parcelable.read(parcel$$1, identity$$2),
        GenericTracking$$Parcelable.read(parcel$$1, identity$$2),
        InsiderTracking$$Parcelable.read(parcel$$1, identity$$2)
    );
    identity$$2.put(identity$$4, tracking$$1);
    identity$$2.put(identity$$3, tracking$$1);
    return tracking$$1;
  }
}
