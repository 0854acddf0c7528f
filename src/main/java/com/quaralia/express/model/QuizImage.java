/*
 * Image reference split into a base uri and a src part, which getFullUrl joins; equality and
 * hashing use both parts.
 */
package com.quaralia.express.model;

import java.io.Serializable;

public class QuizImage implements Serializable {
    private String uri;
    private String src;

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public String getSrc() {
        return src;
    }

    public void setSrc(String src) {
        this.src = src;
    }

    /**
     * Plain concatenation with no separator added: uri "img/" and src "a.png" give "img/a.png", so
     * uri must already end with any slash that is needed.
     */
    public String getFullUrl() {
        return uri + src;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof QuizImage)) return false;

        QuizImage quizImage = (QuizImage) o;

        return !(uri != null ? !uri.equals(quizImage.uri) : quizImage.uri != null) && !(src != null ? !src.equals(quizImage.src) : quizImage.src != null);

    }

    @Override
    public int hashCode() {
        int result = uri != null ? uri.hashCode() : 0;
        result = 31 * result + (src != null ? src.hashCode() : 0);
        return result;
    }
}
