/*
 * Writes a PlaylistItem to an Android Parcel and rebuilds it. Nested Video, TypedUrl, Features and
 * Tracking values are handed to their own generated wrappers along with the same
 * IdentityCollection. Because that collection is shared, an instance reached more than once during
 * one write is written in full only the first time and by its identity int after that. write and
 * read must keep the same field sequence: id, type, title, video, image, features, tracking, the
 * hideCta marker and value, then link.
 */
package com.quaralia.core.model.page.content;

import android.os.Parcel;
import android.os.Parcelable;

import com.quaralia.core.model.TypedUrl;
import com.quaralia.core.model.TypedUrl$$Parcelable;
import com.quaralia.core.model.page.Tracking;
import com.quaralia.core.model.page.Tracking$$Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class PlaylistItem$$Parcelable implements Parcelable, ParcelWrapper<PlaylistItem> {

   public static final Creator<PlaylistItem$$Parcelable> CREATOR = new Creator() {
      public PlaylistItem$$Parcelable createFromParcel(Parcel parcel) {
         return new PlaylistItem$$Parcelable(PlaylistItem$$Parcelable.read(parcel, new IdentityCollection()));
      }

      public PlaylistItem$$Parcelable[] newArray(int size) {
         return new PlaylistItem$$Parcelable[size];
      }
   };
   private PlaylistItem playlistItem$$0;


   public PlaylistItem$$Parcelable(PlaylistItem item) {
      this.playlistItem$$0 = item;
   }

   public static PlaylistItem read(Parcel parcel, IdentityCollection identityMap) {
      // Default for a present flag. It becomes false only when the stored int is not 1, so a
      // written 0 gives false and a 1 gives true.
      boolean hideCtaValue = true;
      int identity = parcel.readInt();
      PlaylistItem result;
      // the instance was already read earlier in this parcel
      if(identityMap.containsKey(identity)) {
         if(identityMap.isReserved(identity)) {
            throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
         }

         result = (PlaylistItem)identityMap.get(identity);
      } else {
         int reservation = identityMap.reserve();
         String id = parcel.readString();
         String type = parcel.readString();
         String title = parcel.readString();
         Video video = Video$$Parcelable.read(parcel, identityMap);
         TypedUrl image = TypedUrl$$Parcelable.read(parcel, identityMap);
         Features features = Features$$Parcelable.read(parcel, identityMap);
         Tracking tracking = Tracking$$Parcelable.read(parcel, identityMap);
         Boolean hideCta;
         // a negative marker stands for a null value
         if(parcel.readInt() < 0) {
            hideCta = null;
         } else {
            // The marker was non-negative, so a second int holds the value, which write stores as
            // 1 for true and 0 for false.
            if(parcel.readInt() != 1) {
               hideCtaValue = false;
            }

            hideCta = Boolean.valueOf(hideCtaValue);
         }

         // link is read last, inside the constructor call and after the hideCta ints, which
         // matches its position in write.
         PlaylistItem item = new PlaylistItem(id, type, title, video, image, features, tracking, hideCta, TypedUrl$$Parcelable.read(parcel, identityMap));
         identityMap.put(reservation, item);
         identityMap.put(identity, item);
         result = item;
      }

      return result;
   }

   public static void write(PlaylistItem item, Parcel parcel, int flags, IdentityCollection identityMap) {
      int identity = identityMap.getKey(item);
      if(identity != -1) {
         parcel.writeInt(identity);
      } else {
         parcel.writeInt(identityMap.put(item));
         parcel.writeString(item.id);
         parcel.writeString(item.type);
         parcel.writeString(item.title);
         Video$$Parcelable.write(item.video, parcel, flags, identityMap);
         TypedUrl$$Parcelable.write(item.image, parcel, flags, identityMap);
         Features$$Parcelable.write(item.features, parcel, flags, identityMap);
         Tracking$$Parcelable.write(item.tracking, parcel, flags, identityMap);
         // A null Boolean is written as a single -1. A present one is written as marker 1 followed
         // by 1 or 0, so hideCta takes one int when null and two otherwise.
         if(item.hideCta == null) {
            parcel.writeInt(-1);
         } else {
            parcel.writeInt(1);
            int hideCtaInt;
            if(item.hideCta.booleanValue()) {
               hideCtaInt = 1;
            } else {
               hideCtaInt = 0;
            }

            parcel.writeInt(hideCtaInt);
         }

         TypedUrl$$Parcelable.write(item.link, parcel, flags, identityMap);
      }
   }

   public int describeContents() {
      return 0;
   }

   public PlaylistItem getParcel() {
      return this.playlistItem$$0;
   }

   public void writeToParcel(Parcel parcel, int flags) {
      write(this.playlistItem$$0, parcel, flags, new IdentityCollection());
   }
}
