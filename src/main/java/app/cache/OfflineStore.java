package app.cache;

import app.offline.NetworkOfflineSource;
import app.text.template.FileUtils;
import app.text.template.TemplateSizer;

import com.quaralia.core.model.page.Page;
import com.quaralia.core.model.structure.AppStructure;
import com.quaralia.core.network.client.CacheException;
import com.squareup.moshi.JsonAdapter;

import java.io.File;
import java.io.IOException;

import io.reactivex.Completable;
import io.reactivex.Single;

/**
 * The content downloaded for offline mode: pages as JSON and images under the MD5 file names that
 * ImageUrlBuilder reads them back by, all in one directory. The network source and the structure
 * are not needed to read or write the files, so they are not kept.
 */
public class OfflineStore {

    private final File directory;
    private final PageCache pages;
    private final TemplateSizer imageUrls;

    public OfflineStore(File directory, NetworkOfflineSource source, AppStructure structure,
                        JsonAdapter<Page> adapter, TemplateSizer imageUrls) {
        this.directory = directory;
        this.pages = new PageCache(directory, adapter);
        this.imageUrls = imageUrls;
    }

    /**
     * Writes on subscription and emits the saved page.
     */
    public Single<Page> savePage(String url, Page page) {
        return Single.fromCallable(() -> {
            pages.savePage(url, page);
            return page;
        });
    }

    /**
     * Writes on subscription, under the file name ImageUrlBuilder resolves for the same url.
     */
    public Completable saveImage(String url, byte[] bytes) {
        return Completable.fromAction(() -> {
            File file = new File(directory, imageUrls.md5FileName(url));
            file.getParentFile().mkdirs();
            if (!FileUtils.writeBytesToFile(file, bytes)) {
                throw new IOException("Failed to save image " + url);
            }
        });
    }

    public Page loadPage(String url) throws CacheException {
        return pages.loadPage(url);
    }

    public boolean isStored(String url) {
        return pages.isStored(url);
    }

    /**
     * Deletes everything stored, on subscription.
     */
    public Completable clear() {
        return Completable.fromAction(() -> deleteContents(directory));
    }

    /**
     * The directory the images are stored in, as ImageUrlBuilder takes it.
     */
    public String getDataSource() {
        return directory.getAbsolutePath();
    }

    private static void deleteContents(File dir) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                deleteContents(file);
            }
            file.delete();
        }
    }
}
