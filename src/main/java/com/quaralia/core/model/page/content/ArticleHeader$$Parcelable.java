/*
 * Wraps an ArticleHeader so it can travel through an Android Parcel, using a Parceler
 * IdentityCollection to track instances already handled. writeToParcel and CREATOR each start a
 * fresh collection and call the static write or read. Both pass that same collection on to the
 * Featured, TypedUrl and StyledText wrappers, so nested objects share it. read must consume values
 * in exactly the order write emits them; changing one side alone shifts every later value.
 */
package com.quaralia.core.model.page.content;

import android.os.Parcel;
import android.os.Parcelable;

import com.quaralia.core.model.TypedUrl;
import com.quaralia.core.model.TypedUrl$$Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelerRuntimeException;
import org.parceler.ParcelWrapper;

public class ArticleHeader$$Parcelable implements Parcelable, ParcelWrapper<ArticleHeader>
{

  private ArticleHeader articleHeader$$0;

  public ArticleHeader$$Parcelable(ArticleHeader articleHeader$$2)
  {
    articleHeader$$0 = articleHeader$$2;
  }

  @Override
  public int describeContents()
  {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel parcel$$0, int flags)
  {
    // Starting a new collection here matches the new one made in createFromParcel, so keys line up
    // between writing and reading.
    write(articleHeader$$0, parcel$$0, flags, new IdentityCollection());
  }

  public static void write(ArticleHeader articleHeader$$1, Parcel parcel$$1, int flags, IdentityCollection identity$$0)
  {
    int identityHash$$0 = identity$$0.getKey(articleHeader$$1);
    // getKey yields -1 for an instance not yet written; an instance already written is stored
    // again only as its key, so a header referenced twice in one parcel has its fields written
    // once.
    if (identityHash$$0 != -1)
    {
      parcel$$1.writeInt(identityHash$$0);
    } else
    {
      // put assigns the next key, written ahead of the fields so read can register the instance
      // under it.
      parcel$$1.writeInt(identity$$0.put(articleHeader$$1));
      parcel$$1.writeString(articleHeader$$1.id);
      parcel$$1.writeString(articleHeader$$1.type);
      parcel$$1.writeString(articleHeader$$1.title);
      parcel$$1.writeString(articleHeader$$1.summary);
      parcel$$1.writeLong(articleHeader$$1.dateUts);
      parcel$$1.writeString(articleHeader$$1.url);
      parcel$$1.writeString(articleHeader$$1.contributors);
      Featured$$Parcelable.write(articleHeader$$1.featured, parcel$$1, flags, identity$$0);
      TypedUrl$$Parcelable.write(articleHeader$$1.image, parcel$$1, flags, identity$$0);
      TypedUrl$$Parcelable.write(articleHeader$$1.video, parcel$$1, flags, identity$$0);
      StyledText$$Parcelable.write(articleHeader$$1.ribbon, parcel$$1, flags, identity$$0);
      StyledText$$Parcelable.write(articleHeader$$1.label, parcel$$1, flags, identity$$0);
      parcel$$1.writeInt(articleHeader$$1.showOpinionDisclaimer ? 1 : 0);
    }
  }

  public static ArticleHeader read(Parcel parcel$$2, IdentityCollection identity$$1)
  {
    int identityHash$$1 = parcel$$2.readInt();
    // A key seen earlier returns the object already built, so shared references stay shared after
    // reading.
    if (identity$$1.containsKey(identityHash$$1))
    {
      // A reserved key belongs to an instance whose read has not finished, so meeting it again
      // means the graph loops back to that instance.
      if (identity$$1.isReserved(identityHash$$1))
      {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (ArticleHeader) identity$$1.get(identityHash$$1);
    }
    // Reserving before the nested reads is what lets such a loop be detected; the slot is filled
    // once the object is built.
    int token = identity$$1.reserve();
    String id$$0 = parcel$$2.readString();
    String type$$0 = parcel$$2.readString();
    String title$$0 = parcel$$2.readString();
    String summary$$0 = parcel$$2.readString();
    long long$$0 = parcel$$2.readLong();
    String url$$0 = parcel$$2.readString();
    String contributors$$0 = parcel$$2.readString();
    Featured featured$$0 = Featured$$Parcelable.read(parcel$$2, identity$$1);
    TypedUrl image$$0 = TypedUrl$$Parcelable.read(parcel$$2, identity$$1);
    TypedUrl video$$0 = TypedUrl$$Parcelable.read(parcel$$2, identity$$1);
    StyledText ribbon$$0 = StyledText$$Parcelable.read(parcel$$2, identity$$1);
    StyledText label$$0 = StyledText$$Parcelable.read(parcel$$2, identity$$1);
    // Any int other than 1 reads as false.
    boolean boolean$$0 = parcel$$2.readInt() == 1;
    ArticleHeader articleHeader$$3 = new ArticleHeader(id$$0, type$$0, title$$0, summary$$0, long$$0, url$$0, contributors$$0, featured$$0, image$$0, video$$0, ribbon$$0, label$$0, boolean$$0);
    identity$$1.put(token, articleHeader$$3);
    identity$$1.put(identityHash$$1, articleHeader$$3);
    return articleHeader$$3;
  }

  @Override
  public ArticleHeader getParcel()
  {
    return articleHeader$$0;
  }

  public static final Parcelable.Creator<ArticleHeader$$Parcelable> CREATOR = new Parcelable.Creator<ArticleHeader$$Parcelable>()
  {
    @Override
    public ArticleHeader$$Parcelable createFromParcel(Parcel parcel$$4)
    {
      return new ArticleHeader$$Parcelable(read(parcel$$4, new IdentityCollection()));
    }

    @Override
    public ArticleHeader$$Parcelable[] newArray(int size)
    {
      return new ArticleHeader$$Parcelable[size];
    }
  };
}
