/*
 * Serializes an Outbrain content item to an Android Parcel and back. The fields go out as the
 * identity int, then id and type, then customParams as a count followed by alternating key and
 * value strings, then template, url and widgetId. read pulls them back in that same sequence and
 * then calls the six-argument constructor. Sharing an IdentityCollection across one write or read
 * lets a repeated instance shrink to its identity int. The reservation taken before the field
 * reads feeds the loop check.
 */
package com.quaralia.core.model.page.content;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.parceler.IdentityCollection;
import org.parceler.MapsUtil;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class Outbrain$$Parcelable implements Parcelable, ParcelWrapper<Outbrain> {

   public static final Creator<Outbrain$$Parcelable> CREATOR = new Creator() {
      public Outbrain$$Parcelable createFromParcel(Parcel parcel) {
         return new Outbrain$$Parcelable(Outbrain$$Parcelable.read(parcel, new IdentityCollection()));
      }

      public Outbrain$$Parcelable[] newArray(int size) {
         return new Outbrain$$Parcelable[size];
      }
   };
   private Outbrain outbrain$$0;


   public Outbrain$$Parcelable(Outbrain outbrain) {
      this.outbrain$$0 = outbrain;
   }

   public static Outbrain read(Parcel parcel, IdentityCollection identityMap) {
      // This stays null unless a non-negative size is read, so a map that was written as null
      // comes back as null and not as an empty map.
      HashMap customParams = null;
      int identity = parcel.readInt();
      Outbrain result;
      // the instance was already read earlier in this parcel
      if(identityMap.containsKey(identity)) {
         if(identityMap.isReserved(identity)) {
            throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
         }

         result = (Outbrain)identityMap.get(identity);
      } else {
         int reservation = identityMap.reserve();
         String id = parcel.readString();
         String type = parcel.readString();
         int size = parcel.readInt();
         // a negative size marks a null map
         if(size >= 0) {
            // The map is presized from the entry count. A size of 0 skips the loop and yields an
            // empty, non-null map.
            HashMap map = new HashMap(MapsUtil.initialHashMapCapacity(size));

            for(int i = 0; i < size; ++i) {
               // Each pair is read as key then value, as the write loop emits them; with size 2
               // this reads four strings.
               map.put(parcel.readString(), parcel.readString());
            }

            customParams = map;
         }

         String template = parcel.readString();
         String url = parcel.readString();
         String widgetId = parcel.readString();
         Outbrain outbrain = new Outbrain(id, type, customParams, template, url, widgetId);
         identityMap.put(reservation, outbrain);
         identityMap.put(identity, outbrain);
         result = outbrain;
      }

      return result;
   }

   public static void write(Outbrain outbrain, Parcel parcel, int flags, IdentityCollection identityMap) {
      int identity = identityMap.getKey(outbrain);
      if(identity != -1) {
         parcel.writeInt(identity);
      } else {
         parcel.writeInt(identityMap.put(outbrain));
         parcel.writeString(outbrain.id);
         parcel.writeString(outbrain.type);
         // -1 marks null. Any real size, including 0, is written for a present map, so read can
         // tell an empty map from null.
         if(outbrain.customParams == null) {
            parcel.writeInt(-1);
         } else {
            parcel.writeInt(outbrain.customParams.size());
            Iterator iterator = outbrain.customParams.entrySet().iterator();

            while(iterator.hasNext()) {
               Map.Entry entry = (Map.Entry)iterator.next();
               // The casts to String match the declared Map<String, String> field type.
               parcel.writeString((String)entry.getKey());
               parcel.writeString((String)entry.getValue());
            }
         }

         parcel.writeString(outbrain.template);
         parcel.writeString(outbrain.url);
         parcel.writeString(outbrain.widgetId);
      }
   }

   public int describeContents() {
      return 0;
   }

   public Outbrain getParcel() {
      return this.outbrain$$0;
   }

   public void writeToParcel(Parcel parcel, int flags) {
      write(this.outbrain$$0, parcel, flags, new IdentityCollection());
   }
}
