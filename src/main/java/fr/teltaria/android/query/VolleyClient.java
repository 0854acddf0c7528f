package fr.teltaria.android.query;

import android.content.Context;
import android.net.Uri;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

import java.util.HashMap;
import java.util.Map;

/**
 * Base of the HTTP clients: one Volley queue (with its disk cache) and the base URL that query
 * paths are resolved against.
 */
public class VolleyClient {

	protected RequestQueue queue;
	protected String baseURL = "";
	protected ClientConfiguration configuration;

	public VolleyClient(Context context, ClientConfiguration configuration) {
		this.configuration = configuration;
		queue = Volley.newRequestQueue(context.getApplicationContext());
	}

	/**
	 * The parameters sent with a query to the given path.
	 */
	protected Map<String, Object> allParameters(String URLString, Map<String, Object> parameters) {
		Map<String, Object> all = new HashMap<String, Object>();
		if (parameters != null)
			all.putAll(parameters);
		return all;
	}

	/**
	 * The base URL, then the path, then the parameters as a query string: "getNews/en" with no
	 * parameters gives baseURL + "getNews/en".
	 */
	protected String generateUrl(String URLString, Map<String, Object> parameters) {
		Uri.Builder builder = Uri.parse(baseURL + URLString).buildUpon();
		for (Map.Entry<String, Object> parameter : parameters.entrySet())
			builder.appendQueryParameter(parameter.getKey(), String.valueOf(parameter.getValue()));
		return builder.build().toString();
	}
}
