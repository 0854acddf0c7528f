package app.util;

/**
 * Simple object pool definition.
 */
public interface Pool {

	/**
	 * Get an instance from the pool
	 *
	 * @return an object from the pool
	 */
	Object acquire();

	/**
	 * Release an instance back to the pool
	 *
	 * @param t the instance to be released
	 */
	boolean release(Object t);


}
