// Stand-in for the channel's login server (POST /sdk/huawei/login) on a loopback port (0: a free one); token = hex SHA-256 of playerid + ts.
package com.nortator.games.sdk.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.Map;

public class LoginServer {
    private final HttpServer server;
    private volatile Map<String, String> lastParams;

    public LoginServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/sdk/huawei/login", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                Map<String, String> params = new HashMap<>();
                for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
                    String[] kv = pair.split("=", 2);
                    if (kv.length == 2) {
                        params.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
                    }
                }
                lastParams = params;
                byte[] body = answer(params).getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
                exchange.sendResponseHeaders(200, body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            }
        });
    }

    private static String answer(Map<String, String> params) {
        for (String field : new String[]{"playerid", "ts", "appid"}) {
            String value = params.get(field);
            if (value == null || value.isEmpty()) {
                return "{\"code\":400,\"msg\":\"" + field + " is missing\"}";
            }
        }
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256")
                    .digest((params.get("playerid") + params.get("ts")).getBytes(StandardCharsets.UTF_8));
            return "{\"code\":0,\"msg\":\"success\",\"data\":{\"token\":\"" + HexFormat.of().formatHex(digest) + "\"}}";
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public Map<String, String> getLastParams() {
        return lastParams;
    }
}
