/*
 * Lets Android parcel an AdjustTracking through Parceler's wrapper. The instance field holds the
 * object, and writeToParcel and CREATOR each open a new identity context and defer to the static
 * write and read. On the wire an object is an int identity followed, the first time only, by
 * eventType and then token.
 */
package com.quaralia.core.model.page;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelerRuntimeException;
import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;

public class AdjustTracking$$Parcelable implements Parcelable, ParcelWrapper<AdjustTracking> {

private AdjustTracking adjustTracking$$0;

public AdjustTracking$$Parcelable(AdjustTracking adjustTracking$$2) {
this.adjustTracking$$0 = adjustTracking$$2;
}

@Override
public void writeToParcel(Parcel parcel$$0, int flags) {
write(adjustTracking$$0, parcel$$0, flags, new org.parceler.IdentityCollection());
}

public static void write(AdjustTracking adjustTracking$$1, Parcel parcel$$1, int flags, org.parceler.IdentityCollection identityContext) {
// -1 means this object has not been written in this context yet; otherwise only its key is
// emitted.
int identity$$0 = identityContext.getKey(adjustTracking$$1);
if (identity$$0 != -1) {
parcel$$1.writeInt(identity$$0);
} else {
parcel$$1.writeInt(identityContext.put(adjustTracking$$1));
parcel$$1.writeString(adjustTracking$$1.eventType);
parcel$$1.writeString(adjustTracking$$1.token);
}
}

public static final Parcelable.Creator<AdjustTracking$$Parcelable> CREATOR = new Creator<AdjustTracking$$Parcelable>() {


@Override
public AdjustTracking$$Parcelable[] newArray(int size) {
return new AdjustTracking$$Parcelable[size];
}

@Override
public AdjustTracking$$Parcelable createFromParcel(Parcel parcel$$2) {
return new AdjustTracking$$Parcelable(read(parcel$$2, new org.parceler.IdentityCollection()));
}
}

;

public static AdjustTracking read(Parcel parcel$$3, IdentityCollection identityContext) {
AdjustTracking adjustTracking$$3;
int identity$$1 = parcel$$3.readInt();
if (identityContext.containsKey(identity$$1)) {
// A reserved but unfilled key means the stream refers to an object whose construction has not
// finished, so reading cannot go on.
if (identityContext.isReserved(identity$$1)) {
throw new ParcelerRuntimeException(
"An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error"
+ " is most likely due to using @ParcelConstructor or @ParcelFactory.");
}
return (AdjustTracking) identityContext.get(identity$$1);
}
// The slot is reserved before the fields are read, so a back reference met in the meantime trips
// the check above.
int key = identityContext.reserve();

// Arguments are evaluated left to right, so eventType is read before token, matching write.
adjustTracking$$3 = new AdjustTracking(parcel$$3.readString(), parcel$$3.readString());
identityContext.put(key, adjustTracking$$3);
identityContext.put(identity$$1, adjustTracking$$3);
return adjustTracking$$3;
}

@Override
public AdjustTracking getParcel() {
return adjustTracking$$0;
}

@Override
public int describeContents() {
return 0;
}
}
