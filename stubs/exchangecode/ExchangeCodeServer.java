// Stand-in for the game's exchange-code server. POST /exchangeCode/useExchangeCode on port 7800
// with {"info": uid, "code": code} answers {"result": [rewards]} for a code listed in the data
// file, once per uid, and {"result": []} for an unknown or used code.
package exchangecode;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.GZIPOutputStream;

public class ExchangeCodeServer {

    public static final int PORT = 7800;

    public static final String DATA_FILE = "stubs/exchangecode/codes.json";

    public static void main(String[] args) throws IOException {
        start(args.length > 0 ? args[0] : DATA_FILE);
        System.out.println("exchange-code server listening on 127.0.0.1:" + PORT);
    }

    public static HttpServer start(String dataFile) throws IOException {
        JSONObject rewards = JSON.parseObject(new String(Files.readAllBytes(Paths.get(dataFile)), StandardCharsets.UTF_8));
        Set<String> used = ConcurrentHashMap.newKeySet();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
        server.createContext("/exchangeCode/useExchangeCode", exchange -> {
            JSONObject request = JSON.parseObject(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            String code = request.getString("code");
            JSONArray result = rewards.getJSONArray(code);
            if (result == null || !used.add(request.getString("info") + "\n" + code)) {
                result = new JSONArray();
            }
            byte[] body = new JSONObject().fluentPut("result", result).toJSONString().getBytes(StandardCharsets.UTF_8);
            String acceptEncoding = exchange.getRequestHeaders().getFirst("Accept-Encoding");
            boolean gzip = acceptEncoding != null && acceptEncoding.contains("gzip");
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            if (gzip) {
                exchange.getResponseHeaders().set("Content-Encoding", "gzip");
            }
            exchange.sendResponseHeaders(200, 0);
            try (OutputStream out = gzip ? new GZIPOutputStream(exchange.getResponseBody()) : exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return server;
    }
}
