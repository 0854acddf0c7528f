/*
 * Callbacks through which a page header passes its navigation target, a pair result, a boolean
 * flag and share data to the code that implements them.
 */
package app.ui;

import android.util.Pair;

import com.quaralia.core.model.page.header.ShareData;

import navigation.PageTarget;

public interface HeaderActions {
  public void setTarget(PageTarget target);

  public void setPairResult(Pair pairResult);

  public Boolean getFlag();

  public void setFlag(Boolean flag);

  public void setShareData(ShareData shareData);
}
