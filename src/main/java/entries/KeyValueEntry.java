package entries;

/** One {"key": ..., "value": ...} pair of a JSON list that is read as a map. */
public class KeyValueEntry {
	public final String key;
	public final String value;

	public KeyValueEntry(String key, String value) {
		this.key = key;
		this.value = value;
	}
}
