/*
 * Parcels a MenuEntry tree and rebuilds it, writing each entry once per parcel and any later
 * reference to it as its key. write puts the key, then the id, the type as its enum name, the
 * title, the image and link URLs, the style, and finally the child menu list, calling this same
 * write for each child with the shared IdentityCollection. read consumes the values in that exact
 * order and calls itself for each child before constructing the parent, so children are built
 * first.
 */
package com.quaralia.core.model.structure.menu;

import android.os.Parcel;
import android.os.Parcelable;

import com.quaralia.core.model.TypedUrl;
import com.quaralia.core.model.TypedUrl$$Parcelable;
import com.quaralia.core.model.page.content.Style;
import com.quaralia.core.model.page.content.Style$$Parcelable;

import java.util.ArrayList;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class MenuEntry$$Parcelable
    implements android.os.Parcelable,
    ParcelWrapper<com.quaralia.core.model.structure.menu.MenuEntry> {

  private com.quaralia.core.model.structure.menu.MenuEntry menuEntry;

  public static final Parcelable.Creator<MenuEntry$$Parcelable> CREATOR =
      new Parcelable.Creator<MenuEntry$$Parcelable>() {
          @Override
          public MenuEntry$$Parcelable createFromParcel(Parcel parcel) {
              return new MenuEntry$$Parcelable(
                  MenuEntry$$Parcelable.read(parcel, new IdentityCollection()));
          }

          @Override
          public MenuEntry$$Parcelable[] newArray(int size) {
              return new MenuEntry$$Parcelable[size];
          }
      };
  
  public MenuEntry$$Parcelable(com.quaralia.core.model.structure.menu.MenuEntry entry) {
    menuEntry = entry;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    MenuEntry$$Parcelable.write(menuEntry, parcel, flags, new IdentityCollection());
  }

  public static void write(
      com.quaralia.core.model.structure.menu.MenuEntry entry, 
      Parcel parcel, 
      int flags, 
      IdentityCollection identity) {
    int identityHash = identity.getKey(entry);
    if (identityHash != -1){
      parcel.writeInt(identityHash);
    } else {
      identityHash = identity.put(entry);
      parcel.writeInt(identityHash);
      parcel.writeString(entry.id);
      // Only the constant name is written (for example TAB_PLUS), not the JSON name tabplus, and a
      // null type is written as a null string.
      parcel.writeString(entry.type == null ? null
          : entry.type.name());
      parcel.writeString(entry.title);
      TypedUrl$$Parcelable.write(entry.image,
          parcel, flags, identity);
      TypedUrl$$Parcelable.write(entry.link,
          parcel, flags, identity);
      Style$$Parcelable.write(entry.style, parcel,
          flags, identity);
      // -1 marks a null list so that read can tell it apart from an empty one, which writes size 0
      // and no children.
      if (entry.menus == null){
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(entry.menus.size());
        
        // Each child goes through the same identity collection, so one child instance that appears
        // twice in the tree is written in full only once.
        for (com.quaralia.core.model.structure.menu.MenuEntry child : entry.menus) {
          MenuEntry$$Parcelable.write(child, parcel, flags, identity);
        }
      }
    }
  }

  public static com.quaralia.core.model.structure.menu.MenuEntry read(
      Parcel parcel, 
      IdentityCollection identity) {
    int identityHash = parcel.readInt();
    if (identity.containsKey(identityHash)) {
      if (identity.isReserved(identityHash)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");  
      }
      return (com.quaralia.core.model.structure.menu.MenuEntry) identity.get(identityHash);
    }  
    int nextHash = identity.reserve();
    com.quaralia.core.model.structure.menu.MenuEntry entry;
    
    String id = parcel.readString();
    String typeName = parcel.readString();
    // valueOf throws IllegalArgumentException if the name matches no constant, so renaming a
    // constant breaks reading parcels that hold the old name.
    MenuEntry.Type type = typeName == null ? null : Enum.valueOf(MenuEntry.Type.class, typeName);
    String title = parcel.readString();
    TypedUrl image = TypedUrl$$Parcelable.read(parcel, identity);
    TypedUrl link = TypedUrl$$Parcelable.read(parcel, identity);
    Style style = Style$$Parcelable.read(parcel, identity);
    int menusSize = parcel.readInt();
    ArrayList<MenuEntry> menus;
    // Any negative size, not only -1, yields a null list.
    if (menusSize < 0) {
      menus = null;
    } else {
      menus = new ArrayList<>(menusSize);
      for (int i = 0; i < menusSize; i++) {
          // Children are fully built before the parent is constructed, and each call reads its own
          // key first.
          menus.add(MenuEntry$$Parcelable.read(parcel, identity));
      }
    }
    // Relies on the all-args constructor that @Builder supplies, with parameters in field
    // declaration order.
    entry = new com.quaralia.core.model.structure.menu.MenuEntry(
        id,
        type,
        title,
        image,
        link,
        style,
        menus    );
    identity.put(nextHash, entry);
    identity.put(identityHash, entry);
    return entry;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public com.quaralia.core.model.structure.menu.MenuEntry getParcel() {
    return menuEntry;
  }
}
