/*
 * Wraps an AppLanguage so Android can pass it in a Parcel. writeToParcel and CREATOR each start a
 * fresh identity context and call the static write and read, which must keep the same field order.
 * Within one context each object is written in full once, and any repeat is written as its integer
 * key alone.
 */
package com.quaralia.core.model.language;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelerRuntimeException;
import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;

public class AppLanguage$$Parcelable implements Parcelable, ParcelWrapper<AppLanguage> {

private AppLanguage appLanguage$$0;

public AppLanguage$$Parcelable(AppLanguage appLanguage$$2) {
this.appLanguage$$0 = appLanguage$$2;
}

@Override
public void writeToParcel(Parcel parcel$$0, int flags) {
write(appLanguage$$0, parcel$$0, flags, new org.parceler.IdentityCollection());
}

public static void write(AppLanguage appLanguage$$1, Parcel parcel$$1, int flags, org.parceler.IdentityCollection identityContext) {
// getKey gives -1 for an object that has not yet been written in this context.
int identity$$0 = identityContext.getKey(appLanguage$$1);
if (identity$$0 != -1) {
parcel$$1.writeInt(identity$$0);
} else {
// put registers the object and returns its new key, which is written ahead of the fields.
parcel$$1.writeInt(identityContext.put(appLanguage$$1));
parcel$$1.writeString(appLanguage$$1.id);
parcel$$1.writeString(appLanguage$$1.title);
parcel$$1.writeString(appLanguage$$1.iso);
// rtl is sent as 1 or 0, and read treats any value other than 1 as false.
parcel$$1.writeInt(appLanguage$$1.rtl ? 1 : 0);
}
}

public static final Parcelable.Creator<AppLanguage$$Parcelable> CREATOR = new Creator<AppLanguage$$Parcelable>() {


@Override
public AppLanguage$$Parcelable[] newArray(int size) {
return new AppLanguage$$Parcelable[size];
}

@Override
public AppLanguage$$Parcelable createFromParcel(Parcel parcel$$2) {
return new AppLanguage$$Parcelable(read(parcel$$2, new org.parceler.IdentityCollection()));
}
}

;

public static AppLanguage read(Parcel parcel$$3, IdentityCollection identityContext) {
AppLanguage appLanguage$$3;
int identity$$1 = parcel$$3.readInt();
// A known key names either a finished object, which is returned as is, or one still being built,
// which means a cycle.
if (identityContext.containsKey(identity$$1)) {
if (identityContext.isReserved(identity$$1)) {
throw new ParcelerRuntimeException(
"An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error"
+ " is most likely due to using @ParcelConstructor or @ParcelFactory.");
}
return (AppLanguage) identityContext.get(identity$$1);
}
int key = identityContext.reserve();

// Java evaluates arguments left to right, so the three readString calls consume id, title and iso
// in the order write produced them.
appLanguage$$3 = new AppLanguage(
parcel$$3.readString(), parcel$$3.readString(), parcel$$3.readString(), parcel$$3.readInt() == 1);
// Both the reserved key and the written identity map to the new object, so later references
// resolve to it.
identityContext.put(key, appLanguage$$3);
identityContext.put(identity$$1, appLanguage$$3);
return appLanguage$$3;
}

@Override
public AppLanguage getParcel() {
return appLanguage$$0;
}

@Override
public int describeContents() {
return 0;
}
}
