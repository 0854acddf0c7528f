/*
 * Carries a DfpVideo through an Android Parcel with the same layout as the DfpMpu parcelable. The
 * layout is: an identity int, id and type, a counted list of customParams key and value strings,
 * template, size and adUnit, then the nested Style. write assigns identities through an
 * IdentityCollection so a repeated instance is emitted in full only once per parcel. read decodes
 * the same order and hands the values to the package-private DfpVideo constructor.
 */
package com.quaralia.core.model.page.content;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class DfpVideo$$Parcelable implements Parcelable, ParcelWrapper<com.quaralia.core.model.page.content.DfpVideo> {

  private com.quaralia.core.model.page.content.DfpVideo dfpVideo$$0;

  public DfpVideo$$Parcelable(com.quaralia.core.model.page.content.DfpVideo dfpVideo$$2) {
    dfpVideo$$0 = dfpVideo$$2;
  }

  @Override
  public void writeToParcel(android.os.Parcel parcel$$0, int flags) {
    write(dfpVideo$$0, parcel$$0, flags, new IdentityCollection());
  }

  public static void write(com.quaralia.core.model.page.content.DfpVideo dfpVideo$$1, android.os.Parcel parcel$$1, int flags$$0, IdentityCollection identityContext$$0) {
    // An instance already written is stored as a reference to its identity only
    int identity$$0 = identityContext$$0.getKey(dfpVideo$$1);
    if (identity$$0 != -1) {
      parcel$$1.writeInt(identity$$0);
    } else {
      parcel$$1.writeInt(identityContext$$0.put(dfpVideo$$1));
      parcel$$1.writeString(dfpVideo$$1.id);
      parcel$$1.writeString(dfpVideo$$1.type);
      // The count -1 stands for a null map; an empty map writes 0 with no pairs, so the two cases
      // survive the round trip distinctly.
      if (dfpVideo$$1.customParams == null) {
        parcel$$1.writeInt(-1);
      } else {
        parcel$$1.writeInt(dfpVideo$$1.customParams.size());
        // Each entry is flattened to key then value, so a map with 3 entries adds the count 3
        // followed by 6 strings.
        for (java.util.Map.Entry<String, String> entry : dfpVideo$$1.customParams.entrySet()) {
          parcel$$1.writeString(entry.getKey());
          parcel$$1.writeString(entry.getValue());
        }
      }
      parcel$$1.writeString(dfpVideo$$1.template);
      parcel$$1.writeString(dfpVideo$$1.size);
      parcel$$1.writeString(dfpVideo$$1.adUnit);
      // Style is written with the same identityContext so objects shared across items in this
      // parcel are written once.
      com.quaralia.core.model.page.content.Style$$Parcelable.write(dfpVideo$$1.style, parcel$$1, flags$$0, identityContext$$0);
    }
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public com.quaralia.core.model.page.content.DfpVideo getParcel() {
    return dfpVideo$$0;
  }

  public static final Parcelable.Creator<DfpVideo$$Parcelable> CREATOR = new Parcelable.Creator<DfpVideo$$Parcelable>() {
    @Override
    public DfpVideo$$Parcelable[] newArray(int size) {
      return new DfpVideo$$Parcelable[size];
    }

    @Override
    public DfpVideo$$Parcelable createFromParcel(Parcel parcel$$1) {
      // Reading needs its own fresh collection whose keys follow the same order in which write
      // assigned them.
      return new DfpVideo$$Parcelable(read(parcel$$1, new IdentityCollection()));
    }
  };

  public static com.quaralia.core.model.page.content.DfpVideo read(android.os.Parcel parcel$$3, IdentityCollection identityContext$$1) {
    int identity$$1 = parcel$$3.readInt();
    // Instance already read (or still being built) earlier in this parcel
    if (identityContext$$1.containsKey(identity$$1)) {
      if (identityContext$$1.isReserved(identity$$1)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (com.quaralia.core.model.page.content.DfpVideo) identityContext$$1.get(identity$$1);
    }
    // Reserved before the nested Style is read; if that Style leads back to this DfpVideo,
    // isReserved detects the loop and throws, since the object cannot exist until its constructor
    // runs.
    int key$$0 = identityContext$$1.reserve();
    String id$$0 = parcel$$3.readString();
    String type$$0 = parcel$$3.readString();
    int customParams_size$$0 = parcel$$3.readInt();
    java.util.HashMap<String, String> customParams$$0;
    // A negative count, -1 from write, yields a null map rather than an empty one.
    if (customParams_size$$0 < 0) {
      customParams$$0 = null;
    } else {
      // The rebuilt map is always a HashMap, regardless of the Map implementation that was
      // written.
      customParams$$0 = new java.util.HashMap<String, String>(org.parceler.MapsUtil.initialHashMapCapacity(customParams_size$$0));
      for (int i$$0 = 0; i$$0 < customParams_size$$0; i$$0++) {
        String k$$0 = parcel$$3.readString();
        String v$$0 = parcel$$3.readString();
        customParams$$0.put(k$$0,v$$0);
      }
    }
    String template$$0 = parcel$$3.readString();
    String size$$0 = parcel$$3.readString();
    String adUnit$$0 = parcel$$3.readString();
    // Style comes last, matching write; reading it earlier would misread the adUnit string as part
    // of the Style record.
    com.quaralia.core.model.page.content.Style style$$0 = com.quaralia.core.model.page.content.Style$$Parcelable.read(parcel$$3, identityContext$$1);
    com.quaralia.core.model.page.content.DfpVideo dfpVideo$$3 = new com.quaralia.core.model.page.content.DfpVideo(id$$0, type$$0, customParams$$0, template$$0, size$$0, adUnit$$0, style$$0);
    identityContext$$1.put(key$$0, dfpVideo$$3);
    // Registering under the parcel identity lets later references in this read return the same
    // DfpVideo.
    identityContext$$1.put(identity$$1, dfpVideo$$3);
    return dfpVideo$$3;
  }
}
