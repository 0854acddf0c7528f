/*
 * Full-screen dialog that shows one zoomable image with a caption. The factory stores the image
 * URL and the caption in the fragment arguments. On attach the dialog is injected, and creating
 * the view inflates the layout and binds its views. onViewCreated then resolves a zoom-sized URL,
 * sets the caption and loads the image with Picasso. Each resume makes the window background
 * transparent and stretches the window to fill the screen, and the close button dismisses the
 * dialog.
 */
package com.tellaria.android.application.page;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quaralia.express.R;
import com.github.chrisbanes.photoview.PhotoView;
import com.squareup.picasso.Picasso;

import app.text.template.ThumbnailSize;
import app.playback.ImageUrlBuilder;
import dagger.android.support.AndroidSupportInjection;

public class InteractionImageDialog extends DialogFragment {

    @BindView(R.id.iv_image) @SuppressLint("NonConstantResourceId") PhotoView ivImage;
    @BindView(R.id.tv_caption) @SuppressLint("NonConstantResourceId") TextView tvCaption;
    @BindView(R.id.bt_close) @SuppressLint("NonConstantResourceId") ImageView btClose;

    /**
     * Turns the stored URL into a zoom-sized one; it must be non-null by onViewCreated, which
     * calls it unconditionally when arguments exist.
     */
    ImageUrlBuilder imageUrlResolver;

    /**
     * Uses the keys IMAGE_URL and IMAGE_CAPTION, the same ones onViewCreated reads. The values
     * live in fragment arguments, so they are still there after the fragment is re-created.
     */
    public static InteractionImageDialog newInstance(String imageUrl, String imageCaption) {
        InteractionImageDialog f = new InteractionImageDialog();
        Bundle b = new Bundle();
        b.putString("IMAGE_URL", imageUrl);
        b.putString("IMAGE_CAPTION", imageCaption);
        f.setArguments(b);
        return f;
    }

    public InteractionImageDialog() {
    }

    @Override
    public void onAttach(Context context) {
        // Injection runs before super.onAttach, so members are already set for every later
        // lifecycle step.
        AndroidSupportInjection.inject(this);
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_interaction_image, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Styling is applied on resume because the dialog window is in place by then.
        applyDialogWindowStyle();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        btClose.setOnClickListener(this::closeDialog);
        ivImage.setMaximumScale(10f);
        // With no arguments, neither the caption nor the image is set, and the image view stays
        // empty.
        if (getArguments() != null) {
            String imageUrl = getArguments().getString("IMAGE_URL");
            String imageUrlSized = imageUrlResolver.resolveImageUrlSized(imageUrl, ThumbnailSize.ZOOM);
            String imageCaption = getArguments().getString("IMAGE_CAPTION");
            tvCaption.setText(imageCaption);
            Picasso.get()
                    .load(imageUrlSized)
                    .into(ivImage);
        }
    }

    private void applyDialogWindowStyle(){
        // getDialog() returns null when the fragment is not shown as a dialog; in that case the
        // window styling is skipped.
        if (getDialog() != null) {
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            getDialog().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        }
    }

    private void closeDialog(View v){
        dismiss();
    }
}
