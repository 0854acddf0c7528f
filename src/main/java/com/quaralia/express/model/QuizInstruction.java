/*
 * Holds up to four instruction strings that Gson reads from the JSON keys "1" to "4" through
 * @SerializedName, because those keys are not valid Java field names. The getters and setters give
 * direct access to each slot, and a missing key leaves its slot null. Equality and hashing compare
 * all four slots, treating two nulls in the same slot as equal.
 */
package com.quaralia.express.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class QuizInstruction implements Serializable {

    /**
     * The annotation value is the JSON key: renaming the field keeps the mapping, but changing "1"
     * does not.
     */
    @SerializedName("1")
    private String _1;
    @SerializedName("2")
    private String _2;
    @SerializedName("3")
    private String _3;
    @SerializedName("4")
    private String _4;

    public String get_1() {
        return _1;
    }

    public void set_1(String _1) {
        this._1 = _1;
    }

    public String get_2() {
        return _2;
    }

    public void set_2(String _2) {
        this._2 = _2;
    }

    public String get_3() {
        return _3;
    }

    public void set_3(String _3) {
        this._3 = _3;
    }

    public String get_4() {
        return _4;
    }

    public void set_4(String _4) {
        this._4 = _4;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof QuizInstruction)) return false;

        QuizInstruction that = (QuizInstruction) o;

        return !(_1 != null ? !_1.equals(that._1) : that._1 != null) && !(_2 != null ? !_2.equals(that._2) : that._2 != null) && !(_3 != null ? !_3.equals(that._3) : that._3 != null) && !(_4 != null ? !_4.equals(that._4) : that._4 != null);

    }

    @Override
    public int hashCode() {
        int result = _1 != null ? _1.hashCode() : 0;
        result = 31 * result + (_2 != null ? _2.hashCode() : 0);
        result = 31 * result + (_3 != null ? _3.hashCode() : 0);
        result = 31 * result + (_4 != null ? _4.hashCode() : 0);
        return result;
    }
}
