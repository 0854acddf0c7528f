/*
 * Supplies an asset as an InputStream. openAsset opens the named file through the AssetManager,
 * getType reports InputStream, and close casts the loaded object back to a stream and closes it.
 */
package app.io;

import android.content.res.AssetManager;

import java.io.IOException;
import java.io.InputStream;

public class AssetStreamLoader extends AssetLoader {

    public AssetStreamLoader(AssetManager assetManager, String name) {
        super(assetManager, name);
    }

    @Override
    public Class getType() {
        return InputStream.class;
    }

    @Override
    protected void close(Object data) throws IOException {
        // The cast assumes data came from openAsset. Any other type throws ClassCastException
        // here.
        closeStream((InputStream) data);
    }

    protected void closeStream(InputStream stream) throws IOException {
        stream.close();
    }

    @Override
    protected InputStream openAsset(AssetManager manager, String filename) throws IOException {
        return manager.open(filename);
    }
}
