/*
 * Moves a Featured through an Android Parcel as an identity int followed by four strings: url,
 * text, logoUrl and logoUrlReversed. write assigns identities through an IdentityCollection so the
 * same instance is emitted in full only once per parcel. read decodes the same order and rebuilds
 * the object with its four-argument constructor.
 */
package com.quaralia.core.model.page.content;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class Featured$$Parcelable implements Parcelable, ParcelWrapper<com.quaralia.core.model.page.content.Featured> {

  private com.quaralia.core.model.page.content.Featured featured$$0;

  public Featured$$Parcelable(com.quaralia.core.model.page.content.Featured featured$$2) {
    featured$$0 = featured$$2;
  }

  @Override
  public void writeToParcel(android.os.Parcel parcel$$0, int flags) {
    write(featured$$0, parcel$$0, flags, new IdentityCollection());
  }

  public static void write(com.quaralia.core.model.page.content.Featured featured$$1, android.os.Parcel parcel$$1, int flags$$0, IdentityCollection identityContext$$0) {
    // An instance already written is stored as a reference to its identity only
    int identity$$0 = identityContext$$0.getKey(featured$$1);
    if (identity$$0 != -1) {
      parcel$$1.writeInt(identity$$0);
    } else {
      // All fields are plain strings with no nested parcelables, so the identity plus four
      // writeString calls is the complete record.
      parcel$$1.writeInt(identityContext$$0.put(featured$$1));
      parcel$$1.writeString(featured$$1.url);
      parcel$$1.writeString(featured$$1.text);
      parcel$$1.writeString(featured$$1.logoUrl);
      parcel$$1.writeString(featured$$1.logoUrlReversed);
    }
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public com.quaralia.core.model.page.content.Featured getParcel() {
    return featured$$0;
  }

  public static final Parcelable.Creator<Featured$$Parcelable> CREATOR = new Parcelable.Creator<Featured$$Parcelable>() {
    @Override
    public Featured$$Parcelable[] newArray(int size) {
      return new Featured$$Parcelable[size];
    }

    @Override
    public Featured$$Parcelable createFromParcel(Parcel parcel$$1) {
      return new Featured$$Parcelable(read(parcel$$1, new IdentityCollection()));
    }
  };

  public static com.quaralia.core.model.page.content.Featured read(android.os.Parcel parcel$$3, IdentityCollection identityContext$$1) {
    int identity$$1 = parcel$$3.readInt();
    // Instance already read (or still being built) earlier in this parcel
    if (identityContext$$1.containsKey(identity$$1)) {
      if (identityContext$$1.isReserved(identity$$1)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (com.quaralia.core.model.page.content.Featured) identityContext$$1.get(identity$$1);
    }
    // The reservation holds this identity while fields are read; with only strings to read, no
    // nested item can reach it before the put below.
    int key$$0 = identityContext$$1.reserve();
    String url$$0 = parcel$$3.readString();
    String text$$0 = parcel$$3.readString();
    String logoUrl$$0 = parcel$$3.readString();
    String logoUrlReversed$$0 = parcel$$3.readString();
    // Arguments follow the write order: url, text, logoUrl, logoUrlReversed; swapping two of these
    // same-typed strings would still compile but mix up fields.
    com.quaralia.core.model.page.content.Featured featured$$3 = new com.quaralia.core.model.page.content.Featured(url$$0, text$$0, logoUrl$$0, logoUrlReversed$$0);
    identityContext$$1.put(key$$0, featured$$3);
    // Registered under the parcel identity so repeat references in this read get this same object.
    identityContext$$1.put(identity$$1, featured$$3);
    return featured$$3;
  }
}
