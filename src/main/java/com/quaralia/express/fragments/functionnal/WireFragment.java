/*
 * Shows one reader page as a scrollable text view holding the title and body of the Wire stored in
 * the arguments.
 */
package com.quaralia.express.fragments.functionnal;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.quaralia.express.model.Wire;

/**
 * A page of the article reader for a wire (INTENT_MODEL_INSTANCE): its title and text.
 */
public class WireFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ScrollView scrollView = new ScrollView(inflater.getContext());
        TextView textView = new TextView(inflater.getContext());
        // With no arguments, or when the stored object is not a Wire, the text view stays empty.
        Object item = getArguments() == null ? null : getArguments().getSerializable("INTENT_MODEL_INSTANCE");
        if (item instanceof Wire) {
            Wire wire = (Wire) item;
            // A null body is shown as empty after the title and a blank line.
            textView.setText(wire.getTitle() + "\n\n" + (wire.getText() == null ? "" : wire.getText()));
        }
        scrollView.addView(textView);
        return scrollView;
    }
}
