package navigation;

/** The home screen's retained state; the home keeps nothing across a configuration change yet. */
public class HeaderPresenter {
}
