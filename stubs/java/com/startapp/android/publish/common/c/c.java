// Stand-in for the StartApp SDK (an ad service, not rebuilt): posts a request to a URL over HTTP
// and throws on a failure.
package com.startapp.android.publish.common.c;

import android.content.Context;

import com.startapp.android.publish.common.metaData.MetaDataRequest;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

public final class c {

	public static void a(Context context, String url, MetaDataRequest request, Map<String, String> headers)
			throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		connection.setRequestMethod("POST");
		connection.setDoOutput(true);
		connection.setRequestProperty("Content-Type", "application/json");
		if (headers != null)
			for (Map.Entry<String, String> header : headers.entrySet())
				connection.setRequestProperty(header.getKey(), header.getValue());
		OutputStream out = connection.getOutputStream();
		out.write(request.toString().getBytes("UTF-8"));
		out.close();
		int code = connection.getResponseCode();
		connection.disconnect();
		if (code < 200 || code > 299)
			throw new IOException("HTTP " + code + " from " + url);
	}
}
