/*
 * Bottom-sheet dialog that shows the app's languages in a vertical RecyclerView driven by an
 * injected LanguagesController. Injection happens in onAttach, so controller is set before
 * onCreateView uses its adapter and settings repository. The list's text direction follows the
 * language that is currently stored.
 */
package com.tellaria.android.application.settings.language;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.text.TextUtilsCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quaralia.express.R;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import dagger.android.support.AndroidSupportInjection;

import java.util.Locale;

public class LanguageSelectionFragment extends BottomSheetDialogFragment {
  LanguagesController controller;

  @BindView(R.id.languages_recycler_view) RecyclerView recyclerView;

  @Override
  public void onAttach(Context context) {
    // Dagger injection runs before super.onAttach, in the order dagger.android uses for support
    // fragments.
    AndroidSupportInjection.inject(this);
    super.onAttach(context);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setStyle(BottomSheetDialogFragment.STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme);
  }

  @Override
  public View onCreateView(
      LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View v = inflater.inflate(R.layout.fragment_languages, container, false);

    // Binding must come before the recyclerView calls below, which would otherwise use a null
    // field.
    ButterKnife.bind(this, v);

    recyclerView.setLayoutManager(new LinearLayoutManager(inflater.getContext(), RecyclerView.VERTICAL, false));
    recyclerView.setAdapter(controller.getAdapter());

    // This blocks until the stored language has been read. Its iso code builds a Locale, and that
    // locale's layout direction decides whether the list uses RTL or LTR text.
    boolean isRtl = TextUtilsCompat.getLayoutDirectionFromLocale(
        new Locale(controller.repository.getLanguageAsync().blockingGet().iso)) == View.LAYOUT_DIRECTION_RTL;

    if (isRtl) {
      recyclerView.setTextDirection(View.TEXT_DIRECTION_RTL);
    } else {
      recyclerView.setTextDirection(View.TEXT_DIRECTION_LTR);
    }

    return v;
  }
}
