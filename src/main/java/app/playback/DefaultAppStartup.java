/*
 * A concrete startup step that uses BaseAppStartup's sequence unchanged.
 */
package app.playback;

import app.offline.StructureCache;

public class DefaultAppStartup extends BaseAppStartup {

    public DefaultAppStartup(StructureCache structureCache) {
        super(structureCache);
    }

}
