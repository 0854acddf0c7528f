package com.tellaria.android.application.page.model;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.tellaria.android.application.views.ExoplayerView;
import com.quaralia.express.R;

public class RemoteModel$Holder_ViewBinding implements Unbinder {
  private RemoteModel.Holder target;

  public RemoteModel$Holder_ViewBinding(RemoteModel.Holder target, View source) {
    this.target = target;

    target.remotePlayer = f4.a_2.d(source, R.id.remote_player, "field 'remotePlayer'", ExoplayerView.class);
    target.remoteNotAvailable = f4.a_2.c(source, R.id.remote_not_available, "field 'remoteNotAvailable'");
    target.notAvailableLanguage = f4.a_2.d(source, R.id.not_available_language, "field 'notAvailableLanguage'", TextView.class);
    target.notAvailableSorry = f4.a_2.d(source, R.id.not_available_sorry, "field 'notAvailableSorry'", TextView.class);
    target.remoteRecycler = f4.a_2.d(source, R.id.remote_recycler, "field 'remoteRecycler'", RecyclerView.class);
  }
}
