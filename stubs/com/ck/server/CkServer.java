package com.ck.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;

import org.json.JSONObject;

/**
 * Stand-in for the CK server (a game's server, not rebuilt): on the address the settings name
 * (CK_SERVER_URL), it answers the CP's login request (code 10001, loginType 2) with resultCode 0 and
 * a uid for the user it names, the same uid each time; any other request gets a negative resultCode
 * and an errMsg.
 */
public class CkServer implements HttpHandler {
	private final HttpServer server;
	private final Map<String, String> uids = new HashMap<String, String>();

	private CkServer(URI uri) throws IOException {
		server = HttpServer.create(new InetSocketAddress(uri.getHost(), uri.getPort()), 0);
		server.createContext(uri.getPath(), this);
		server.start();
	}

	public static CkServer start(String url) throws IOException {
		return new CkServer(URI.create(url));
	}

	public void stop() {
		server.stop(0);
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		Map<String, String> params = new HashMap<String, String>();
		Scanner body = new Scanner(exchange.getRequestBody(), "UTF-8").useDelimiter("&");
		while (body.hasNext()) {
			String[] pair = body.next().split("=", 2);
			params.put(URLDecoder.decode(pair[0], "UTF-8"), pair.length > 1 ? URLDecoder.decode(pair[1], "UTF-8") : "");
		}
		byte[] answer = answer(params).getBytes("UTF-8");
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		exchange.sendResponseHeaders(200, answer.length);
		OutputStream out = exchange.getResponseBody();
		out.write(answer);
		out.close();
	}

	private synchronized String answer(Map<String, String> params) {
		String userId = "";
		try {
			userId = new JSONObject(params.get("data")).optString("userId").trim();
		} catch (Exception e) {
			// no usable data: refused below
		}
		if (!"10001".equals(params.get("code")) || !"2".equals(params.get("loginType"))) {
			return "{\"resultCode\":-2,\"errMsg\":\"不支持的请求\"}";
		}
		if (userId.length() == 0) {
			return "{\"resultCode\":-1,\"errMsg\":\"用户ID为空\"}";
		}
		if (!uids.containsKey(userId)) {
			uids.put(userId, String.valueOf(100001 + uids.size()));
		}
		return "{\"resultCode\":0,\"result\":{\"uid\":\"" + uids.get(userId) + "\"}}";
	}
}
