/*
 * Holds a list of tutorial slides as a result object built on BaseResult. Its equals and hashCode
 * first defer to the BaseResult versions and then compare or mix in the list.
 */
package com.quaralia.express.sdk.model.results;

import com.quaralia.express.sdk.model.SlideTuto;

import java.util.List;

/**
 * Specific item for tutorials.
 */

public class ResultTutorials  extends  BaseResult{

    private List<SlideTuto> slidelist = null;

    public List<SlideTuto> getSlidelist() {
        return slidelist;
    }

    public void setSlidelist(List<SlideTuto> slidelist) {
        this.slidelist = slidelist;
    }

    @Override
    public String toString() {
        return "ResultTutorials{" +
                "slidelist=" + slidelist +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ResultTutorials)) return false;
        if (!super.equals(o)) return false;

        ResultTutorials that = (ResultTutorials) o;

        // Two null lists count as equal, and a null list never equals a non-null one.
        return !(slidelist != null ? !slidelist.equals(that.slidelist) : that.slidelist != null);

    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // Standard 31-multiplier mix; for example, a super hash of 7 and a list hash of 3 give 31
        // * 7 + 3 = 220.
        result = 31 * result + (slidelist != null ? slidelist.hashCode() : 0);
        return result;
    }
}
