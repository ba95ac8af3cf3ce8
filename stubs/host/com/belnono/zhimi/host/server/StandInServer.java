/*
 * Host stand-in: the servers that the app calls and this machine lacks, as one small HTTP server
 * (plain JDK com.sun.net.httpserver) on 127.0.0.1 at an ephemeral port. start() points the app's
 * hosts at it through the system property that network/Api reads (Api.SERVER_PROPERTY); stop()
 * ends it and takes the setting back, so that the real hosts are the default again. It serves:
 * - the app server's endpoints that network/ApiService declares, under the path of Api.BASE_URL,
 *   each answered in the BaseReponse envelope {code, msg, data} (code 200 = success). Accounts and
 *   the codes it sends are kept in memory and checked: a code is sent to a phone number or e-mail
 *   address (codeSentTo reads what the user would receive), registering needs that code and two
 *   equal passwords, logging in needs the account's password; anything else is refused.
 * - the app release it holds (get_app_info and the apk at its download_url) and the band firmware
 *   it holds (get_firmware_info for the band's type and the file at download_firmware?url=).
 * - the two weather services of HomeFragment2, computed by StandInWeather.
 */
package com.belnono.zhimi.host.server;

import com.belnono.zhimi.network.Api;
import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public final class StandInServer {

    /** The app server's API path, from Api.BASE_URL. */
    private static final String API = URI.create(Api.BASE_URL).getPath();
    private static final String APK = "/Health2/public/apk/";

    /** The firmware it holds: for bands of this type, this version (V1.008). */
    public static final int FIRMWARE_BAND_TYPE = 1;
    public static final int FIRMWARE_VERSION = 1008;
    private static final String FIRMWARE_NAME = "band_1_1008.bin";

    private final HttpServer http;
    private final Gson gson = new Gson();
    private final Random random = new Random();
    private final Map<String, String[]> accounts = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final byte[] firmware = generate(3000, FIRMWARE_VERSION);
    private int appVersionCode = 2;
    private int answered;
    private byte[] apk = generate(5000, appVersionCode);

    private StandInServer(HttpServer http) {
        this.http = http;
        http.createContext("/", this::handle);
        http.start();
    }

    public static StandInServer start() {
        try {
            StandInServer server = new StandInServer(HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0));
            System.setProperty(Api.SERVER_PROPERTY, server.root());
            return server;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public void stop() {
        System.clearProperty(Api.SERVER_PROPERTY);
        http.stop(0);
    }

    private String root() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    /** The last code sent to this phone number (with its country prefix) or e-mail address. */
    public synchronized String codeSentTo(String account) {
        return codes.get(account);
    }

    /** How many app-server requests it has answered. */
    public synchronized int answered() {
        return answered;
    }

    public byte[] firmware() {
        return firmware.clone();
    }

    public synchronized byte[] apk() {
        return apk.clone();
    }

    /** Holds a new app release of this version code (the apk is made anew). */
    public synchronized void releaseApp(int versionCode) {
        appVersionCode = versionCode;
        apk = generate(5000, versionCode);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            Map<String, String> params = parse(exchange.getRequestURI().getRawQuery());
            params.putAll(parse(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8)));
            String host = exchange.getRequestHeaders().getFirst("Host");
            LocalDate today = LocalDate.now();
            if (path.equals(API + "download_firmware")) {
                send(exchange, FIRMWARE_NAME.equals(params.get("url")) ? firmware : null, "application/octet-stream");
            } else if (path.startsWith(API)) {
                json(exchange, api(path.substring(API.length()), params, host));
            } else if (path.equals(APK + "app_" + appVersionCode + ".apk")) {
                send(exchange, apk, "application/vnd.android.package-archive");
            } else if (path.equals("/v3/weather/weatherInfo")) {
                json(exchange, StandInWeather.amap(params.get("extensions"), params.get("city"), today));
            } else if (path.equals("/") && params.containsKey("query")) {
                json(exchange, StandInWeather.forecast(params.get("query"), today));
            } else {
                send(exchange, null, null);
            }
        } finally {
            exchange.close();
        }
    }

    /** One app-server endpoint; the reply is the BaseReponse envelope. */
    private Map<String, Object> api(String endpoint, Map<String, String> p, String host) {
        answered++;
        switch (endpoint) {
            case "doSendSmsCode":
                return sendCode(p.get("telphone"), p.get("telphone") != null && p.get("telphone").matches("\\d{5,20}"));
            case "doSendEmailCode":
                return sendCode(p.get("email"), p.get("email") != null && p.get("email").matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+"));
            case "doRegister": {
                String account = p.get("account");
                if (empty(account) || empty(p.get("password"))) {
                    return reply(400, "account and password are required", null);
                }
                if (p.get("verify_code") == null || !p.get("verify_code").equals(codes.get(account))) {
                    return reply(401, "wrong verification code", null);
                }
                if (!p.get("password").equals(p.get("password2"))) {
                    return reply(400, "the passwords differ", null);
                }
                if (accounts.containsKey(account)) {
                    return reply(409, "account already registered", null);
                }
                codes.remove(account);
                String[] user = {String.valueOf(10001 + accounts.size()), p.get("password")};
                accounts.put(account, user);
                return reply(200, "registered", login(user));
            }
            case "doLogin": {
                String[] user = accounts.get(p.get("account"));
                if (user == null) {
                    return reply(404, "no such account", null);
                }
                if (!user[1].equals(p.get("password"))) {
                    return reply(401, "wrong password", null);
                }
                return reply(200, "logged in", login(user));
            }
            case "upThirdUserInfo":
                if (empty(p.get("name")) || empty(p.get("token"))) {
                    return reply(400, "name and token are required", null);
                }
                return reply(200, "saved", null);
            case "get_app_info":
                if (empty(p.get("app_name")) || !"0".equals(p.get("app_type"))) {
                    return reply(404, "no such app", null);
                }
                return reply(200, "ok", StandInWeather.map("version_code", appVersionCode,
                        "download_url", "http://" + host + APK + "app_" + appVersionCode + ".apk",
                        "update_content", "Version " + appVersionCode + ": fixes and improvements"));
            case "get_firmware_info":
                if (!String.valueOf(FIRMWARE_VERSION / 100 + FIRMWARE_BAND_TYPE * 256).equals(p.get("type"))) {
                    return reply(404, "no firmware for this band", null);
                }
                return reply(200, "ok", StandInWeather.map("version", FIRMWARE_VERSION, "url", FIRMWARE_NAME));
            default:
                return reply(404, "unknown endpoint " + endpoint, null);
        }
    }

    private Map<String, Object> sendCode(String account, boolean valid) {
        if (!valid) {
            return reply(400, "invalid account", null);
        }
        codes.put(account, String.format("%06d", random.nextInt(1000000)));
        return reply(200, "code sent", null);
    }

    private Map<String, Object> login(String[] user) {
        StringBuilder token = new StringBuilder();
        for (int i = 0; i < 4; i++) {
            token.append(Integer.toHexString(random.nextInt()));
        }
        return StandInWeather.map("user_id", user[0], "token", token.toString());
    }

    private static Map<String, Object> reply(int code, String msg, Object data) {
        Map<String, Object> reply = StandInWeather.map("code", code, "msg", msg);
        if (data != null) {
            reply.put("data", data);
        }
        return reply;
    }

    private void json(HttpExchange exchange, Map<String, Object> body) throws IOException {
        send(exchange, gson.toJson(body).getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
    }

    /** Sends the bytes with their length, or 404 for null. */
    private static void send(HttpExchange exchange, byte[] body, String type) throws IOException {
        if (body == null) {
            exchange.sendResponseHeaders(404, -1);
            return;
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, String> parse(String form) throws UnsupportedEncodingException {
        Map<String, String> params = new HashMap<>();
        if (form != null && !form.isEmpty()) {
            for (String pair : form.split("&")) {
                int eq = pair.indexOf('=');
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                params.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return params;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        for (int len; (len = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, len);
        }
        return out.toByteArray();
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    /** A file's content: a pattern seeded by its version. */
    private static byte[] generate(int length, int seed) {
        byte[] bytes = new byte[length];
        for (int i = 0; i < length; i++) {
            bytes[i] = (byte) (i * 31 + seed + (i >> 8));
        }
        return bytes;
    }
}
