/*
 * Stand-in for the SIM provider's HTTP API (POST /YCAPI/Connect), which can't be had here. It
 * serves on 127.0.0.1 with the JDK's HTTP server and answers the QueryCard method from its cards
 * (seed.json): it finds the caller's AES key and IV by APIID, decrypts the Base64 parameters
 * (AES/CBC/PKCS5, key and IV padded with zero bytes to 16), looks the ICCID up and answers the
 * card encrypted the same way, or Result false with the reason.
 */
package simapi;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class SimApiServer {

    /** A caller of the API and its AES key and IV. */
    static class Api {
        String apiid = "";
        String key = "";
        String iv = "";
    }

    static class Seed {
        List<Api> apis = new ArrayList<>();
        List<JsonObject> cards = new ArrayList<>();   // the QueryCard answer of each card, with its ICCID
    }

    private final Map<String, Api> apis = new HashMap<>();
    private final Map<String, JsonObject> cards = new HashMap<>();
    private HttpServer http;

    private SimApiServer(Seed seed) {
        for (Api api : seed.apis) apis.put(api.apiid, api);
        for (JsonObject card : seed.cards) cards.put(card.get("ICCID").getAsString(), card);
    }

    public static SimApiServer start(int port, File seedFile) throws IOException {
        Gson gson = new GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create();
        Seed seed;
        try (Reader r = new InputStreamReader(Files.newInputStream(seedFile.toPath()), StandardCharsets.UTF_8)) {
            seed = gson.fromJson(r, Seed.class);
        }
        SimApiServer server = new SimApiServer(seed);
        server.http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        server.http.createContext("/YCAPI/Connect", server::connect);
        server.http.start();
        return server;
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 9002;
        File seed = new File(args.length > 1 ? args[1] : "stubs/simapi/seed.json");
        try {
            start(port, seed);
            System.out.println("SIM API stand-in listening on 127.0.0.1:" + port);
        } catch (IOException e) {
            System.err.println("SIM API stand-in: " + e);
            System.exit(1);
        }
    }

    private void connect(HttpExchange exchange) throws IOException {
        try {
            if (!"POST".equals(exchange.getRequestMethod())) {
                exchange.sendResponseHeaders(405, -1);
                return;
            }
            JsonObject request;
            try (Reader r = new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)) {
                request = new JsonParser().parse(r).getAsJsonObject();
            } catch (RuntimeException e) {
                exchange.sendResponseHeaders(400, -1);
                return;
            }
            byte[] body = answer(request).toString().getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        } finally {
            exchange.close();
        }
    }

    private synchronized JsonObject answer(JsonObject request) {
        Api api = apis.get(text(request, "APIID"));
        if (api == null) return result(false, "APIID无效");
        if (!"QueryCard".equals(text(request, "Method"))) return result(false, "不支持的方法");
        String iccid;
        try {
            byte[] parameters = crypt(Cipher.DECRYPT_MODE, api, Base64.getDecoder().decode(text(request, "Parameters")));
            iccid = text(new JsonParser().parse(new String(parameters, StandardCharsets.UTF_8)).getAsJsonObject(), "ICCID");
        } catch (GeneralSecurityException | RuntimeException e) {
            return result(false, "参数无法解密");
        }
        JsonObject card = cards.get(iccid);
        if (card == null) return result(false, "卡号不存在");
        try {
            return result(true, Base64.getEncoder().encodeToString(
                    crypt(Cipher.ENCRYPT_MODE, api, card.toString().getBytes(StandardCharsets.UTF_8))));
        } catch (GeneralSecurityException e) {
            return result(false, "加密失败");
        }
    }

    private static String text(JsonObject object, String name) {
        return object.has(name) && !object.get(name).isJsonNull() ? object.get(name).getAsString() : "";
    }

    private static JsonObject result(boolean ok, String content) {
        JsonObject result = new JsonObject();
        result.addProperty("Result", ok);
        result.addProperty("Content", content);
        return result;
    }

    private static byte[] crypt(int mode, Api api, byte[] data) throws GeneralSecurityException {
        byte[] key = api.key.getBytes(StandardCharsets.UTF_8);
        key = Arrays.copyOf(key, key.length <= 16 ? 16 : key.length <= 24 ? 24 : 32);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(key, "AES"),
                new IvParameterSpec(Arrays.copyOf(api.iv.getBytes(StandardCharsets.UTF_8), 16)));
        return cipher.doFinal(data);
    }
}
