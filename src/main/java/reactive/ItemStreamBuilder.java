package reactive;

import java.util.List;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import stream.ItemStream;

/**
 * A pipeline over a list, run on the calling thread when it is collected or walked: a failing step
 * throws to the caller. Made by ItemStream.of.
 */
public class ItemStreamBuilder<T> {

    private final Observable<T> source;

    /** Over the items in order; a null item is left out, as ItemStream does. */
    public ItemStreamBuilder(Iterable<? extends T> items) {
        this(Observable.wrap(ItemStream.<T>fromIterable(items)));
    }

    private ItemStreamBuilder(Observable<T> source) {
        this.source = source;
    }

    public ItemStreamBuilder<T> filter(Predicate<? super T> predicate) {
        return new ItemStreamBuilder<>(source.filter(predicate));
    }

    public <U> ItemStreamBuilder<U> ofType(Class<U> type) {
        return new ItemStreamBuilder<>(source.ofType(type));
    }

    public <R> ItemStreamBuilder<R> map(Function<? super T, ? extends R> mapper) {
        return new ItemStreamBuilder<>(source.map(mapper));
    }

    public <R> ItemStreamBuilder<R> flatMap(Function<? super T, ? extends ItemStreamBuilder<? extends R>> mapper) {
        return new ItemStreamBuilder<>(source.concatMap(item -> ((ItemStreamBuilder<? extends R>) mapper.apply(item)).source));
    }

    public void forEach(Consumer<? super T> action) {
        source.blockingForEach(action);
    }

    /** The items gathered so far, ready to be built into a list. */
    public ItemStreamBuilder<T> toListBuilder() {
        return this;
    }

    public ItemStreamBuilder<T> collectItems() {
        return this;
    }

    public List<T> build() {
        return source.toList().blockingGet();
    }

    public List<T> toList() {
        return build();
    }
}
