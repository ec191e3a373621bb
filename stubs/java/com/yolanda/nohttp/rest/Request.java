/* Stand-in for NoHttp's Request (a request whose answer is a String). */
package com.yolanda.nohttp.rest;

import com.yolanda.nohttp.Logger;
import com.yolanda.nohttp.RequestMethod;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * An HTTP request: URL, method and form parameters. {@link #execute()} performs it with
 * HttpURLConnection, synchronously: POST sends the parameters URL-encoded (UTF-8) in the body,
 * GET appends them to the query string. No queue here: a caller runs it on a worker thread.
 */
public class Request {
	private static final int CONNECT_TIMEOUT_MS = 10000;
	private static final int READ_TIMEOUT_MS = 30000;

	private final String url;
	private final RequestMethod method;
	private final Map<String, String> params = new LinkedHashMap<String, String>();
	private Object sign;
	private int responseCode;
	private long networkMillis;

	public Request(String url, RequestMethod method) {
		this.url = url;
		this.method = method == null ? RequestMethod.GET : method;
	}

	/** Adds one form parameter (replacing an earlier one of the same name). */
	public void add(String key, String value) {
		params.put(key, value == null ? "" : value);
	}

	public void add(String key, int value) {
		add(key, Integer.toString(value));
	}

	/** Adds every entry of the map as a form parameter. */
	public void add(Map<String, ?> map) {
		if (map == null) {
			return;
		}
		for (Map.Entry<String, ?> e : map.entrySet()) {
			add(e.getKey(), e.getValue() == null ? "" : String.valueOf(e.getValue()));
		}
	}

	/** Any object the caller wants back with the answer (no caller reads it back, so it is not kept). */
	public void setTag(Object tag) {
	}

	/** The sign requests are cancelled by (the screens pass their start time). */
	public void setCancelSign(Object sign) {
		this.sign = sign;
	}

	/**
	 * The stand-in keeps no response cache: its only caller, InvoiceListFragment, is kept out of
	 * the build.
	 */
	public void setCacheKey(String cacheKey) {
	}

	/** See {@link #setCacheKey(String)}. */
	public void setCacheMode(CacheMode cacheMode) {
	}

	public String getUrl() {
		return url;
	}

	public Object getCancelSign() {
		return sign;
	}

	/** The HTTP status of the last execute (0 when no answer came). */
	public int getResponseCode() {
		return responseCode;
	}

	/** How long the last execute took, in milliseconds. */
	public long getNetworkMillis() {
		return networkMillis;
	}

	/** Performs the request and returns the response body. A status of 400 or more is an IOException. */
	public String execute() throws IOException {
		long start = System.currentTimeMillis();
		responseCode = 0;
		try {
			return perform();
		} finally {
			networkMillis = System.currentTimeMillis() - start;
		}
	}

	private String perform() throws IOException {
		String query = encodeParams();
		String target = url;
		if (method == RequestMethod.GET && query.length() > 0) {
			target = url + (url.indexOf('?') >= 0 ? "&" : "?") + query;
		}
		Logger.log(method + " " + target + (method == RequestMethod.POST ? " " + query : ""));
		HttpURLConnection conn = (HttpURLConnection) new URL(target).openConnection();
		try {
			conn.setConnectTimeout(CONNECT_TIMEOUT_MS);
			conn.setReadTimeout(READ_TIMEOUT_MS);
			conn.setRequestMethod(method.name());
			conn.setUseCaches(false);
			conn.setRequestProperty("Accept-Charset", "UTF-8");
			if (method == RequestMethod.POST) {
				byte[] body = query.getBytes("UTF-8");
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
				conn.setFixedLengthStreamingMode(body.length);
				OutputStream out = conn.getOutputStream();
				try {
					out.write(body);
				} finally {
					out.close();
				}
			}
			responseCode = conn.getResponseCode();
			if (responseCode >= 400) {
				InputStream err = conn.getErrorStream();
				if (err != null) {
					err.close();
				}
				throw new IOException("HTTP " + responseCode + " from " + url);
			}
			InputStream in = conn.getInputStream();
			try {
				String body = new String(readAll(in), charsetOf(conn.getContentType()));
				Logger.log("response " + responseCode + " " + body);
				return body;
			} finally {
				in.close();
			}
		} finally {
			conn.disconnect();
		}
	}

	private String encodeParams() throws UnsupportedEncodingException {
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, String> e : params.entrySet()) {
			if (sb.length() > 0) {
				sb.append('&');
			}
			sb.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
					.append(URLEncoder.encode(e.getValue(), "UTF-8"));
		}
		return sb.toString();
	}

	private static String charsetOf(String contentType) {
		if (contentType != null) {
			for (String part : contentType.split(";")) {
				String p = part.trim();
				if (p.toLowerCase().startsWith("charset=")) {
					return p.substring("charset=".length()).replace("\"", "").trim();
				}
			}
		}
		return "UTF-8";
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		byte[] chunk = new byte[8192];
		int n;
		while ((n = in.read(chunk)) != -1) {
			buf.write(chunk, 0, n);
		}
		return buf.toByteArray();
	}
}
