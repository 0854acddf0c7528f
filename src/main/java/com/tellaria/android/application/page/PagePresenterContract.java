package com.tellaria.android.application.page;

import android.net.Uri;

import com.quaralia.core.model.page.content.PlaylistItem;
import com.quaralia.core.model.page.content.RemoteButton;
import com.quaralia.core.model.page.header.PageHeader;

import rx.ItemStream;
import rx.Maybe;

/**
 * What the page view uses: streams of header, ads, tracking, share and page id, video URI lookup,
 * and user actions such as selection, paging and refresh.
 */
public interface PagePresenterContract {
    ItemStream getAdsRelay();

    Maybe<Uri> getVideoUri(PageHeader pageHeader);

    ItemStream getHeaderRelay();

    ItemStream getShareRelay();

    Maybe<Uri> getFallbackUri(PageHeader pageHeader);

    ItemStream getInterstitialRelay();

    ItemStream getTrackingRelay();

    void requestNextPage();

    ItemStream getPageIdRelay();

    void onPlaylistItemSelected(PlaylistItem playlistItem);

    void setNormalMode(Boolean normal);

    void onRemoteButtonSelected(String remoteButton);

    PageController getController();

    void refresh();

    void onRemoteButtonChanged(RemoteButton keyUsed);

    void dispose();
}
