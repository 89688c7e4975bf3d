package stub;

import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.SSLContext;

/**
 * Stand-in for the app's server (https://invest-api.example:9011), which can't be had here.
 * It answers every request with {"code":"0","msg":"success","data":{"path","params","headers"}}:
 * the path it was sent to, the JSON body it got and the request headers it got (names in lower
 * case), so that what the app gets back is computed from what it sent. stubs/hosts points
 * invest-api.example at 127.0.0.1. It serves HTTPS with the JVM's default key store
 * (javax.net.ssl.keyStore: target/stub.p12, a self-signed certificate for invest-api.example that
 * the build makes and the test JVM also trusts). The tests call start(); the README shows a run by hand.
 */
public class InvestApiServer {
    private static HttpsServer server;

    public static synchronized void start() throws Exception {
        if (server != null) {
            return;
        }
        server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 9011), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(SSLContext.getDefault()));
        server.createContext("/", InvestApiServer::handle);
        server.start();
    }

    private static void handle(HttpExchange exchange) throws IOException {
        Map<String, String> headers = new LinkedHashMap<>();
        for (Map.Entry<String, List<String>> header : exchange.getRequestHeaders().entrySet()) {
            headers.put(header.getKey().toLowerCase(), String.join(",", header.getValue()));
        }
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("path", exchange.getRequestURI().getPath().substring(1));
        data.put("params", JsonParser.parseString(body));
        data.put("headers", headers);
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("code", "0");
        reply.put("msg", "success");
        reply.put("data", data);
        byte[] bytes = new Gson().toJson(reply).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(String[] args) throws Exception {
        start();
        System.out.println("invest-api stand-in listening on 127.0.0.1:9011");
    }
}
