/*
 * Sends one HTTP request and parses the whole response body as a single JSON object. Parameters
 * are URL-encoded into a name=value&name=value string, which becomes the query for any method
 * other than POST and the form body for POST. Every failure, from connecting to parsing, is logged
 * and turns into an empty object, so callers never get an exception.
 */
package com.drarotra.photo_ls.wiz;

import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONObject;

public class JSONParser {

	/** GET puts the params in the query, POST sends them as a form; an empty object where the request or the parse fails. */
	public JSONObject makeHttpRequest(String url, String method, List<NameValuePair> params) {
		try {
			StringBuilder query = new StringBuilder();
			for (NameValuePair param : params) {
				if (query.length() > 0) {
					query.append('&');
				}
				query.append(URLEncoder.encode(param.getName(), "UTF-8")).append('=').append(URLEncoder.encode(param.getValue(), "UTF-8"));
			}
			// Only the exact string POST sends a body; "post" or "GET" both go out as a query.
			boolean post = method.equals("POST");
			if (!post && query.length() > 0) {
				// Appends with & when the URL already has a query, so "a?x=1" with q=2 becomes
				// "a?x=1&q=2".
				url += (url.contains("?") ? "&" : "?") + query;
			}
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			if (post) {
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
				OutputStream out = conn.getOutputStream();
				out.write(query.toString().getBytes("UTF-8"));
				out.close();
			}
			BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"));
			StringBuilder json = new StringBuilder();
			String line;
			while ((line = reader.readLine()) != null) {
				json.append(line).append('\n');
			}
			reader.close();
			return new JSONObject(json.toString());
		} catch (Exception e) {
			Log.e("JSONParser", "Request to " + url + " failed: " + e);
			return new JSONObject();
		}
	}
}
