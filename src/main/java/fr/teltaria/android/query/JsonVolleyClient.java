/*
 * Issues JSON GET requests through a Volley queue. It answers first from an in-memory bean map
 * keyed by the full URL, and otherwise queues a request that parses the body with Gson. The
 * request writes its own cache entry, with soft and hard expiry taken from the caller's times. On
 * delivery it stores the parsed object in the bean map and tells a weakly held callback whether
 * the cached data is being refreshed. Errors go through a separate weakly held listener, which
 * passes back the raw error body with a null result.
 */
package fr.teltaria.android.query;

import android.content.Context;
import android.text.format.DateUtils;
import android.util.Log;

import com.android.volley.Cache;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;

import fr.teltaria.android.application.DeviceData;

import java.lang.ref.WeakReference;
import java.lang.reflect.Type;
import java.util.Map;

public class JsonVolleyClient extends VolleyClient {

	protected Gson gson = new Gson();

	public JsonVolleyClient(Context context, ClientConfiguration configuration) {
		super(context, configuration);
	}

	@SuppressWarnings("unchecked")
	public <T> void GET(int id, String URLString, Map<String, Object> parameters, QueryCallback<T> callback, Type type, long cacheTimeToRefresh, long cacheTimeToLive, boolean allowBeanCache) {

		Log.i("GET", generateUrl(URLString, allParameters(URLString, parameters)));

		String finalUrl = generateUrl(URLString, allParameters(URLString, parameters));

		// try to get data from memory cache

		if (allowBeanCache) {
			// The lookup key is the same final URL that deliverResponse stores under via getUrl(),
			// so a hit skips the network entirely.
			Object dataParsed = BeanCacheMap.get().get(finalUrl);
			if (dataParsed != null) {
				// callback call
				T t = null;
				try {
					t = (T) dataParsed;
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (t != null) {
					QueryResultInfo queryResultInfo = new QueryResultInfo(QueryResultInfo.CODE_QUERY.SUCCESS);
					callback.onQueryFinished(id, queryResultInfo, t);
					return;
				}
			}
		}

		JsonCachedRequest request = getRequest(id, finalUrl, callback, type, cacheTimeToRefresh, cacheTimeToLive, allowBeanCache);

		queue.add(request);

	}

	/**
	 * Protected so a subclass can change how the request object is built.
	 */
	protected <T> JsonCachedRequest getRequest(int id, String finalUrl, QueryCallback<T> callback, Type type, long cacheTimeToRefresh, long cacheTimeToLive, boolean allowBeanCache) {
		return new JsonCachedRequest<T>(Request.Method.GET, id, finalUrl, callback, type, cacheTimeToRefresh, cacheTimeToLive, allowBeanCache);
	}

	/**
	 * Using one time for both refresh and expiry leaves no stale-while-refreshing window, so
	 * cached data is served until it expires outright.
	 */
	public <T> void GET(int id, String URLString, Map<String, Object> parameters, QueryCallback<T> callback, Type type, long cacheTime, boolean allowBeanCache) {
		GET(id, URLString, parameters, callback, type, cacheTime, cacheTime, allowBeanCache);
	}

	public <T> void GET(int id, String URLString, Map<String, Object> parameters, QueryCallback<T> callback, Type type, long cacheTime) {
		GET(id, URLString, parameters, callback, type, cacheTime, true);
	}

	/**
	 * Defaults to one day for both times, with the bean cache enabled.
	 */
	public <T> void GET(int id, String URLString, Map<String, Object> parameters, QueryCallback<T> callback, Type type) {
		GET(id, URLString, parameters, callback, type, DateUtils.DAY_IN_MILLIS);
	}

	public class JsonCachedRequest<T> extends Request<T> {

		private Type type;
		/**
		 * Held weakly so a pending request does not keep the callback alive; if it has been
		 * collected, the result is dropped silently.
		 */
		private WeakReference<QueryCallback<T>> listenerRef;
		private int queryId;
		private long cacheTimeToRefresh;
		private long cacheTimeToLive;
		private boolean allowBeanCache;

		/**
		 * This shorthand uses one day for both times and disables the bean cache.
		 */
		public JsonCachedRequest(int method, int id, String urlString, QueryCallback<T> callback, Type type) {
			this(method, id, urlString, callback, type, DateUtils.DAY_IN_MILLIS, false);
		}

		public JsonCachedRequest(int method, int id, String urlString, QueryCallback<T> callback, Type type, long cacheTime, boolean allowBeanCache) {
			this(method, id, urlString, callback, type, cacheTime, cacheTime, allowBeanCache);
		}

		public JsonCachedRequest(int method, int id, String urlString, QueryCallback<T> callback, Type type, long cacheTimeToRefresh, long cacheTimeToLive, boolean allowBeanCache) {
			super(method, urlString, new AcErrorListener(id, callback));

			this.type = type;
			this.queryId = id;

			this.cacheTimeToRefresh = cacheTimeToRefresh;
			this.cacheTimeToLive = cacheTimeToLive;

			this.allowBeanCache = allowBeanCache;
			listenerRef = new WeakReference<QueryCallback<T>>(callback);

			// no retries
			setRetryPolicy(new DefaultRetryPolicy(15000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

			if (DeviceData.DEBUG)
				Log.d("VOLLEY", "URL : " + urlString);
		}

		@Override
		protected Response<T> parseNetworkResponse(NetworkResponse networkResponse) {

			if (DeviceData.DEBUG)
				Log.d("VOLLEY", "Response response : " + networkResponse.data);

			// Decoded with the platform default charset.
			String dataStr = new String(networkResponse.data);
			T dataParsed = gson.fromJson(dataStr, type);

			long now = System.currentTimeMillis();

			// The entry is built here instead of from response headers, so server cache directives
			// are ignored and, with a null etag, nothing is revalidated conditionally. For
			// example, with a refresh time of 1 h and a lifetime of 1 day, the data is served from
			// cache for 1 h. It is then served while being refreshed until 24 h, and fetched anew
			// after that.
			Cache.Entry entry = new Cache.Entry();
			entry.data = networkResponse.data;
			entry.etag = null;
			entry.softTtl = cacheTimeToRefresh + now;
			entry.ttl = cacheTimeToLive + now;
			entry.serverDate = now;
			entry.responseHeaders = networkResponse.headers;

			return Response.success(dataParsed, entry);
		}

		@Override
		protected void deliverResponse(T response) {

			T dataParsed = response;

			if (allowBeanCache) {
				// Runs on every delivery, including cached ones, so the map always holds the
				// latest object for this URL.
				BeanCacheMap.get().put(getUrl(), dataParsed);
			}

			QueryCallback<T> callback = listenerRef.get();
			if (callback != null) {
				QueryResultInfo queryResultInfo = new QueryResultInfo();

				// If the data delivered now is past its soft expiry but not its hard one, it goes
				// out ahead of a network refresh, and this method runs again when the fresh data
				// arrives.
				if (queue.getCache() != null) {
					Cache.Entry currentDataCacheEntry = queue.getCache().get(getCacheKey());
					if (currentDataCacheEntry != null) {
						queryResultInfo.dataIsRefreshing = !currentDataCacheEntry.isExpired() && currentDataCacheEntry.refreshNeeded();

						// This is the local time stored in parseNetworkResponse, not a date sent
						// by the server.
						queryResultInfo.dataDatetime = currentDataCacheEntry.serverDate;
					}
				}

				queryResultInfo.codeQuery = QueryResultInfo.CODE_QUERY.SUCCESS;
				callback.onQueryFinished(queryId, queryResultInfo, dataParsed);
			}
		}

	}

	/**
	 * Static so it holds no reference to the client; it uses the raw callback type so it can serve
	 * requests of any result type.
	 */
	private static class AcErrorListener implements Response.ErrorListener {
		private WeakReference<QueryCallback> listenerRef;
		int queryId;

		AcErrorListener(int queryId, QueryCallback listener) {
			listenerRef = new WeakReference<QueryCallback>(listener);
			this.queryId = queryId;
		}

		@Override
		public void onErrorResponse(VolleyError error) {
			QueryCallback listener = listenerRef.get();
			if (listener != null) {
				QueryResultInfo queryResultInfo = new QueryResultInfo(QueryResultInfo.CODE_QUERY.NETWORK_ERROR);
				if (error.networkResponse != null) {
					// These are the raw bytes of the error body when the server answered; it stays
					// unset for timeouts or no connection.
					queryResultInfo.errorResponse = error.networkResponse.data;
				}
				listener.onQueryFinished(queryId, queryResultInfo, null);
			}
		}
	}
}
