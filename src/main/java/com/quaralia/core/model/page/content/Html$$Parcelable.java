/*
 * Moves an Html item in and out of an Android Parcel. The static write emits an identity int and,
 * the first time the collection sees the instance, the text and type strings as well. read
 * consumes the same sequence and reuses the cached instance when the identity is already known.
 * The wrapper methods start a fresh IdentityCollection for each parcel, so instance sharing covers
 * only one top-level write or read.
 */
package com.quaralia.core.model.page.content;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class Html$$Parcelable implements Parcelable, ParcelWrapper<Html> {

   public static final Creator<Html$$Parcelable> CREATOR = new Creator() {
      public Html$$Parcelable createFromParcel(Parcel parcel) {
         return new Html$$Parcelable(Html$$Parcelable.read(parcel, new IdentityCollection()));
      }

      public Html$$Parcelable[] newArray(int size) {
         return new Html$$Parcelable[size];
      }
   };
   private Html html$$0;


   public Html$$Parcelable(Html html) {
      this.html$$0 = html;
   }

   public static Html read(Parcel parcel, IdentityCollection identityMap) {
      int identity = parcel.readInt();
      Html result;
      // the instance was already read earlier in this parcel
      if(identityMap.containsKey(identity)) {
         if(identityMap.isReserved(identity)) {
            throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
         }

         result = (Html)identityMap.get(identity);
      } else {
         int reservation = identityMap.reserve();
         // text goes into a local so it is read before type, the order write uses; the second
         // readString then runs as the constructor argument.
         String text = parcel.readString();
         result = new Html(text, parcel.readString());
         identityMap.put(reservation, result);
         identityMap.put(identity, result);
      }

      return result;
   }

   public static void write(Html html, Parcel parcel, int flags, IdentityCollection identityMap) {
      int identity = identityMap.getKey(html);
      if(identity != -1) {
         parcel.writeInt(identity);
      } else {
         parcel.writeInt(identityMap.put(html));
         parcel.writeString(html.text);
         parcel.writeString(html.type);
      }
   }

   public int describeContents() {
      return 0;
   }

   public Html getParcel() {
      return this.html$$0;
   }

   public void writeToParcel(Parcel parcel, int flags) {
      write(this.html$$0, parcel, flags, new IdentityCollection());
   }
}
