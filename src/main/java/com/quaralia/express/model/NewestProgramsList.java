/*
 * Gson-bound group of programs with an id, title and image, wrapping a list of Program entries.
 * The list comparison in equals goes element by element through Program.equals, which also checks
 * ItemBase fields, so two groups match only if every program matches in order. hashCode combines
 * the same four fields with the usual 31 multiplier, keeping it in step with equals.
 */
package com.quaralia.express.model;

import com.google.gson.annotations.Expose;

import java.util.List;

public class NewestProgramsList {

    @Expose
    private String pId;
    @Expose
    private String title;
    @Expose
    private String img;
    @Expose
    private List<Program> programDetailsList = null;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getpId() {
        return pId;
    }

    public List<Program> getProgramDetailsList() {
        return programDetailsList;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof NewestProgramsList)) return false;

        NewestProgramsList that = (NewestProgramsList) o;

        return !(pId != null ? !pId.equals(that.pId) : that.pId != null) && !(title != null ? !title.equals(that.title) : that.title != null) && !(img != null ? !img.equals(that.img) : that.img != null) && !(programDetailsList != null ? !programDetailsList.equals(that.programDetailsList) : that.programDetailsList != null);

    }

    @Override
    public int hashCode() {
        int result = pId != null ? pId.hashCode() : 0;
        result = 31 * result + (title != null ? title.hashCode() : 0);
        result = 31 * result + (img != null ? img.hashCode() : 0);
        result = 31 * result + (programDetailsList != null ? programDetailsList.hashCode() : 0);
        return result;
    }
}
