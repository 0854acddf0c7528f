/*
 * Adapts File sources for the loading pipeline. The generic Decoder methods cast the source to
 * File and pass it to the File-typed methods, which wrap the file in a FileResource and accept
 * every file.
 */
package fileloader;

import app.cache.Resource;

import java.io.File;

import loading.DecodeOptions;
import loading.Decoder;

/**
 * A {@link Decoder} that wraps Files in a {@link FileResource}.
 */
public class FileDecoder implements Decoder {

    @Override
    public Resource decode(Object source, int width, int height, DecodeOptions options) {
        // A source that is not a File makes this cast throw ClassCastException.
        return decodeFile((File) source, width, height, options);
    }

    @Override
    public boolean handles(Object source, DecodeOptions options) {
        return handlesFile((File) source, options);
    }

    public Resource decodeFile(File source, int width, int height, DecodeOptions options) {
        return new FileResource(source);
    }

    public boolean handlesFile(File source, DecodeOptions options) {
        return true;
    }
}
