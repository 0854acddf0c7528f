/*
 * Simpler HeaderActions implementation that ignores share data, pairs and flags and applies each
 * PageTarget to the toolbar at once, with no subjects or lifecycle. A LOGO header shows the logo
 * with an empty title; a TEXT header hides the logo and shows the header title as the toolbar
 * title.
 */
package com.tellaria.android.application;

import android.util.Pair;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.quaralia.express.R;

import com.quaralia.core.model.page.header.PageHeader;
import com.quaralia.core.model.page.header.ShareData;

import app.ui.HeaderActions;

import navigation.PageTarget;

public class ToolbarActivity<P> extends BaseActivity<P> implements HeaderActions {

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.toolbar_logo)
    ImageView toolbarLogo;

    @Override
    public Boolean getFlag() {
        // Returns null, not false, so a caller must check for null before unboxing the result.
        return null;
    }

    @Override
    public void setPairResult(final Pair pair) {

    }

    @Override
    public void setShareData(final ShareData data) {

    }

    @Override
    public void setFlag(final Boolean flag) {

    }

    @Override
    public void setTarget(final PageTarget headerState) {
        final PageHeader header = headerState.header();

        // Header types other than LOGO and TEXT leave the toolbar unchanged.
        if (header.type == PageHeader.PageHeaderType.LOGO) {
            toolbarLogo.setVisibility(View.VISIBLE);

            // to hide toolbar text title
            toolbar.setTitle("");
        } else if (header.type == PageHeader.PageHeaderType.TEXT) {
            toolbarLogo.setVisibility(View.GONE);

            toolbar.setTitle(header.title);
        }
    }

    @Override
    public void setContentView(final int resourceId) {
        super.setContentView(resourceId);

        // Runs after super has bound toolbar, so the bound view becomes the support action bar;
        // subclasses such as EpoxyActivity rely on getSupportActionBar being set afterwards.
        setSupportActionBar(toolbar);
        setTitle("");
    }
}
