/*
 * Receives the result of loading the quiz, reaching the quiz screen through a weak reference. It
 * first clears the loading state. It then either stores a quiz that has questions in the shared
 * QuizRepository and restarts the quiz, or shows the no-connection error with the screen's reload
 * listener as the retry.
 */
package com.quaralia.express.activity;

import com.quaralia.express.data.QuizRepository;
import com.quaralia.express.data.request.QueryResult;
import com.quaralia.express.data.request.ResultCallback;
import com.quaralia.express.model.results.ResultQuiz;

import java.lang.ref.WeakReference;

/**
 * Starts the quiz once it is loaded, or offers to load it again.
 */
class QuizResultCallback extends ResultCallback<ResultQuiz, Void> {

    private final WeakReference<QuizActivity> activityRef;

    QuizResultCallback(QuizActivity activity) {
        activityRef = new WeakReference<>(activity);
    }

    @Override
    public void onResult(int id, QueryResult result, ResultQuiz quiz, Void extra) {
        QuizActivity activity = activityRef.get();
        // If the activity has already been collected, the result is dropped.
        if (activity == null) return;
        activity.setLoading(false);
        // A null quiz, a null question list or an empty list all count as a failed load.
        if (quiz != null && quiz.getQuestions() != null && !quiz.getQuestions().isEmpty()) {
            QuizRepository.getInstance().setQuiz(quiz);
            activity.resetQuiz();
        } else {
            activity.showNoConnectionError(activity.reloadClickListener);
        }
    }
}
