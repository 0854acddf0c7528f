/*
 * Bottom sheet that lists video autoplay choices from an injected VideoAutoplayController and
 * registers itself with that controller, so a saved choice can close it. An optional
 * PageController, set by the caller, is asked to retry when the sheet is dismissed.
 */
package com.tellaria.android.application.settings.videoAutoplay;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tellaria.android.application.page.PageController;
import com.quaralia.express.R;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import dagger.android.support.AndroidSupportInjection;

public class VideoAutoplaySelectionFragment extends BottomSheetDialogFragment {

    /**
     * Optional; when null, dismissing the sheet triggers no retry.
     */
    private PageController pageController;
    VideoAutoplayController videoAutoplayController;
    @BindView(R.id.video_autoplay_recycler_view)
    RecyclerView recyclerView;

    public void setPageController(PageController pageController)
    {
        this.pageController = pageController;
    }

    @Override
    public void onAttach(Context context) {
        AndroidSupportInjection.inject(this);
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration happens here, after injection in onAttach, so the controller can dismiss
        // this sheet once the user picks an option.
        videoAutoplayController.setVideoAutoplayBottomFragment(this);
        setStyle(STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_autoplay_mode, container, false);
        ButterKnife.bind(this, view);
        recyclerView.setLayoutManager(new LinearLayoutManager(inflater.getContext(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(videoAutoplayController.getAdapter());
        return view;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Runs before super.onDismiss, so the page is asked to retry whether the sheet closed
        // after a saved choice or in any other way.
        if (pageController != null) {
            pageController.requestRetry();
        }
        super.onDismiss(dialog);
    }
}
