package fr.teltaria.android.list;

/**
 * Told when a list has been scrolled to its end.
 */
public interface ScrollEndListener {
	void scrollEnded();
}
