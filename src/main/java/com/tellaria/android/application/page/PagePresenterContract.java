/*
 * Interface through which a page view uses its presenter. It offers observable streams for ads,
 * interstitials, headers, share state, tracking and page ids, and Maybe lookups that resolve a
 * header to a video or fallback URI. It also has commands for paging, item and remote-button
 * selection, mode changes, refresh, and dispose to end the presenter's work.
 */
package com.tellaria.android.application.page;

import android.net.Uri;

import com.quaralia.core.model.page.Ads;
import com.quaralia.core.model.page.Tracking;
import com.quaralia.core.model.page.content.PlaylistItem;
import com.quaralia.core.model.page.content.RemoteButton;
import com.quaralia.core.model.page.header.PageHeader;

import io.reactivex.Maybe;
import io.reactivex.Observable;

public interface PagePresenterContract {
    Observable<Ads> getAdsRelay();

    Maybe<Uri> getVideoUri(PageHeader pageHeader);

    Observable<PageHeader> getHeaderRelay();

    Observable<Boolean> getShareRelay();

    Maybe<Uri> getFallbackUri(PageHeader pageHeader);

    Observable<Ads> getInterstitialRelay();

    Observable<Tracking> getTrackingRelay();

    void requestNextPage();

    Observable<String> getPageIdRelay();

    void onPlaylistItemSelected(PlaylistItem playlistItem);

    void setNormalMode(Boolean normal);

    void onRemoteButtonSelected(String remoteButton);

    PageController getController();

    void refresh();

    void onRemoteButtonChanged(RemoteButton keyUsed);

    void dispose();
}
