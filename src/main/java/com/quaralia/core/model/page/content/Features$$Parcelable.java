/*
 * Converts a Features value to and from an Android Parcel. The wrapper holds one Features, and
 * writeToParcel and CREATOR each start a fresh IdentityCollection before calling the static write
 * or read. Other generated wrappers, such as PlaylistItem$$Parcelable, call those static methods
 * directly and pass a collection they share. Through that collection, an instance met a second
 * time in one parcel is written as its identity int only, so read must take fields in exactly the
 * order write emits them.
 */
package com.quaralia.core.model.page.content;

import android.os.Parcel;
import android.os.Parcelable;

import com.quaralia.core.model.page.header.Share;
import com.quaralia.core.model.page.header.Share$$Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Wire form is an identity int, followed by the share only when getKey returns -1.
 */
public class Features$$Parcelable implements Parcelable, ParcelWrapper<Features> {

   public static final Creator<Features$$Parcelable> CREATOR = new Creator() {
      public Features$$Parcelable createFromParcel(Parcel parcel) {
         return new Features$$Parcelable(Features$$Parcelable.read(parcel, new IdentityCollection()));
      }

      public Features$$Parcelable[] newArray(int size) {
         return new Features$$Parcelable[size];
      }
   };
   private Features features$$0;


   public Features$$Parcelable(Features features) {
      this.features$$0 = features;
   }

   public static Features read(Parcel parcel, IdentityCollection identityMap) {
      int identity = parcel.readInt();
      Features result;
      // the instance was already read earlier in this parcel
      if(identityMap.containsKey(identity)) {
         if(identityMap.isReserved(identity)) {
            throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
         }

         result = (Features)identityMap.get(identity);
      } else {
         // A slot is reserved before the nested Share is read and is filled with the built
         // instance afterwards, which lets the isReserved check above catch a read that loops back
         // to this object while it is still being built.
         int reservation = identityMap.reserve();
         Share share = Share$$Parcelable.read(parcel, identityMap);
         result = new Features(share);
         identityMap.put(reservation, result);
         identityMap.put(identity, result);
      }

      return result;
   }

   public static void write(Features features, Parcel parcel, int flags, IdentityCollection identityMap) {
      int identity = identityMap.getKey(features);
      if(identity != -1) {
         parcel.writeInt(identity);
      } else {
         // put registers the instance and returns its new identity, and that identity is what
         // later references to the same object will write.
         parcel.writeInt(identityMap.put(features));
         Share$$Parcelable.write(features.share, parcel, flags, identityMap);
      }
   }

   public int describeContents() {
      return 0;
   }

   public Features getParcel() {
      return this.features$$0;
   }

   public void writeToParcel(Parcel parcel, int flags) {
      write(this.features$$0, parcel, flags, new IdentityCollection());
   }
}
