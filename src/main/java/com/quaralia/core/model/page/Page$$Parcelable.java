/*
 * Writes a Page and everything it references into a Parcel, then rebuilds it. write emits an
 * identity int, the id and the type name. It then hands the header, each content item, pagination,
 * tracking and ads to their own wrappers. All of them share one IdentityCollection, so an object
 * reachable twice is stored once. read follows the same order and calls the all-field constructor
 * only after every child is read.
 */
package com.quaralia.core.model.page;

import android.os.Parcel;
import android.os.Parcelable;

import com.quaralia.core.model.page.content.TypedContents;
import com.quaralia.core.model.page.content.TypedContents$$Parcelable;
import com.quaralia.core.model.page.header.PageHeader;
import com.quaralia.core.model.page.header.PageHeader$$Parcelable;

import java.util.ArrayList;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class Page$$Parcelable
    implements Parcelable, ParcelWrapper<com.quaralia.core.model.page.Page>
{

  private com.quaralia.core.model.page.Page page;

  public Page$$Parcelable(com.quaralia.core.model.page.Page page)
  {
    this.page = page;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags)
  {
    write(page, parcel, flags, new IdentityCollection());
  }

  public static void write(com.quaralia.core.model.page.Page page, Parcel parcel, int flags, IdentityCollection identityContext)
  {
    int identity = identityContext.getKey(page);
    if (identity != -1)
    {
      parcel.writeInt(identity);
      return;
    }
    parcel.writeInt(identityContext.put(page));
    parcel.writeString(page.id);
    // The enum is written by constant name, and null as a null string. On read, Enum.valueOf
    // throws if the name matches no PageType constant, so renaming a constant breaks reading older
    // data.
    parcel.writeString((page.type == null) ? null : page.type.name());
    PageHeader$$Parcelable.write(page.pageHeader, parcel, flags, identityContext);
    // -1 marks a null list so read can tell it apart from an empty one. For example, a two-item
    // list writes 2 followed by two TypedContents records.
    if (page.pageContent == null)
    {
      parcel.writeInt(-1);
    }
    else
    {
      parcel.writeInt(page.pageContent.size());
      for (TypedContents typedContents : page.pageContent)
      {
        TypedContents$$Parcelable.write(typedContents, parcel, flags, identityContext);
      }
    }
    Pagination$$Parcelable.write(page.pagination, parcel, flags, identityContext);
    Tracking$$Parcelable.write(page.tracking, parcel, flags, identityContext);
    Ads$$Parcelable.write(page.ads, parcel, flags, identityContext);
  }

  @Override
  public int describeContents()
  {
    return 0;
  }

  @Override
  public com.quaralia.core.model.page.Page getParcel()
  {
    return page;
  }

  public static final Parcelable.Creator<Page$$Parcelable> CREATOR = new Parcelable.Creator<Page$$Parcelable>()
  {
    @Override
    public Page$$Parcelable[] newArray(int size)
    {
      return new Page$$Parcelable[size];
    }

    @Override
    public com.quaralia.core.model.page.Page$$Parcelable createFromParcel(Parcel parcel)
    {
      return new Page$$Parcelable(read(parcel, new IdentityCollection()));
    }
  };

  public static com.quaralia.core.model.page.Page read(Parcel parcel, IdentityCollection identityContext)
  {
    com.quaralia.core.model.page.Page page;
    int identity = parcel.readInt();
    if (identityContext.containsKey(identity))
    {
      // A reserved identity means this Page is still being built further up the stack because a
      // child refers back to it. The constructor-based rebuild cannot supply an unfinished Page.
      if (identityContext.isReserved(identity))
      {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (com.quaralia.core.model.page.Page) identityContext.get(identity);
    }
    int key = identityContext.reserve();
    String id = parcel.readString();
    String typeName = parcel.readString();
    Page.PageType type = (typeName == null) ? null : Enum.valueOf(Page.PageType.class, typeName);
    PageHeader pageHeader = PageHeader$$Parcelable.read(parcel, identityContext);
    int pageContentSize = parcel.readInt();
    ArrayList<TypedContents> pageContent;
    // A negative size restores null, and zero gives an empty ArrayList. Whether the list was null
    // survives the round trip, but its concrete type always comes back as ArrayList.
    if (pageContentSize < 0)
    {
      pageContent = null;
    }
    else
    {
      pageContent = new ArrayList<TypedContents>(pageContentSize);
      for (int i = 0; i < pageContentSize; i++)
      {
        pageContent.add(TypedContents$$Parcelable.read(parcel, identityContext));
      }
    }
    Pagination pagination = Pagination$$Parcelable.read(parcel, identityContext);
    Tracking tracking = Tracking$$Parcelable.read(parcel, identityContext);
    Ads ads = Ads$$Parcelable.read(parcel, identityContext);
    page = new com.quaralia.core.model.page.Page(id, type, pageHeader, pageContent, pagination, tracking, ads);
    // Registering the Page under both keys lets later back-references in this parcel return this
    // same Page.
    identityContext.put(key, page);
    identityContext.put(identity, page);
    return page;
  }
}
