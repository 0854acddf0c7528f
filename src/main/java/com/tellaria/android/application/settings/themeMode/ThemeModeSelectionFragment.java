/*
 * Bottom sheet that lists theme choices from a ThemeModeController. The controller arrives through
 * injection when the fragment attaches, and onCreateView hands the controller's adapter to a
 * vertical RecyclerView, so the controller must be set before the view is created.
 */
package com.tellaria.android.application.settings.themeMode;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quaralia.express.R;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import dagger.android.support.AndroidSupportInjection;

public class ThemeModeSelectionFragment extends BottomSheetDialogFragment {

    ThemeModeController themeModeController;
    @BindView(R.id.theme_mode_recycler_view)
    RecyclerView recyclerView;

    @Override
    public void onAttach(Context context) {
        // Injection runs before super.onAttach, so themeModeController is already set when later
        // lifecycle steps read it.
        AndroidSupportInjection.inject(this);
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_theme_mode, container, false);
        // Binding fills recyclerView, which the next two lines need.
        ButterKnife.bind(this, view);
        recyclerView.setLayoutManager(new LinearLayoutManager(inflater.getContext(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(themeModeController.getAdapter());
        return view;
    }
}
