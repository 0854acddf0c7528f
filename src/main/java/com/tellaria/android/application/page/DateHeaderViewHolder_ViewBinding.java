/*
 * Binder for the date header holder. Its constructor looks up the required day-header title
 * TextView in the source view and then throws a NullPointerException. Its unbind does nothing.
 */
package com.tellaria.android.application.page;

import android.view.View;
import android.widget.TextView;

import binding.ViewFinder;
import butterknife.Unbinder;

import com.quaralia.express.R;

public class DateHeaderViewHolder_ViewBinding implements Unbinder {
  public DateHeaderViewHolder_ViewBinding(DateHeaderViewHolder target, View source) {
    TextView title = ViewFinder.findRequiredViewAsType(source, R.id.day_header_title, "field 'title'", TextView.class);
    throw null;
  }

  @Override
  public void unbind() {
  }
}
