package app.presentation;

/** The live player's retained state; the player keeps nothing across a configuration change yet. */
public class LivePresenter {
}
