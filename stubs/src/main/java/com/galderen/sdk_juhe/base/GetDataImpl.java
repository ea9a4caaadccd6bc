package com.galderen.sdk_juhe.base;

import com.bofan.sdk.sdk_inter.tools.LoggerUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * 替身（stub）：聚合 SDK 的网络工具。sendPostURL 发送表单 POST 并返回响应体，连接失败时返回 ""。
 * 设置 juhe.server（如 http://127.0.0.1:PORT）时，它替换 URL 的协议和主机。
 */
public class GetDataImpl {
	private static final GetDataImpl INSTANCE = new GetDataImpl();

	public static GetDataImpl getInstance() {
		return INSTANCE;
	}

	public String sendPostURL(String url, Map<String, String> params) {
		try {
			URL u = new URL(url);
			String server = System.getProperty("juhe.server");
			if (server != null) {
				u = new URL(server + u.getFile());
			}
			StringBuilder body = new StringBuilder();
			for (Map.Entry<String, String> e : params.entrySet()) {
				body.append(body.length() > 0 ? "&" : "").append(URLEncoder.encode(e.getKey(), "UTF-8"))
						.append('=').append(URLEncoder.encode(String.valueOf(e.getValue()), "UTF-8"));
			}
			HttpURLConnection c = (HttpURLConnection) u.openConnection();
			c.setRequestMethod("POST");
			c.setDoOutput(true);
			c.setConnectTimeout(5000);
			c.setReadTimeout(5000);
			c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			try (OutputStream out = c.getOutputStream()) {
				out.write(body.toString().getBytes(StandardCharsets.UTF_8));
			}
			try (InputStream in = c.getInputStream()) {
				return new String(in.readAllBytes(), StandardCharsets.UTF_8);
			}
		} catch (IOException e) {
			LoggerUtils.e("POST 失败 " + url + ": " + e);
			return "";
		}
	}
}
