/*
 * Moves a Pagination, a pair of next and previous links, through a Parcel. write emits an identity
 * int, then sends both TypedUrl values through TypedUrl$$Parcelable with the same
 * IdentityCollection. read consumes them in the same order, next before previous, and only then
 * calls the two-argument constructor. Because the collection is shared, when next and previous are
 * one instance, the second is written as a back-reference and read back as that same object.
 */
package com.quaralia.core.model.page;

import android.os.Parcel;
import android.os.Parcelable;

import com.quaralia.core.model.TypedUrl;
import com.quaralia.core.model.TypedUrl$$Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class Pagination$$Parcelable
    implements Parcelable, ParcelWrapper<com.quaralia.core.model.page.Pagination>
{

  private com.quaralia.core.model.page.Pagination pagination;

  public Pagination$$Parcelable(com.quaralia.core.model.page.Pagination pagination)
  {
    this.pagination = pagination;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags)
  {
    write(pagination, parcel, flags, new IdentityCollection());
  }

  public static void write(com.quaralia.core.model.page.Pagination pagination, Parcel parcel, int flags, IdentityCollection identityContext)
  {
    // -1 means this Pagination has not been written in this pass. Otherwise only its key is
    // emitted.
    int identity = identityContext.getKey(pagination);
    if (identity != -1)
    {
      parcel.writeInt(identity);
      return;
    }
    parcel.writeInt(identityContext.put(pagination));
    TypedUrl$$Parcelable.write(pagination.next, parcel, flags, identityContext);
    TypedUrl$$Parcelable.write(pagination.previous, parcel, flags, identityContext);
  }

  @Override
  public int describeContents()
  {
    return 0;
  }

  @Override
  public com.quaralia.core.model.page.Pagination getParcel()
  {
    return pagination;
  }

  public static final Parcelable.Creator<Pagination$$Parcelable> CREATOR = new Parcelable.Creator<Pagination$$Parcelable>()
  {
    @Override
    public Pagination$$Parcelable[] newArray(int size)
    {
      return new Pagination$$Parcelable[size];
    }

    @Override
    public com.quaralia.core.model.page.Pagination$$Parcelable createFromParcel(Parcel parcel)
    {
      return new Pagination$$Parcelable(read(parcel, new IdentityCollection()));
    }
  };

  public static com.quaralia.core.model.page.Pagination read(Parcel parcel, IdentityCollection identityContext)
  {
    com.quaralia.core.model.page.Pagination pagination;
    int identity = parcel.readInt();
    if (identityContext.containsKey(identity))
    {
      // Raised when the record refers to a Pagination whose construction has not finished, which
      // the constructor-based rebuild cannot resolve.
      if (identityContext.isReserved(identity))
      {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (com.quaralia.core.model.page.Pagination) identityContext.get(identity);
    }
    // The slot is reserved before the links are read, so a nested reference back to this
    // Pagination is caught as a loop.
    int key = identityContext.reserve();
    TypedUrl next = TypedUrl$$Parcelable.read(parcel, identityContext);
    TypedUrl previous = TypedUrl$$Parcelable.read(parcel, identityContext);
    pagination = new com.quaralia.core.model.page.Pagination(next, previous);
    identityContext.put(key, pagination);
    identityContext.put(identity, pagination);
    return pagination;
  }
}
