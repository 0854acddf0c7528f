/*
 * Moves an InsiderVideoCustomField through an Android Parcel and rebuilds it. writeToParcel and
 * CREATOR each start a fresh IdentityCollection and pass it to the static write and read. Other
 * wrappers can call write and read directly with a shared collection. Each record opens with an
 * int identity, followed by six strings, the int duration and the long date. read must consume
 * these in exactly that order.
 */
package com.quaralia.core.model.page;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class InsiderVideoCustomField$$Parcelable
    implements Parcelable, ParcelWrapper<com.quaralia.core.model.page.InsiderVideoCustomField>
{

  private com.quaralia.core.model.page.InsiderVideoCustomField insiderVideoCustomField;

  public InsiderVideoCustomField$$Parcelable(com.quaralia.core.model.page.InsiderVideoCustomField insiderVideoCustomField)
  {
    this.insiderVideoCustomField = insiderVideoCustomField;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags)
  {
    write(insiderVideoCustomField, parcel, flags, new IdentityCollection());
  }

  public static void write(InsiderVideoCustomField insiderVideoCustomField, Parcel parcel, int flags, IdentityCollection identityContext)
  {
    // getKey gives -1 for an instance not yet recorded in this collection. Any other value means
    // it was already written, so only its key goes out.
    int identity = identityContext.getKey(insiderVideoCustomField);
    if (identity != -1)
    {
      parcel.writeInt(identity);
      return;
    }
    // put records the instance and returns its new key. That key becomes the record's leading int,
    // which read later looks up.
    parcel.writeInt(identityContext.put(insiderVideoCustomField));
    parcel.writeString(insiderVideoCustomField.id);
    parcel.writeString(insiderVideoCustomField.videoContentType);
    parcel.writeString(insiderVideoCustomField.videoUrl);
    parcel.writeString(insiderVideoCustomField.videoHn);
    parcel.writeString(insiderVideoCustomField.videoName);
    parcel.writeString(insiderVideoCustomField.videoPlayerName);
    parcel.writeInt(insiderVideoCustomField.videoDuration);
    parcel.writeLong(insiderVideoCustomField.videoPublicationDate);
  }

  @Override
  public int describeContents()
  {
    return 0;
  }

  @Override
  public com.quaralia.core.model.page.InsiderVideoCustomField getParcel()
  {
    return insiderVideoCustomField;
  }

  /**
   * Android looks up this static field to recreate the wrapper. Each createFromParcel starts its
   * own IdentityCollection, matching writeToParcel.
   */
  public static final Parcelable.Creator<InsiderVideoCustomField$$Parcelable> CREATOR = new Parcelable.Creator<InsiderVideoCustomField$$Parcelable>()
  {
    @Override
    public InsiderVideoCustomField$$Parcelable[] newArray(int size)
    {
      return new InsiderVideoCustomField$$Parcelable[size];
    }

    @Override
    public com.quaralia.core.model.page.InsiderVideoCustomField$$Parcelable createFromParcel(Parcel parcel)
    {
      return new InsiderVideoCustomField$$Parcelable(read(parcel, new IdentityCollection()));
    }
  };

  public static com.quaralia.core.model.page.InsiderVideoCustomField read(Parcel parcel, IdentityCollection identityContext)
  {
    com.quaralia.core.model.page.InsiderVideoCustomField insiderVideoCustomField;
    int identity = parcel.readInt();
    if (identityContext.containsKey(identity))
    {
      // A reserved key means an instance with this identity is still being built further up the
      // call chain. The constructor needs every field first, so the unfinished object cannot be
      // handed out.
      if (identityContext.isReserved(identity))
      {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (com.quaralia.core.model.page.InsiderVideoCustomField) identityContext.get(identity);
    }
    // Reserving a slot before reading fields marks this record as in progress. A nested reference
    // to it then raises the loop error instead of resolving silently.
    int key = identityContext.reserve();
    String id = parcel.readString();
    String videoContentType = parcel.readString();
    String videoUrl = parcel.readString();
    String videoHn = parcel.readString();
    String videoName = parcel.readString();
    String videoPlayerName = parcel.readString();
    int videoDuration = parcel.readInt();
    long videoPublicationDate = parcel.readLong();
    insiderVideoCustomField = new com.quaralia.core.model.page.InsiderVideoCustomField(id, videoContentType, videoUrl, videoHn, videoName, videoPlayerName, videoDuration, videoPublicationDate);
    // Storing the object under the reserved slot and the written identity makes later
    // back-references in the same parcel resolve to this instance.
    identityContext.put(key, insiderVideoCustomField);
    identityContext.put(identity, insiderVideoCustomField);
    return insiderVideoCustomField;
  }
}
