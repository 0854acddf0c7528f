package com.quaralia.express.model.results;

import com.quaralia.express.model.QuizQuestion;

import java.util.ArrayList;
import java.util.List;

/**
 * A quiz: its questions and the text shared with the score.
 */
public class ResultQuiz extends BaseResult {
    private List<QuizQuestion> questions = new ArrayList<>();
    private String share;

    public List<QuizQuestion> getQuestions() {
        return questions;
    }

    public String getShare() {
        return share;
    }
}
