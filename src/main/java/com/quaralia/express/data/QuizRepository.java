/*
 * Holds the quiz being played in one process-wide instance; getQuiz returns null until setQuiz
 * runs and again after clear.
 */
package com.quaralia.express.data;

import com.quaralia.express.model.results.ResultQuiz;

/**
 * The quiz being played.
 */
public class QuizRepository {

    private static final QuizRepository instance = new QuizRepository();

    private ResultQuiz quiz;

    public static QuizRepository getInstance() {
        return instance;
    }

    public ResultQuiz getQuiz() {
        return quiz;
    }

    public void setQuiz(ResultQuiz quiz) {
        this.quiz = quiz;
    }

    public void clear() {
        quiz = null;
    }
}
