/*
 * One quiz answer: its text and an accept flag stored as a string, which isValid reads. Equality
 * and hashing use both fields.
 */
package com.quaralia.express.model;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class QuizAnswer implements Serializable {
    @Expose
    private String text;
    @Expose
    private String accept;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getAccept() {
        return accept;
    }

    public void setAccept(String accept) {
        this.accept = accept;
    }

    /**
     * True only for the exact string "1"; null, "0" and "true" all count as not accepted. Calling
     * equals on the literal avoids dereferencing a null accept.
     */
    public boolean isValid() {
        return "1".equals(accept);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof QuizAnswer)) return false;

        QuizAnswer that = (QuizAnswer) o;

        return !(text != null ? !text.equals(that.text) : that.text != null) && !(accept != null ? !accept.equals(that.accept) : that.accept != null);

    }

    @Override
    public int hashCode() {
        int result = text != null ? text.hashCode() : 0;
        result = 31 * result + (accept != null ? accept.hashCode() : 0);
        return result;
    }
}
