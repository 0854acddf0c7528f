package com.quaralia.express.activity;

import android.view.View;

import java.lang.ref.WeakReference;

/**
 * The bottom cell of the quiz: goes on to the next question after an answer, or starts the quiz
 * again from the result screen.
 */
class BottomCellClickListener implements View.OnClickListener {

    private final WeakReference<QuizActivity> activityRef;

    BottomCellClickListener(QuizActivity activity) {
        activityRef = new WeakReference<>(activity);
    }

    @Override
    public void onClick(View v) {
        QuizActivity activity = activityRef.get();
        if (activity == null || !(v.getTag() instanceof Integer)) return;
        if ((Integer) v.getTag() == activity.restartTag) {
            activity.resetQuiz();
        } else {
            activity.nextQuestion();
        }
    }
}
