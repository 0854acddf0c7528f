/*
 * Converts Video items to and from a Parcel with an identity int, then the URL, the link type by
 * constant name and the fallback TypedUrl, in that order. The CREATOR and writeToParcel start
 * fresh IdentityCollections, while the static read and write let a caller share one across nested
 * objects.
 */
package com.quaralia.core.model.page.content;

import android.os.Parcel;
import android.os.Parcelable;

import com.quaralia.core.model.TypedUrl;
import com.quaralia.core.model.TypedUrl$$Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelerRuntimeException;
import org.parceler.ParcelWrapper;

public class Video$$Parcelable
	implements Parcelable, ParcelWrapper<Video>
{

	public static final Parcelable.Creator<Video$$Parcelable> CREATOR = new Creator<Video$$Parcelable>() {


		public Video$$Parcelable createFromParcel(Parcel parcel) {
			return new Video$$Parcelable(Video$$Parcelable.read(parcel, new IdentityCollection()));
		}

		public Video$$Parcelable[] newArray(int size) {
			return new Video$$Parcelable[size] ;
		}

	}
	;
	private Video video;
	public Video$$Parcelable(Video video) {
		this.video = video;
	}


	public static Video read(Parcel parcel, IdentityCollection identityMap) {
        int identity;
		identity = parcel.readInt();
		if (identityMap.containsKey(identity)) {
			if (identityMap.isReserved(identity)) {
				throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
			} else {
				return ((Video)identityMap.get(identity));
			}
		} else {
			int reservation;
			// The reservation marks this Video as in progress until build finishes, so a loop back
			// to it during the fallback read throws.
			reservation = identityMap.reserve();
			Video.VideoBuilder videoBuilder = Video.builder();
			videoBuilder = videoBuilder.url(parcel.readString());
			String type = parcel.readString();
			// A null name stays null; a name matching no LinkType constant makes Enum.valueOf
			// throw IllegalArgumentException.
			videoBuilder = videoBuilder.type(type == null? null: Enum.valueOf(TypedUrl.LinkType.class, type));
			videoBuilder = videoBuilder.videoFallback(TypedUrl$$Parcelable.read(parcel, identityMap));
			Video video;
			video = videoBuilder.build();
			// Mapping both keys to the built object means later references to this identity return
			// this same instance.
			identityMap.put(reservation, video);
			identityMap.put(identity, video);
			return video;
		}
	}

	public static void write(Video video, Parcel parcel, int flags, IdentityCollection identityMap) {
        int identity;
		identity = identityMap.getKey(video);
		// Any key other than -1 means this Video was written earlier in the pass, so only that int
		// is stored.
		if (identity != -1) {
			parcel.writeInt(identity);
		} else {
			parcel.writeInt(identityMap.put(video));
			parcel.writeString(video.url);
			TypedUrl.LinkType type = video.type;
			parcel.writeString(type == null? null: type .name());
			TypedUrl$$Parcelable.write(video.videoFallback, parcel, flags, identityMap);
		}
	}

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel parcel, int flags) {
		write(video, parcel, flags, new IdentityCollection());
	}

	@Override
	public Video getParcel() {
		return video;
	}

}
