/*
 * Page styling made of a header theme, background and foreground colors held as ints, and a status
 * bar theme. Each boolean check compares one theme against a single HeaderTheme constant.
 */
package com.quaralia.core.model.page.content;

import com.quaralia.core.model.HeaderTheme;
import com.quaralia.core.network.adapter.WebColor;

import org.parceler.Parcel;

@Parcel
public class Style {

    public final HeaderTheme theme;

    @WebColor
    public final int bg;

    @WebColor
    public final int fg;

    public final HeaderTheme statusbar;

    public Style(HeaderTheme theme, int bg, int fg, HeaderTheme statusbar) {
        this.theme = theme;
        this.bg = bg;
        this.fg = fg;
        this.statusbar = statusbar;
    }

    /**
     * If statusbar is null, both status bar checks return false. A null theme likewise makes both
     * theme checks false.
     */
    public boolean isStatusBarDark() {
        return statusbar == HeaderTheme.DARK;
    }

    public boolean isStatusBarLight() {
        return statusbar == HeaderTheme.LIGHT;
    }

    public boolean isThemeLight() {
        return theme == HeaderTheme.LIGHT;
    }

    public boolean isThemeFull() {
        return theme == HeaderTheme.FULL;
    }

}
