/*
 * Declares the contract for items that expose a title, id, ad id, theme colour and drawable. Its
 * constants are implicitly public static final. Redeclaring equals and hashCode adds no
 * obligation, because Object already implements both.
 */
package com.quaralia.express.model;

public interface DataItem {
    final static int WIRES_FAKE_ID = -10;
    final static int color = 0;
    final static int drawableRes = 0;
    final static String title = null;
    final static String id = null;
    final public static String adId = null;

    public boolean equals(Object obj);

    public String getTitle();

    public String getId();

    public String getAdId();

    public void setId(String id);

    public int hashCode();

    public int getThemeColor();

    public int getThemeColor(String themeId);

    public int getDrawableRes();

    public void setColor(int color);

}
