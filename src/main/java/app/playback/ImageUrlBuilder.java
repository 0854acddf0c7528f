package app.playback;

import app.settings.AppSettings;
import app.text.template.TemplateSizer;
import app.text.template.ThumbnailSize;
import logging.Logger;

import java.io.File;

public class ImageUrlBuilder {

    TemplateSizer urlProcessor;

    AppSettings settings;

    String cacheDir;

    public ImageUrlBuilder(String cacheDir, AppSettings settings, TemplateSizer urlProcessor) {
        this.cacheDir = cacheDir;

        this.urlProcessor = urlProcessor;
        this.settings = settings;
    }

    public String resolveImageUrl(String urlTemplate) {
        String sizeUrl = urlProcessor.fillDefaultSize(urlTemplate);
        Logger.log("image sizeUrl : " + sizeUrl);

        if (settings.isOfflineModeEnabled()) {
            String md5 = urlProcessor.md5FileName(sizeUrl);

            // With no file name the method returns null, so callers must handle a missing image in
            // offline mode.
            if (md5 != null) {
                File cachedFile = new File(cacheDir, md5);
                return "file://" + cachedFile.getAbsolutePath();
            } else {
                return null;
            }
        }

        return sizeUrl;
    }

    public String resolveImageUrlSized(String urlTemplate, ThumbnailSize size) {
        String sizeUrl = urlProcessor.fillSize(urlTemplate, size);
        Logger.log("image sizeUrl : " + sizeUrl);

        if (settings.isOfflineModeEnabled()) {
            String md5 = urlProcessor.md5FileName(sizeUrl);

            if (md5 != null) {
                File cachedFile = new File(cacheDir, md5);
                return "file://" + cachedFile.getAbsolutePath();
            } else {
                return null;
            }
        }

        return sizeUrl;
    }
}
