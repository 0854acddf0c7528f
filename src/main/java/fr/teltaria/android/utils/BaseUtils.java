/*
 * Treats a null string as empty; whitespace counts as content.
 */
package fr.teltaria.android.utils;

public class BaseUtils {

	public static boolean isNullOrEmpty(String value) {
		return value == null || value.isEmpty();
	}
}
