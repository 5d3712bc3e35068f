/*
 * Stand-in for the results server, which can't be had here: a small HTTP server on this machine
 * that answers the app's lookups from the candidates in stubs/candidates.json. Each answer is
 * computed from the request:
 *   GET /class10?roll=R&dob=DDMMYYYY and GET /class12?roll=R&name=NAME
 * give the matching candidate's JSON object; a known roll number with another date or name gives
 * {"message":"no"}, an unknown one {"message":"N"}, and a request without its roll number or its
 * date or name {"message":"Unauthorize Access"}.
 * Run: java ... com.dalvelia.digiresults.ResultsServer PORT [DATA_FILE]
 */
package com.dalvelia.digiresults;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

public class ResultsServer {

    public static void main(String[] args) throws Exception {
        start(Integer.parseInt(args[0]), args.length > 1 ? args[1] : "stubs/candidates.json");
        System.out.println("Results server stand-in on http://localhost:" + args[0] + "/");
    }

    public static HttpServer start(int port, String dataFile) throws Exception {
        final JSONObject data = new JSONObject(new String(Files.readAllBytes(Paths.get(dataFile)), StandardCharsets.UTF_8));
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/class10", handler(data.getJSONArray("class10"), "dob", "DOB"));
        server.createContext("/class12", handler(data.getJSONArray("class12"), "name", "CNAME"));
        server.start();
        return server;
    }

    static HttpHandler handler(final JSONArray candidates, final String param, final String key) {
        return new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String answer;
                try {
                    Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
                    answer = answer(candidates, query.get("roll"), query.get(param), key);
                } catch (Exception e) {
                    answer = "{\"message\":\"Unauthorize Access\"}";
                }
                byte[] body = answer.getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
                exchange.sendResponseHeaders(200, body.length);
                OutputStream out = exchange.getResponseBody();
                out.write(body);
                out.close();
            }
        };
    }

    static String answer(JSONArray candidates, String roll, String value, String key) throws Exception {
        if (roll == null || roll.trim().isEmpty() || value == null || value.trim().isEmpty()) {
            return "{\"message\":\"Unauthorize Access\"}";
        }
        for (int i = 0; i < candidates.length(); i++) {
            JSONObject candidate = candidates.getJSONObject(i);
            if (candidate.getString("RROLL").equals(roll.trim())) {
                return normalise(candidate.getString(key)).equals(normalise(value))
                        ? candidate.toString() : "{\"message\":\"no\"}";
            }
        }
        return "{\"message\":\"N\"}";
    }

    /** Names match regardless of case and runs of spaces. */
    static String normalise(String s) {
        return s.trim().replaceAll("\\s+", " ").toUpperCase();
    }

    static Map<String, String> query(String raw) throws Exception {
        Map<String, String> query = new HashMap<String, String>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }
        return query;
    }
}
