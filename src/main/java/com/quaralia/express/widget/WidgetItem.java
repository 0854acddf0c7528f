/*
 * Realm model for one widget row whose accessors only read and write its fields; WidgetViewFactory
 * loads every row sorted by position and draws each one.
 */
package com.quaralia.express.widget;

import io.realm.RealmObject;

/**
 * One row of the home-screen widget, kept in Realm: a top story (type 1) or a breaking news
 * (type 2), with its image.
 */
public class WidgetItem extends RealmObject {
    private String id;
    private int type;
    private String title;
    private String dateText;
    private int color;
    private String themeTitle;
    /**
     * Sort key for the widget list, also sent as INTENT_ARTICLE_POS when the row is tapped.
     */
    private int position;
    private String imageUrl;
    /**
     * Encoded bitmap bytes, decoded when the row is drawn; null makes the row hide its image area.
     */
    private byte[] image;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getDateText() { return dateText; }
    public void setDateText(String dateText) { this.dateText = dateText; }
    public int getColor() { return color; }
    public void setColor(int color) { this.color = color; }
    public String getThemeTitle() { return themeTitle; }
    public void setThemeTitle(String themeTitle) { this.themeTitle = themeTitle; }
    public int getPosition() { return position; }
    public void setPosition(int position) { this.position = position; }
    public String getImageUrl() { return imageUrl; }
    public void setImageUrl(String imageUrl) { this.imageUrl = imageUrl; }
    public byte[] getImage() { return image; }
    public void setImage(byte[] image) { this.image = image; }
}
