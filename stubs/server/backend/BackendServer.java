// Backend replacement (the app's own server can't be had): a small HTTP server on the JDK's
// com.sun.net.httpserver, run in-process by the tests and the start, answering the form POSTs the
// app makes from backend.json beside it. Sign-in keeps users in memory; billing is a stand-in that
// leaves every order unpaid, and only a test's own markVip call makes a user VIP.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class BackendServer {
    private final HttpServer server;
    private final JsonObject configs;
    private final JsonElement goods;
    private final Map<String, JsonObject> users = new HashMap<>();
    private int orderCount;

    /** Starts on the given port of this machine, or on a free one for port 0. */
    public BackendServer(int port) throws IOException {
        JsonObject data = JsonParser.parseReader(new InputStreamReader(
                BackendServer.class.getResourceAsStream("backend.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        configs = data.getAsJsonObject("configs");
        goods = data.get("goods");
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/api/", this::handle);
        server.start();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /** Replaces the answer of api/queryConfigByKey for a key. */
    public synchronized void setConfig(String key, String answer) {
        configs.add(key, JsonParser.parseString(answer));
    }

    /** What a completed payment would do; only tests call it. */
    public synchronized void markVip(String username) {
        users.get(username).addProperty("isVip", 1);
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            String[] keyValue = pair.split("=", 2);
            if (keyValue.length == 2) {
                form.put(URLDecoder.decode(keyValue[0], "UTF-8"), URLDecoder.decode(keyValue[1], "UTF-8"));
            }
        }
        byte[] answer = answer(exchange.getRequestURI().getPath(), form).toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, answer.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(answer);
        }
    }

    private synchronized JsonObject answer(String path, Map<String, String> form) {
        String username = form.getOrDefault("username", "");
        JsonObject user = users.get(username);
        switch (path) {
            case "/api/queryConfigByKey":
                JsonObject config = configs.getAsJsonObject(form.getOrDefault("key", ""));
                return config != null ? config : result(0, "未找到配置", null);
            case "/api/register":
                if (user != null) {
                    return result(1, "用户已存在", null);
                }
                user = new JsonObject();
                user.addProperty("username", username);
                user.addProperty("nickName", username);
                user.addProperty("loginType", "1");
                user.addProperty("isVip", 0);
                user.addProperty("password", form.get("password"));
                users.put(username, user);
                return result(200, "注册成功", withoutPassword(user));
            case "/api/login":
                if (user == null || !user.get("password").getAsString().equals(form.get("password"))) {
                    return result(0, "用户名或密码错误", null);
                }
                return result(200, "登录成功", withoutPassword(user));
            case "/api/queryVipGoods":
                return result(200, "", goods);
            case "/api/createOrder":
                if (user == null) {
                    return result(0, "用户不存在", null);
                }
                for (JsonElement item : goods.getAsJsonArray()) {
                    if (item.getAsJsonObject().get("productKey").getAsString().equals(form.get("productKey"))) {
                        user.addProperty("orderNo", "NO" + (++orderCount));
                        return result(200, "订单未支付", withoutPassword(user));
                    }
                }
                return result(0, "商品不存在", null);
            default:
                return result(0, "未知接口", null);
        }
    }

    private static JsonObject withoutPassword(JsonObject user) {
        JsonObject copy = user.deepCopy();
        copy.remove("password");
        return copy;
    }

    private static JsonObject result(int code, String msg, JsonElement obj) {
        JsonObject result = new JsonObject();
        result.addProperty("code", code);
        result.addProperty("msg", msg);
        result.add("obj", obj);
        return result;
    }
}
