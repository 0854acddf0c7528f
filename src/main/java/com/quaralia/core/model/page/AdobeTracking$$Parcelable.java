/*
 * Moves an AdobeTracking across an Android Parcel using Parceler's identity scheme. write emits an
 * int identity and, for a new object, the page string and then the customParams map. read consumes
 * the same sequence and rebuilds the object. writeToParcel and CREATOR.createFromParcel each use a
 * fresh identity context, so repeats are detected only within one call.
 */
package com.quaralia.core.model.page;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelerRuntimeException;
import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;

public class AdobeTracking$$Parcelable implements Parcelable, ParcelWrapper<AdobeTracking> {

private AdobeTracking adobeTracking$$0;

public AdobeTracking$$Parcelable(AdobeTracking adobeTracking$$2) {
this.adobeTracking$$0 = adobeTracking$$2;
}

@Override
public void writeToParcel(Parcel parcel$$0, int flags) {
write(adobeTracking$$0, parcel$$0, flags, new org.parceler.IdentityCollection());
}

public static void write(AdobeTracking adobeTracking$$1, Parcel parcel$$1, int flags, org.parceler.IdentityCollection identityContext) {
int identity$$0 = identityContext.getKey(adobeTracking$$1);
if (identity$$0 != -1) {
parcel$$1.writeInt(identity$$0);
} else {
parcel$$1.writeInt(identityContext.put(adobeTracking$$1));
parcel$$1.writeString(adobeTracking$$1.page);
// A null map is marked with size -1 so read can tell it apart from an empty map, which writes 0.
if (adobeTracking$$1.customParams == null) {
parcel$$1.writeInt(-1);
} else {
parcel$$1.writeInt(adobeTracking$$1.customParams.size());
// Entries go out as key then value in the map's own iteration order; for a one-entry map a=1 the
// stream after page is 1, "a", "1".
for (java.util.Map.Entry<java.lang.String, java.lang.String> entry$$0 : adobeTracking$$1.customParams.entrySet()) {
parcel$$1.writeString(entry$$0.getKey());
parcel$$1.writeString(entry$$0.getValue());
}
}
}
}

public static final Parcelable.Creator<AdobeTracking$$Parcelable> CREATOR = new Creator<AdobeTracking$$Parcelable>() {


@Override
public AdobeTracking$$Parcelable[] newArray(int size) {
return new AdobeTracking$$Parcelable[size];
}

@Override
public AdobeTracking$$Parcelable createFromParcel(Parcel parcel$$2) {
return new AdobeTracking$$Parcelable(read(parcel$$2, new org.parceler.IdentityCollection()));
}
}

;

public static AdobeTracking read(Parcel parcel$$3, IdentityCollection identityContext) {
AdobeTracking adobeTracking$$3;
int identity$$1 = parcel$$3.readInt();
if (identityContext.containsKey(identity$$1)) {
if (identityContext.isReserved(identity$$1)) {
throw new ParcelerRuntimeException(
"An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error"
+ " is most likely due to using @ParcelConstructor or @ParcelFactory.");
}
return (AdobeTracking) identityContext.get(identity$$1);
}
int key = identityContext.reserve();
java.lang.String page$$0 = parcel$$3.readString();
java.util.Map<java.lang.String, java.lang.String> map$$0;
int mapSize$$0 = parcel$$3.readInt();
// Any negative size restores null, and zero yields an empty HashMap.
if (mapSize$$0 < 0) {
map$$0 = null;
} else {
// The HashMap is presized from the entry count so filling it does not trigger rehashing.
map$$0 = new java.util.HashMap<java.lang.String, java.lang.String>(org.parceler.MapsUtil.initialHashMapCapacity(mapSize$$0));
for (int i$$0 = 0; i$$0 < mapSize$$0; i$$0++) {
java.lang.String key$$0 = parcel$$3.readString();
java.lang.String value$$0 = parcel$$3.readString();
// If a key repeats in the stream, the later value wins.
map$$0.put(key$$0, value$$0);
}
}

// page has to be read before the map, matching write, which is why it is pulled into a local
// first.
adobeTracking$$3 = new AdobeTracking(page$$0, map$$0);
identityContext.put(key, adobeTracking$$3);
identityContext.put(identity$$1, adobeTracking$$3);
return adobeTracking$$3;
}

@Override
public AdobeTracking getParcel() {
return adobeTracking$$0;
}

@Override
public int describeContents() {
return 0;
}
}
