/*
 * Wraps a Card for an Android Parcel, following the same key-then-fields scheme as the other
 * Parceler wrappers and sharing one IdentityCollection with the TypedUrl, StyledText and Footer
 * wrappers. write recurses into child cards and read does the same, so a whole tree of cards goes
 * into one parcel. A card already written appears again only as its key, so repeated children come
 * back as the same instance. Read order must mirror write order field by field.
 */
package com.quaralia.core.model.page.content;

import android.os.Parcel;
import android.os.Parcelable;

import com.quaralia.core.model.TypedUrl;
import com.quaralia.core.model.TypedUrl$$Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.parceler.IdentityCollection;
import org.parceler.ParcelerRuntimeException;
import org.parceler.ParcelWrapper;

public class Card$$Parcelable implements Parcelable, ParcelWrapper<Card>
{

  private Card card$$0;

  public Card$$Parcelable(Card card$$2)
  {
    card$$0 = card$$2;
  }

  @Override
  public int describeContents()
  {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel parcel$$0, int flags)
  {
    write(card$$0, parcel$$0, flags, new IdentityCollection());
  }

  public static void write(Card card$$1, Parcel parcel$$1, int flags, IdentityCollection identity$$0)
  {
    // -1 from getKey means this card has no key yet; otherwise only the key is written.
    int identityHash$$0 = identity$$0.getKey(card$$1);
    if (identityHash$$0 != -1)
    {
      parcel$$1.writeInt(identityHash$$0);
    } else
    {
      parcel$$1.writeInt(identity$$0.put(card$$1));
      parcel$$1.writeString(card$$1.id);
      parcel$$1.writeString(card$$1.type);
      parcel$$1.writeString(card$$1.title);
      parcel$$1.writeLong(card$$1.uts);
      TypedUrl$$Parcelable.write(card$$1.image, parcel$$1, flags, identity$$0);
      TypedUrl$$Parcelable.write(card$$1.logo, parcel$$1, flags, identity$$0);
      parcel$$1.writeInt(card$$1.showVideo ? 1 : 0);
      TypedUrl$$Parcelable.write(card$$1.link, parcel$$1, flags, identity$$0);
      StyledText$$Parcelable.write(card$$1.label, parcel$$1, flags, identity$$0);
      StyledText$$Parcelable.write(card$$1.ribbon, parcel$$1, flags, identity$$0);
      // The enum goes in by constant name, not by its JSON name; SUBMENU is stored as "SUBMENU",
      // not "menuitem". A null template is written as a null string.
      parcel$$1.writeString(card$$1.template == null ? null : card$$1.template.name());
      Footer$$Parcelable.write(card$$1.footer, parcel$$1, flags, identity$$0);
      // -1 marks a null list, so null and empty lists stay distinct: null gives -1, an empty list
      // gives 0 followed by nothing.
      if (card$$1.items == null)
      {
        parcel$$1.writeInt(-1);
      } else
      {
        parcel$$1.writeInt(card$$1.items.size());
        for (Card card$$3 : card$$1.items)
        {
          // Children are written in place; for items [a, a], a's fields are written once and the
          // second entry is just a's key.
          write(card$$3, parcel$$1, flags, identity$$0);
        }
      }
      // isChecked is carried even though equals and hashCode ignore it.
      parcel$$1.writeInt(card$$1.isChecked ? 1 : 0);
    }
  }

  public static Card read(Parcel parcel$$2, IdentityCollection identity$$1)
  {
    int identityHash$$1 = parcel$$2.readInt();
    if (identity$$1.containsKey(identityHash$$1))
    {
      if (identity$$1.isReserved(identityHash$$1))
      {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (Card) identity$$1.get(identityHash$$1);
    }
    int token = identity$$1.reserve();
    String id$$0 = parcel$$2.readString();
    String type$$0 = parcel$$2.readString();
    String title$$0 = parcel$$2.readString();
    long long$$0 = parcel$$2.readLong();
    TypedUrl image$$0 = TypedUrl$$Parcelable.read(parcel$$2, identity$$1);
    TypedUrl logo$$0 = TypedUrl$$Parcelable.read(parcel$$2, identity$$1);
    boolean boolean$$0 = parcel$$2.readInt() == 1;
    TypedUrl link$$0 = TypedUrl$$Parcelable.read(parcel$$2, identity$$1);
    StyledText label$$0 = StyledText$$Parcelable.read(parcel$$2, identity$$1);
    StyledText ribbon$$0 = StyledText$$Parcelable.read(parcel$$2, identity$$1);
    String templateName$$0 = parcel$$2.readString();
    // Enum.valueOf throws IllegalArgumentException if the stored name matches no CardTemplate
    // constant.
    Card.CardTemplate template$$0 = templateName$$0 == null ? null : Enum.valueOf(Card.CardTemplate.class, templateName$$0);
    Footer footer$$0 = Footer$$Parcelable.read(parcel$$2, identity$$1);
    int int$$0 = parcel$$2.readInt();
    List<Card> list$$0;
    // Any negative count, not only -1, gives a null list.
    if (int$$0 < 0)
    {
      list$$0 = null;
    } else
    {
      list$$0 = new ArrayList<Card>(int$$0);
      for (int int$$1 = 0; int$$1 < int$$0; int$$1++)
      {
        // Each child shares the collection, so a child that refers back to a card still being read
        // hits the reserved-key check and throws.
        list$$0.add(read(parcel$$2, identity$$1));
      }
    }
    boolean boolean$$1 = parcel$$2.readInt() == 1;
    Card card$$4;
    Card card$$3 = card$$4 = new Card(id$$0, type$$0, title$$0, long$$0, image$$0, logo$$0, boolean$$0, link$$0, label$$0, ribbon$$0, template$$0, footer$$0, list$$0, boolean$$1);
    // The card is stored under both the reserved token and the key from the parcel before
    // returning.
    identity$$1.put(token, card$$3);
    identity$$1.put(identityHash$$1, card$$3);
    return card$$4;
  }

  @Override
  public Card getParcel()
  {
    return card$$0;
  }

  public static final Parcelable.Creator<Card$$Parcelable> CREATOR = new Parcelable.Creator<Card$$Parcelable>()
  {
    @Override
    public Card$$Parcelable createFromParcel(Parcel parcel$$4)
    {
      return new Card$$Parcelable(read(parcel$$4, new IdentityCollection()));
    }

    @Override
    public Card$$Parcelable[] newArray(int size)
    {
      return new Card$$Parcelable[size];
    }
  };
}
