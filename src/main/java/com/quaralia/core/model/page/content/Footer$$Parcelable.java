/*
 * Flattens a Footer into an Android Parcel and rebuilds it, either through CREATOR and the wrapper
 * or from other generated wrappers that pass a shared IdentityCollection. A new footer is written
 * as its identity int, then the title string, then the link through TypedUrl$$Parcelable. A footer
 * already registered in the collection is written as the identity int alone. read follows the same
 * order and returns the earlier instance when the identity is already known.
 */
package com.quaralia.core.model.page.content;

import android.os.Parcel;
import android.os.Parcelable;

import com.quaralia.core.model.TypedUrl;
import com.quaralia.core.model.TypedUrl$$Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class Footer$$Parcelable implements Parcelable, ParcelWrapper<Footer> {

   public static final Creator<Footer$$Parcelable> CREATOR = new Creator() {
      public Footer$$Parcelable createFromParcel(Parcel parcel) {
         return new Footer$$Parcelable(Footer$$Parcelable.read(parcel, new IdentityCollection()));
      }

      public Footer$$Parcelable[] newArray(int size) {
         return new Footer$$Parcelable[size];
      }
   };
   private Footer footer$$0;


   public Footer$$Parcelable(Footer footer) {
      this.footer$$0 = footer;
   }

   /**
    * Within one IdentityCollection, every occurrence of the same identity returns the same Footer,
    * so references that were shared stay shared after reading.
    */
   public static Footer read(Parcel parcel, IdentityCollection identityMap) {
      int identity = parcel.readInt();
      Footer result;
      // the instance was already read earlier in this parcel
      if(identityMap.containsKey(identity)) {
         if(identityMap.isReserved(identity)) {
            throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
         }

         result = (Footer)identityMap.get(identity);
      } else {
         int reservation = identityMap.reserve();
         // The title is read into a local first because write emits it before the link, and the
         // TypedUrl read only happens later, inside the constructor call.
         String title = parcel.readString();
         result = new Footer(title, TypedUrl$$Parcelable.read(parcel, identityMap));
         identityMap.put(reservation, result);
         identityMap.put(identity, result);
      }

      return result;
   }

   public static void write(Footer footer, Parcel parcel, int flags, IdentityCollection identityMap) {
      int identity = identityMap.getKey(footer);
      if(identity != -1) {
         parcel.writeInt(identity);
      } else {
         parcel.writeInt(identityMap.put(footer));
         parcel.writeString(footer.title);
         TypedUrl$$Parcelable.write(footer.link, parcel, flags, identityMap);
      }
   }

   public int describeContents() {
      return 0;
   }

   public Footer getParcel() {
      return this.footer$$0;
   }

   public void writeToParcel(Parcel parcel, int flags) {
      write(this.footer$$0, parcel, flags, new IdentityCollection());
   }
}
