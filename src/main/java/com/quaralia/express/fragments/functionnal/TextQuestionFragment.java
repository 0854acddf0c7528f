/*
 * Builds a vertical layout with a numbered title and one button per answer of the question read
 * from the arguments. A press stores that answer as the proposed one and posts an AnswerEvent with
 * the question's current validity.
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

import com.quaralia.express.model.QuizAnswer;
import com.quaralia.express.model.QuizQuestion;
import com.quaralia.express.sdk.event.AnswerEvent;

import de.greenrobot.event.EventBus;

/**
 * A quiz question (QUESTION) with its answers; the chosen answer is proposed and the result
 * posted.
 */
public class TextQuestionFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout layout = new LinearLayout(inflater.getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        // requireArguments throws when the fragment has no arguments.
        final QuizQuestion question = (QuizQuestion) requireArguments().getSerializable("QUESTION");
        TextView title = new TextView(inflater.getContext());
        title.setText(requireArguments().getString("QUESTION_NUMBER_STR") + " " + question.getQuestion());
        layout.addView(title);
        // With no answers, only the title is shown.
        if (question.getAnswers() != null) {
            for (final QuizAnswer answer : question.getAnswers()) {
                Button button = new Button(inflater.getContext());
                button.setText(answer.getText());
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Each press replaces the earlier proposed answer, and the result is
                        // posted again every time, so the last press decides the outcome.
                        question.setProposedAnswer(answer);
                        EventBus.getDefault().post(new AnswerEvent(question.isValidAnswers()));
                    }
                });
                layout.addView(button);
            }
        }
        return layout;
    }
}
