package com.galderen.sdk_juhe.server;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * 替身（stub）：聚合登录验证服务器（BFSDK 的 checkLoginUrl）。在 127.0.0.1 的空闲端口上运行，
 * 按启动时给定的账号（uid -> token）验证表单 POST 的 uid 与 token：相符回答 code "1"，否则 code "0" 和原因。
 */
public class LoginCheckServer {
	private final HttpServer server;

	public LoginCheckServer(final Map<String, String> accounts) throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", ex -> {
			Map<String, String> form = new HashMap<>();
			for (String pair : new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
				String[] kv = pair.split("=", 2);
				if (kv.length == 2) {
					form.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
				}
			}
			String token = accounts.get(form.get("uid"));
			String answer;
			if (token == null) {
				answer = "{\"code\":\"0\",\"msg\":\"账号不存在\"}";
			} else if (!token.equals(form.get("token"))) {
				answer = "{\"code\":\"0\",\"msg\":\"token 验证失败\"}";
			} else {
				answer = "{\"code\":\"1\",\"msg\":\"验证成功\"}";
			}
			byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
			ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
			ex.sendResponseHeaders(200, bytes.length);
			try (OutputStream out = ex.getResponseBody()) {
				out.write(bytes);
			}
		});
		server.start();
	}

	/** juhe.server 的值 */
	public String url() {
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}
}
