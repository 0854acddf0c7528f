package fileloader;

import app.glide.DataResource;

import java.io.File;

/** A {@link app.cache.Resource} for Files. */
public class FileResource extends DataResource {

    public FileResource(File file) {
        // The wrapped value is the File itself; no file content is read here.
        super(file);
    }
}
