/*
 * Holds the three ad slot configurations of a page and builds a video ad request URL from the
 * video slot once callers confirm that slot is complete.
 */
package com.quaralia.core.model.page;

import com.quaralia.core.model.page.content.DfpMpu;
import com.quaralia.core.model.page.content.DfpVideo;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;

import org.parceler.Parcel;

@Data
@AllArgsConstructor
@Builder
@Parcel
public class Ads {
    public final DfpMpu interstitial;

    public final DfpMpu stickyBottom;

    public final DfpVideo video;

    /**
     * getVideoAdTagsUrl dereferences video and its customParams, so call it only when this returns
     * true.
     */
    public boolean isVideoAdsValid() {
        return video != null
            && video.adUnit != null
            && video.size != null
            && video.customParams != null;
    }

    public String getVideoAdTagsUrl(String path) {
        String url =
            "https://pubads.g.doubleclick.net/gampad/ads?output=xml_vast4&gdfp_req=1&vpos=preroll&ad_rule=0"
                + "&iu="
                + path
                + video.adUnit
                + "&env=vp"
                + "&sz="
                + video.size;
        // Map.toString() ("{k=v, k2=v2}") turned into a URL-encoded k%3Dv%26k2%3Dv2 list
        String custParams =
            video
                .customParams
                .toString()
                .replace("{", "")
                .replace("}", "")
                .replace(", ", "%26")
                .replace("=", "%3D");
        // path is joined to adUnit with no separator: with path "/net/", adUnit "home" and params
        // {a=1}, iu becomes /net/home and cust_params becomes a%3D1.
        return (url + "&cust_params=" + custParams);
    }
}
