/*
 * Stand-in for the app's backend web service, which is not part of this code: an HTTP server on
 * 127.0.0.1 that answers the app's form posts (type=checkPopup, getUudai, getGames) from the data
 * in stubs/webservice-data.json, and serves stubs/img. Image paths in the data ("img/...") are
 * answered as URLs on this server.
 */
package com.norretix.taxify.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

public class WebServiceStub {
    private final HttpServer server;
    private final JSONObject data;
    /** The form of every request received, in order. */
    public final List<Map<String, String>> requests = Collections.synchronizedList(new ArrayList<Map<String, String>>());
    /** The name of every image asked for, in order. */
    public final List<String> imagesServed = Collections.synchronizedList(new ArrayList<String>());

    public WebServiceStub(JSONObject data) throws Exception {
        this.data = data;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            try {
                answer(exchange);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                exchange.close();
            }
        });
        server.start();
    }

    public static JSONObject readData() throws Exception {
        return new JSONObject(new String(Files.readAllBytes(new File("stubs/webservice-data.json").toPath()), "UTF-8"));
    }

    /** The address the app posts its requests to. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/webservice.php";
    }

    public void stop() {
        server.stop(0);
    }

    private void answer(HttpExchange exchange) throws Exception {
        String path = exchange.getRequestURI().getPath();
        if (path.startsWith("/img/")) {
            File image = new File("stubs/img", new File(path).getName());
            imagesServed.add(image.getName());
            send(exchange, image.isFile() ? Files.readAllBytes(image.toPath()) : null);
            return;
        }
        Map<String, String> form = new HashMap<>();
        Scanner body = new Scanner(exchange.getRequestBody(), "UTF-8").useDelimiter("\\A");
        for (String pair : (body.hasNext() ? body.next() : "").split("&")) {
            String[] keyValue = pair.split("=", 2);
            form.put(URLDecoder.decode(keyValue[0], "UTF-8"), keyValue.length > 1 ? URLDecoder.decode(keyValue[1], "UTF-8") : "");
        }
        requests.add(form);
        JSONObject result = new JSONObject().put("Action", "0");
        String type = String.valueOf(form.get("type"));
        if (type.equals("checkPopup")) {
            String message = data.getJSONObject("popups").optString(String.valueOf(form.get("iUserId")), "");
            if (!message.isEmpty()) {
                result.put("Action", "1").put("message", message);
            }
        } else if (type.equals("getUudai") || type.equals("getGames")) {
            JSONArray items = withImageUrls(data.getJSONArray(type.equals("getUudai") ? "promotions" : "games"), "tUrlImage");
            result.put("Action", items.length() > 0 ? "1" : "0").put("message", items);
            if (type.equals("getUudai")) {
                result.put("banners", withImageUrls(data.getJSONArray("banners"), "vImage")).put("NextPage", "0");
            }
        }
        send(exchange, result.toString().getBytes("UTF-8"));
    }

    private JSONArray withImageUrls(JSONArray items, String imageKey) throws Exception {
        JSONArray copy = new JSONArray();
        for (int i = 0; i < items.length(); i++) {
            JSONObject item = new JSONObject(items.getJSONObject(i).toString());
            if (item.optString(imageKey).startsWith("img/")) {
                item.put(imageKey, url().replace("webservice.php", item.getString(imageKey)));
            }
            copy.put(item);
        }
        return copy;
    }

    private static void send(HttpExchange exchange, byte[] body) throws Exception {
        exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
        if (body != null) {
            exchange.getResponseBody().write(body);
        }
    }
}
