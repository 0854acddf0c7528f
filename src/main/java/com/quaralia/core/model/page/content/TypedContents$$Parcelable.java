/*
 * Converts TypedContents, a page section with a type, style, link and item list, to and from a
 * Parcel. The CREATOR and writeToParcel each start a fresh IdentityCollection and defer to the
 * static read and write, which share that map with the TypedUrl and Style wrappers for nested
 * objects. Both methods handle the fields in the same fixed order, so adding or moving a field
 * means changing both. An object seen earlier in the pass is written as its identity int only, and
 * read returns the instance it already built.
 */
package com.quaralia.core.model.page.content;

import android.os.Parcel;
import android.os.Parcelable;

import com.quaralia.core.model.TypedUrl$$Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelerRuntimeException;
import org.parceler.ParcelWrapper;

@SuppressWarnings({"rawtypes", "unchecked", "WeakerAccess"})
public class TypedContents$$Parcelable
	implements Parcelable, ParcelWrapper<TypedContents>
{
	public static final Creator<TypedContents$$Parcelable> CREATOR = new Creator<TypedContents$$Parcelable>() {
		public TypedContents$$Parcelable createFromParcel(Parcel parcel) {
			return new TypedContents$$Parcelable(TypedContents$$Parcelable.read(parcel, new IdentityCollection()));
		}

		public TypedContents$$Parcelable[] newArray(int size) {
			return new TypedContents$$Parcelable[size];
		}
	};

	private TypedContents typedContents;

	public TypedContents$$Parcelable(TypedContents typedContents) {
		this.typedContents = typedContents;
	}

	public static TypedContents read(Parcel parcel, IdentityCollection identityMap) {
		int identity;
		identity = parcel.readInt();
		if (identityMap.containsKey(identity)) {
			// A reserved identity means this object is still being built further up the call
			// chain, so a reference back to it cannot be resolved.
			if (identityMap.isReserved(identity)) {
				throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
			} else {
				return ((TypedContents)identityMap.get(identity));
			}
		} else {
			TypedContents.TypedContentsBuilder typedContentsBuilder;
			int reservation;
			reservation = identityMap.reserve();
			typedContentsBuilder = TypedContents.builder();
			String type;
			type = parcel.readString();
			// The enum travels as its constant name, for example "CAROUSEL" rather than the JSON
			// name "sliders"; a null name stays null, and a name with no matching constant makes
			// Enum.valueOf throw IllegalArgumentException.
			typedContentsBuilder = typedContentsBuilder.type(type == null? null: Enum.valueOf(TypedContents.ContentType.class, type));
			typedContentsBuilder = typedContentsBuilder.title(parcel.readString());
			typedContentsBuilder = typedContentsBuilder.titleImage(parcel.readString());
			typedContentsBuilder = typedContentsBuilder.link(TypedUrl$$Parcelable.read(parcel, identityMap));
			typedContentsBuilder = typedContentsBuilder.style(Style$$Parcelable.read(parcel, identityMap));

			TypedContents.ContentListConverter contentConverter =
              new TypedContents.ContentListConverter();
			// identityMap is not passed to the converter, so content items are not matched against
			// objects already read in this pass; fromParcel always returns a new ArrayList.
			typedContentsBuilder = typedContentsBuilder.content(contentConverter.fromParcel(parcel));

			// Any int other than 1 reads as false, matching the 1 or 0 that write stores.
			typedContentsBuilder = typedContentsBuilder.hasVisibleIndexes(parcel.readInt() == 1);
			typedContentsBuilder = typedContentsBuilder.backgroundImage(parcel.readString());
			typedContentsBuilder = typedContentsBuilder.logoImage(parcel.readString());
			typedContentsBuilder = typedContentsBuilder.description(parcel.readString());
			typedContentsBuilder = typedContentsBuilder.sliderOrientation(parcel.readString());
			TypedContents typedContents = typedContentsBuilder.build();
			// Mapping both the reservation and the identity to the built object clears the
			// in-progress state and lets later references reuse this instance.
			identityMap.put(reservation, typedContents);
			identityMap.put(identity, typedContents);
			return typedContents;
		}
	}

	public void writeToParcel(Parcel parcel, int flags) {
		write(typedContents, parcel, flags, new IdentityCollection());
	}

	public static void write(TypedContents typedContents, Parcel parcel, int flags, IdentityCollection identityMap) {
		int identity;
		identity = identityMap.getKey(typedContents);
		if (identity != -1) {
			parcel.writeInt(identity);
		} else {
			parcel.writeInt(identityMap.put(typedContents));
			TypedContents.ContentType type = typedContents.type;
			parcel.writeString(type == null? null: type.name());
			parcel.writeString(typedContents.title);
			parcel.writeString(typedContents.titleImage);
			TypedUrl$$Parcelable.write(typedContents.link, parcel, flags, identityMap);
			Style$$Parcelable.write(typedContents.style, parcel, flags, identityMap);

			{
                TypedContents.ContentListConverter contentConverter =
                  new TypedContents.ContentListConverter();
                // The list goes through the same converter that read uses, so its layout matches
                // what fromParcel expects; a null list reaches Parcel.writeList as null.
                contentConverter.writeList(typedContents.content, parcel);
            }

			parcel.writeInt(typedContents.hasVisibleIndexes ? 1 : 0);
			parcel.writeString(typedContents.backgroundImage);
			parcel.writeString(typedContents.logoImage);
			parcel.writeString(typedContents.description);
			parcel.writeString(typedContents.sliderOrientation);
		}
	}

	public int describeContents() {
		return 0;
	}

	@Override
	public TypedContents getParcel() {
		return typedContents;
	}

}
