/*
 * Moves an Article through an Android Parcel by writing its eleven values as a flat sequence and
 * rebuilding the object from them. The first value is an identity key from a Parceler
 * IdentityCollection, so an Article met again in the same pass is written as its key alone. Nested
 * image, ribbon and label values are delegated to their own wrappers, which share the same
 * collection. read consumes everything in write's order and then calls Article's
 * @ParcelConstructor constructor.
 */
package com.quaralia.core.model.page.content;

import android.os.Parcel;
import android.os.Parcelable;

import com.quaralia.core.model.TypedUrl;
import com.quaralia.core.model.TypedUrl$$Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class Article$$Parcelable
    implements Parcelable, ParcelWrapper<Article> {

  private Article article$$0;

  public Article$$Parcelable(Article article$$2) {
    article$$0 = article$$2;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel parcel$$1, int flags) {
    write(article$$0, parcel$$1, flags, new IdentityCollection());
  }

  public static void write(Article object, Parcel parcel$$1, int flags, IdentityCollection identity$$0) {
    // A result other than -1 means this Article was already written in the current pass. Only its
    // key goes out, and read maps that key back to the same instance. For example, an article
    // appearing twice costs one full write plus one int.
    int identity$$1 = identity$$0.getKey(object);
    if (identity$$1 != -1) {
      parcel$$1.writeInt(identity$$1);
      return;
    } else {
      parcel$$1.writeInt(identity$$0.put(object));
    }
    // These values go out in a fixed order that read must mirror exactly. Inserting a field here
    // without inserting the matching read in the same position would shift every later value, so a
    // long could be read from string bytes.
    parcel$$1.writeString(object.id);
    parcel$$1.writeString(object.type);
    parcel$$1.writeString(object.title);
    parcel$$1.writeLong(object.creationUts);
    parcel$$1.writeLong(object.updateUts);
    parcel$$1.writeString(object.text);
    parcel$$1.writeString(object.url);
    TypedUrl$$Parcelable.write(object.image, parcel$$1, flags, identity$$0);
    parcel$$1.writeString(object.author);
    StyledText$$Parcelable.write(object.ribbon, parcel$$1, flags, identity$$0);
    StyledText$$Parcelable.write(object.label, parcel$$1, flags, identity$$0);
  }

  @Override
  public Article getParcel() {
    return article$$0;
  }

  public static final Parcelable.Creator<Article$$Parcelable> CREATOR = new Parcelable.Creator<Article$$Parcelable>() {
    @Override
    public Article$$Parcelable[] newArray(int size) {
      return new Article$$Parcelable[size];
    }
    @Override
    public Article$$Parcelable createFromParcel(Parcel parcel$$1) {
      return new Article$$Parcelable(read(parcel$$1, new IdentityCollection()));
    }
  };

  public static Article read(Parcel parcel$$1, IdentityCollection identity$$2) {
    int identity$$3 = parcel$$1.readInt();
    if (identity$$2.containsKey(identity$$3)) {
      // A known but still reserved key means this Article is referenced from inside its own
      // constructor arguments. Since it cannot exist before those arguments are read, reading
      // stops with an exception.
      if (identity$$2.isReserved(identity$$3)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (Article) identity$$2.get(identity$$3);
    }
    int identity$$4 = identity$$2.reserve();
      String string$$3 = parcel$$1.readString();
      String string$$4 = parcel$$1.readString();
      String string$$5 = parcel$$1.readString();
      long long$$3 = parcel$$1.readLong();
      long long$$4 = parcel$$1.readLong();
      String string$$6 = parcel$$1.readString();
      String string$$7 = parcel$$1.readString();
      TypedUrl typedUrl$$1 = TypedUrl$$Parcelable.read(parcel$$1, identity$$2);
      String string$$8 = parcel$$1.readString();
      StyledText StyledText$$17 = StyledText$$Parcelable.read(parcel$$1, identity$$2);
      StyledText StyledText$$13 = StyledText$$Parcelable.read(parcel$$1, identity$$2);
      Article article$$1 = new Article(
            string$$3, //id
            string$$4, //type
            string$$5, //title
            long$$3, //creationUts
            long$$4, //updateUts
            string$$6, //text
            string$$7, //url
            typedUrl$$1, //image
            string$$8, //author
            StyledText$$17, //ribbon
            StyledText$$13  //label
    );
    identity$$2.put(identity$$4, article$$1);
    identity$$2.put(identity$$3, article$$1);
    return article$$1;
  }
}
