package com.quaralia.core.model.page.content;

/**
 * A marker interface for page items.
 */
public interface PageContentItem {
}
