package com.quaralia.express.model;

/**
 * An ad slot placed in a list at a given position.
 */
public class Ad extends ItemBase {
    private String adId;
    private int position;
    private String programTitle;

    public String getAdId() {
        return adId;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * The title of the program the ad is shown with, for targeting.
     */
    public String getProgramTitle() {
        return programTitle;
    }
}
