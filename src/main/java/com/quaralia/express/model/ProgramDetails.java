/*
 * Describes one page of programs: page and byPage strings, the Program list and a public
 * TrackerObj, on top of the ItemBase fields. equals requires ItemBase equality first, then
 * compares page, byPage and the list element by element. trackerObj takes no part in equals or
 * hashCode.
 */
package com.quaralia.express.model;

import java.io.Serializable;
import java.util.List;

public class ProgramDetails extends ItemBase implements Serializable {
    private String page;
    private String byPage;
    private List<Program> programDetailsList;
    public TrackerObj trackerObj;

    public ProgramDetails() {
    }

    public String getPage() {
        return page;
    }

    public String getByPage() {
        return byPage;
    }

    public List<Program> getProgramDetailsList() {
        return programDetailsList;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ProgramDetails) || !super.equals(o)) return false;

        ProgramDetails that = (ProgramDetails) o;

        return !(page != null ? !page.equals(that.page) : that.page != null) && !(byPage != null ? !byPage.equals(that.byPage) : that.byPage != null) && !(programDetailsList != null ? !programDetailsList.equals(that.programDetailsList) : that.programDetailsList != null);

    }

    @Override
    public int hashCode() {
        // Starts from the ItemBase hash so that objects equal under the chained equals also hash
        // alike.
        int result = super.hashCode();
        result = 31 * result + (page != null ? page.hashCode() : 0);
        result = 31 * result + (byPage != null ? byPage.hashCode() : 0);
        result = 31 * result + (programDetailsList != null ? programDetailsList.hashCode() : 0);
        return result;
    }
}
