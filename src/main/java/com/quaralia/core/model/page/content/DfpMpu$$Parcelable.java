/*
 * Carries a DfpMpu through an Android Parcel. write gives each new instance an identity in the
 * shared IdentityCollection. It then writes id and type, the customParams map as a count followed
 * by key and value strings, then template, size and adUnit, and finally hands style to the Style
 * parcelable. read walks the same sequence in the same order and passes the values to the
 * package-private DfpMpu constructor.
 */
package com.quaralia.core.model.page.content;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class DfpMpu$$Parcelable implements Parcelable, ParcelWrapper<com.quaralia.core.model.page.content.DfpMpu> {

  private com.quaralia.core.model.page.content.DfpMpu dfpMpu$$0;

  public DfpMpu$$Parcelable(com.quaralia.core.model.page.content.DfpMpu dfpMpu$$2) {
    dfpMpu$$0 = dfpMpu$$2;
  }

  @Override
  public void writeToParcel(android.os.Parcel parcel$$0, int flags) {
    write(dfpMpu$$0, parcel$$0, flags, new IdentityCollection());
  }

  public static void write(com.quaralia.core.model.page.content.DfpMpu dfpMpu$$1, android.os.Parcel parcel$$1, int flags$$0, IdentityCollection identityContext$$0) {
    // An instance already written is stored as a reference to its identity only
    int identity$$0 = identityContext$$0.getKey(dfpMpu$$1);
    if (identity$$0 != -1) {
      parcel$$1.writeInt(identity$$0);
    } else {
      parcel$$1.writeInt(identityContext$$0.put(dfpMpu$$1));
      parcel$$1.writeString(dfpMpu$$1.id);
      parcel$$1.writeString(dfpMpu$$1.type);
      // A count of -1 marks a null map, so read can tell null apart from an empty map, which
      // writes 0 and no pairs.
      if (dfpMpu$$1.customParams == null) {
        parcel$$1.writeInt(-1);
      } else {
        parcel$$1.writeInt(dfpMpu$$1.customParams.size());
        // Each entry becomes two consecutive strings: a map {a=1, b=2} writes 2, then a, 1, b, 2,
        // in whatever order entrySet iterates.
        for (java.util.Map.Entry<String, String> entry : dfpMpu$$1.customParams.entrySet()) {
          parcel$$1.writeString(entry.getKey());
          parcel$$1.writeString(entry.getValue());
        }
      }
      parcel$$1.writeString(dfpMpu$$1.template);
      parcel$$1.writeString(dfpMpu$$1.size);
      parcel$$1.writeString(dfpMpu$$1.adUnit);
      // style goes last and shares identityContext, so a Style object referenced by several items
      // in one parcel is written once.
      com.quaralia.core.model.page.content.Style$$Parcelable.write(dfpMpu$$1.style, parcel$$1, flags$$0, identityContext$$0);
    }
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public com.quaralia.core.model.page.content.DfpMpu getParcel() {
    return dfpMpu$$0;
  }

  public static final Parcelable.Creator<DfpMpu$$Parcelable> CREATOR = new Parcelable.Creator<DfpMpu$$Parcelable>() {
    @Override
    public DfpMpu$$Parcelable[] newArray(int size) {
      return new DfpMpu$$Parcelable[size];
    }

    @Override
    public DfpMpu$$Parcelable createFromParcel(Parcel parcel$$1) {
      return new DfpMpu$$Parcelable(read(parcel$$1, new IdentityCollection()));
    }
  };

  public static com.quaralia.core.model.page.content.DfpMpu read(android.os.Parcel parcel$$3, IdentityCollection identityContext$$1) {
    int identity$$1 = parcel$$3.readInt();
    // Instance already read (or still being built) earlier in this parcel
    if (identityContext$$1.containsKey(identity$$1)) {
      if (identityContext$$1.isReserved(identity$$1)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (com.quaralia.core.model.page.content.DfpMpu) identityContext$$1.get(identity$$1);
    }
    // Reserving before the nested Style is read makes a reference back to this DfpMpu from inside
    // it trip the isReserved check rather than recurse, since the constructor needs every value
    // first.
    int key$$0 = identityContext$$1.reserve();
    String id$$0 = parcel$$3.readString();
    String type$$0 = parcel$$3.readString();
    int customParams_size$$0 = parcel$$3.readInt();
    java.util.HashMap<String, String> customParams$$0;
    // Any negative count, not only -1, restores a null map.
    if (customParams_size$$0 < 0) {
      customParams$$0 = null;
    } else {
      // The map always comes back as a HashMap whatever Map type was written, with capacity from
      // MapsUtil for the expected entry count.
      customParams$$0 = new java.util.HashMap<String, String>(org.parceler.MapsUtil.initialHashMapCapacity(customParams_size$$0));
      for (int i$$0 = 0; i$$0 < customParams_size$$0; i$$0++) {
        String k$$0 = parcel$$3.readString();
        String v$$0 = parcel$$3.readString();
        // Key is read before value, matching the pair order used in write.
        customParams$$0.put(k$$0,v$$0);
      }
    }
    String template$$0 = parcel$$3.readString();
    String size$$0 = parcel$$3.readString();
    String adUnit$$0 = parcel$$3.readString();
    com.quaralia.core.model.page.content.Style style$$0 = com.quaralia.core.model.page.content.Style$$Parcelable.read(parcel$$3, identityContext$$1);
    com.quaralia.core.model.page.content.DfpMpu dfpMpu$$3 = new com.quaralia.core.model.page.content.DfpMpu(id$$0, type$$0, customParams$$0, template$$0, size$$0, adUnit$$0, style$$0);
    identityContext$$1.put(key$$0, dfpMpu$$3);
    // Registered under the parcel identity so later references to it within this read return the
    // same object.
    identityContext$$1.put(identity$$1, dfpMpu$$3);
    return dfpMpu$$3;
  }
}
