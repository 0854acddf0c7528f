/*
 * Names the thumbnail presets that TemplateSizer.fillSize maps to fixed width and height values.
 */
package app.text.template;

public enum ThumbnailSize {
    BIG, PORTRAIT, LANDSCAPE, LANDING, ZOOM
}
