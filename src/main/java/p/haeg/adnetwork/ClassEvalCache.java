/*
 * Caches a boolean per class name in memory and persists the map to storage under one key.
 * Construction either deletes the stored map or loads it. Writes go into the map at once, but
 * persisting is batched: the first write schedules one snapshot a minute later. Further writes
 * until that task completes only update the map.
 */
package p.haeg.adnetwork;

import com.appharbr.sdk.storage.AHStorage;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public class ClassEvalCache {

    /**
     * True while a persist is pending; onSaved clears it when the scheduled task completes.
     */
    public AtomicBoolean flushScheduled = new AtomicBoolean(false);

    public Map<String, Boolean> evaluations = new HashMap<>();

    /**
     * With shouldClear, the stored data is removed and the in-memory map starts empty.
     */
    public ClassEvalCache(boolean shouldClear) {
        if (shouldClear) {
            clearStorage();
        } else {
            loadFromStorage();
        }
    }

    public final void loadFromStorage() {
        if (AHStorage.getInstance().contains("cls_e")) {
            evaluations = AHStorage.getInstance().getMap("cls_e", String.class, Boolean.class);
        }
    }

    /**
     * The first value recorded for a name wins; later calls for the same name change nothing.
     */
    public void recordIfAbsent(String className, boolean isAvailable) {
        if (!evaluations.containsKey(className)) {
            saveEvaluation(className, isAvailable);
        }
    }

    public boolean hasEvaluation(String className) {
        return evaluations.containsKey(className);
    }

    public final void saveEvaluation(String className, boolean isAvailable) {
        synchronized (this) {
            evaluations.put(className, isAvailable);
        }
        if (flushScheduled.get()) {
            return;
        }
        // Writes made within the minute are still saved, because the task snapshots the map when
        // it runs rather than when it is scheduled.
        flushScheduled.set(true);

        //save the cache only after 1 minute of changes
        ExecutorHolder.getInstance().schedule(new DelayedTask(this::persistEvaluations), this::onSaved,
                1L, TimeUnit.MINUTES);
    }

    public boolean getEvaluation(String className) {
        // The name must already be present: for a missing name, unboxing the null entry throws
        // NullPointerException, so check hasEvaluation first.
        return evaluations.get(className);
    }

    public final void clearStorage() {
        AHStorage.getInstance().remove("cls_e");
    }

    private void onSaved(Object result) {
        flushScheduled.set(false);
    }

    private void persistEvaluations() {
        Map<String, Boolean> snapshot;
        synchronized (this) {
            // Copied under the same lock that guards writes, so storage receives a consistent map.
            snapshot = new HashMap<>(evaluations);
        }
        AHStorage.getInstance().putMap("cls_e", snapshot, String.class, Boolean.class);
    }
}
