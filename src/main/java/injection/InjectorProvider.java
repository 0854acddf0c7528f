package injection;

import dagger.android.AndroidInjector;
import dagger.android.HasAndroidInjector;

/** A screen that hands out the injector of the parts it hosts, such as its fragments. */
public interface InjectorProvider extends HasAndroidInjector {
    AndroidInjector getInjector();

    @Override
    default AndroidInjector<Object> androidInjector() {
        return getInjector();
    }
}
