package subjects;

import io.reactivex.subjects.BehaviorSubject;

/** Makes value subjects: a subscriber gets the latest value first, then each new one. */
public final class SubjectFactory {

    private SubjectFactory() {
    }

    public static <T> ValueSubject<T> create() {
        return new ValueSubject<>(BehaviorSubject.<T>create());
    }
}
