/*
 * Copies an InsiderTrackingProduct into and out of an Android Parcel in a fixed order: identity
 * number, id, name, three string arrays, image URL, and then the custom field through its own
 * wrapper. Each array is framed by a length int followed by that many strings, so read rebuilds it
 * element by element while keeping null separate from empty. The IdentityCollection handed in by a
 * parent wrapper is shared with the custom-field read and write, so repeated objects in one pass
 * are sent once and restored as one instance. CREATOR and writeToParcel start a fresh collection
 * when this type is parceled on its own.
 */
package com.quaralia.core.model.page;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class InsiderTrackingProduct$$Parcelable
  implements Parcelable, ParcelWrapper<InsiderTrackingProduct>
{
  public static final Parcelable.Creator<InsiderTrackingProduct$$Parcelable> CREATOR = new Parcelable.Creator<InsiderTrackingProduct$$Parcelable>()
  {
    @Override
    public InsiderTrackingProduct$$Parcelable createFromParcel(Parcel parcel)
    {
      return new InsiderTrackingProduct$$Parcelable(InsiderTrackingProduct$$Parcelable.read(parcel, new IdentityCollection()));
    }
    
    @Override
    public InsiderTrackingProduct$$Parcelable[] newArray(int size)
    {
      return new InsiderTrackingProduct$$Parcelable[size];
    }
  };
  private InsiderTrackingProduct insiderTrackingProduct$$0;
  
  public InsiderTrackingProduct$$Parcelable(InsiderTrackingProduct insiderTrackingProduct)
  {
    this.insiderTrackingProduct$$0 = insiderTrackingProduct;
  }
  
  public static InsiderTrackingProduct read(Parcel parcel, IdentityCollection identityMap)
  {
    int identity = parcel.readInt();
    InsiderTrackingProduct insiderTrackingProduct;
    if (identityMap.containsKey(identity))
    {
      // Reserved means the object with this identity is still being built up the stack, so a back
      // reference to it cannot be satisfied and reading stops.
      if (identityMap.isReserved(identity)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      insiderTrackingProduct = (InsiderTrackingProduct)identityMap.get(identity);
      return insiderTrackingProduct;
    }
    // The slot is reserved before any nested data is read, so a nested reference to this object is
    // detected as a loop rather than read as a new object.
    int reservation = identityMap.reserve();
    String id = parcel.readString();
    String name = parcel.readString();
    // a negative length marks a null array
    int taxonomyLength = parcel.readInt();
    String[] taxonomy;
    if (taxonomyLength < 0)
    {
      taxonomy = null;
    }
    else
    {
      // A length of 0 gives an empty array, not null; for example, a written length of 2 reads the
      // next two strings into slots 0 and 1.
      taxonomy = new String[taxonomyLength];
      for (int index = 0; index < taxonomyLength; index++) {
        taxonomy[index] = parcel.readString();
      }
    }
    int contentTaxonomyLength = parcel.readInt();
    String[] contentTaxonomy;
    if (contentTaxonomyLength < 0)
    {
      contentTaxonomy = null;
    }
    else
    {
      contentTaxonomy = new String[contentTaxonomyLength];
      for (int index = 0; index < contentTaxonomyLength; index++) {
        contentTaxonomy[index] = parcel.readString();
      }
    }
    int grapeshotLength = parcel.readInt();
    // This uses the same framing as the two arrays above, with null preset and replaced only when
    // the length is zero or more.
    String[] grapeshot = null;
    if (grapeshotLength >= 0)
    {
      grapeshot = new String[grapeshotLength];
      for (int index = 0; index < grapeshotLength; index++) {
        grapeshot[index] = parcel.readString();
      }
    }
    String productImageUrl = parcel.readString();
    InsiderProductCustomField custom = InsiderProductCustomField$$Parcelable.read(parcel, identityMap);
    insiderTrackingProduct = new InsiderTrackingProduct(id, name, taxonomy, contentTaxonomy, grapeshot, productImageUrl, custom);
    identityMap.put(reservation, insiderTrackingProduct);
    // The object is stored under both keys, so later identity numbers in the same pass resolve to
    // this instance.
    identityMap.put(identity, insiderTrackingProduct);
    return insiderTrackingProduct;
  }
  
  public static void write(InsiderTrackingProduct insiderTrackingProduct, Parcel parcel, int flags, IdentityCollection identityMap)
  {
    int identity = identityMap.getKey(insiderTrackingProduct);
    // -1 means this object is new to the pass; a known object is written as only its identity
    // number.
    if (identity != -1)
    {
      parcel.writeInt(identity);
      return;
    }
    identity = identityMap.put(insiderTrackingProduct);
    parcel.writeInt(identity);
    parcel.writeString(insiderTrackingProduct.id);
    parcel.writeString(insiderTrackingProduct.name);
    // a null array is written as length -1
    if (insiderTrackingProduct.taxonomy == null)
    {
      parcel.writeInt(-1);
    }
    else
    {
      // The count goes first so read knows how many strings follow; an empty array writes 0 and no
      // strings.
      parcel.writeInt(insiderTrackingProduct.taxonomy.length);
      for (String entry : insiderTrackingProduct.taxonomy) {
        parcel.writeString(entry);
      }
    }
    if (insiderTrackingProduct.contentTaxonomy == null)
    {
      parcel.writeInt(-1);
    }
    else
    {
      parcel.writeInt(insiderTrackingProduct.contentTaxonomy.length);
      for (String entry : insiderTrackingProduct.contentTaxonomy) {
        parcel.writeString(entry);
      }
    }
    if (insiderTrackingProduct.grapeshot == null)
    {
      parcel.writeInt(-1);
    }
    else
    {
      parcel.writeInt(insiderTrackingProduct.grapeshot.length);
      for (String entry : insiderTrackingProduct.grapeshot) {
        parcel.writeString(entry);
      }
    }
    // The image URL and the custom field come after the arrays to match the order in read;
    // swapping any two writes would misalign every later field.
    parcel.writeString(insiderTrackingProduct.productImageUrl);
    InsiderProductCustomField$$Parcelable.write(insiderTrackingProduct.custom, parcel, flags, identityMap);
  }
  
  @Override
  public int describeContents()
  {
    return 0;
  }
  
  @Override
  public InsiderTrackingProduct getParcel()
  {
    return this.insiderTrackingProduct$$0;
  }
  
  @Override
  public void writeToParcel(Parcel parcel, int flags)
  {
    write(this.insiderTrackingProduct$$0, parcel, flags, new IdentityCollection());
  }
}
