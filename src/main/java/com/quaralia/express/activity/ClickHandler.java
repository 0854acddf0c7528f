/*
 * A click listener that asks the quiz screen to load its quiz again, holding the activity only
 * weakly.
 */
package com.quaralia.express.activity;

import android.view.View;

import java.lang.ref.WeakReference;

/**
 * Loads the quiz again.
 */
class ClickHandler implements View.OnClickListener {

    private final WeakReference<QuizActivity> activityRef;

    ClickHandler(QuizActivity activity) {
        activityRef = new WeakReference<>(activity);
    }

    @Override
    public void onClick(View v) {
        QuizActivity activity = activityRef.get();
        // If the activity has already been collected, the click does nothing.
        if (activity != null) activity.loadQuiz();
    }
}
