/*
 * Lets a Chip travel in an Android Parcel by flattening it field by field and rebuilding it
 * through the Chip constructor. write first records the instance in an IdentityCollection and
 * emits its identity int. It then writes id, type, title and icon as strings and hands link and
 * style to the TypedUrl and Style parcelables with the same collection. read consumes that exact
 * sequence, so any change to the field order in one method must be made in the other.
 */
package com.quaralia.core.model.page.content;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class Chip$$Parcelable implements Parcelable, ParcelWrapper<com.quaralia.core.model.page.content.Chip> {

  private com.quaralia.core.model.page.content.Chip chip$$0;

  public Chip$$Parcelable(com.quaralia.core.model.page.content.Chip chip$$2) {
    chip$$0 = chip$$2;
  }

  @Override
  public void writeToParcel(android.os.Parcel parcel$$0, int flags) {
    // A fresh IdentityCollection per top-level call means identity sharing only spans this single
    // parcel write.
    write(chip$$0, parcel$$0, flags, new IdentityCollection());
  }

  public static void write(com.quaralia.core.model.page.content.Chip chip$$1, android.os.Parcel parcel$$1, int flags$$0, IdentityCollection identityContext$$0) {
    // An instance already written is stored as a reference to its identity only
    int identity$$0 = identityContext$$0.getKey(chip$$1);
    if (identity$$0 != -1) {
      parcel$$1.writeInt(identity$$0);
    } else {
      // put registers the chip and returns its new identity, which goes ahead of the fields so
      // read can resolve later references to it.
      parcel$$1.writeInt(identityContext$$0.put(chip$$1));
      parcel$$1.writeString(chip$$1.id);
      parcel$$1.writeString(chip$$1.type);
      parcel$$1.writeString(chip$$1.title);
      parcel$$1.writeString(chip$$1.icon);
      // Nested writers share identityContext, so a TypedUrl or Style reached twice in one parcel
      // is written in full only the first time.
      com.quaralia.core.model.TypedUrl$$Parcelable.write(chip$$1.link, parcel$$1, flags$$0, identityContext$$0);
      com.quaralia.core.model.page.content.Style$$Parcelable.write(chip$$1.style, parcel$$1, flags$$0, identityContext$$0);
    }
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public com.quaralia.core.model.page.content.Chip getParcel() {
    return chip$$0;
  }

  public static final Parcelable.Creator<Chip$$Parcelable> CREATOR = new Parcelable.Creator<Chip$$Parcelable>() {
    @Override
    public Chip$$Parcelable[] newArray(int size) {
      return new Chip$$Parcelable[size];
    }

    @Override
    public Chip$$Parcelable createFromParcel(Parcel parcel$$1) {
      return new Chip$$Parcelable(read(parcel$$1, new IdentityCollection()));
    }
  };

  public static com.quaralia.core.model.page.content.Chip read(android.os.Parcel parcel$$3, IdentityCollection identityContext$$1) {
    int identity$$1 = parcel$$3.readInt();
    // Instance already read (or still being built) earlier in this parcel
    if (identityContext$$1.containsKey(identity$$1)) {
      if (identityContext$$1.isReserved(identity$$1)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (com.quaralia.core.model.page.content.Chip) identityContext$$1.get(identity$$1);
    }
    // The slot is reserved before link and style are read, so a nested reference back to this chip
    // trips the isReserved check instead of recursing; the constructor needs every field first.
    int key$$0 = identityContext$$1.reserve();
    String id$$0 = parcel$$3.readString();
    String type$$0 = parcel$$3.readString();
    String title$$0 = parcel$$3.readString();
    String icon$$0 = parcel$$3.readString();
    com.quaralia.core.model.TypedUrl link$$0 = com.quaralia.core.model.TypedUrl$$Parcelable.read(parcel$$3, identityContext$$1);
    com.quaralia.core.model.page.content.Style style$$0 = com.quaralia.core.model.page.content.Style$$Parcelable.read(parcel$$3, identityContext$$1);
    com.quaralia.core.model.page.content.Chip chip$$3 = new com.quaralia.core.model.page.content.Chip(id$$0, type$$0, title$$0, icon$$0, link$$0, style$$0);
    identityContext$$1.put(key$$0, chip$$3);
    // Registering under the identity read from the parcel lets later references with that identity
    // in this read return this same object.
    identityContext$$1.put(identity$$1, chip$$3);
    return chip$$3;
  }
}
