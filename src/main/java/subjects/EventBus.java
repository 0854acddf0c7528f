package subjects;

import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.PublishSubject;

import util.function.Action;

/** Events for whoever listens now: nothing is replayed to later subscribers. */
public class EventBus<T> extends ValueSubject<T> {

    private EventBus() {
        super(PublishSubject.<T>create());
    }

    public static <T> EventBus<T> create() {
        return new EventBus<>();
    }

    public Disposable subscribe(Action callback) {
        return super.subscribe(callback::accept);
    }
}
