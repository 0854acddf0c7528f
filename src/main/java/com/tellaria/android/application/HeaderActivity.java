/*
 * Activity base that drives the toolbar from page headers and share data. Callers push a
 * PageTarget and a (PageHeader, Tracking) pair through the HeaderActions setters into two value
 * subjects. While resumed, subscriptions pass those values to bindHeader, which sets logo or title
 * visibility, and to bindShareData, which builds or drops the ShareHelper. Rebuilding the options
 * menu then shows the share item only when a helper exists. applyStyle sets the status bar,
 * navigation bar, toolbar and title colours.
 */
package com.tellaria.android.application;

import android.content.Intent;
import android.os.Build;
import android.util.Pair;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.graphics.drawable.DrawableCompat;

import butterknife.BindView;

import com.tellaria.android.application.sub.SubActivity;
import com.quaralia.core.model.page.Tracking;
import com.quaralia.core.model.page.content.Style;
import com.quaralia.core.model.page.header.PageHeader;
import com.quaralia.core.model.page.header.ShareData;
import com.quaralia.core.model.structure.AppStructure;
import com.quaralia.express.R;

import app.ui.HeaderActions;
import app.ui.UiUtils;

import sharing.ShareHelper;

import navigation.PageTarget;

import subjects.SubjectFactory;
import subjects.ValueSubject;

import disposables.Disposables;

import tracking.Tracker;

import logging.Logger;

public abstract class HeaderActivity<P> extends BaseActivity<P> implements HeaderActions {
    /**
     * Request code passed to ShareHelper; a result carrying it sets the share flag in
     * onActivityResult.
     */
    private final Integer shareRequestCode = 2018;
    Tracker tracker;
    AppStructure appStructure;

    @BindView(R.id.toolbar)
    public Toolbar toolbar;

    @BindView(R.id.toolbar_title)
    public TextView toolbarTitle;

    @BindView(R.id.toolbar_logo)
    public ImageView toolbarLogo;

    /**
     * headerSubject carries PageTarget values and pairSubject carries (PageHeader, Tracking)
     * pairs; neither is read directly, only through the subscriptions made in onResume.
     */
    private final ValueSubject headerSubject = SubjectFactory.create();
    private final ValueSubject pairSubject = SubjectFactory.create();
    private final Disposables disposables = new Disposables();
    private Boolean shareEnabled = false;
    private ShareHelper shareHelper;

    /**
     * Kept after applyStyle so onCreateOptionsMenu can tint icons with foregroundColor.
     */
    protected int statusBarColor;
    protected int foregroundColor;

    protected void applyStyle(final Style style) {
        Logger.log("debugLive- setTheme style");
        boolean drkMode = store.isDarkMode();
        boolean isDark;
        if (style == null) {
            // Without a style, the flag follows the inverse of dark mode: in light mode the status
            // bar gets dark icons, in dark mode it gets light icons.
            isDark = !drkMode;
            statusBarColor = UiUtils.getColor(this, R.color.colorBg);
            foregroundColor = UiUtils.getColor(this, R.color.colorFg);
        } else {
            isDark = style.isStatusBarDark();
            statusBarColor = style.bg;
            foregroundColor = style.fg;
        }

        final Window window = getWindow();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // On API 26 and above this replaces all system UI flags, so it must run before the
            // status-bar flag below, which is then added on top of the result.
            window.getDecorView().setSystemUiVisibility(isDark ? View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR : 0);
        }

        window.setStatusBarColor(statusBarColor);

        final View view = window.getDecorView();

        if (isDark) {
            // Sets or clears only the light status bar bit and keeps any other flag already set.
            view.setSystemUiVisibility(view.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            view.setSystemUiVisibility(view.getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }

        toolbarTitle.setTextColor(foregroundColor);

        toolbar.setBackgroundColor(statusBarColor);
        window.setNavigationBarColor(statusBarColor);
    }

    private void bindShareData(final Pair<PageHeader, Tracking> pair) {
        final PageHeader header = pair.first;
        final Tracking tracking = pair.second;

        // A header without share data removes the helper, which hides the share menu item on the
        // next menu rebuild.
        if (header.share == null || header.share.data == null) {
            shareHelper = null;
        } else {
            // A new helper is built for each distinct pair, so older share updates are discarded.
            shareHelper = new ShareHelper(appStructure, header.share.data, tracker, tracking, shareRequestCode);
        }
    }

    private void bindHeader(final PageTarget headerState) {
        final PageHeader header = headerState.header();

        // A sub tab after the first forces the logo whatever the header type. The title is still set on the
        // hidden view.
        if (headerState.subIndex() > 0) {
            toolbarLogo.setVisibility(View.VISIBLE);
            toolbarTitle.setVisibility(View.GONE);
            toolbarTitle.setText(header.title);
        } else {
            // Any header type other than LOGO or TEXT hides both views only in a SubActivity;
            // elsewhere the visibility is left as it was.
            if (header.type == PageHeader.PageHeaderType.LOGO) {
                toolbarLogo.setVisibility(View.VISIBLE);
                toolbarTitle.setVisibility(View.GONE);
            } else if (header.type == PageHeader.PageHeaderType.TEXT) {
                toolbarLogo.setVisibility(View.GONE);
                toolbarTitle.setVisibility(View.VISIBLE);
                toolbarTitle.setText(header.title);
            } else if (this instanceof SubActivity) {
                toolbarLogo.setVisibility(View.GONE);
                toolbarTitle.setVisibility(View.GONE);
            }
        }

        // Makes onCreateOptionsMenu run again so share visibility and tints reflect the current
        // state.
        invalidateOptionsMenu();
    }

    @Override
    public Boolean getFlag() {
        return shareEnabled;
    }

    @Override
    public void setPairResult(final Pair pair) {
        pairSubject.set(pair);
    }

    @Override
    public void setShareData(final ShareData data) {
        // Share updates that arrive before a helper exists are dropped, not queued.
        if (shareHelper == null) {
            return;
        }

        shareHelper.update(data);
    }

    @Override
    public void setFlag(final Boolean flag) {
        shareEnabled = flag;
    }

    @Override
    public void setTarget(final PageTarget headerState) {
        headerSubject.set(headerState);
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        if (requestCode == shareRequestCode) {
            // Any result with the share request code sets the flag, whatever the result code.
            setFlag(true);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        getMenuInflater().inflate(R.menu.page, menu);
        final MenuItem shareMenuItem = menu.findItem(R.id.page_share);
        shareMenuItem.setVisible(shareHelper != null);

        // Tints with the colour from the last applyStyle call; before the first call the field
        // holds 0.
        DrawableCompat.setTint(shareMenuItem.getIcon(), foregroundColor);
        DrawableCompat.setTint(menu.findItem(R.id.page_bookmark).getIcon(), foregroundColor);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        disposables.clear();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            case R.id.page_share:
                // There is no break or return, so the share item is also passed on to
                // super.onOptionsItemSelected.
                if (shareHelper != null) {
                    shareHelper.share(this);
                }
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // bindToLifecycle in onResume ends both subscriptions at the matching onPause, so each
        // resume subscribes afresh. distinctUntilChanged skips a value equal to the previous one;
        // for example, the same PageTarget set twice in a row is bound once.
        disposables.add(
                headerSubject
                        .compose(bindToLifecycle())
                        .distinctUntilChanged()
                        .subscribe(
                                o -> bindHeader((PageTarget) o),
                                e -> Logger.error((Throwable) e)
                        )
        );

        disposables.add(
                pairSubject
                        .compose(bindToLifecycle())
                        .distinctUntilChanged()
                        .subscribe(
                                o -> bindShareData((Pair<PageHeader, Tracking>) o),
                                e -> Logger.error((Throwable) e)
                        )
        );
    }

    @Override
    public void setContentView(final int resourceId) {
        super.setContentView(resourceId);
        // The toolbar becomes the action bar only after super has bound it; the empty title leaves
        // toolbarTitle and toolbarLogo as the only visible header.
        setSupportActionBar(toolbar);
        setTitle("");
    }
}
