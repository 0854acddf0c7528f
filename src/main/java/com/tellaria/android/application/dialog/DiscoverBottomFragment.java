/*
 * Base bottom sheet shared by the discover prompts. It injects dependencies when attached. In
 * setupDialog it inflates the shared layout, binds its five views and sets that layout as the
 * dialog content. Subclasses override setupDialog, call super first and then fill the bound views
 * using the stored context and structure.
 */
package com.tellaria.android.application.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quaralia.core.model.structure.AppStructure;
import com.quaralia.express.R;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import dagger.android.support.AndroidSupportInjection;

public abstract class DiscoverBottomFragment extends BottomSheetDialogFragment {

    @BindView(R.id.discover_icon)
    AppCompatImageView icon;

    @BindView(R.id.discover_title)
    TextView title;

    @BindView(R.id.discover_text)
    TextView description;

    @BindView(R.id.discover_ok_action)
    TextView actionOk;

    @BindView(R.id.discover_close_action)
    TextView actionClose;

    /**
     * Context saved in onAttach; subclasses load drawables from it.
     */
    Context context;

    /**
     * Subclasses read their wordings from it; nothing in this class assigns it.
     */
    AppStructure structure;


    @Override
    public void onAttach(Context context) {
        // Injection happens before super.onAttach, so dependencies are in place before any later
        // lifecycle step.
        AndroidSupportInjection.inject(this);
        this.context = context;
        super.onAttach(context);
    }

    @Override
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        View contentView = View.inflate(getContext(), R.layout.discover_bottom_fragment, null);
        // Binds to the inflated content view rather than the fragment's own view, so the bottom
        // sheet's dialog receives the bound layout.
        ButterKnife.bind(this, contentView);
        dialog.setContentView(contentView);
    }
}
