/*
 * Program entry built on ItemBase, with optional overrides for its image and title. getpImage
 * prefers pImage and falls back to img; getpTitle prefers pTitle and falls back to the inherited
 * title. equals first requires ItemBase equality, then compares pImage, img, pTitle and pId.
 * teaser stays out of both equals and hashCode.
 */
package com.quaralia.express.model;

import java.io.Serializable;

public class Program extends ItemBase implements Serializable {

    private String img;
    private String pTitle;
    private String teaser;

    private String pId;

    private String pImage;

    /**
     * With pImage null and img "a.jpg" this returns "a.jpg"; if both are null it returns null.
     */
    public String getpImage() {
        return pImage == null ? img : pImage;
    }

    public String getpTitle() {
        return pTitle == null ? getTitle() : pTitle;
    }

    public String getpId() {
        return pId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Program) || !super.equals(o)) return false;

        Program program = (Program) o;

        return !(pImage != null ? !pImage.equals(program.pImage) : program.pImage != null) && !(img != null ? !img.equals(program.img) : program.img != null) && !(pTitle != null ? !pTitle.equals(program.pTitle) : program.pTitle != null) && !(pId != null ? !pId.equals(program.pId) : program.pId != null);

    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (pImage != null ? pImage.hashCode() : 0);
        result = 31 * result + (img != null ? img.hashCode() : 0);
        result = 31 * result + (pTitle != null ? pTitle.hashCode() : 0);
        result = 31 * result + (pId != null ? pId.hashCode() : 0);
        return result;
    }

    public String getTeaser() {
        return teaser;
    }

    public void setTeaser(String teaser) {
        this.teaser = teaser;
    }
}
