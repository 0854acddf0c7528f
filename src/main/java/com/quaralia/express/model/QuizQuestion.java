/*
 * One quiz question of a numeric type, holding either a list of text answers or, for type 4, a
 * list of picture sub-questions. The player's choice is stored through setProposedAnswer, and
 * isValidAnswers grades the question. For type 4 it asks each QuizPictureAnswer for its result;
 * for any other type it checks proposedAnswer with QuizAnswer.isValid. proposedAnswer lacks
 * @Expose but takes part in equals and hashCode, so setting it changes the hash.
 */
package com.quaralia.express.model;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.List;

public class QuizQuestion implements Serializable {
    @Expose
    private int type;
    @Expose
    private String question;
    @Expose
    private QuizImage img;
    @Expose
    private List<QuizAnswer> answers = null;
    @Expose
    private List<QuizPictureAnswer> questions = null;
    /**
     * Null until an answer is chosen; in that state isValidAnswers counts the question as -1, not
     * 0.
     */
    private QuizAnswer proposedAnswer;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public QuizImage getImg() {
        return img;
    }

    public void setImg(QuizImage img) {
        this.img = img;
    }

    public List<QuizAnswer> getAnswers() {
        return answers;
    }

    public void setQuizAnswers(List<QuizAnswer> answers) {
        this.answers = answers;
    }

    public List<QuizPictureAnswer> getQuestions() {
        return questions;
    }

    public void setQuestions(List<QuizPictureAnswer> questions) {
        this.questions = questions;
    }

    public void setProposedAnswer(QuizAnswer proposedAnswer) {
        this.proposedAnswer = proposedAnswer;
    }

    public QuizAnswer getProposedAnswer() {
        return proposedAnswer;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof QuizQuestion)) return false;

        QuizQuestion that = (QuizQuestion) o;

        return type == that.type && !(question != null ? !question.equals(that.question) : that.question != null) && !(img != null ? !img.equals(that.img) : that.img != null) && !(answers != null ? !answers.equals(that.answers) : that.answers != null) && !(questions != null ? !questions.equals(that.questions) : that.questions != null) && !(proposedAnswer != null ? !proposedAnswer.equals(that.proposedAnswer) : that.proposedAnswer != null);

    }

    @Override
    public int hashCode() {
        int result = type;
        // At this point result equals type, so 31 * type gives the same value as 31 * result.
        result = 31 * type + (question != null ? question.hashCode() : 0);
        result = 31 * result + (img != null ? img.hashCode() : 0);
        result = 31 * result + (answers != null ? answers.hashCode() : 0);
        result = 31 * result + (questions != null ? questions.hashCode() : 0);
        result = 31 * result + (proposedAnswer != null ? proposedAnswer.hashCode() : 0);
        return result;
    }


    /*
     * 1: all correct
     * -1 : at least one false
     * 0 : not completely answered
     */

    public int isValidAnswers() {
        // Starts at 1, so type 4 returns 1 when the questions list is null, empty or fully
        // correct.
        int result = 1;
        switch (type) {
            // picture questions: every sub-question is checked
            case 4:
                if (questions != null) {
                    boolean atLeastOneFalse = false;
                    // Stops at the first unanswered item even if an earlier one was wrong: results
                    // 1, -1, 0 give 0, while 1, -1, 1 give -1.
                    for (int i = 0; i < questions.size(); i++) {
                        int res = questions.get(i).isValidResult();

                        //if one is missing
                        if (res == 0) {
                            return 0;
                        }

                        if (res == -1) {
                            atLeastOneFalse = true;
                        }
                    }
                    if (atLeastOneFalse) {
                        result = -1;
                    }
                }
                break;
            default:
                // A null proposedAnswer counts as -1 here, so types other than 4 never return 0.
                result = proposedAnswer != null && proposedAnswer.isValid() ? 1 : -1;
        }
        return result;
    }
}
