/*
 * Subclasses supply onPostExecute and receive a JSONObject, or null if any step fails.
 */
package com.ck.sdk.utils.net;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.ck.sdk.CKSDK;
import com.ck.sdk.bean.RequestBean;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.Scanner;

import org.json.JSONObject;

/**
 * POSTs a request's parameters to the CK server that the settings name (CK_SERVER_URL) and hands
 * the JSON answer, or null where the network or the answer fails, to onPostExecute.
 */
public abstract class HttpAsyncTask<T> extends AsyncTask<RequestBean, Void, T> {
	protected Context mContext;

	public HttpAsyncTask(Context context) {
		mContext = context;
	}

	@Override
	@SuppressWarnings("unchecked")
	protected T doInBackground(RequestBean... requestBeans) {
		try {
			StringBuilder body = new StringBuilder();
			// RequestBean's LinkedHashMap keeps the addParam order, so a login body reads
			// code=10001&ckAppId=1026&channel=3001&data=... .
			for (Map.Entry<String, String> param : requestBeans[0].getParams().entrySet()) {
				if (body.length() > 0) {
					body.append('&');
				}
				body.append(URLEncoder.encode(param.getKey(), "UTF-8")).append('=')
						.append(URLEncoder.encode(param.getValue(), "UTF-8"));
			}
			HttpURLConnection connection = (HttpURLConnection) new URL(
					CKSDK.getInstance().getSDKParams().getString("CK_SERVER_URL")).openConnection();
			// Each timeout is 15 s, so a dead server fails in at most about 30 s.
			connection.setConnectTimeout(15000);
			connection.setReadTimeout(15000);
			// Enabling output makes HttpURLConnection send a POST.
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			OutputStream out = connection.getOutputStream();
			out.write(body.toString().getBytes("UTF-8"));
			out.close();
			// The \A delimiter reads the whole stream as one token. The cast is unchecked, so T
			// must be JSONObject or one of its supertypes, or the caller gets a
			// ClassCastException.
			return (T) new JSONObject(new Scanner(connection.getInputStream(), "UTF-8").useDelimiter("\\A").next());
		} catch (Exception e) {
			Log.e("HttpAsyncTask", "request failed", e);
			return null;
		}
	}
}
