/*
 * Parcels an Ads object by nesting the parcel writers and readers of its three ad slots inside its
 * own record, all sharing the caller's identity context. The stream holds the Ads identity, then
 * interstitial, stickyBottom and video, each in its own identity-prefixed form. writeToParcel and
 * CREATOR supply a new context for each top-level call.
 */
package com.quaralia.core.model.page;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelerRuntimeException;
import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;

public class Ads$$Parcelable implements Parcelable, ParcelWrapper<Ads> {

private Ads ads$$0;

public Ads$$Parcelable(Ads ads$$2) {
this.ads$$0 = ads$$2;
}

@Override
public void writeToParcel(Parcel parcel$$0, int flags) {
write(ads$$0, parcel$$0, flags, new org.parceler.IdentityCollection());
}

public static void write(Ads ads$$1, Parcel parcel$$1, int flags, org.parceler.IdentityCollection identityContext) {
int identity$$0 = identityContext.getKey(ads$$1);
if (identity$$0 != -1) {
parcel$$1.writeInt(identity$$0);
} else {
parcel$$1.writeInt(identityContext.put(ads$$1));
// The same identityContext is passed down, so the nested objects share one key space with this Ads
// and with each other.
com.quaralia.core.model.page.content.DfpMpu$$Parcelable.write(ads$$1.interstitial, parcel$$1, flags, identityContext);
com.quaralia.core.model.page.content.DfpMpu$$Parcelable.write(ads$$1.stickyBottom, parcel$$1, flags, identityContext);
com.quaralia.core.model.page.content.DfpVideo$$Parcelable.write(ads$$1.video, parcel$$1, flags, identityContext);
}
}

public static final Parcelable.Creator<Ads$$Parcelable> CREATOR = new Creator<Ads$$Parcelable>() {


@Override
public Ads$$Parcelable[] newArray(int size) {
return new Ads$$Parcelable[size];
}

@Override
public Ads$$Parcelable createFromParcel(Parcel parcel$$2) {
return new Ads$$Parcelable(read(parcel$$2, new org.parceler.IdentityCollection()));
}
}

;

public static Ads read(Parcel parcel$$3, IdentityCollection identityContext) {
Ads ads$$3;
int identity$$1 = parcel$$3.readInt();
if (identityContext.containsKey(identity$$1)) {
// Thrown when an identity is met again before its object is finished, for example when a nested
// slot refers back to the enclosing Ads.
if (identityContext.isReserved(identity$$1)) {
throw new ParcelerRuntimeException(
"An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error"
+ " is most likely due to using @ParcelConstructor or @ParcelFactory.");
}
return (Ads) identityContext.get(identity$$1);
}
// The slot is reserved before the nested reads, so this record is marked as in progress while its
// slots are rebuilt.
int key = identityContext.reserve();
// Argument order fixes the read order: interstitial, stickyBottom, then video, exactly as written.
ads$$3 = new Ads(
com.quaralia.core.model.page.content.DfpMpu$$Parcelable.read(parcel$$3, identityContext),
com.quaralia.core.model.page.content.DfpMpu$$Parcelable.read(parcel$$3, identityContext),
com.quaralia.core.model.page.content.DfpVideo$$Parcelable.read(parcel$$3, identityContext)
);
identityContext.put(key, ads$$3);
identityContext.put(identity$$1, ads$$3);
return ads$$3;
}

@Override
public Ads getParcel() {
return ads$$0;
}

@Override
public int describeContents() {
return 0;
}
}
