/*
 * Reports content views and video starts to the Insider SDK. Each public method first checks the
 * GDPR state held by InsiderManager and returns without sending anything when there is no consent.
 * trackProductDetail turns tracking data into an Insider product, adds article attributes for
 * article pages and records a product detail visit. trackVideoStarted tags a video_started event
 * and adds video parameters when video data is present. toDate converts the publication
 * timestamps, which are in seconds, into the dates both paths send.
 */
package insider;

import android.text.TextUtils;

import com.quaralia.core.model.page.InsiderTracking;
import com.quaralia.core.model.page.InsiderTrackingProduct;
import com.quaralia.core.model.page.InsiderTrackingVideo;
import com.useinsider.insider.Insider;
import com.useinsider.insider.InsiderEvent;
import com.useinsider.insider.InsiderProduct;

import java.util.Calendar;
import java.util.Date;

public abstract class InsiderEvents {

    /**
     * Called only from trackProductDetail for article pages, after the common attributes are
     * already set on the product.
     */
    private static void addArticleAttributes(InsiderProduct insiderProduct, InsiderTrackingProduct trackingProduct) {
        // A publication time of zero or less becomes a null date.
        Date articlePublicationDate = toDate(trackingProduct.custom.articlePublicationDate);

        insiderProduct
                .setCustomAttributeWithString("event_id", trackingProduct.custom.eventId)
                .setCustomAttributeWithString("event_name", trackingProduct.custom.eventName)
                .setCustomAttributeWithArray("editorial_tags", trackingProduct.custom.editorialTags)
                .setCustomAttributeWithArray("editorial_tags_en", trackingProduct.custom.editorialTagsEn)
                .setCustomAttributeWithInt("number_words", trackingProduct.custom.numberWords)
                .setCustomAttributeWithString("article_headline_translated", trackingProduct.custom.articleHeadlineTranslated)
                .setCustomAttributeWithDate("article_publication_date", articlePublicationDate)
                .setCustomAttributeWithString("article_type", trackingProduct.custom.articleType)
                .setCustomAttributeWithString("article_city", trackingProduct.custom.articleCity)
                .setCustomAttributeWithArray("content_taxonomy", trackingProduct.contentTaxonomy)
                .setCustomAttributeWithString("article_country", trackingProduct.custom.articleCountry);
    }

    /**
     * Converts seconds since the epoch into a Date, or returns null when the value is not
     * positive.
     */
    private static Date toDate(long timeInSecSinceEpoch) {
        Date date = null;
        if (timeInSecSinceEpoch > 0) {
            Calendar calendar = Calendar.getInstance();
            // Calendar takes milliseconds, so seconds are scaled by 1000: 1,700,000,000 s becomes
            // 1,700,000,000,000 ms.
            calendar.setTimeInMillis(timeInSecSinceEpoch * 1000);
            date = calendar.getTime();
        }
        return date;
    }

    /**
     * Tracking is disabled whenever InsiderManager holds no GDPR consent, including before
     * setGdprConsent is first called.
     */
    private static boolean isTrackingDisabled() {
        return InsiderManager.isGdprOptedOut();
    }

    public static void trackProductDetail(InsiderTrackingProduct trackingProduct) {
        if (isTrackingDisabled()) {
            return;
        }

        // A null or empty taxonomy becomes a single "N/A" entry, and a null or empty image URL
        // becomes "N/A", so the product is always created with both values present.
        String[] taxonomy = trackingProduct.taxonomy;
        if (null == taxonomy || taxonomy.length == 0) {
            taxonomy = new String[]{"N/A"};
        }

        String productImageUrl = "N/A";
        if (!TextUtils.isEmpty(trackingProduct.productImageUrl))
            productImageUrl = trackingProduct.productImageUrl;

        // The product is created with a fixed 0 and the currency "EUR", and the common custom
        // attributes are added after it.
        InsiderProduct insiderProduct = Insider.Instance.createNewProduct(trackingProduct.id, trackingProduct.name, taxonomy, productImageUrl, 0, "EUR");
        insiderProduct
                .setCustomAttributeWithString("page_type", trackingProduct.custom.pageType)
                .setCustomAttributeWithString("lng", trackingProduct.custom.lng)
                .setCustomAttributeWithString("vertical", trackingProduct.custom.vertical)
                .setCustomAttributeWithString("theme", trackingProduct.custom.theme)
                .setCustomAttributeWithString("prog", trackingProduct.custom.prog)
                .setCustomAttributeWithString("content_type", trackingProduct.custom.contentType)
                .setCustomAttributeWithString("video_content_type", trackingProduct.custom.videoContentType)
                .setCustomAttributeWithArray("technical_tags", trackingProduct.custom.technicalTags)
                .setCustomAttributeWithArray("grapeshot", trackingProduct.grapeshot);
        // pageType must not be null here. The match ignores case, so "Article" and "ARTICLE" also
        // add the article attributes.
        if (trackingProduct.custom.pageType.equalsIgnoreCase("article")) {
            addArticleAttributes(insiderProduct, trackingProduct);
        }
        // The visit is recorded only after every attribute, including the article ones, has been
        // set.
        Insider.Instance.visitProductDetailPage(insiderProduct);
    }

    public static void trackVideoStarted(InsiderTracking tracking, String lng) {
        if (isTrackingDisabled()) {
            return;
        }

        InsiderTrackingProduct trackingProduct = tracking.product;
        InsiderTrackingVideo trackingVideo = tracking.video;

        // A null or empty lng argument falls back to the product's own language attribute.
        if (TextUtils.isEmpty(lng)) {
            lng = trackingProduct.custom.lng;
        }

        InsiderEvent event = Insider.Instance.tagEvent("video_started");
        // Unlike in trackProductDetail, taxonomy is sent as it is, without an "N/A" fallback.
        event.addParameterWithArray("taxonomy", trackingProduct.taxonomy).addParameterWithString("id", tracking.product.custom.id)
                .addParameterWithString("lng", lng)
                .addParameterWithString("event_id", tracking.product.custom.eventId)
                .addParameterWithString("event_name", tracking.product.custom.eventName)
                .addParameterWithString("url", tracking.product.custom.url)
                .addParameterWithString("vertical", tracking.product.custom.vertical)
                .addParameterWithString("theme", tracking.product.custom.theme)
                .addParameterWithString("prog", tracking.product.custom.prog)
                .addParameterWithArray("content_taxonomy", tracking.product.contentTaxonomy)
                .addParameterWithArray("grapeshot", tracking.product.grapeshot);

        // Video parameters are added only when tracking carries video data, and the publication
        // date is null when its timestamp is not positive.
        if (null != trackingVideo) {
            Date videoPublicationDate = toDate(trackingVideo.custom.videoPublicationDate);
            event.addParameterWithString("video_url", tracking.video.custom.videoUrl)
                    .addParameterWithString("video_hn", tracking.video.custom.videoHn)
                    .addParameterWithString("video_name", tracking.video.custom.videoName)
                    .addParameterWithInt("video_duration", tracking.video.custom.videoDuration)
                    .addParameterWithString("video_player_name", tracking.video.custom.videoPlayerName)
                    .addParameterWithString("video_content_type", tracking.video.custom.videoContentType)
                    .addParameterWithDate("video_publication_date", videoPublicationDate);
        }

        // build runs last so that the event carries every parameter, including the optional video
        // ones.
        event.build();

    }

}
