/*
 * Converts SubMenu objects to and from an Android Parcel. The CREATOR and writeToParcel each start
 * a fresh IdentityCollection and hand off to the static read and write, which other wrappers can
 * call with a shared collection. write emits an identity int and then the fields in a fixed order,
 * and read must consume them in exactly that order. An object already seen in the same pass is
 * written as its identity alone, and read returns the instance it built earlier for that identity.
 */
package com.quaralia.core.model.page.content;

import android.os.Parcel;
import android.os.Parcelable;

import com.quaralia.core.model.TypedUrl$$Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelerRuntimeException;
import org.parceler.ParcelWrapper;

public class SubMenu$$Parcelable
	implements Parcelable, ParcelWrapper<SubMenu>
{

	public static final Parcelable.Creator<SubMenu$$Parcelable> CREATOR = new Creator<SubMenu$$Parcelable>() {


		public SubMenu$$Parcelable createFromParcel(Parcel parcel) {
			return new SubMenu$$Parcelable(SubMenu$$Parcelable.read(parcel, new IdentityCollection()));
		}

		public SubMenu$$Parcelable[] newArray(int size) {
			return new SubMenu$$Parcelable[size] ;
		}

	}
	;
	private SubMenu subMenu;
	public SubMenu$$Parcelable(SubMenu subMenu) {
		this.subMenu = subMenu;
	}


	public static SubMenu read(Parcel parcel, IdentityCollection identityMap) {
        int identity;
		identity = parcel.readInt();
		if (identityMap.containsKey(identity)) {
			if (identityMap.isReserved(identity)) {
				throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
			} else {
				return ((SubMenu)identityMap.get(identity));
			}
		} else {
			int reservation;
			// Reserving a slot first marks this identity as in progress, so a nested read that
			// points back at it hits the isReserved check instead of recursing.
			reservation = identityMap.reserve();
			SubMenu.SubMenuBuilder subMenuBuilder = SubMenu.builder();
			subMenuBuilder = subMenuBuilder.id(parcel.readString());
			subMenuBuilder = subMenuBuilder.type(parcel.readString());
			subMenuBuilder = subMenuBuilder.title(parcel.readString());
			// The link is read with the same identityMap, so a TypedUrl already read in this pass
			// comes back as the same instance.
			subMenuBuilder = subMenuBuilder.link(TypedUrl$$Parcelable.read(parcel, identityMap));
			subMenuBuilder = subMenuBuilder.mailObject(parcel.readString());
			subMenuBuilder = subMenuBuilder.mailMessage(parcel.readString());
			subMenuBuilder = subMenuBuilder.mail(parcel.readString());
			SubMenu subMenu;
			subMenu = subMenuBuilder.build();
			identityMap.put(reservation, subMenu);
			identityMap.put(identity, subMenu);
			return subMenu;
		}
	}

	public static void write(SubMenu subMenu, Parcel parcel, int flags, IdentityCollection identityMap) {
        int identity;
		identity = identityMap.getKey(subMenu);
		// The code treats -1 as not yet written; a SubMenu written twice in one pass stores all
		// its fields the first time and only its identity int the second.
		if (identity != -1) {
			parcel.writeInt(identity);
		} else {
			parcel.writeInt(identityMap.put(subMenu));
			parcel.writeString(subMenu.id);
			parcel.writeString(subMenu.type);
			parcel.writeString(subMenu.title);
			TypedUrl$$Parcelable.write(subMenu.link, parcel, flags, identityMap);
			parcel.writeString(subMenu.mailObject);
			parcel.writeString(subMenu.mailMessage);
			parcel.writeString(subMenu.mail);
		}
	}

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel parcel, int flags) {
		write(subMenu, parcel, flags, new IdentityCollection());
	}

	@Override
	public SubMenu getParcel() {
		return subMenu;
	}

}
