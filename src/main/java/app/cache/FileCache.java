package app.cache;

import app.text.template.FileUtils;

import java.io.File;

/**
 * Keeps one JSON text per key as a file in a directory, with the ETag it came with in a file
 * beside it.
 */
public class FileCache {

    private final File directory;

    public FileCache(File directory) {
        this.directory = directory;
    }

    /**
     * Returns the cached text, or null when nothing is stored under the key.
     */
    public String read(String key) {
        return FileUtils.readFileToString(new File(directory, key));
    }

    /**
     * Returns the ETag of the cached text, or "" when there is none. An ETag is only given while
     * the text itself is there, so a lost copy is fetched in full again.
     */
    public String readEtag(String key) {
        if (!new File(directory, key).exists()) {
            return "";
        }
        return FileUtils.readFileOrDefault(new File(directory, key + ".etag"), "");
    }

    /**
     * Replaces the text and its ETag. A null ETag removes the one stored before.
     */
    public void write(String key, String etag, String json) {
        directory.mkdirs();
        // Written beside and then renamed, so a reader never sees half a text.
        File temp = new File(directory, key + ".tmp");
        boolean stored = FileUtils.writeStringToFile(temp, json)
                && temp.renameTo(new File(directory, key));
        if (etag != null && stored) {
            FileUtils.writeStringToFile(new File(directory, key + ".etag"), etag);
        } else {
            new File(directory, key + ".etag").delete();
        }
    }

    public void delete(String key) {
        new File(directory, key).delete();
        new File(directory, key + ".etag").delete();
    }
}
