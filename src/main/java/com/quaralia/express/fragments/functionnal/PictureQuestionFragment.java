/*
 * Builds a vertical layout in code: a numbered title, then each caption of the question followed
 * by a row of numbered buttons with one button per caption's picture. Pressing button i under a
 * caption proposes the full image URL of caption i for that caption. After every press an
 * AnswerEvent is posted with the whole question's current validity. The question is read from the
 * fragment arguments, which must be present.
 */
package com.quaralia.express.fragments.functionnal;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.quaralia.express.model.QuizPictureAnswer;
import com.quaralia.express.model.QuizQuestion;
import com.quaralia.express.sdk.event.AnswerEvent;

import de.greenrobot.event.EventBus;

/**
 * A picture quiz question (QUESTION): each caption is matched with one of the pictures; the
 * result is posted after each choice.
 */
public class PictureQuestionFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout layout = new LinearLayout(inflater.getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        // requireArguments throws when the fragment was created without arguments.
        final QuizQuestion question = (QuizQuestion) requireArguments().getSerializable("QUESTION");
        TextView title = new TextView(inflater.getContext());
        title.setText(requireArguments().getString("QUESTION_NUMBER_STR") + " " + question.getQuestion());
        layout.addView(title);
        // With no captions, only the title is shown.
        if (question.getQuestions() == null) return layout;
        for (final QuizPictureAnswer caption : question.getQuestions()) {
            TextView text = new TextView(inflater.getContext());
            text.setText(caption.getQuestion());
            layout.addView(text);
            LinearLayout pictures = new LinearLayout(inflater.getContext());
            // The picture row has as many buttons as there are captions. For example, 3 captions
            // give 3 rows of buttons labelled 1, 2 and 3, and pressing 2 in the first row proposes
            // caption 2's picture for caption 1.
            for (int i = 0; i < question.getQuestions().size(); i++) {
                // The URL is read when the view is built and captured by the listener.
                final String picture = question.getQuestions().get(i).getImg().getFullUrl();
                Button button = new Button(inflater.getContext());
                button.setText(String.valueOf(i + 1));
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        caption.setProposedImg(picture);
                        // Validity is posted after every press, so a later press can post a
                        // different result.
                        EventBus.getDefault().post(new AnswerEvent(question.isValidAnswers()));
                    }
                });
                pictures.addView(button);
            }
            layout.addView(pictures);
        }
        return layout;
    }
}
