/*
 * Wraps one static subjects.EventBus shared by the whole process; post forwards each event to it,
 * and subscribe attaches a callback and returns a Disposable.
 */
package app.ui;

import io.reactivex.disposables.Disposable;
import util.function.Action;

public abstract class EventBus {

    private static final subjects.EventBus bus = subjects.EventBus.create();

    public static void post(Object event) {
        bus.onNext(event);
    }

    public static Disposable subscribe(final Action callback) {
        return bus.subscribe(callback);
    }

}
