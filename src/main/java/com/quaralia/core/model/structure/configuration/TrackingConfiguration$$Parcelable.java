/*
 * Flattens a TrackingConfiguration into an Android Parcel and rebuilds it, keeping shared
 * instances shared within one parcel. write emits an int key first: an instance already seen in
 * the IdentityCollection is written as that key alone, otherwise the seven provider settings
 * follow, each handed to its own wrapper with the same collection. read mirrors this: a known key
 * returns the stored instance, and an unknown one reserves a slot, reads the seven settings in the
 * same order and builds the object. CREATOR and writeToParcel are the entry points the platform
 * calls, and each starts a fresh IdentityCollection.
 */
package com.quaralia.core.model.structure.configuration;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class TrackingConfiguration$$Parcelable
    implements android.os.Parcelable,
    ParcelWrapper<com.quaralia.core.model.structure.configuration.TrackingConfiguration> {

  private com.quaralia.core.model.structure.configuration.TrackingConfiguration
      trackingConfiguration;

  /**
   * Each createFromParcel begins with an empty IdentityCollection, so keys refer only to instances
   * inside the one parcel being read.
   */
  public static final Parcelable.Creator<TrackingConfiguration$$Parcelable> CREATOR =
      new Parcelable.Creator<TrackingConfiguration$$Parcelable>() {
          @Override
          public TrackingConfiguration$$Parcelable createFromParcel(Parcel parcel) {
              return new TrackingConfiguration$$Parcelable(
                  TrackingConfiguration$$Parcelable.read(parcel, new IdentityCollection()));
          }

          @Override
          public TrackingConfiguration$$Parcelable[] newArray(int size) {
              return new TrackingConfiguration$$Parcelable[size];
          }
      };
  
  /**
   * Wraps an existing instance for writing, and getParcel hands the same reference back.
   */
  public TrackingConfiguration$$Parcelable(
      com.quaralia.core.model.structure.configuration.TrackingConfiguration configuration) {
    trackingConfiguration = configuration;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    TrackingConfiguration$$Parcelable.write(trackingConfiguration, parcel, flags, new IdentityCollection());
  }

  public static void write(
      com.quaralia.core.model.structure.configuration.TrackingConfiguration configuration, 
      Parcel parcel, 
      int flags, 
      IdentityCollection identity) {
    // If getKey returns anything but -1, only that int is written and the fields are skipped. read must
    // handle both shapes.
    int identityHash = identity.getKey(configuration);
    if (identityHash != -1){
      parcel.writeInt(identityHash);
    } else {
      // put records the instance and returns its new key before the fields are written, so a later
      // reference to it in this parcel, even from a nested value, is written as that key only.
      identityHash = identity.put(configuration);
      parcel.writeInt(identityHash);
      // The seven settings must be written in the same order that read takes them, and reordering
      // either side shifts every later field.
      DidomiTrackingConfiguration$$Parcelable.write(configuration.didomi,
          parcel, flags, identity);
      AdjustTrackingConfiguration$$Parcelable.write(configuration.adjust,
          parcel, flags, identity);
      AdobeTrackingConfiguration$$Parcelable.write(configuration.adobe,
          parcel, flags, identity);
      FirebaseTrackingConfiguration$$Parcelable.write(configuration.gafirebase,
          parcel, flags, identity);
      GenericTrackingConfiguration$$Parcelable.write(configuration.generic,
          parcel, flags, identity);
      FacebookTrackingConfiguration$$Parcelable.write(configuration.facebook,
          parcel, flags, identity);
      AppsFlyerTrackingConfiguration$$Parcelable.write(configuration.appsflyer,
          parcel, flags, identity);
    }
  }

  public static com.quaralia.core.model.structure.configuration.TrackingConfiguration read(
      Parcel parcel, 
      IdentityCollection identity) {
    int identityHash = parcel.readInt();
    // If containsKey(identityHash) holds, no field data follows for this instance, so nothing more is read
    // from the parcel.
    if (identity.containsKey(identityHash)) {
      // A reserved key belongs to an instance whose fields are still being read, so returning it
      // would hand back an unbuilt object.
      if (identity.isReserved(identityHash)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");  
      }
      return (com.quaralia.core.model.structure.configuration.TrackingConfiguration) identity.get(identityHash);
    }  
    // The slot is claimed before the nested reads so that their instances take later keys.
    int nextHash = identity.reserve();
    com.quaralia.core.model.structure.configuration.TrackingConfiguration configuration;
    
    DidomiTrackingConfiguration didomi = DidomiTrackingConfiguration$$Parcelable.read(parcel, identity);
    AdjustTrackingConfiguration adjust = AdjustTrackingConfiguration$$Parcelable.read(parcel, identity);
    AdobeTrackingConfiguration adobe = AdobeTrackingConfiguration$$Parcelable.read(parcel, identity);
    FirebaseTrackingConfiguration gafirebase = FirebaseTrackingConfiguration$$Parcelable.read(parcel, identity);
    GenericTrackingConfiguration generic = GenericTrackingConfiguration$$Parcelable.read(parcel, identity);
    FacebookTrackingConfiguration facebook = FacebookTrackingConfiguration$$Parcelable.read(parcel, identity);
    AppsFlyerTrackingConfiguration appsflyer = AppsFlyerTrackingConfiguration$$Parcelable.read(parcel, identity);
    configuration = new com.quaralia.core.model.structure.configuration.TrackingConfiguration(
        didomi,
        adjust,
        adobe,
        gafirebase,
        generic,
        facebook,
        appsflyer    );
    // Storing the instance under both the reserved key and the written key lets later
    // back-references by either key resolve to it.
    identity.put(nextHash, configuration);
    identity.put(identityHash, configuration);
    return configuration;
  }

  @Override
  public int describeContents() {
    // Returns 0 because no file descriptors are written.
    return 0;
  }

  @Override
  public com.quaralia.core.model.structure.configuration.TrackingConfiguration getParcel() {
    return trackingConfiguration;
  }
}
