/*
 * Shared base for model items, holding ids, title, url, image program and a timestamp uts that
 * getDate turns into a cached Date. getVertical and getTheme resolve the stored vId and tId by
 * scanning lists from the AppDataManager singleton, so their results depend on what that manager
 * holds at call time. Only id, title and uts carry @Expose, which matters only on a Gson instance
 * built to require the annotation.
 */
package com.quaralia.express.model;

import android.util.Log;

import com.quaralia.express.data.AppDataManager;
import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.Date;
import java.util.Iterator;

public class ItemBase implements Serializable {
    private static final String LOG_TAG = ItemBase.class.getSimpleName();
    @Expose
    private String id;
    @Expose
    private String title;
    @Expose
    protected long uts;
    private String tId;
    private String vId;
    private String url;
    private String imageProgram;
    /**
     * Transient, so Java serialization skips it and getDate rebuilds it from uts after
     * deserialization; a subclass constructor may preset it instead.
     */
    protected transient Date dateFormated;

    public String getUrl() {
        return url;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public void setTId(String tId) {
        this.tId = tId;
    }

    public String getTId() {
        return tId;
    }

    public void setVId(String vId) {
        this.vId = vId;
    }

    public String getVId() {
        return vId;
    }

    /**
     * Treats uts as seconds: uts = 1500 gives new Date(1500000L) in milliseconds. The first call
     * caches the result, and a preset date takes precedence over uts.
     */
    public Date getDate() {
        if (dateFormated == null) {
            dateFormated = new Date(uts * 1000L);
        }
        return dateFormated;
    }

    /**
     * A null vId returns null with no log line. A non-null id that matches no vertical logs a
     * warning and also returns null. Each call scans getVerticals linearly.
     */
    public VerticalItem getVertical() {
        if (vId != null) {
            Iterator<VerticalItem> iterator = AppDataManager.getInstance().getVerticals().iterator();
            while (iterator.hasNext()) {
                VerticalItem item = iterator.next();
                if (vId.equals(item.getId())) {
                    return item;
                }
            }
        } else {
            return null;
        }
        Log.w(LOG_TAG, "cannot find a Vertical for id: " + vId);
        return null;
    }

    /**
     * Same lookup as getVertical, but over the themes list and keyed by tId.
     */
    public ThemeItem getTheme() {
        if (tId != null) {
            Iterator<ThemeItem> iterator = AppDataManager.getInstance().getThemes().iterator();
            while (iterator.hasNext()) {
                ThemeItem item = iterator.next();
                if (tId.equals(item.getId())) {
                    return item;
                }
            }
        } else {
            return null;
        }
        Log.w(LOG_TAG, "cannot find a Theme for id: " + tId);
        return null;
    }

    public String getImageProgram() {
        return imageProgram;
    }

    public void setImageProgram(String imageProgram) {
        this.imageProgram = imageProgram;
    }

    public long getUts() {
        return uts;
    }


    /**
     * Compares dates through getDate, so calling equals or hashCode fills the cached date on both
     * objects.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ItemBase)) return false;

        ItemBase itemBase = (ItemBase) o;

        return uts == itemBase.uts && !(id != null ? !id.equals(itemBase.id) : itemBase.id != null) && !(title != null ? !title.equals(itemBase.title) : itemBase.title != null) && !(tId != null ? !tId.equals(itemBase.tId) : itemBase.tId != null) && !(url != null ? !url.equals(itemBase.url) : itemBase.url != null) && !(imageProgram != null ? !imageProgram.equals(itemBase.imageProgram) : itemBase.imageProgram != null) && getDate().equals(itemBase.getDate());

    }

    @Override
    public int hashCode() {
        int result = id != null ? id.hashCode() : 0;
        result = 31 * result + (title != null ? title.hashCode() : 0);
        result = 31 * result + (int) (uts ^ (uts >>> 32));
        result = 31 * result + (tId != null ? tId.hashCode() : 0);
        result = 31 * result + (url != null ? url.hashCode() : 0);
        result = 31 * result + (imageProgram != null ? imageProgram.hashCode() : 0);
        result = 31 * result + getDate().hashCode();
        return result;
    }
}
