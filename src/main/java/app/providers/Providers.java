package app.providers;

/**
 * Object to get providers
 */
public abstract class Providers {

	/**
	 * Get a provider
	 */
	public static final Provider get() {
		// Delegates to Provider.Companion.create() on every call; nothing is held here.
		return Provider.Companion.create();
	}
}
