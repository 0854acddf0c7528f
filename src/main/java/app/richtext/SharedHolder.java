/*
 * Fetches one AdDispatcher from DefaultDispatchers when the class initializes and returns that
 * same instance to every caller.
 */
package app.richtext;

import dispatch.AdDispatcher;
import dispatch.DefaultDispatchers;

public abstract class SharedHolder {
    private static final AdDispatcher instance;

    static {
        instance = DefaultDispatchers.getDispatcher();
    }

    public static final AdDispatcher getInstance() {
        return instance;
    }

}
