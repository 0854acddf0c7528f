/*
 * Gson exclusion strategy that filters fields by name only; no class is ever skipped.
 */
package p.haeg.adnetwork;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;

public class CreativeIdExclusionStrategy implements ExclusionStrategy {
    /**
     * Never reset, so it counts across every class Gson checks with this instance. For example,
     * the first creativeId makes it 1 and that field is kept, while any later one makes it 2 or
     * more and is skipped.
     */
    public int creativeIdCount = 0;

    // Keeps only the first "creativeId" field seen and always skips "jumpResult"
    @Override
    public boolean shouldSkipField(FieldAttributes f) {
        if (f.getName().equals("creativeId")) {
            creativeIdCount++;
            return creativeIdCount > 1;
        }

        return f.getName().equals("jumpResult");
    }

    @Override
    public boolean shouldSkipClass(Class<?> clazz) {
        return false;
    }


}
