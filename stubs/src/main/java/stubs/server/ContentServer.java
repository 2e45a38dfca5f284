package stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * Stand-in for the app's content server, which is not served here: answers the app's requests (categories, wallpaper
 * pages, user info, main tab, ad switch, app config, ...) from the records of a data folder (stubs/server-data), each
 * answer computed from the request (page number and size, category id, type, keyword, ids). Images are served from the
 * folder's img/ by URL. The route is the last segment of the request path, looked up in the folder's routes.json.
 */
public final class ContentServer implements Closeable {
    /**
     * The keys the app reads the payload under: "data", and the app's hidden key strings as they reach the server here
     * (its string cipher passes text through unchanged): the blank one and one non-blank cipher text.
     */
    private static final String[] PAYLOAD_KEYS = {"data", "", "SVBHWQ=="};

    private final HttpServer http;
    private final File dataDir;
    private final List<String> requests = Collections.synchronizedList(new ArrayList<>());
    private volatile int failStatus;
    /** The age the user last chose (sendAgeEvent), answered as the profile's ageDesc; null: none chosen yet. */
    private volatile String savedAge;
    private final java.util.Map<String, Integer> failingRoutes = new java.util.concurrent.ConcurrentHashMap<>();
    /** The paid orders the app reported (reportPayOrder), in order. */
    private final List<JSONObject> paidOrders = Collections.synchronizedList(new ArrayList<>());

    private ContentServer(int port, File dataDir) throws IOException {
        this.dataDir = dataDir;
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    /** Starts on 127.0.0.1 at the given port (0: any free port) with the data folder stubs/server-data. */
    public static ContentServer start(int port) throws IOException {
        return start(port, findDataDir());
    }

    public static ContentServer start(int port, File dataDir) throws IOException {
        return new ContentServer(port, dataDir);
    }

    /** The data folder: the system property contentServer.data, else stubs/server-data found from the working folder up. */
    public static File findDataDir() {
        String set = System.getProperty("contentServer.data");
        if (set != null) return new File(set);
        for (File dir = new File("").getAbsoluteFile(); dir != null; dir = dir.getParentFile()) {
            File candidate = new File(dir, "stubs/server-data");
            if (candidate.isDirectory()) return candidate;
        }
        throw new IllegalStateException("stubs/server-data not found; set -DcontentServer.data");
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    /** The base URL the app is pointed at (system property app.baseUrl). */
    public String getBaseUrl() {
        return "http://127.0.0.1:" + getPort() + "/";
    }

    /** From now on every API request fails with this HTTP status (0: answer normally again). */
    public void failWith(int httpStatus) {
        failStatus = httpStatus;
        if (httpStatus == 0) failingRoutes.clear();
    }

    /** From now on requests of this route (case ignored) fail with this HTTP status (0: answer normally again). */
    public void failRoute(String route, int httpStatus) {
        if (httpStatus == 0) failingRoutes.remove(route.toLowerCase(Locale.ROOT));
        else failingRoutes.put(route.toLowerCase(Locale.ROOT), httpStatus);
    }

    /** The routes requested so far, in order. */
    public List<String> requests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    @Override
    public void close() {
        http.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            if (path.startsWith("/img/")) {
                serveImage(exchange, path.substring(5));
                return;
            }
            if ("GET".equals(exchange.getRequestMethod()) && lastSegment(path).isEmpty()) {
                // the app's web pages (video ringtone, ...): their hidden paths reach here blank, one plain page serves
                serveFile(exchange, new File(dataDir, "page.html"), "text/html; charset=utf-8");
                return;
            }
            String route = lastSegment(path);
            requests.add(route);
            JSONObject params = readParams(exchange);
            int status = failingRoutes.getOrDefault(route.toLowerCase(Locale.ROOT), failStatus);
            if (status != 0) {
                send(exchange, status, error(status, "failing on request"));
                return;
            }
            JSONObject routes = readObject("routes.json");
            String handler = routes.optString(route.toLowerCase(Locale.ROOT), null);
            if (handler == null) {
                send(exchange, 404, error(404, "no route " + route));
                return;
            }
            int query = handler.indexOf('?');
            if (query > 0) {
                // parameters the route presets, e.g. the wallpaper type of a list
                addForm(params, handler.substring(query + 1));
                handler = handler.substring(0, query);
            }
            Object payload = answer(handler, params, base(exchange));
            send(exchange, 200, envelope(payload));
        } catch (JSONException e) {
            send(exchange, 500, error(500, e.getMessage()));
        }
    }

    /** Computes the payload of one route from the request's parameters and the data folder. */
    private Object answer(String handler, JSONObject params, String base) throws IOException, JSONException {
        switch (handler) {
            case "videoConfig": {
                // a community clip's material: the wallpaper whose id is the clip's configId
                JSONArray found = wallpapers(new JSONObject().put("ids", params.optString("configId")), base);
                return found.length() > 0 ? found.get(0) : null;
            }
            case "authorCounts": {
                // an author's works by kind, found as the author page finds them: by the author's name (the request's
                // one field, under the app's hidden key, blank as it reaches here)
                JSONArray works = wallpapers(new JSONObject().put("keyword", params.optString(""))
                        .put("pageSize", Integer.MAX_VALUE), base);
                int dynamic = 0, still = 0;
                for (int i = 0; i < works.length(); i++) {
                    int type = works.getJSONObject(i).optInt("type");
                    if (type == 1) dynamic++;
                    else if (type == 0) still++;
                }
                return new JSONObject().put("dynamicCount", dynamic).put("staticCount", still);
            }
            case "userList":
                // the user's own lists (collections, set history, made pictures and videos, magic, landings): nothing is
                // recorded for them, since the requests that add to them (collect, the set's stat) reach the stand-in
                // under blank names or keys, and making sends none
                return new JSONArray();
            case "categories":
                return categories(params, base);
            case "wallpapers":
                return wallpapers(params, base);
            case "homeItems":
                return homeItems(params, base);
            case "feed":
                return feed(params, base);
            case "themeTabs":
                return withBase(readObject("themes.json").getJSONArray("tabs"), base);
            case "themes":
            case "themeWidgets":
                return themeRecords(handler, params, base);
            case "interact":
                return interactRecords(params, base);
            case "saveAge":
                // the request's one field, the age chosen; its key is the app's hidden one (blank as it reaches here)
                savedAge = params.optString("");
                return new JSONObject();
            case "profile":
                JSONObject profile = withBase(readObject("config.json").getJSONObject(handler), base);
                return savedAge == null ? profile : profile.put("ageDesc", savedAge);
            case "payOrder":
                paidOrders.add(params);
                return new JSONObject();
            case "userInfo":
                return withPaidVip(withBase(readObject("config.json").getJSONObject(handler), base));
            case "widgetList":
            case "widgetStyles":
            case "bindPet":
            case "myPets":
                return widgetsAndPets(handler, params, base);
            default:
                // a section of config.json (main tab, ad switch, app config, user info, ...)
                return withBase(readObject("config.json").opt(handler), base);
        }
    }

    /** The ids of the pets the user added (bindPet), in order. */
    private final List<String> boundPets = Collections.synchronizedList(new ArrayList<>());

    /**
     * The widget tab's list (widgetList: widgets.json's categories, each with the widgets of its code), the widget
     * editor's styles (widgetStyles), and the user's pets (bindPet records one, myPets: those of config.json's pets).
     */
    private Object widgetsAndPets(String handler, JSONObject params, String base) throws IOException, JSONException {
        JSONObject widgets = readObject("widgets.json");
        JSONArray all = widgets.getJSONArray("widgets");
        switch (handler) {
            case "widgetList":
                JSONArray categories = widgets.getJSONArray("categories");
                JSONArray infoList = new JSONArray();
                for (int i = 0; i < categories.length(); i++) {
                    String code = categories.getJSONObject(i).getString("categoryCode");
                    JSONArray list = new JSONArray();
                    for (int j = 0; j < all.length(); j++) {
                        if (code.equals(all.getJSONObject(j).optString("categoryCode"))) list.put(all.get(j));
                    }
                    infoList.put(new JSONObject().put("categoryCode", code).put("widgetList", list));
                }
                return withBase(new JSONObject().put("widgetCategoryList", categories).put("widgetInfoList", infoList), base);
            case "widgetStyles":
                // sendEvent: ThemeApplier names the assorted theme's id (none: no theme), WidgetPresenter's widget detail
                // its source id (its code goes under the same blank key, before it)
                String id = params.optString("");
                if (id.isEmpty()) return null;
                JSONArray theme = themeRecords("themes", new JSONObject().put("id", id), base);
                return theme.length() > 0 ? theme.get(0) : withBase(new JSONObject().put("widgetInfoList", all), base);
            case "bindPet":
                boundPets.add(params.optString("id"));
                return new JSONObject();
            default:
                JSONArray pets = readObject("config.json").getJSONArray("pets");
                JSONArray mine = new JSONArray();
                for (int i = 0; i < pets.length(); i++) {
                    if (boundPets.contains(pets.getJSONObject(i).optString("id"))) mine.put(pets.get(i));
                }
                return withBase(mine, base);
        }
    }

    private JSONArray categories(JSONObject params, String base) throws IOException, JSONException {
        JSONArray all = readArray("categories.json");
        JSONArray out = new JSONArray();
        int type = intParam(params, -1, "wallpaperType", "type");
        for (int i = 0; i < all.length(); i++) {
            JSONObject category = all.getJSONObject(i);
            // a category is listed on the page of its own type, or on the page "pageType" names (the interact tab's)
            int page = category.optInt("pageType", category.optInt("wallpaperType"));
            if (type < 0 || page == type) out.put(withBase(category, base));
        }
        return out;
    }

    private JSONArray wallpapers(JSONObject params, String base) throws IOException, JSONException {
        JSONArray all = readArray("wallpapers.json");
        int categoryId = intParam(params, 0, "categoryId", "id");
        int type = intParam(params, -1, "wallpaperType", "type");
        String keyword = params.optString("keyword", params.optString("wd", "")).toLowerCase(Locale.ROOT);
        List<String> ids = new ArrayList<>();
        JSONArray idArray = params.optJSONArray("ids");
        if (idArray != null) {
            for (int i = 0; i < idArray.length(); i++) ids.add(idArray.optString(i));
        } else if (!params.optString("ids").isEmpty()) {
            for (String id : params.optString("ids").split(",")) ids.add(id.trim());
        }
        List<JSONObject> matched = new ArrayList<>();
        for (int i = 0; i < all.length(); i++) {
            JSONObject wallpaper = all.getJSONObject(i);
            if (categoryId > 0 && wallpaper.optInt("categoryId") != categoryId) continue;
            if (type >= 0 && wallpaper.optInt("type") != type) continue;
            if (!ids.isEmpty() && !ids.contains(wallpaper.optString("id"))) continue;
            if (!keyword.isEmpty() && !(wallpaper.optString("wallpaperName") + " " + wallpaper.optString("tags"))
                    .toLowerCase(Locale.ROOT).contains(keyword)) continue;
            matched.add(wallpaper);
        }
        int pageNo = Math.max(1, intParam(params, 1, "pageNo", "pageIndex", "page", "currentPage"));
        int pageSize = intParam(params, 20, "pageSize", "size", "limit");
        JSONArray out = new JSONArray();
        for (int i = (pageNo - 1) * pageSize; i < Math.min(matched.size(), pageNo * pageSize); i++) {
            JSONObject wallpaper = withBase(matched.get(i), base);
            wallpaper.put("pageNo", pageNo);
            out.put(wallpaper);
        }
        return out;
    }

    /** A page of a home category: each wallpaper with the type it is shown as. */
    private JSONArray homeItems(JSONObject params, String base) throws IOException, JSONException {
        JSONArray page = wallpapers(params, base);
        JSONArray out = new JSONArray();
        for (int i = 0; i < page.length(); i++) {
            JSONObject wallpaper = page.getJSONObject(i);
            out.put(new JSONObject().put("type", wallpaper.optInt("type")).put("data", wallpaper));
        }
        return out;
    }

    /** The home page's daily recommendation: the first static wallpapers of the records. */
    private JSONObject feed(JSONObject params, String base) throws IOException, JSONException {
        params.put("type", 0);
        if (!params.has("pageSize")) params.put("pageSize", 6);
        return new JSONObject().put("tagDes", "").put("wallpaperList", wallpapers(params, base));
    }

    /**
     * A page of themes.json's "themes" (those of the tab "code" whose "tabCodes" list it, or the one of "id") or of its
     * "themeWidgets" (those of the size "colNum" x "rowNum").
     */
    private JSONArray themeRecords(String kind, JSONObject params, String base) throws IOException, JSONException {
        JSONArray all = readObject("themes.json").getJSONArray(kind);
        String code = params.optString("code");
        List<JSONObject> matched = new ArrayList<>();
        for (int i = 0; i < all.length(); i++) {
            JSONObject record = all.getJSONObject(i);
            boolean match = code.isEmpty() || ("," + record.optString("tabCodes") + ",").contains("," + code + ",");
            for (String key : new String[]{"id", "colNum", "rowNum"}) {
                if (params.has(key) && !params.optString(key).equals(record.optString(key))) match = false;
            }
            if (match) matched.add(record);
        }
        int pageNo = Math.max(1, intParam(params, 1, "pageNo"));
        int pageSize = intParam(params, 20, "pageSize");
        JSONArray out = new JSONArray();
        for (int i = (pageNo - 1) * pageSize; i < Math.min(matched.size(), pageNo * pageSize); i++) {
            out.put(withBase(matched.get(i), base));
        }
        return out;
    }

    /**
     * A page of interact.json's section "kind" (the interact tab's 3D gravity, magic, landing, touch and selection
     * lists), only the records of the category "code" when one is given.
     */
    private JSONArray interactRecords(JSONObject params, String base) throws IOException, JSONException {
        JSONArray all = readObject("interact.json").getJSONArray(params.optString("kind"));
        String code = params.optString("code");
        List<JSONObject> matched = new ArrayList<>();
        for (int i = 0; i < all.length(); i++) {
            JSONObject record = all.getJSONObject(i);
            if (code.isEmpty() || code.equals(record.optString("code"))) matched.add(record);
        }
        int pageNo = Math.max(1, intParam(params, 1, "pageNo"));
        int pageSize = intParam(params, 20, "pageSize");
        JSONArray out = new JSONArray();
        for (int i = (pageNo - 1) * pageSize; i < Math.min(matched.size(), pageNo * pageSize); i++) {
            out.put(withBase(matched.get(i), base));
        }
        return out;
    }

    /**
     * The user info with a VIP for each paid order reported: a month VIP (type 1, the one the VIP page shows), since
     * the report's fields come under the app's hidden (blank) keys and don't name the goods.
     */
    private JSONObject withPaidVip(JSONObject answer) throws JSONException {
        JSONArray vips = answer.getJSONObject("userInfo").getJSONObject("wallpaperVipDto").getJSONArray("wallpaperVipList");
        for (int i = 0; i < paidOrders.size(); i++) vips.put(new JSONObject().put("vipType", 1));
        return answer;
    }

    private static int intParam(JSONObject params, int fallback, String... names) {
        for (String name : names) {
            if (params.has(name)) return params.optInt(name, fallback);
        }
        return fallback;
    }

    private JSONObject envelope(Object payload) throws JSONException {
        JSONObject body = new JSONObject().put("success", true).put("code", 0).put("msg", "");
        for (String key : PAYLOAD_KEYS) body.put(key, payload == null ? JSONObject.NULL : payload);
        return body;
    }

    private static JSONObject error(int code, String message) {
        try {
            return new JSONObject().put("success", false).put("code", code).put("msg", String.valueOf(message));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Copies a record with each "{base}" in its strings replaced by this server's base URL (image addresses). */
    private static <T> T withBase(T value, String base) throws JSONException {
        if (value == null) return null;
        Object copy = value instanceof JSONObject || value instanceof JSONArray
                ? (value instanceof JSONObject ? new JSONObject(value.toString()) : new JSONArray(value.toString()))
                : value;
        @SuppressWarnings("unchecked") T replaced = (T) replaceBase(copy, base);
        return replaced;
    }

    private static Object replaceBase(Object value, String base) throws JSONException {
        if (value instanceof String) return ((String) value).replace("{base}", base);
        if (value instanceof JSONObject) {
            JSONObject object = (JSONObject) value;
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                object.put(key, replaceBase(object.get(key), base));
            }
        } else if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            for (int i = 0; i < array.length(); i++) array.put(i, replaceBase(array.get(i), base));
        }
        return value;
    }

    private static String base(HttpExchange exchange) {
        String host = exchange.getRequestHeaders().getFirst("Host");
        return "http://" + (host != null ? host : "127.0.0.1:" + exchange.getLocalAddress().getPort()) + "/";
    }

    private static String lastSegment(String path) {
        String[] parts = path.split("/");
        for (int i = parts.length - 1; i >= 0; i--) {
            if (!parts[i].isEmpty()) return parts[i];
        }
        return "";
    }

    /** Query parameters and the body: a JSON object, or form fields. */
    private static JSONObject readParams(HttpExchange exchange) throws IOException, JSONException {
        JSONObject params = new JSONObject();
        addForm(params, exchange.getRequestURI().getRawQuery());
        String body = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8).trim();
        if (body.startsWith("{")) {
            JSONObject json = new JSONObject(body);
            for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String key = keys.next();
                params.put(key, json.get(key));
            }
        } else {
            addForm(params, body);
        }
        return params;
    }

    private static void addForm(JSONObject params, String form) throws JSONException {
        if (form == null || form.isEmpty()) return;
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq <= 0) continue;
            params.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                    URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
    }

    private JSONObject readObject(String name) throws IOException, JSONException {
        return new JSONObject(new String(Files.readAllBytes(new File(dataDir, name).toPath()), StandardCharsets.UTF_8));
    }

    private JSONArray readArray(String name) throws IOException, JSONException {
        return new JSONArray(new String(Files.readAllBytes(new File(dataDir, name).toPath()), StandardCharsets.UTF_8));
    }

    private void serveImage(HttpExchange exchange, String name) throws IOException {
        File file = new File(new File(dataDir, "img"), name);
        if (name.contains("..") || !file.isFile()) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        serveFile(exchange, file, "image/png");
    }

    private static void serveFile(HttpExchange exchange, File file, String contentType) throws IOException {
        byte[] bytes = Files.readAllBytes(file.toPath());
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static void send(HttpExchange exchange, int status, JSONObject body) throws IOException {
        byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        return out.toByteArray();
    }

    /** Runs the stand-in alone: java stubs.server.ContentServer [port] (the data folder as in findDataDir). */
    public static void main(String[] args) throws IOException {
        ContentServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("content server on " + server.getBaseUrl() + " with " + server.dataDir);
    }
}
