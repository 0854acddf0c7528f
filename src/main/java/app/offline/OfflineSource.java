/*
 * Common contract for the network-backed and store-backed content sources, each returning an
 * untyped Single per url.
 */
package app.offline;

import io.reactivex.Single;

public interface OfflineSource {

    Single getLiveStream(String url);

    Single getPage(String url);

    Single getPlaylistStream(String url);
}
