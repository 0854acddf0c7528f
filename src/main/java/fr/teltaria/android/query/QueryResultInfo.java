package fr.teltaria.android.query;

/**
 * How a query ended, handed to QueryCallback with the result.
 */
public class QueryResultInfo {

	public enum CODE_QUERY {
		SUCCESS, NETWORK_ERROR
	}

	public CODE_QUERY codeQuery;
	/**
	 * True when the result came from a cache entry due for a refresh: a second result follows.
	 */
	public boolean dataIsRefreshing;
	/**
	 * When the data was fetched, in milliseconds; 0 when unknown.
	 */
	public long dataDatetime;
	/**
	 * The body of an error answer, when the server gave one.
	 */
	public byte[] errorResponse;

	public QueryResultInfo() {
	}

	public QueryResultInfo(CODE_QUERY codeQuery) {
		this.codeQuery = codeQuery;
	}

	public boolean isSuccess() {
		return codeQuery == CODE_QUERY.SUCCESS;
	}
}
