package com.quaralia.express.util;

import com.quaralia.express.model.ItemBase;
import com.quaralia.express.model.Program;
import com.quaralia.express.model.Wire;

import java.io.Serializable;

/**
 * A page of the article reader: an article, a program or a wire, or only an id to load.
 */
public class ArticleItem implements Serializable {
    private final ItemBase item;
    private final String id;

    public ArticleItem(String id) {
        this.item = null;
        this.id = id;
    }

    public ArticleItem(ItemBase item) {
        this.item = item;
        this.id = item.getId();
    }

    public ItemBase getItem() {
        return item;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return item == null ? null : item.getTitle();
    }

    public String getUrl() {
        return item == null ? null : item.getUrl();
    }

    /**
     * "program" for programs, the wire's own type ("wire", "article", ...) otherwise; null for a
     * bare id.
     */
    public String getType() {
        if (item instanceof Program) return "program";
        if (item instanceof Wire) return ((Wire) item).getType();
        return null;
    }
}
