/*
 * One sub-question of a picture quiz: a question text, the expected QuizImage, and the image URL
 * the player proposed. setProposedImg records the choice, and isValidResult grades it against the
 * expected image's full URL. Unlike the other two fields, the proposed image has no @Expose, yet
 * it takes part in equals and hashCode, so an answer's hash changes once a choice is set.
 */
package com.quaralia.express.model;

import com.quaralia.express.util.StringUtils;
import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class QuizPictureAnswer implements Serializable {
    @Expose
    private String question;
    @Expose
    private QuizImage img;

    private String proposedImage;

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

    public void setProposedImg(String fullUrl) {
        this.proposedImage = fullUrl;
    }

    public String getProposedImage() {
        return proposedImage;
    }

    /*
     * 1: true
     * -1: false
     * 0: not answered
     */
    public int isValidResult() {
        // An empty proposal gives 0; otherwise the full URL must match exactly. With img "img/" +
        // "a.png", a proposal of "img/a.png" gives 1 and a proposal of "img/b.png" gives -1.
        return StringUtils.isEmpty(proposedImage) ?
                0 :
                img.getFullUrl().compareTo(proposedImage) == 0 ? 1 : -1;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof QuizPictureAnswer)) return false;

        QuizPictureAnswer that = (QuizPictureAnswer) o;

        return !(question != null ? !question.equals(that.question) : that.question != null) && !(img != null ? !img.equals(that.img) : that.img != null) && !(proposedImage != null ? !proposedImage.equals(that.proposedImage) : that.proposedImage != null);

    }

    @Override
    public int hashCode() {
        int result = question != null ? question.hashCode() : 0;
        result = 31 * result + (img != null ? img.hashCode() : 0);
        result = 31 * result + (proposedImage != null ? proposedImage.hashCode() : 0);
        return result;
    }
}
