/*
 * Converts an AppStructure to and from an Android Parcel. write emits an identity int, then the
 * GlobalConfiguration, the menu list and the wordings map. read consumes them in that same order
 * and only then calls the three-argument constructor. One IdentityCollection is passed through the
 * whole call tree, including the GlobalConfiguration and MenuEntry wrappers, so an object met a
 * second time is written as its key alone. Any change to the field order in write must be mirrored
 * in read.
 */
package com.quaralia.core.model.structure;

import android.os.Parcelable;

import app.i18n.UiStringKey;
import com.quaralia.core.model.structure.configuration.GlobalConfiguration;
import com.quaralia.core.model.structure.configuration.GlobalConfiguration$$Parcelable;
import com.quaralia.core.model.structure.menu.MenuEntry;
import com.quaralia.core.model.structure.menu.MenuEntry$$Parcelable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.parceler.IdentityCollection;
import org.parceler.ParcelerRuntimeException;
import org.parceler.ParcelWrapper;
import org.parceler.MapsUtil;

public class AppStructure$$Parcelable
    implements Parcelable, ParcelWrapper<AppStructure>
{

    private AppStructure appStructure$$0;
public static final android.os.Parcelable.Creator<AppStructure$$Parcelable> CREATOR = new android.os.Parcelable.Creator<AppStructure$$Parcelable>() {


        public AppStructure$$Parcelable createFromParcel(android.os.Parcel parcel$$0) {
            // Each top-level unparcel starts an empty IdentityCollection, so identity keys resolve
            // only among objects of this one parcel.
            return new AppStructure$$Parcelable(read(parcel$$0, new IdentityCollection()));
        }

        public AppStructure$$Parcelable[] newArray(int size) {
            return new AppStructure$$Parcelable[size] ;
        }

    }
    ;

    public AppStructure$$Parcelable(AppStructure appStructure$$2) {
        appStructure$$0 = appStructure$$2;
    }

    public static AppStructure read(android.os.Parcel parcel$$1, IdentityCollection context) {
        int identity = parcel$$1 .readInt();
        // A known identity means the object was already read from this parcel. If its slot is
        // merely reserved, the object is still being built further up the stack. That is a
        // reference cycle that constructor-based building cannot close, so reading stops with an
        // exception.
        if (context.containsKey(identity)) {
            if (context.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((AppStructure) context.get(identity));
        }
        // The slot is reserved before any nested read, so a nested object that points back here
        // hits the reserved check instead of recursing forever.
        int identity$$0 = context.reserve();
        GlobalConfiguration config$$1;
        config$$1 = GlobalConfiguration$$Parcelable.read(parcel$$1, context);
        List<MenuEntry> menus$$3;
        int count$$1 = parcel$$1 .readInt();
        // A count of -1 is how write encodes a null list and 0 gives an empty list; a count of 2,
        // for example, reads exactly two MenuEntry records.
        if (count$$1 < 0) {
            menus$$3 = null;
        } else {
            menus$$3 = new ArrayList<MenuEntry>(count$$1);
            for (int i$$2 = 0; i$$2 < count$$1; i$$2 ++) {
                menus$$3 .add(MenuEntry$$Parcelable.read(parcel$$1, context));
            }

        }
        Map<UiStringKey, String> wordings$$2;
        int count$$3 = parcel$$1 .readInt();
        if (count$$3 < 0) {
            wordings$$2 = null;
        } else {
            wordings$$2 = new HashMap<UiStringKey, String>(MapsUtil.initialHashMapCapacity(count$$3));
            for (int i$$4 = 0; i$$4 < count$$3; i$$4 ++) {
                String key$$3;
                key$$3 = parcel$$1 .readString();
                String value$$3;
                value$$3 = parcel$$1 .readString();
                // Keys travel as enum constant names. Enum.valueOf throws IllegalArgumentException
                // for a name that matches no UiStringKey constant, and a null name restores a null
                // key.
                wordings$$2 .put((key$$3 == null? null: Enum.valueOf(UiStringKey.class, key$$3)), value$$3);
            }
        }
        AppStructure appStructure$$1 = new AppStructure(config$$1, menus$$3, wordings$$2);
        // Both the reserved slot and the identity taken from the parcel now point at the finished
        // object, so later references by either key resolve to it.
        context.put(identity$$0, appStructure$$1);
        context.put(identity, appStructure$$1);
        return appStructure$$1;
    }

    public static void write(AppStructure appStructure$$4, android.os.Parcel parcel$$3, int flags, IdentityCollection context) {
        int identity = context.getKey(appStructure$$4);
        // When this identity is not -1, only the identity goes into the parcel. read then returns before
        // consuming any field, so the two branches must stay paired.
        if (identity != -1) {
            parcel$$3 .writeInt(identity);
        } else {
            // put registers the object and returns its new key before any field is written, so a
            // nested reference back to this object is written as that key alone.
            parcel$$3 .writeInt(context.put(appStructure$$4));
            GlobalConfiguration$$Parcelable.write(appStructure$$4 .config, parcel$$3, flags, context);
            if (appStructure$$4 .menus == null) {
                parcel$$3 .writeInt(-1);
            } else {
                parcel$$3 .writeInt(appStructure$$4 .menus.size());
                for (MenuEntry menuEntry$$1 : appStructure$$4 .menus) {
                    MenuEntry$$Parcelable.write(menuEntry$$1, parcel$$3, flags, context);
                }
            }
            if (appStructure$$4 .wordings == null) {
                parcel$$3 .writeInt(-1);
            } else {
                parcel$$3 .writeInt(appStructure$$4 .wordings.size());
                for (Map.Entry<UiStringKey, String> entry$$1 : appStructure$$4 .wordings.entrySet()) {
                    String s$$1 = entry$$1 .getKey() == null? null: entry$$1 .getKey().name();
                    parcel$$3 .writeString(s$$1);
                    parcel$$3 .writeString(entry$$1 .getValue());
                }
            }
        }
    }

    public int describeContents() {
        return  0;
    }

    public void writeToParcel(android.os.Parcel parcel$$5, int flags) {
        write(appStructure$$0, parcel$$5, flags, new IdentityCollection());
    }

    public AppStructure getParcel() {
        return appStructure$$0;
    }

}
