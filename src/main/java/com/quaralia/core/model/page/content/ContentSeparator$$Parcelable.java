/*
 * Parcels a ContentSeparator, which carries no fields, so its identity int is the only thing
 * written to the Parcel. write records the instance in an IdentityCollection, and read turns the
 * int back into a separator, handing out one shared object when the same identity recurs within a
 * parcel. writeToParcel and CREATOR each start a fresh collection, so sharing never crosses
 * separate parcels.
 */
package com.quaralia.core.model.page.content;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class ContentSeparator$$Parcelable implements Parcelable, ParcelWrapper<com.quaralia.core.model.page.content.ContentSeparator> {

  private com.quaralia.core.model.page.content.ContentSeparator contentSeparator$$0;

  public ContentSeparator$$Parcelable(com.quaralia.core.model.page.content.ContentSeparator contentSeparator$$2) {
    contentSeparator$$0 = contentSeparator$$2;
  }

  @Override
  public void writeToParcel(android.os.Parcel parcel$$0, int flags) {
    write(contentSeparator$$0, parcel$$0, flags, new IdentityCollection());
  }

  public static void write(com.quaralia.core.model.page.content.ContentSeparator contentSeparator$$1, android.os.Parcel parcel$$1, int flags$$0, IdentityCollection identityContext$$0) {
    // An instance already written is stored as a reference to its identity only
    int identity$$0 = identityContext$$0.getKey(contentSeparator$$1);
    if (identity$$0 != -1) {
      parcel$$1.writeInt(identity$$0);
    } else {
      // For a new separator the identity returned by put is the whole payload; no fields follow
      // and none are read back.
      parcel$$1.writeInt(identityContext$$0.put(contentSeparator$$1));
    }
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public com.quaralia.core.model.page.content.ContentSeparator getParcel() {
    return contentSeparator$$0;
  }

  /**
   * Android looks up this static CREATOR field to rebuild the wrapper when the parcel is read.
   */
  public static final Parcelable.Creator<ContentSeparator$$Parcelable> CREATOR = new Parcelable.Creator<ContentSeparator$$Parcelable>() {
    @Override
    public ContentSeparator$$Parcelable[] newArray(int size) {
      return new ContentSeparator$$Parcelable[size];
    }

    @Override
    public ContentSeparator$$Parcelable createFromParcel(Parcel parcel$$1) {
      return new ContentSeparator$$Parcelable(read(parcel$$1, new IdentityCollection()));
    }
  };

  public static com.quaralia.core.model.page.content.ContentSeparator read(android.os.Parcel parcel$$3, IdentityCollection identityContext$$1) {
    int identity$$1 = parcel$$3.readInt();
    // Instance already read (or still being built) earlier in this parcel
    if (identityContext$$1.containsKey(identity$$1)) {
      if (identityContext$$1.isReserved(identity$$1)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (com.quaralia.core.model.page.content.ContentSeparator) identityContext$$1.get(identity$$1);
    }
    // Reserving and then replacing straight away keeps the same identity bookkeeping as the other
    // item readers; with nothing nested to read, no lookup can hit the reservation in between.
    int key$$0 = identityContext$$1.reserve();
    com.quaralia.core.model.page.content.ContentSeparator contentSeparator$$3 = new com.quaralia.core.model.page.content.ContentSeparator();
    identityContext$$1.put(key$$0, contentSeparator$$3);
    // Registering under the parcel's identity lets later references in the same read resolve to
    // this one instance.
    identityContext$$1.put(identity$$1, contentSeparator$$3);
    return contentSeparator$$3;
  }
}
