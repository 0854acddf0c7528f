/*
 * Gson-bound pair of program groups, stored under newestProgramsList and randomProgramsList, both
 * of type NewestProgramsList. The setters replace the whole list reference, and the getters return
 * the stored list itself. Equality and hashing go down through the lists into NewestProgramsList
 * and Program, so two instances are equal only when both lists hold matching groups in the same
 * order, or are both null.
 */
package com.quaralia.express.model;

import com.google.gson.annotations.Expose;

import java.util.List;

public class PromotedPrograms {

    @Expose
    private List<NewestProgramsList> newestProgramsList = null;
    @Expose
    private List<NewestProgramsList> randomProgramsList = null;

    public List<NewestProgramsList> getNewestProgramsList() {
        return newestProgramsList;
    }

    public void setNewestProgramsList(List<NewestProgramsList> programListNewest) {
        this.newestProgramsList = programListNewest;
    }

    public List<NewestProgramsList> getRandomProgramsList() {
        return randomProgramsList;
    }

    public void setRandomProgramsList(List<NewestProgramsList> randomProgramsList) {
        this.randomProgramsList = randomProgramsList;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof PromotedPrograms)) return false;

        PromotedPrograms that = (PromotedPrograms) o;

        return !(newestProgramsList != null ? !newestProgramsList.equals(that.newestProgramsList) : that.newestProgramsList != null) && !(randomProgramsList != null ? !randomProgramsList.equals(that.randomProgramsList) : that.randomProgramsList != null);

    }

    @Override
    public int hashCode() {
        int result = newestProgramsList != null ? newestProgramsList.hashCode() : 0;
        result = 31 * result + (randomProgramsList != null ? randomProgramsList.hashCode() : 0);
        return result;
    }
}
