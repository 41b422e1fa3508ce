// Stand-in for the shop's REST API server (hosts store.example and shop.example), which cannot be
// had here. A small HTTP server on 127.0.0.1 that computes every answer from the data in
// shop-data.json beside it and from the request. Point the app at it with the system property
// store.server = url().
package shopapi;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ShopApiServer {

    public static final String DATA_FILE = "stubs/shopapi/shop-data.json";
    private static final String PRODUCT_LIST = "http://store.example/store/api/v4/product/";

    private final JSONObject data;
    private final HttpServer server;
    private final SecureRandom random = new SecureRandom();
    /** The OTP issued for each OTP session id, with its order id. */
    private final Map<String, String[]> otps = new HashMap<>();
    private volatile String lastOtp;

    public ShopApiServer(String dataFile) throws IOException, JSONException {
        data = new JSONObject(new String(Files.readAllBytes(Paths.get(dataFile)), StandardCharsets.UTF_8));
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** The OTP sent last, as the SMS would carry it. */
    public String lastOtp() {
        return lastOtp;
    }

    /** The server's data, as the requests have changed it. */
    public JSONObject data() {
        return data;
    }

    private void handle(HttpExchange exchange) throws IOException {
        Answer answer;
        try {
            synchronized (this) {
                answer = route(exchange);
            }
        } catch (Exception e) {
            answer = new Answer(500, new JSONObject(Collections.singletonMap("status", String.valueOf(e))));
        }
        byte[] body = answer.body.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json");
        exchange.sendResponseHeaders(answer.code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private Answer route(HttpExchange exchange) throws Exception {
        String[] path = exchange.getRequestURI().getPath().replaceAll("^/+|/+$", "").split("/");
        Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
        String method = exchange.getRequestMethod();
        String route = String.join("/", path);
        if (route.equals("store/api/v4/home")) {
            return home();
        } else if (route.equals("store/api/v4/attribute-key")) {
            return attributes(query);
        } else if (route.equals("store/api/v4/product")) {
            return products(query);
        } else if (route.matches("store/api/v4/product/[^/]+")) {
            JSONObject product = find("products", "i", path[4]);
            return product == null ? message(404, "Not found") : new Answer(200, product);
        } else if (route.matches("store/api/v3/wish-list/[^/]+")) {
            JSONObject user = find("users", "id", path[4]);
            return user == null ? message(404, "Not found") : wishList(user);
        } else if (route.matches("v1/user/wish-list/[^/]+/remove-item") && method.equals("PUT")) {
            JSONObject user = find("users", "id", path[3]);
            return user == null ? message(404, "Not found") : removeItem(user, new JSONObject(body(exchange)));
        } else if (route.equals("store/api/data/order")) {
            return new Answer(200, new JSONObject().put("results", data.getJSONArray("orders")));
        } else if (route.matches("user/cancel-order-mobile/[^/]+")) {
            return cancelOrder(exchange, path[2], query);
        } else if (route.equals("user/change-password") && method.equals("POST")) {
            return changePassword(loggedInUser(exchange), parseQuery(body(exchange)));
        }
        return message(404, "Not found");
    }

    private Answer home() throws JSONException {
        JSONArray categories = new JSONArray();
        JSONArray all = data.getJSONArray("categories");
        for (int i = 0; i < all.length(); i++) {
            JSONObject category = new JSONObject(all.getJSONObject(i).toString());
            List<String> ids = categoryWithSubIds(category.getString("id"));
            JSONArray products = new JSONArray();
            for (JSONObject product : select(ids, false, Collections.<String, String>emptyMap())) {
                if (products.length() < 10) {
                    products.put(product);
                }
            }
            categories.put(category.put("products", products));
        }
        return new Answer(200, new JSONObject().put("slider", data.getJSONArray("slider"))
                .put("categories", categories));
    }

    private Answer attributes(Map<String, String> query) throws JSONException {
        List<String> ids = split(query.get("kgp__gcats__in"));
        JSONArray results = new JSONArray();
        JSONArray all = data.getJSONArray("attributes");
        for (int i = 0; i < all.length(); i++) {
            JSONArray cats = all.getJSONObject(i).getJSONArray("cats");
            for (int j = 0; j < cats.length(); j++) {
                if (ids.contains(cats.getString(j))) {
                    results.put(all.getJSONObject(i));
                    break;
                }
            }
        }
        return new Answer(200, new JSONObject().put("count", results.length()).put("results", results));
    }

    /**
     * Products of the categories in cats__in (or cats__id; none means all), featured only with
     * f=true, filtered by any attribute field given, sorted by order_by (t, p, rv, "-" for
     * descending), paged by limit and offset with a next link.
     */
    private Answer products(Map<String, String> query) throws JSONException {
        List<String> ids = split(query.containsKey("cats__in") ? query.get("cats__in") : query.get("cats__id"));
        Map<String, String> attributeFilter = new HashMap<>();
        JSONArray attributes = data.getJSONArray("attributes");
        for (int i = 0; i < attributes.length(); i++) {
            String field = attributes.getJSONObject(i).getString("f");
            if (query.containsKey(field)) {
                attributeFilter.put(field, query.get(field));
            }
        }
        List<JSONObject> products = select(ids, "true".equals(query.get("f")), attributeFilter);
        String orderBy = query.get("order_by");
        if (orderBy != null && !orderBy.isEmpty()) {
            final String key = orderBy.replace("-", "");
            Comparator<JSONObject> order = (a, b) -> key.equals("t")
                    ? a.optString("t").compareToIgnoreCase(b.optString("t"))
                    : Double.compare(a.optDouble(key), b.optDouble(key));
            products.sort(orderBy.startsWith("-") ? order.reversed() : order);
        }
        int limit = query.containsKey("limit") ? Integer.parseInt(query.get("limit")) : 10;
        int offset = query.containsKey("offset") ? Integer.parseInt(query.get("offset")) : 0;
        JSONArray results = new JSONArray();
        for (int i = offset; i < Math.min(products.size(), offset + limit); i++) {
            results.put(products.get(i));
        }
        Object next = JSONObject.NULL;
        if (offset + limit < products.size()) {
            query.put("offset", String.valueOf(offset + limit));
            StringBuilder link = new StringBuilder(PRODUCT_LIST + "?");
            for (Map.Entry<String, String> parameter : query.entrySet()) {
                link.append(parameter.getKey()).append('=').append(parameter.getValue()).append('&');
            }
            next = link.substring(0, link.length() - 1);
        }
        return new Answer(200, new JSONObject().put("count", products.size()).put("next", next)
                .put("results", results));
    }

    private List<JSONObject> select(List<String> categoryIds, boolean featuredOnly,
                                    Map<String, String> attributeFilter) throws JSONException {
        List<JSONObject> selected = new ArrayList<>();
        JSONArray all = data.getJSONArray("products");
        for (int i = 0; i < all.length(); i++) {
            JSONObject product = all.getJSONObject(i);
            boolean inCategory = categoryIds.isEmpty();
            JSONArray cats = product.getJSONArray("cats");
            for (int j = 0; j < cats.length(); j++) {
                inCategory |= categoryIds.contains(cats.getString(j));
            }
            boolean matches = inCategory && (!featuredOnly || product.optBoolean("f"));
            for (Map.Entry<String, String> attribute : attributeFilter.entrySet()) {
                matches &= attribute.getValue().equalsIgnoreCase(
                        product.getJSONObject("attrs").optString(attribute.getKey()));
            }
            if (matches) {
                selected.add(product);
            }
        }
        return selected;
    }

    private List<String> categoryWithSubIds(String id) throws JSONException {
        List<String> ids = new ArrayList<>(Collections.singletonList(id));
        JSONArray all = data.getJSONArray("categories");
        for (int i = 0; i < all.length(); i++) {
            if (id.equals(all.getJSONObject(i).optString("parent"))) {
                ids.addAll(categoryWithSubIds(all.getJSONObject(i).getString("id")));
            }
        }
        return ids;
    }

    private Answer wishList(JSONObject user) throws JSONException {
        JSONArray results = new JSONArray();
        JSONArray ids = user.getJSONArray("wish_list");
        for (int i = 0; i < ids.length(); i++) {
            results.put(find("products", "i", ids.getString(i)));
        }
        return new Answer(200, new JSONObject().put("count", results.length()).put("results", results));
    }

    private Answer removeItem(JSONObject user, JSONObject request) throws JSONException {
        JSONArray ids = user.getJSONArray("wish_list");
        for (int i = 0; i < ids.length(); i++) {
            if (ids.getString(i).equals(request.optString("product_id"))) {
                ids.remove(i);
                return message(200, "Removed from wish list");
            }
        }
        return message(404, "Not in wish list");
    }

    /**
     * With get_otp=1, opens an OTP session (sessionid and csrftoken cookies) and issues an OTP.
     * A POST cancels the order for a logged-in session or the right OTP of that session.
     */
    private Answer cancelOrder(HttpExchange exchange, String orderId, Map<String, String> query)
            throws Exception {
        JSONObject order = find("orders", "id", orderId);
        if (order == null) {
            return message(404, "Order does not exist");
        }
        if ("1".equals(query.get("get_otp"))) {
            String session = token(16);
            lastOtp = String.valueOf(100000 + random.nextInt(900000));
            otps.put(session, new String[]{orderId, lastOtp});
            System.out.println("SMS to " + order.getString("contact") + ": OTP " + lastOtp);
            exchange.getResponseHeaders().add("Set-Cookie", "sessionid=" + session + "; Path=/");
            exchange.getResponseHeaders().add("Set-Cookie", "csrftoken=" + token(8) + "; Path=/");
            return message(200, "OTP sent");
        }
        if (!exchange.getRequestMethod().equals("POST")) {
            return message(405, "POST only");
        }
        String otp = new JSONObject(body(exchange)).optString("cancel_otp");
        boolean allowed = loggedInUser(exchange) != null;
        for (String session : cookies(exchange).get("sessionid")) {
            String[] issued = otps.get(session);
            allowed |= issued != null && issued[0].equals(orderId) && issued[1].equals(otp);
        }
        if (!allowed) {
            return message(400, "Invalid OTP");
        }
        String status = order.getString("status");
        if (!status.equals("initiated")) {
            return message(403, "Order can no longer be cancelled");
        }
        order.put("status", "cancel-request");
        return message(200, "Cancellation requested");
    }

    private Answer changePassword(JSONObject user, Map<String, String> form) throws JSONException {
        if (user == null) {
            return message(403, "Login required");
        }
        JSONObject errors = new JSONObject();
        String newPassword = form.getOrDefault("new_password", "");
        if (!user.getString("password").equals(form.get("current_password"))) {
            errors.put("current_password", new JSONArray().put("Current password is incorrect."));
        }
        if (newPassword.length() < 6) {
            errors.put("new_password", new JSONArray().put("Too short."));
        }
        if (!newPassword.equals(form.get("confirm_password"))) {
            errors.put("confirm_password", new JSONArray().put("Passwords do not match."));
        }
        if (errors.length() > 0) {
            return new Answer(400, errors.put("status", "error").put("errors", errors.length()));
        }
        user.put("password", newPassword);
        return message(200, "Password updated");
    }

    private JSONObject loggedInUser(HttpExchange exchange) throws JSONException {
        for (String session : cookies(exchange).get("sessionid")) {
            JSONObject user = find("users", "session", session);
            if (user != null) {
                return user;
            }
        }
        return null;
    }

    /** Every value of each cookie in the request's Cookie headers. */
    private static Map<String, List<String>> cookies(HttpExchange exchange) {
        Map<String, List<String>> cookies = new HashMap<>();
        cookies.put("sessionid", new ArrayList<String>());
        List<String> headers = exchange.getRequestHeaders().get("Cookie");
        for (String header : headers == null ? Collections.<String>emptyList() : headers) {
            for (String cookie : header.split(";")) {
                String[] pair = cookie.trim().split("=", 2);
                if (pair.length == 2) {
                    if (!cookies.containsKey(pair[0])) {
                        cookies.put(pair[0], new ArrayList<String>());
                    }
                    cookies.get(pair[0]).add(pair[1]);
                }
            }
        }
        return cookies;
    }

    private JSONObject find(String list, String key, String value) throws JSONException {
        JSONArray all = data.getJSONArray(list);
        for (int i = 0; i < all.length(); i++) {
            if (all.getJSONObject(i).optString(key).equals(value)) {
                return all.getJSONObject(i);
            }
        }
        return null;
    }

    private String token(int bytes) {
        StringBuilder token = new StringBuilder();
        for (int i = 0; i < bytes; i++) {
            token.append(String.format("%02x", random.nextInt(256)));
        }
        return token.toString();
    }

    private static Answer message(int code, String message) throws JSONException {
        return new Answer(code, new JSONObject().put("status", code == 200 ? "ok" : "error").put("message", message));
    }

    private static List<String> split(String ids) {
        List<String> list = new ArrayList<>();
        for (String id : ids == null ? new String[0] : ids.split(",")) {
            if (!id.trim().isEmpty()) {
                list.add(id.trim());
            }
        }
        return list;
    }

    private static Map<String, String> parseQuery(String query) throws IOException {
        Map<String, String> parameters = new LinkedHashMap<>();
        for (String parameter : query == null ? new String[0] : query.split("&")) {
            String[] pair = parameter.split("=", 2);
            if (!pair[0].isEmpty()) {
                parameters.put(URLDecoder.decode(pair[0], "UTF-8"),
                        pair.length > 1 ? URLDecoder.decode(pair[1], "UTF-8") : "");
            }
        }
        return parameters;
    }

    private static String body(HttpExchange exchange) throws IOException {
        InputStream in = exchange.getRequestBody();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toString("UTF-8");
    }

    private static class Answer {
        final int code;
        final JSONObject body;

        Answer(int code, JSONObject body) {
            this.code = code;
            this.body = body;
        }
    }
}
