/*
 * Moves an ArticleBody through an Android Parcel as an identity key followed by five strings and
 * the template's name. An instance already written in the same pass is sent as its key alone. read
 * takes the values back in the same order, turns the name back into a Template, and builds the
 * object with ArticleBody's @ParcelConstructor constructor.
 */
package com.quaralia.core.model.page.content;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class ArticleBody$$Parcelable
    implements Parcelable, ParcelWrapper<ArticleBody> {

  private ArticleBody articleBody$$0;

  public ArticleBody$$Parcelable(ArticleBody articleBody$$2) {
    articleBody$$0 = articleBody$$2;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel parcel$$1, int flags) {
    write(articleBody$$0, parcel$$1, flags, new IdentityCollection());
  }

  public static void write(ArticleBody object, Parcel parcel$$1, int flags, IdentityCollection identity$$0) {
    int identity$$1 = identity$$0.getKey(object);
    if (identity$$1 != -1) {
      parcel$$1.writeInt(identity$$1);
      return;
    } else {
      parcel$$1.writeInt(identity$$0.put(object));
    }
    parcel$$1.writeString(object.id);
    parcel$$1.writeString(object.type);
    parcel$$1.writeString(object.text);
    parcel$$1.writeString(object.url);
    parcel$$1.writeString(object.contributors);
    // The enum is sent as its constant name, so HTML becomes the string "HTML" and a null template
    // becomes a null string. Renaming the constant would make a name written earlier fail to read
    // back.
    parcel$$1.writeString(object.template == null ? null : object.template.name());
  }

  @Override
  public ArticleBody getParcel() {
    return articleBody$$0;
  }

  public static final Parcelable.Creator<ArticleBody$$Parcelable> CREATOR = new Parcelable.Creator<ArticleBody$$Parcelable>() {
    @Override
    public ArticleBody$$Parcelable[] newArray(int size) {
      return new ArticleBody$$Parcelable[size];
    }
    @Override
    public ArticleBody$$Parcelable createFromParcel(Parcel parcel$$1) {
      return new ArticleBody$$Parcelable(read(parcel$$1, new IdentityCollection()));
    }
  };

  public static ArticleBody read(Parcel parcel$$1, IdentityCollection identity$$2) {
    int identity$$3 = parcel$$1.readInt();
    if (identity$$2.containsKey(identity$$3)) {
      if (identity$$2.isReserved(identity$$3)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (ArticleBody) identity$$2.get(identity$$3);
    }
    // The slot is reserved before any field is read, so a reference back to this body during
    // construction would be found as reserved and raise the loop exception.
    int identity$$4 = identity$$2.reserve();
      String string$$3 = parcel$$1.readString();
      String string$$4 = parcel$$1.readString();
      String string$$5 = parcel$$1.readString();
      String string$$6 = parcel$$1.readString();
      String string$$7 = parcel$$1.readString();
      String template$$1 = parcel$$1.readString();
      ArticleBody articleBody$$1 = new ArticleBody(
            string$$3,
            string$$4,
            string$$5,
            string$$6,
            string$$7,
            template$$1 == null ? null : Enum.valueOf(ArticleBody.Template.class, template$$1)
    );
    identity$$2.put(identity$$4, articleBody$$1);
    identity$$2.put(identity$$3, articleBody$$1);
    return articleBody$$1;
  }
}
