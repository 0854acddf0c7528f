/*
 * Shows a single text view with the score from the arguments followed by a percent sign, with the
 * share text on a second line when it is present.
 */
package com.quaralia.express.fragments.functionnal;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

/**
 * The quiz score (QUESTION_PERCENT) and its share text (QUESTION_SHARE).
 */
public class ResultFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView text = new TextView(inflater.getContext());
        String share = requireArguments().getString("QUESTION_SHARE");
        // getInt gives 0 when the percent is missing. For example, 80 with share text "Great"
        // shows "80%" followed by "Great" on a new line.
        text.setText(requireArguments().getInt("QUESTION_PERCENT") + "%" + (share == null ? "" : "\n" + share));
        return text;
    }
}
