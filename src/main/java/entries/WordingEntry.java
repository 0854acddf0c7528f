package entries;

import app.i18n.UiStringKey;

/** One {"key": ..., "value": ...} wording of the structure's list, keyed by its UI string key. */
public class WordingEntry {
	public final UiStringKey key;
	public final String value;

	public WordingEntry(UiStringKey key, String value) {
		this.key = key;
		this.value = value;
	}
}
