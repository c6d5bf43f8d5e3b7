/*
 * Stand-in for the shop server: the app's actions at Configuration.getUrl(action) (POST <domain>/api/na?action=X,
 * reply {errorno, msg, data}) and the ID-photo upload at Configuration.getSaveCardPicUrl() (reply {status, msg,
 * data}). A small HTTP server on 127.0.0.1 (the JDK's com.sun.net.httpserver, fastjson) that computes every reply
 * from its data file, catalogue.json beside it on the class path, and from the state it keeps per signed-in user:
 * cart, addresses, orders and uploaded ID photos. It also serves the pictures the data names (placeholder PNGs),
 * the update file, the pay page and the product and promotion pages.
 */
package shopserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.time.Instant;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

public class ShopServer {

    private static final Charset UTF8 = StandardCharsets.UTF_8;

    private final HttpServer http;
    /**
     * The parsed data file, shared by every request. Orders change stock and sales inside its
     * product entries in place, so those values live only as long as this server.
     */
    private final JSONObject cat;
    /**
     * Product id → the data file's own product entry, in data-file order. The maps below index
     * storerooms, providers, promotions and categories by their string id.
     */
    private final Map<Integer, JSONObject> products = new LinkedHashMap<>();
    private final Map<String, JSONObject> rooms = new HashMap<>(), providers = new HashMap<>(),
            promotions = new LinkedHashMap<>(), cates = new LinkedHashMap<>();
    /** sub-category id → top category id */
    private final Map<String, String> parents = new HashMap<>();
    /**
     * Users by id, created on first sight by userOrNull. Each keeps its cart, addresses, orders
     * and ID details for the server's lifetime.
     */
    private final Map<String, User> users = new HashMap<>();
    /**
     * BDUSS value → user id, learned whenever a request carries both. It lets later requests, and
     * the photo upload, find the user from the BDUSS alone.
     */
    private final Map<String, String> bdussUsers = new HashMap<>();
    /** uploaded photos, the update file and the pictures made so far, by path */
    private final Map<String, byte[]> files = new HashMap<>();
    /**
     * Every string value in the data file that starts with /pic/. file() draws a picture only for
     * these paths.
     */
    private final Set<String> pics = new HashSet<>();
    /**
     * One counter shared by order numbers and uploaded photo names, so neither sequence runs
     * without gaps on its own.
     */
    private int seq;

    /**
     * Builds the id indexes, the sub-to-top category map and the picture set before start, so no
     * request can see half-built indexes. AllowComment lets the data file carry comments, and
     * OrderedField keeps its key order in replies.
     */
    private ShopServer(int port) throws IOException {
        try (InputStream in = ShopServer.class.getResourceAsStream("catalogue.json")) {
            cat = JSON.parseObject(new String(in.readAllBytes(), UTF8), Feature.AllowComment, Feature.OrderedField);
        }
        for (Object o : cat.getJSONArray("products")) {
            products.put(((JSONObject) o).getInteger("id"), (JSONObject) o);
        }
        index("storerooms", rooms);
        index("providers", providers);
        index("promotions", promotions);
        index("categories", cates);
        for (JSONObject c : cates.values()) {
            // Only one level is indexed: each entry of a top category's list maps to that top
            // category.
            for (Object s : c.getJSONArray("list")) {
                parents.put(((JSONObject) s).getString("id"), c.getString("id"));
            }
        }
        collectPics(cat);
        // Bound to the loopback address, so only this machine reaches it. A backlog of 0 lets the
        // system pick the queue length, and the single context sends every path to handle.
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    /** Starts the server on 127.0.0.1; port 0 takes any free port. */
    public static ShopServer start(int port) throws IOException {
        return new ShopServer(port);
    }

    /**
     * The bound port, which is the real one when start was given 0.
     */
    public int getPort() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** Runs the server on its own: {@code shopserver.ShopServer [port]} (default 8080). */
    public static void main(String[] args) throws IOException {
        // Runs until the process ends, because start returns with the HttpServer already serving.
        // With port 0 the printed base carries the port the system picked.
        ShopServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        String base = "http://127.0.0.1:" + s.getPort();
        System.out.println("Shop stand-in at " + base + "; point the app at it with -Dmami.domain=" + base
                + " -Dmami.cardpic.url=" + base + "/proxy/user/aSaveIdcardPic");
    }

    private void index(String key, Map<String, JSONObject> map) {
        for (Object o : cat.getJSONArray(key)) {
            map.put(((JSONObject) o).getString("id"), (JSONObject) o);
        }
    }

    /**
     * Walks the parsed tree recursively. fastjson objects are Maps and arrays are Lists, so every
     * nested string is reached whatever its key.
     */
    private void collectPics(Object o) {
        if (o instanceof String && ((String) o).startsWith("/pic/")) {
            pics.add((String) o);
        } else if (o instanceof Map) {
            ((Map<?, ?>) o).values().forEach(this::collectPics);
        } else if (o instanceof List) {
            ((List<?>) o).forEach(this::collectPics);
        }
    }

    // ---------------------------------------------------------------- HTTP

    private static class Fail extends RuntimeException {
        /**
         * api sends this back as errorno, with the exception message as msg. handle turns any
         * other RuntimeException into an HTTP 500.
         */
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** One request: query parameters and form fields in one map, plus uploaded files. */
    private static class Req {
        /**
         * Query and body fields share this map. For a urlencoded body the query value wins, while
         * a multipart field replaces it.
         */
        final Map<String, String> p = new HashMap<>();
        final Map<String, byte[]> files = new HashMap<>();
        String base;

        /**
         * A missing field and the literal text null both read as "", so callers never see null and
         * can test with isEmpty.
         */
        String p(String k) {
            String v = p.get(k);
            return v == null || "null".equals(v) ? "" : v.trim();
        }

        /**
         * Falls back to def for an absent, blank or non-numeric field; for example, i("page", 1)
         * with page=abc gives 1.
         */
        int i(String k, int def) {
            try {
                return Integer.parseInt(p(k));
            } catch (NumberFormatException e) {
                return def;
            }
        }

        /**
         * A blank field gives an empty array. Malformed JSON becomes Fail 1002 naming the field,
         * which api turns into an error reply rather than a 500.
         */
        JSONArray list(String k) {
            try {
                JSONArray a = JSON.parseArray(p(k));
                return a == null ? new JSONArray() : a;
            } catch (RuntimeException e) {
                throw new Fail(1002, "参数格式错误：" + k);
            }
        }
    }

    /**
     * Parses the request into a Req, then dispatches by path under the server's lock. /api/na goes
     * to api, paths ending in /aSaveIdcardPic to upload, /pay and /h5/ to html, and everything
     * else to file. A reply is always written, with a 500 and the exception text as the fallback.
     */
    private void handle(HttpExchange ex) throws IOException {
        int code = 200;
        String type = "application/json;charset=UTF-8";
        byte[] out;
        try {
            String path = ex.getRequestURI().getPath();
            String host = ex.getRequestHeaders().getFirst("Host");
            String ctype = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            byte[] body = ex.getRequestBody().readAllBytes();
            Req r = new Req();
            // Without a Host header, the base falls back to the loopback address and the bound
            // port.
            r.base = "http://" + (host == null ? "127.0.0.1:" + getPort() : host);
            // Query parameters go in first; urlencoded body fields are then added only under keys
            // the query lacks.
            form(ex.getRequestURI().getRawQuery(), r.p);
            if (ctype.startsWith("multipart/")) {
                multipart(body, ctype, r);
            } else {
                Map<String, String> f = new HashMap<>();
                form(new String(body, UTF8), f);
                f.forEach(r.p::putIfAbsent);
            }
            // Every handler reads and changes the shared catalogue and user state, so they run one
            // at a time on this lock.
            synchronized (this) {
                if ("/api/na".equals(path)) {
                    out = api(r);
                } else if (path.endsWith("/aSaveIdcardPic")) {
                    out = upload(r);
                } else if ("/pay".equals(path) || path.startsWith("/h5/")) {
                    type = "text/html;charset=UTF-8";
                    out = html(path, r).getBytes(UTF8);
                } else {
                    // The content type comes from the suffix alone: .png, .apk, otherwise JPEG,
                    // which is also what an uploaded .jpg gets.
                    out = file(path);
                    type = path.endsWith(".png") ? "image/png"
                            : path.endsWith(".apk") ? "application/vnd.android.package-archive" : "image/jpeg";
                    if (out == null) {
                        code = 404;
                        type = "text/plain";
                        out = "not found".getBytes(UTF8);
                    }
                }
            }
        } catch (RuntimeException e) {
            // Fail is a RuntimeException as well. Those thrown outside api land here as a 500,
            // such as a product lookup on a promotion page, as does URLDecoder's
            // IllegalArgumentException for a bad percent escape.
            e.printStackTrace();
            code = 500;
            type = "text/plain";
            out = String.valueOf(e).getBytes(UTF8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, out.length);
        ex.getResponseBody().write(out);
        ex.close();
    }

    /**
     * Splits on & and the first =, decoding both sides as UTF-8, so + becomes a space. Pairs
     * without =, or with an empty key, are skipped, and a repeated key keeps its last value.
     */
    private static void form(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) {
                into.put(URLDecoder.decode(kv.substring(0, i), UTF8), URLDecoder.decode(kv.substring(i + 1), UTF8));
            }
        }
    }

    /**
     * Cuts the body at each --boundary. A part's headers run from after the boundary line's CRLF
     * to the first blank line, and its content runs up to the CRLF before the next boundary. After
     * the closing --boundary-- no further boundary is found, so the loop ends.
     */
    private static void multipart(byte[] body, String ctype, Req r) {
        // The regex pulls the boundary value out of the Content-Type, quoted or not; for example,
        // boundary=XyZ gives the marker --XyZ.
        byte[] boundary = ("--" + ctype.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1")).getBytes(UTF8);
        int i = indexOf(body, boundary, 0);
        while (i >= 0) {
            // +2 skips the CRLF that ends the boundary line.
            int start = i + boundary.length + 2;
            int next = indexOf(body, boundary, start);
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(UTF8), start);
            // Stops on a truncated part, or on one whose header block would run into the next
            // part.
            if (next < 0 || headEnd < 0 || headEnd > next) {
                break;
            }
            String head = new String(body, start, headEnd - start, UTF8);
            // headEnd + 4 skips the blank line, and next - 2 drops the CRLF that belongs to the
            // following boundary.
            byte[] content = Arrays.copyOfRange(body, headEnd + 4, next - 2);
            String name = attr(head, "name"), file = attr(head, "filename");
            // A file part stores its bytes under the field name and puts the file name in as the
            // field's value; upload reads both this way.
            if (file != null) {
                r.files.put(name, content);
                r.p.put(name, file);
            } else if (name != null) {
                r.p.put(name, new String(content, UTF8));
            }
            i = next;
        }
    }

    /**
     * Requires ; or whitespace before the key, so name does not match inside filename. For
     * form-data; name="file"; filename="a.jpg" this gives file for name and a.jpg for filename.
     * Null when the key is absent.
     */
    private static String attr(String head, String key) {
        Matcher m = Pattern.compile("[;\\s]" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    /**
     * Plain byte-by-byte search for the first match at or after from. Gives -1 when there is none,
     * or when the pattern is longer than what is left.
     */
    private static int indexOf(byte[] data, byte[] what, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - what.length; i++) {
            for (int j = 0; j < what.length; j++) {
                if (data[i + j] != what[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    /**
     * Wraps an action's result in the envelope the app reads: errorno 0 and an empty msg, with
     * data present only when the action returned something. Cancel, refund and the address actions
     * return null, so their replies carry no data. A Fail replaces errorno and msg.
     */
    private byte[] api(Req r) {
        JSONObject env = obj("errorno", 0, "msg", "");
        try {
            Object data = action(r.p("action"), r);
            if (data != null) {
                env.put("data", data);
            }
        } catch (Fail f) {
            env.put("errorno", f.code);
            env.put("msg", f.getMessage());
        }
        // The same catalogue object can appear more than once in one reply, such as a product's
        // sku list. Without this feature, fastjson would write later copies as $ref references.
        return JSON.toJSONString(env, SerializerFeature.DisableCircularReferenceDetect).getBytes(UTF8);
    }

    /**
     * Alternating keys and values into an ordered JSONObject: obj("a", 1, "b", 2) gives
     * {"a":1,"b":2} with keys in the order written.
     */
    private static JSONObject obj(Object... kv) {
        JSONObject o = new JSONObject(true);
        for (int i = 0; i < kv.length; i += 2) {
            o.put((String) kv[i], kv[i + 1]);
        }
        return o;
    }

    // ---------------------------------------------------------------- actions

    private Object action(String action, Req r) {
        // r.p never returns null, so a missing action reaches default as "" and gets Fail 1404.
        switch (action) {
            case "start": return start(r);
            case "getMain": return home(r);
            case "searchlist": return search(r);
            case "getCateMap": return cateMap(r);
            case "getCateList": return cateList(r);
            case "getCateFilters": return cateFilters(r);
            case "getProductlist": return productList(r);
            case "getProductinfo": return productInfo(r);
            case "checkSendto": return checkSendto(r);
            // The sending-to lists cover only provinces some storeroom delivers to. getProvinces
            // and getProvinceData cover every area in the data file.
            case "getSendtoProvinces": return names(deliveredAreas(), "province");
            case "getSendtoCitys": return names(province(r.p("province")).getJSONArray("list"), "city");
            case "getSendtoCountys": return names(city(r.p("province"), r.p("city")).getJSONArray("list"), "county");
            case "getProvinces": return names(cat.getJSONArray("areas"), "province");
            case "getProvinceData": return province(r.p("province")).getJSONArray("list");
            case "getCartAmount": return obj("amount", cartCount(user(r)));
            case "addCart": return addCart(user(r), r.list("sku"));
            case "addCartGroup": return addCartGroup(r);
            case "getAllCart": return allCart(r);
            case "getSums": return sums(r);
            case "setCartAmountForSku": return setAmount(r);
            case "removeCart": return removeCart(r);
            case "getAddorderFromCart": return addorder(r, true);
            case "getAddorderFromInfo": return addorder(r, false);
            case "createOrder": return createOrder(r);
            case "getAllAddress": return addresses(user(r));
            case "addAddress": return saveAddress(r, true);
            case "editAddress": return saveAddress(r, false);
            case "delAddress": return delAddress(r);
            case "setDefaultAddress": return setDefault(r);
            case "getOrderlist": return orderList(r);
            case "getOrderinfo": return order(r).view;
            case "cancelOrder": return cancel(r);
            case "askrefundorder": return refund(r);
            case "getOrdertrace": return trace(r);
            case "getCouponlist": return coupons(r);
            case "getUserbox": return userbox(r);
            default: throw new Fail(1404, "未知的接口：" + action);
        }
    }

    private Object start(Req r) {
        String version = r.p("version");
        JSONObject up = cat.getJSONObject("update"), n = cat.getJSONObject("notice");
        // needUpdate is true only when the client's version is lower than the update's.
        boolean need = compareVersions(version, up.getString("version")) < 0;
        LocalDate today = LocalDate.now();
        // The notice is online from begin to end inclusive, by the server's local date, and only
        // for clients at or above min_version.
        boolean online = !today.isBefore(LocalDate.parse(n.getString("begin")))
                && !today.isAfter(LocalDate.parse(n.getString("end")))
                && compareVersions(version, n.getString("min_version")) >= 0;
        return obj("needUpdate", need, "version", up.getString("version"), "url", abs(r, up.getString("file")),
                "activity", obj("online", online, "img", abs(r, n.getString("img")), "icon", abs(r, n.getString("icon")),
                        "url", abs(r, n.getString("url"))));
    }

    /**
     * Compares runs of digits as numbers, treating a missing or empty part as 0: 1.9 vs 1.10 gives
     * -1, and 2.1 vs 2.1.0 gives 0.
     */
    private static int compareVersions(String a, String b) {
        String[] x = a.split("\\D+"), y = b.split("\\D+");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int c = Integer.compare(i < x.length && !x[i].isEmpty() ? Integer.parseInt(x[i]) : 0,
                    i < y.length && !y[i].isEmpty() ? Integer.parseInt(y[i]) : 0);
            if (c != 0) {
                return c;
            }
        }
        return 0;
    }

    /**
     * One card per promotion, filtered by tab_category when given. price_now is the lowest product
     * price and discount the best price-to-original ratio, so a lowest ratio of 0.65 reads 6.5折起.
     * There is no discount text when nothing is below its original price. Cards are paged by page.
     */
    private Object home(Req r) {
        String tab = r.p("tab_category");
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject pr : promotions.values()) {
            if (!tab.isEmpty() && !tab.equals(pr.getString("tab"))) {
                continue;
            }
            double min = Double.MAX_VALUE, ratio = 1;
            for (Object id : pr.getJSONArray("products")) {
                JSONObject p = product((Integer) id);
                min = Math.min(min, p.getDoubleValue("price"));
                ratio = Math.min(ratio, p.getDoubleValue("price") / p.getDoubleValue("price_origin"));
            }
            list.add(obj("id", pr.getString("id"), "name", pr.getString("name"), "pic_index",
                    abs(r, pr.getString("pic_index")), "price_now", min, "discount",
                    ratio < 1 ? String.format("%.1f折起", ratio * 10) : "", "product_count",
                    pr.getJSONArray("products").size()));
        }
        JSONArray banners = new JSONArray();
        for (Object o : cat.getJSONArray("banners")) {
            JSONObject b = (JSONObject) o;
            banners.add(obj("activity_banner_pic", abs(r, b.getString("activity_banner_pic")),
                    "activity_banner_url", abs(r, b.getString("activity_banner_url"))));
        }
        JSONObject tiles = cat.getJSONObject("vip_tiles");
        JSONObject vip = obj("top", withAbs(r, tiles.getJSONArray("top"), "imgSrc"),
                "bottom", withAbs(r, tiles.getJSONArray("bottom"), "imgSrc"));
        return obj("banner", banners, "vip", vip, "activity", page(list, r, "page"));
    }

    /**
     * Every whitespace-separated term must appear, ignoring case, in one text. That text joins
     * brand, titles, description, the names of the product's category and of its parent, and its
     * tags. Results keep the by-sales order and gain the search tag list.
     */
    private Object search(Req r) {
        String[] terms = r.p("keyword").toLowerCase().split("\\s+");
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject p : bySales(products.values())) {
            String cate = p.getString("cate"), text = (p.getString("brand") + " " + p.getString("home_title") + " "
                    + p.getString("detail_title") + " " + p.getString("home_desc") + " " + name(cate) + " "
                    + name(parents.get(cate)) + " " + p.getJSONArray("tags")).toLowerCase();
            // Starts false for an empty keyword, so an empty search finds nothing.
            boolean all = !r.p("keyword").isEmpty();
            for (String t : terms) {
                all &= text.contains(t);
            }
            if (all) {
                JSONObject item = item(r, p);
                item.put("tags", searchTags(p));
                found.add(item);
            }
        }
        // Paged by pageNo when the client sends it, otherwise by page.
        return page(found, r, r.p.containsKey("pageNo") ? "pageNo" : "page");
    }

    /**
     * Without id, lists the top categories with absolute pictures. With one, gives that top
     * category's sub-category list as stored.
     */
    private Object cateMap(Req r) {
        String id = r.p("id");
        if (id.isEmpty()) {
            JSONArray list = new JSONArray();
            for (JSONObject c : cates.values()) {
                list.add(obj("id", c.getString("id"), "name", c.getString("name"), "pic", abs(r, c.getString("pic"))));
            }
            return list;
        }
        JSONObject c = cates.get(id);
        if (c == null) {
            throw new Fail(1404, "分类不存在：" + id);
        }
        return obj("id", id, "name", c.getString("name"), "list", c.getJSONArray("list"));
    }

    /**
     * Accepts a top or a sub category id: a product belongs when its cate is the id, or the id is
     * its cate's parent. An unknown id is Fail 1404, and products come in data-file order.
     */
    private List<JSONObject> inCategory(String id) {
        if (!cates.containsKey(id) && !parents.containsKey(id)) {
            throw new Fail(1404, "分类不存在：" + id);
        }
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject p : products.values()) {
            if (id.equals(p.getString("cate")) || id.equals(parents.get(p.getString("cate")))) {
                list.add(p);
            }
        }
        return list;
    }

    /**
     * filters holds groups joined by @, each a filter name, an underscore and values joined by |.
     * brand_A|B@price_100-299 chooses brand A or B and a price within 100-299. A product must
     * match every chosen filter, and any one value within a filter will do.
     */
    private Object cateList(Req r) {
        Map<String, Set<String>> chosen = new HashMap<>();
        for (String group : r.p("filters").split("@")) {
            int i = group.indexOf('_');
            // A group with nothing before the underscore, or with no underscore, is ignored.
            if (i > 0) {
                chosen.put(group.substring(0, i), new HashSet<>(Arrays.asList(group.substring(i + 1).split("\\|"))));
            }
        }
        boolean byPrice = "price".equals(r.p("orderby")), asc = "asc".equals(r.p("order"));
        // Descending by sales unless orderby=price, and ascending only for order=asc. List.sort is
        // stable, so ties keep data-file order.
        Comparator<JSONObject> order = Comparator.comparingDouble(
                p -> p.getDoubleValue(byPrice ? "price" : "sales"));
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject p : inCategory(r.p("cateid"))) {
            boolean keep = true;
            for (Object o : cat.getJSONArray("filters")) {
                JSONObject f = (JSONObject) o;
                Set<String> values = chosen.get(f.getString("name"));
                if (values != null) {
                    // Range filters test the price against each chosen range. Other filters
                    // compare the product field the filter names.
                    keep &= f.containsKey("ranges") ? values.stream().anyMatch(v -> inRange(v, p))
                            : values.contains(p.getString(f.getString("field")));
                }
            }
            if (keep) {
                list.add(p);
            }
        }
        list.sort(asc ? order : order.reversed());
        List<JSONObject> items = new ArrayList<>();
        list.forEach(p -> items.add(item(r, p)));
        return page(items, r, "page");
    }

    /** A price range "100-299" holds prices from 100 up to (not including) 300; "300-" has no top. */
    private static boolean inRange(String range, JSONObject p) {
        // The -1 limit keeps the empty top of "300-". A value without a dash throws
        // ArrayIndexOutOfBoundsException, which, like a non-number, is caught and gives false.
        String[] b = range.split("-", -1);
        double price = p.getDoubleValue("price");
        try {
            return price >= Double.parseDouble(b[0]) && (b[1].isEmpty() || price < Double.parseDouble(b[1]) + 1);
        } catch (RuntimeException e) {
            return false;
        }
    }

    /**
     * Offers only options the category can use. A range appears, in data-file order, when some
     * product's price falls in it; field options are the distinct values, sorted. A filter with no
     * options is left out.
     */
    private Object cateFilters(Req r) {
        List<JSONObject> in = inCategory(r.p("cateid"));
        JSONArray out = new JSONArray();
        for (Object o : cat.getJSONArray("filters")) {
            JSONObject f = (JSONObject) o;
            Set<String> options = new LinkedHashSet<>();
            if (f.containsKey("ranges")) {
                for (Object range : f.getJSONArray("ranges")) {
                    if (in.stream().anyMatch(p -> inRange((String) range, p))) {
                        options.add((String) range);
                    }
                }
            } else {
                in.forEach(p -> options.add(p.getString(f.getString("field"))));
            }
            if (!options.isEmpty()) {
                out.add(obj("name", f.getString("name"), "label", f.getString("label"), "options",
                        new ArrayList<>(f.containsKey("ranges") ? options : new TreeSet<>(options))));
            }
        }
        return out;
    }

    private Object productList(Req r) {
        JSONObject pr = promotions.get(r.p("promotionId"));
        if (pr == null) {
            throw new Fail(1404, "活动不存在：" + r.p("promotionId"));
        }
        List<JSONObject> items = new ArrayList<>();
        for (Object id : pr.getJSONArray("products")) {
            items.add(item(r, product((Integer) id)));
        }
        JSONObject out = page(items, r, "page");
        out.put("promotion", obj("id", pr.getString("id"), "name", pr.getString("name"), "pic",
                abs(r, pr.getString("pic"))));
        return out;
    }

    /**
     * Flattens the info entries into a key → value map while also sending them as given. postage
     * is 0 for free-ship products and otherwise the storeroom's. need_check_address is true unless
     * the storeroom sends to "*".
     */
    private Object productInfo(Req r) {
        JSONObject p = product(r.i("id", -1)), room = room(p), provider = provider(r, room);
        JSONObject info = new JSONObject(true);
        for (Object o : p.getJSONArray("info")) {
            info.put(((JSONObject) o).getString("key"), ((JSONObject) o).getString("value"));
        }
        JSONArray superTags = new JSONArray(), recommend = new JSONArray();
        for (Object t : p.getJSONArray("super_tags")) {
            superTags.add(obj("text", t));
        }
        List<JSONObject> others = new ArrayList<>(products.values());
        others.remove(p);
        String top = parents.get(p.getString("cate"));
        // Recommends up to four other products: those under the same top category first (false
        // sorts before true), then by sales, highest first.
        others.sort(Comparator.comparing((JSONObject o) -> !top.equals(parents.get(o.getString("cate"))))
                .thenComparing(o -> -o.getIntValue("sales")));
        for (JSONObject o : others.subList(0, Math.min(4, others.size()))) {
            recommend.add(obj("id", o.getIntValue("id"), "title", o.getString("home_title"), "pic", pic(r, o),
                    "price", o.getDoubleValue("price"), "price_origin", o.getDoubleValue("price_origin")));
        }
        // The sum over all sizes, so is_empty is true only when every size is sold out.
        int stock = stock(p);
        return obj("id", p.getIntValue("id"), "home_pic", pic(r, p), "home_title", p.getString("home_title"),
                "detail_title", p.getString("detail_title"), "detail_desc", p.getString("detail_desc"),
                "brand", p.getString("brand"), "supplier", provider.getString("name"), "discount", discount(p),
                "h5link", r.base + "/h5/product?id=" + p.getIntValue("id"), "source", p.getString("source"),
                "origin", p.getString("origin"), "score", p.getString("score"), "fit_for_age", p.getString("fit_for_age"),
                "is_freeship", p.getIntValue("is_freeship"), "comment_num", p.getIntValue("comment_num"),
                "storeroom_id", room.getString("id"), "stock", stock, "maxpurchase", p.getIntValue("maxpurchase"),
                "minpurchase", p.getIntValue("minpurchase"), "start_time", 0, "end_time", 0, "is_empty", stock == 0,
                "detail_pics", abs(r, p.getJSONArray("pics")), "supplier_desc", abs(r, p.getJSONArray("desc_pics")),
                "supplier_info", info, "supplier_info_ary", p.getJSONArray("info"),
                "price_origin", p.getDoubleValue("price_origin"), "price", p.getDoubleValue("price"),
                "postage", p.getIntValue("is_freeship") == 1 ? 0 : room.getIntValue("postage"),
                "purchase_info_ary", room.getJSONArray("purchase_info"), "provider", provider,
                "tags", p.getJSONArray("tags"), "superTags", superTags, "sku_items", p.getJSONArray("skus"),
                "recommend", recommend, "need_check_address", !room.getJSONArray("sends_to").contains("*"));
    }

    private Object checkSendto(Req r) {
        JSONObject p = product(r.i("cid", -1));
        JSONArray to = room(p).getJSONArray("sends_to");
        String province = r.p("province");
        // A province outside the data file's areas is never deliverable, even from a storeroom
        // that sends to "*".
        boolean known = names(cat.getJSONArray("areas"), "province").contains(province);
        boolean deliverable = known && (to.contains("*") || to.contains(province));
        // what the chosen area can get: nothing where the storeroom does not deliver
        return obj("deliverable", deliverable, "remain_quantity", deliverable ? stock(p) : 0);
    }

    // ---------------------------------------------------------------- areas

    private JSONArray deliveredAreas() {
        // Unions every storeroom's sends_to, not just the ones of a single product. Keeps areas
        // that have a city list, and a single "*" keeps all of them.
        Set<Object> to = new HashSet<>();
        rooms.values().forEach(room -> to.addAll(room.getJSONArray("sends_to")));
        JSONArray out = new JSONArray();
        for (Object o : cat.getJSONArray("areas")) {
            boolean hasCities = ((JSONObject) o).containsKey("list");
            if (hasCities && (to.contains("*") || to.contains(((JSONObject) o).getString("province")))) {
                out.add(o);
            }
        }
        return out;
    }

    private static JSONArray names(JSONArray list, String key) {
        JSONArray out = new JSONArray();
        for (Object o : list) {
            out.add(((JSONObject) o).getString(key));
        }
        return out;
    }

    /**
     * The first entry whose key equals value. When there is none, it is Fail 1101 asking the user
     * to choose what, such as the province.
     */
    private static JSONObject find(JSONArray list, String key, String value, String what) {
        for (Object o : list) {
            if (((JSONObject) o).getString(key).equals(value)) {
                return (JSONObject) o;
            }
        }
        throw new Fail(1101, "请选择" + what);
    }

    private JSONObject province(String name) {
        return find(cat.getJSONArray("areas"), "province", name, "省份");
    }

    /**
     * The province is looked up first, so an unknown province fails before the city is tried.
     */
    private JSONObject city(String province, String city) {
        return find(province(province).getJSONArray("list"), "city", city, "城市");
    }

    // ---------------------------------------------------------------- catalogue helpers

    private JSONObject product(int id) {
        JSONObject p = products.get(id);
        if (p == null) {
            throw new Fail(1404, "商品不存在：" + id);
        }
        return p;
    }

    private JSONObject room(JSONObject p) {
        return rooms.get(p.getString("storeroom_id"));
    }

    /**
     * A reply copy with the public fields and an absolute icon URL; the data file's provider entry
     * is not changed.
     */
    private JSONObject provider(Req r, JSONObject room) {
        JSONObject pv = providers.get(room.getString("provider_id"));
        return obj("id", pv.getIntValue("id"), "name", pv.getString("name"), "show", pv.getString("show"),
                "icon_url", abs(r, pv.getString("icon_url")), "service_phone", pv.getString("service_phone"));
    }

    /**
     * Sizes must match exactly; lines defaults a missing size to SINGLE before calling this.
     */
    private static JSONObject sku(JSONObject p, String size) {
        for (Object o : p.getJSONArray("skus")) {
            if (((JSONObject) o).getString("item_size").equals(size)) {
                return (JSONObject) o;
            }
        }
        throw new Fail(1404, p.getString("home_title") + "没有规格：" + size);
    }

    private static int stock(JSONObject p) {
        int n = 0;
        for (Object o : p.getJSONArray("skus")) {
            n += ((JSONObject) o).getIntValue("stock");
        }
        return n;
    }

    /**
     * Top categories come straight from cates, and a sub-category is found in its parent's list. A
     * null or unknown id gives "", which is what search gets for the parent of a top category.
     */
    private String name(String cateId) {
        JSONObject c = cates.get(cateId);
        if (c == null && parents.containsKey(cateId)) {
            c = find(cates.get(parents.get(cateId)).getJSONArray("list"), "id", cateId, "分类");
        }
        return c == null ? "" : c.getString("name");
    }

    /**
     * Copies before sorting, so the product map keeps its order; highest sales first.
     */
    private static List<JSONObject> bySales(Iterable<JSONObject> ps) {
        List<JSONObject> list = new ArrayList<>();
        ps.forEach(list::add);
        list.sort(Comparator.comparingInt((JSONObject p) -> -p.getIntValue("sales")));
        return list;
    }

    private static String discount(JSONObject p) {
        // Price over original price, times ten, to one decimal: 59 of 99 gives 5.96, shown as
        // 6.0折. Empty when the price is not below the original.
        double ratio = p.getDoubleValue("price") / p.getDoubleValue("price_origin");
        return ratio < 1 ? String.format("%.1f折", ratio * 10) : "";
    }

    /**
     * Up to four tags, in fixed order: discount, full reduction (quota 200 and amount 30 read
     * 满200减30), free shipping, and overseas source for source 3 or 4.
     */
    private static JSONArray searchTags(JSONObject p) {
        JSONArray tags = new JSONArray();
        if (!discount(p).isEmpty()) {
            tags.add(obj("name", "discount", "text", discount(p)));
        }
        if (p.getIntValue("deduct_quota") > 0) {
            tags.add(obj("name", "favour", "text", "满" + p.getIntValue("deduct_quota") + "减"
                    + p.getIntValue("deduct_amount")));
        }
        if (p.getIntValue("is_freeship") == 1) {
            tags.add(obj("name", "freeship", "text", "包邮"));
        }
        String source = p.getString("source");
        if ("3".equals(source) || "4".equals(source)) {
            tags.add(obj("name", "source", "text", "3".equals(source) ? "海外代购" : "海外直邮"));
        }
        return tags;
    }

    /** A product as list screens show it. */
    private JSONObject item(Req r, JSONObject p) {
        JSONObject room = room(p);
        return obj("id", p.getIntValue("id"), "home_title", p.getString("home_title"), "home_pic", pic(r, p),
                "home_desc", p.getString("home_desc"), "brand", p.getString("brand"),
                "price", p.getDoubleValue("price"), "price_origin", p.getDoubleValue("price_origin"),
                "discount", discount(p), "source", p.getString("source"), "is_freeship", p.getIntValue("is_freeship"),
                "deduct_quota", p.getIntValue("deduct_quota"), "deduct_amount", p.getIntValue("deduct_amount"),
                "provider_id", room.getString("provider_id"), "storeroom_id", room.getString("id"),
                "is_empty", stock(p) == 0, "sales", p.getIntValue("sales"), "comment_num", p.getIntValue("comment_num"),
                "score", p.getString("score"), "origin", p.getString("origin"), "fit_for_age", p.getString("fit_for_age"));
    }

    private static JSONObject page(List<?> all, Req r, String pageKey) {
        // pageSize (default 20) and the page number are at least 1, and pageCount rounds up. For
        // 45 items at size 20, page 3 holds items 41–45 and pageCount is 3, while page 5 gives an
        // empty list.
        int size = Math.max(1, r.i("pageSize", 20)), page = Math.max(1, r.i(pageKey, 1)), count = all.size();
        // subList is only a view, so it is copied into a new list for the reply.
        List<?> sub = all.subList(Math.min((page - 1) * size, count), Math.min(page * size, count));
        return obj("pagination", obj("pageCount", (count + size - 1) / size, "itemCount", count, "currentPage", page),
                "list", new ArrayList<>(sub));
    }

    private String pic(Req r, JSONObject p) {
        return abs(r, p.getJSONArray("pics").getString(0));
    }

    private static String abs(Req r, String path) {
        return path == null || path.isEmpty() ? "" : r.base + path;
    }

    private static JSONArray abs(Req r, JSONArray paths) {
        JSONArray out = new JSONArray();
        paths.forEach(path -> out.add(abs(r, (String) path)));
        return out;
    }

    /**
     * Copies each entry before rewriting the key, so the data file keeps relative paths and every
     * request gets URLs for its own Host.
     */
    private static JSONArray withAbs(Req r, JSONArray list, String key) {
        JSONArray out = new JSONArray();
        for (Object o : list) {
            JSONObject copy = new JSONObject(true);
            copy.putAll((JSONObject) o);
            copy.put(key, abs(r, copy.getString(key)));
            out.add(copy);
        }
        return out;
    }

    // ---------------------------------------------------------------- users and carts

    private static class User {
        final String id;
        /** "productId|size" → amount, in the order added */
        final Map<String, Integer> cart = new LinkedHashMap<>();
        final List<JSONObject> addresses = new ArrayList<>();
        /** newest first */
        final List<Order> orders = new ArrayList<>();
        /**
         * Proof for the photo upload: handed out in addorder's auth block and required as upload's
         * key field.
         */
        final String token = UUID.randomUUID().toString();
        /**
         * ID name and number last given with an order, and the absolute URLs of the uploaded ID
         * photos.
         */
        String idcardName = "", idcardNumber = "", front = "", back = "";
        /**
         * Set by addorder and read by createOrder, which empties ordered lines from the cart only
         * when the last confirmation came from the cart.
         */
        boolean fromCart;
        /**
         * Next address id. It only grows, so a deleted address's id never comes back.
         */
        int addressSeq;

        User(String id) {
            this.id = id;
        }
    }

    /**
     * Fail 1001 when the request names no user; every action that needs a cart, orders or
     * addresses comes through here.
     */
    private User user(Req r) {
        User u = userOrNull(r);
        if (u == null) {
            throw new Fail(1001, "请先登录");
        }
        return u;
    }

    /** The user named by the cuid form field or the passport_id / user_id parameter, else by BDUSS. */
    private User userOrNull(Req r) {
        // cuid wins over passport_id, which wins over user_id. Any of them takes precedence over
        // BDUSS.
        String id = !r.p("cuid").isEmpty() ? r.p("cuid") : !r.p("passport_id").isEmpty() ? r.p("passport_id")
                : !r.p("user_id").isEmpty() ? r.p("user_id") : null;
        String bduss = r.p("BDUSS");
        // A request with both an id and a BDUSS records the pair, and one with only a BDUSS uses
        // it. An unknown BDUSS alone gives no user.
        if (id == null && !bduss.isEmpty()) {
            id = bdussUsers.get(bduss);
        } else if (id != null && !bduss.isEmpty()) {
            bdussUsers.put(bduss, id);
        }
        if (id == null) {
            return null;
        }
        User u = users.get(id);
        // First sight creates the user and gives them the sample orders, with URLs built from this
        // request's base.
        if (u == null) {
            users.put(id, u = new User(id));
            sampleOrders(u, r);
        }
        return u;
    }

    /**
     * One size and amount of a product; p is the data file's own product entry.
     */
    private static class Line {
        final JSONObject p;
        final String size;
        final int amount;

        Line(JSONObject p, String size, int amount) {
            this.p = p;
            this.size = size;
            this.amount = amount;
        }

        /**
         * Same format as User.cart keys, e.g. 12|SINGLE.
         */
        String key() {
            return p.getIntValue("id") + "|" + size;
        }

        /** "" when the product has no full-reduction rule */
        String rule() {
            // Products with the same quota and amount share one rule, so 200 and 30 give
            // full_200_30. A zero in either means no rule.
            int q = p.getIntValue("deduct_quota"), a = p.getIntValue("deduct_amount");
            return q > 0 && a > 0 ? "full_" + q + "_" + a : "";
        }
    }

    /** Lines from a JSON list of {skuid or id, item_size, amount}; without amount, the amount in the cart. */
    private List<Line> lines(JSONArray list, User cartOf) {
        List<Line> out = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            JSONObject o = list.getJSONObject(i);
            // id is used when present, otherwise skuid; both hold a product id.
            JSONObject p = product(o.getIntValue(o.containsKey("id") ? "id" : "skuid"));
            String size = o.getString("item_size") == null ? "SINGLE" : o.getString("item_size");
            // Called only for its check: an unknown size is Fail 1404 before any line is kept.
            sku(p, size);
            // Without an amount, a null cartOf gives 1, and a user gives the amount in their cart,
            // 0 when the line is absent.
            int amount = o.containsKey("amount") ? o.getIntValue("amount")
                    : cartOf == null ? 1 : cartOf.cart.getOrDefault(p.getIntValue("id") + "|" + size, 0);
            // Lines of zero or less are dropped, so the result can be empty; callers turn that
            // into Fail 1201.
            if (amount > 0) {
                out.add(new Line(p, size, amount));
            }
        }
        return out;
    }

    private List<Line> cartLines(User u) {
        List<Line> out = new ArrayList<>();
        u.cart.forEach((k, amount) -> {
            // The split limit of 2 keeps any | inside the size.
            String[] ks = k.split("\\|", 2);
            out.add(new Line(products.get(Integer.parseInt(ks[0])), ks[1], amount));
        });
        return out;
    }

    private static int cartCount(User u) {
        return u.cart.values().stream().mapToInt(Integer::intValue).sum();
    }

    /**
     * Each line is cut to what still fits under cart_limit for the whole cart. With a limit of 99
     * and 95 units already in it, adding 10 adds 4 and reports overflow. Stock and maxpurchase are
     * checked later, by setAmount and createOrder.
     */
    private Object addCart(User u, JSONArray skus) {
        boolean overflow = false;
        for (Line l : lines(skus, u)) {
            int amount = Math.min(l.amount, cat.getIntValue("cart_limit") - cartCount(u));
            overflow |= amount < l.amount;
            if (amount > 0) {
                u.cart.merge(l.key(), amount, Integer::sum);
            }
        }
        return obj("overflow", overflow);
    }

    private Object addCartGroup(Req r) {
        User u = user(r);
        boolean overflow = false;
        // group is a list of {skus: [...]} objects; overflow is true if any group was cut.
        for (Object g : r.list("group")) {
            overflow |= ((JSONObject) addCart(u, ((JSONObject) g).getJSONArray("skus"))).getBooleanValue("overflow");
        }
        return obj("overflow", overflow);
    }

    /**
     * Answers false, not Fail, when the amount is below 1, above that size's stock or maxpurchase,
     * or would push the cart over cart_limit. With a limit of 99 and a cart total of 90 holding 5
     * on this line, a new amount of 15 gives 100 and false. item_size is used as sent, without the
     * SINGLE default.
     */
    private Object setAmount(Req r) {
        User u = user(r);
        JSONObject p = product(r.i("skuid", -1));
        String key = p.getIntValue("id") + "|" + r.p("item_size");
        int amount = r.i("amount", 0);
        Integer old = u.cart.get(key);
        if (old == null) {
            throw new Fail(1404, "购物车中没有这件商品");
        }
        if (amount < 1 || amount > sku(p, r.p("item_size")).getIntValue("stock")
                || amount > p.getIntValue("maxpurchase")
                || cartCount(u) - old + amount > cat.getIntValue("cart_limit")) {
            return false;
        }
        u.cart.put(key, amount);
        return true;
    }

    private Object removeCart(Req r) {
        User u = user(r);
        // Keys not in the cart are ignored, so the answer is always true.
        for (Object o : r.list("sku")) {
            JSONObject s = (JSONObject) o;
            u.cart.remove(s.getIntValue("skuid") + "|" + s.getString("item_size"));
        }
        return true;
    }

    /** Totals for lines from one storeroom: deductions, postage, tax and what is to pay. */
    private class Sums {
        final JSONObject room;
        final Map<String, double[]> rules = new LinkedHashMap<>(); // rule → {subtotal, quota, amount}
        double origin, deducted, goods, postage, tax, pay;
        /**
         * free stays true only while every line ships free.
         */
        boolean taxPay, free = true;
        int count;

        /**
         * Needs at least one line and takes the storeroom from the first, so callers pass a single
         * storeroom's lines. Each rule adds up price times amount over its lines, and a rule that
         * reaches its quota deducts its amount once. Lines of 120 and 90 under full_200_30 deduct
         * 30, leaving goods of 180.
         */
        Sums(List<Line> lines) {
            room = room(lines.get(0).p);
            for (Line l : lines) {
                double t = l.p.getDoubleValue("price") * l.amount;
                origin += t;
                count += l.amount;
                free &= l.p.getIntValue("is_freeship") == 1;
                if (!l.rule().isEmpty()) {
                    rules.computeIfAbsent(l.rule(), k -> new double[]{0, l.p.getIntValue("deduct_quota"),
                            l.p.getIntValue("deduct_amount")})[0] += t;
                }
            }
            for (double[] rule : rules.values()) {
                deducted += rule[0] >= rule[1] ? rule[2] : 0;
            }
            goods = round(origin - deducted);
            double quota = room.getDoubleValue("freeship_quota");
            // Postage is waived when every line ships free or goods reach a positive
            // freeship_quota.
            postage = free || (quota > 0 && goods >= quota) ? 0 : room.getDoubleValue("postage");
            // Tax is always worked out but only charged (taxPay) above tax_free_limit. Tax of
            // 21.42 against a limit of 50 leaves pay at goods plus postage.
            tax = round(goods * room.getDoubleValue("tax_rate"));
            taxPay = tax > cat.getDoubleValue("tax_free_limit");
            pay = round(goods + postage + (taxPay ? tax : 0));
            // Rounded last, after goods was taken from the unrounded sum.
            origin = round(origin);
        }

        boolean reached(String rule) {
            double[] r = rules.get(rule);
            return r != null && r[0] >= r[1];
        }

        String postageText() {
            return postage == 0 ? "免运费" : room.getDoubleValue("freeship_quota") > 0 ? "运费" + money(postage)
                    + "元，满" + money(room.getDoubleValue("freeship_quota")) + "元包邮" : "运费" + money(postage) + "元";
        }

        /**
         * Flags a taxed storeroom's basket of more than one unit whose goods exceed
         * division_limit; a single unit above the limit passes. createOrder refuses a flagged
         * basket with Fail 1415.
         */
        JSONObject division() {
            boolean flag = room.getDoubleValue("tax_rate") > 0 && count > 1
                    && goods > cat.getDoubleValue("division_limit");
            return obj("flag", flag, "msg", flag ? "海关规定跨境商品每单不能超过" + money(cat.getDoubleValue("division_limit"))
                    + "元，请分开下单" : "");
        }

        JSONObject favour(String rule) {
            // Reached shows the quota and the deduction; otherwise it shows what is missing. A
            // subtotal of 150 against a quota of 200 reads 还差50元，可减30元.
            double[] r = rules.get(rule);
            return obj("id", rule, "showFavourText", true, "favourTextPrix", "满减", "favourText", reached(rule)
                    ? "已满" + money(r[1]) + "元，已减" + money(r[2]) + "元"
                    : "还差" + money(r[1] - r[0]) + "元，可减" + money(r[2]) + "元");
        }

        JSONArray favours() {
            JSONArray out = new JSONArray();
            rules.keySet().forEach(rule -> out.add(favour(rule)));
            return out;
        }

        /** the unit price after this line's share of its rule's deduction, in fen */
        int deductedFen(Line l) {
            double[] r = rules.get(l.rule());
            double unit = l.p.getDoubleValue("price");
            // Spreads the deduction by value: unit 60 in a rule with subtotal 210 and deduction 30
            // gives 60 × (1 − 30/210) ≈ 51.43, so 5143. A line whose rule is not reached keeps its
            // unit price.
            return (int) Math.round((reached(l.rule()) ? unit * (1 - r[2] / r[0]) : unit) * 100);
        }

        JSONObject totals() {
            return obj("total_price_oringin", origin, "total_price_decucted", round(deducted), "total_price_pay", pay,
                    "postage_text", postageText(), "commodity_num", count, "division", division());
        }
    }

    /** Wall-clock seconds (java.time, which a test host's fake clock leaves alone). */
    private static long now() {
        return Instant.now().getEpochSecond();
    }

    /**
     * Rounds to cents: Math.round of the value times 100, divided by 100.
     */
    private static double round(double d) {
        return Math.round(d * 100) / 100.0;
    }

    private static String money(double d) {
        // Whole values lose their decimals and others keep two: 30.0 gives 30, and 12.5 gives
        // 12.50.
        return d == Math.rint(d) ? String.valueOf((long) d) : String.format("%.2f", d);
    }

    /** A cart line as CartCommodityEntity reads it. */
    private JSONObject commodity(Req r, Line l, Sums s) {
        JSONObject p = l.p, room = room(p);
        // skuid repeats the product id, since a line is identified by product id and size.
        // deducted is 1 only when s is given and the line's rule is reached.
        return obj("id", p.getIntValue("id"), "skuid", p.getIntValue("id"), "item_size", l.size, "amount", l.amount,
                "home_title", p.getString("home_title"), "home_desc", p.getString("home_desc"), "home_pic", pic(r, p),
                "price", p.getDoubleValue("price"), "price_origin", p.getDoubleValue("price_origin"),
                "source", p.getString("source"), "deduct_quota", p.getIntValue("deduct_quota"),
                "deduct_amount", p.getIntValue("deduct_amount"), "deducted", s != null && s.reached(l.rule()) ? 1 : 0,
                "provider_id", room.getString("provider_id"), "storeroom_id", room.getString("id"),
                "storeroom_name", room.getString("name"), "tax_rate", room.getString("tax_rate"),
                "is_freeship", p.getString("is_freeship"), "cate_id", p.getString("cate"),
                "category_id", parents.get(p.getString("cate")), "status", "1", "sku_items", p.getJSONArray("skus"));
    }

    /**
     * Lines whose size has no stock go to invalids without totals. The rest are grouped by
     * storeroom in cart order, each group with its own Sums. tax and the tax-free limit are sent
     * in fen.
     */
    private Object allCart(Req r) {
        User u = user(r);
        JSONArray invalids = new JSONArray(), groups = new JSONArray();
        Map<String, List<Line>> byRoom = new LinkedHashMap<>();
        for (Line l : cartLines(u)) {
            if (sku(l.p, l.size).getIntValue("stock") == 0) {
                invalids.add(commodity(r, l, null));
            } else {
                byRoom.computeIfAbsent(l.p.getString("storeroom_id"), k -> new ArrayList<>()).add(l);
            }
        }
        for (List<Line> lines : byRoom.values()) {
            Sums s = new Sums(lines);
            JSONObject group = obj("provider_id", s.room.getString("provider_id"), "provider_name",
                    providers.get(s.room.getString("provider_id")).getString("name"), "storeroom_id",
                    s.room.getString("id"), "storeroom_name", s.room.getString("name"), "title", s.room.getString("title"),
                    "tax", Math.round(s.tax * 100), "tax_pay", s.taxPay, "tax_pay_quota",
                    Math.round(cat.getDoubleValue("tax_free_limit") * 100));
            group.putAll(s.totals());
            Map<String, JSONObject> favours = new LinkedHashMap<>();
            for (Line l : lines) {
                // Lines with the same rule share one favour entry and its commodities, and lines
                // without a rule share an entry with showFavourText false. computeIfAbsent builds
                // each entry once and then makes sure it has a commodities array.
                favours.computeIfAbsent(l.rule(), rule -> rule.isEmpty() ? obj("id", "", "showFavourText", false,
                        "favourText", "", "favourTextPrix", "") : s.favour(rule))
                        .computeIfAbsent("commodities", k -> new JSONArray());
                favours.get(l.rule()).getJSONArray("commodities").add(commodity(r, l, s));
            }
            group.put("favours", new JSONArray(new ArrayList<Object>(favours.values())));
            groups.add(group);
        }
        return obj("amount", cartCount(u), "invalids", invalids, "cart", groups);
    }

    /**
     * Totals for a selection the client sends, with no sign-in needed. Amounts come from the list
     * or default to 1, never from a cart.
     */
    private Object sums(Req r) {
        List<Line> lines = lines(r.list("commodity_list"), null);
        if (lines.isEmpty()) {
            throw new Fail(1201, "请选择商品");
        }
        Sums s = new Sums(lines);
        JSONObject out = s.totals();
        out.put("favours", s.favours());
        return out;
    }

    // ---------------------------------------------------------------- orders

    private JSONObject defaultAddress(User u) {
        // The first address marked 1, or null, which addorder sends back as the address.
        return u.addresses.stream().filter(a -> "1".equals(a.getString("is_default"))).findFirst().orElse(null);
    }

    /**
     * Confirmation step before createOrder, with amounts missing from the list read from the cart.
     * From the cart, the storeroom is the first line's; otherwise it is the request's
     * storeroom_id. Every line must come from that storeroom and have stock in its size, else Fail
     * 1413.
     */
    private Object addorder(Req r, boolean fromCart) {
        User u = user(r);
        List<Line> lines = lines(r.list("commodity_list"), u);
        if (lines.isEmpty()) {
            throw new Fail(1201, fromCart ? "购物车中没有选中的商品" : "请选择商品");
        }
        String room = fromCart ? lines.get(0).p.getString("storeroom_id") : r.p("storeroom_id");
        for (Line l : lines) {
            if (!l.p.getString("storeroom_id").equals(room) || sku(l.p, l.size).getIntValue("stock") == 0) {
                throw new Fail(1413, l.p.getString("home_title") + " 该渠道暂时无法供货");
            }
        }
        // Remembered for createOrder, so this call must come first for ordered lines to leave the
        // cart.
        u.fromCart = fromCart;
        Sums s = new Sums(lines);
        JSONArray commodities = new JSONArray(), favs = new JSONArray();
        lines.forEach(l -> commodities.add(commodity(r, l, s)));
        // favers_text lists each reached rule, plus a line on waived tax when there is tax but it
        // stays within the limit.
        for (Map.Entry<String, double[]> rule : s.rules.entrySet()) {
            if (s.reached(rule.getKey())) {
                favs.add(obj("title", "满减", "hilight_text", "满" + money(rule.getValue()[1]) + "减"
                        + money(rule.getValue()[2]), "hilight_bg_text", "", "amount", money(rule.getValue()[2])));
            }
        }
        if (s.tax > 0 && !s.taxPay) {
            favs.add(obj("title", "税费", "hilight_text", "", "hilight_bg_text", "税费不超过"
                    + money(cat.getDoubleValue("tax_free_limit")) + "元免征", "amount", money(s.tax)));
        }
        JSONObject cart = obj("provider_id", s.room.getString("provider_id"), "provider_name",
                providers.get(s.room.getString("provider_id")).getString("name"), "storeroom_id", s.room.getString("id"),
                "storeroom_name", s.room.getString("name"), "commodities", commodities, "postage", s.postage,
                "tax", s.tax, "tax_pay", s.taxPay, "favers_text", favs);
        cart.putAll(s.totals());
        // auth carries the ID details on file and the upload token; time is in epoch seconds.
        return obj("address", defaultAddress(u), "auth", obj("idcard_name", u.idcardName, "idcard_number",
                u.idcardNumber, "idcard_pic_front", u.front, "idcard_pic_back", u.back, "token", u.token,
                "time", now()), "cart", cart);
    }

    private static class Order {
        /**
         * The JSON the order screens receive, changed in place by setStatus.
         */
        final JSONObject view;
        /**
         * Keeps the data file's product entries, so cancel can give stock back to them.
         */
        final List<Line> lines;
        /** newest first */
        final JSONArray trace = new JSONArray();
        String company = "", waybill = "", logo = "";

        Order(JSONObject view, List<Line> lines) {
            this.view = view;
            this.lines = lines;
        }
    }

    private Object createOrder(Req r) {
        User u = user(r);
        JSONObject address = u.addresses.stream().filter(a -> a.getString("id").equals(r.p("address_id")))
                .findFirst().orElseThrow(() -> new Fail(1101, "请选择收货地址"));
        List<Line> lines = lines(r.list("commodity_list"), u);
        if (lines.isEmpty()) {
            throw new Fail(1201, "请选择商品");
        }
        Set<String> sources = new HashSet<>();
        for (Line l : lines) {
            int stock = sku(l.p, l.size).getIntValue("stock");
            String title = l.p.getString("home_title");
            if (stock == 0) {
                throw new Fail(1403, title + " 已抢光");
            } else if (l.amount > stock) {
                throw new Fail(1412, title + " 库存不足，仅剩" + stock + "件");
            } else if (l.amount > l.p.getIntValue("maxpurchase")) {
                throw new Fail(1411, title + " 每单限购" + l.p.getIntValue("maxpurchase") + "件");
            } else if (!l.p.getString("storeroom_id").equals(lines.get(0).p.getString("storeroom_id"))) {
                throw new Fail(1413, title + " 需要分开下单");
            }
            JSONArray to = room(l.p).getJSONArray("sends_to");
            if (!to.contains("*") && !to.contains(address.getString("province"))) {
                throw new Fail(1414, title + " 暂不支持配送到" + address.getString("province"));
            }
            sources.add(l.p.getString("source"));
        }
        String name = r.p("idcard_name"), number = r.p("idcard_number");
        // Source 3 or 4 needs a name of at least two characters and an ID number of 15 digits, or
        // 17 digits plus a digit or X. Source 4 also needs both ID photos uploaded.
        if (sources.contains("3") || sources.contains("4")) {
            if (name.length() < 2 || !number.matches("\\d{17}[\\dXx]|\\d{15}")) {
                throw new Fail(1105, "请填写收货人的真实姓名和身份证号");
            }
            if (sources.contains("4") && (u.front.isEmpty() || u.back.isEmpty())) {
                throw new Fail(1106, "请上传收货人身份证的正反面照片");
            }
        }
        Sums s = new Sums(lines);
        if (s.division().getBooleanValue("flag")) {
            throw new Fail(1415, s.division().getString("msg"));
        }
        // Kept only when both are given, and offered again in the next addorder's auth block.
        if (!name.isEmpty() && !number.isEmpty()) {
            u.idcardName = name;
            u.idcardNumber = number;
        }
        for (Line l : lines) {
            JSONObject sku = sku(l.p, l.size);
            sku.put("stock", sku.getIntValue("stock") - l.amount);
            l.p.put("sales", l.p.getIntValue("sales") + l.amount);
            // Only when the last addorder came from the cart.
            if (u.fromCart) {
                u.cart.remove(l.key());
            }
        }
        Order o = newOrder(r, u, lines, address, now());
        return obj("success", true, "msg", "", "order_id", o.view.getString("order_id"),
                "pay_url", o.view.getString("pay_url"));
    }

    /**
     * The order number is the creation day in the server's time zone plus the shared counter to
     * six digits, so counter 7 ends it in 000007. deducted_price is in fen. The new order goes
     * first in the user's list and starts in status 1.
     */
    private Order newOrder(Req r, User u, List<Line> lines, JSONObject address, long time) {
        Sums s = new Sums(lines);
        String id = new SimpleDateFormat("yyyyMMdd").format(new Date(time * 1000)) + String.format("%06d", ++seq);
        JSONArray commodities = new JSONArray();
        for (Line l : lines) {
            commodities.add(obj("id", l.p.getIntValue("id"), "home_title", l.p.getString("home_title"),
                    "detail_title", l.p.getString("detail_title"), "home_pic", pic(r, l.p), "item_size", l.size,
                    "amount", l.amount, "price", l.p.getDoubleValue("price"), "price_origin",
                    l.p.getDoubleValue("price_origin"), "deducted_price", s.deductedFen(l)));
        }
        JSONObject view = obj("order_id", id, "status", "1", "status_txt", "", "create_time", time,
                "update_time", time, "pay_url", r.base + "/pay?order_id=" + id,
                "addressee_name", address.getString("addressee"), "addressee_mobile", address.getString("mobile"),
                "addressee_address", address.getString("address"), "provider", provider(r, s.room),
                "storeroom_name", s.room.getString("name"), "commoditys", commodities,
                "total_price_oringin", s.origin, "total_price_decucted", round(s.deducted), "postage", money(s.postage),
                "tax_amount", s.tax, "total_amount", String.format("%.2f", s.pay));
        Order o = new Order(view, lines);
        u.orders.add(0, o);
        setStatus(o, "1", "订单已提交，等待付款", time);
        return o;
    }

    /**
     * Prepends the event to the trace and sets status, with its text from the data file's
     * order_status. The event is also copied to latest_trace and update_time.
     */
    private void setStatus(Order o, String status, String event, long time) {
        JSONObject t = obj("description", event, "update_time", time);
        o.trace.add(0, t);
        o.view.put("status", status);
        o.view.put("status_txt", cat.getJSONObject("order_status").getString(status));
        o.view.put("update_time", time);
        o.view.put("latest_trace", t);
    }

    /** Every new user starts with the data file's sample orders (paid, in delivery, completed). */
    private void sampleOrders(User u, Req r) {
        JSONObject a = new JSONObject(true);
        a.putAll(cat.getJSONObject("sample_address"));
        a.put("address", fullAddress(a));
        JSONArray samples = cat.getJSONArray("sample_orders");
        // Walks backwards because each new order is put first, so the data file's first sample
        // ends up first. Samples do not touch stock or sales.
        for (int i = samples.size() - 1; i >= 0; i--) {
            JSONObject so = samples.getJSONObject(i);
            // Created days_ago days back and paid 600 s later, with each trace event 21600 s (6 h)
            // after the one before. Earlier events set status 5 and the last sets the sample's own
            // status; samples without a trace stay paid.
            long t = now() - so.getIntValue("days_ago") * 86400L;
            Order o = newOrder(r, u, lines(so.getJSONArray("items"), u), a, t);
            setStatus(o, "2", "订单已付款", t += 600);
            JSONArray trace = so.getJSONArray("trace");
            if (trace != null) {
                o.company = so.getString("company");
                o.waybill = so.getString("waybill");
                o.logo = abs(r, so.getString("logo"));
                for (int j = 0; j < trace.size(); j++) {
                    setStatus(o, j == trace.size() - 1 ? so.getString("status") : "5", trace.getString(j), t += 21600);
                }
            }
        }
    }

    /**
     * Filters by status when one is given, then lifts the pagination fields to the top level under
     * the names the order list reads.
     */
    private JSONObject orderList(Req r) {
        User u = user(r);
        String status = r.p("status");
        List<JSONObject> list = new ArrayList<>();
        for (Order o : u.orders) {
            if (status.isEmpty() || status.equals(o.view.getString("status"))) {
                list.add(o.view);
            }
        }
        JSONObject page = page(list, r, "page");
        JSONObject pagination = (JSONObject) page.remove("pagination");
        return obj("total_quantity", pagination.get("itemCount"), "page_quantity", pagination.get("pageCount"),
                "page", pagination.get("currentPage"), "list", page.get("list"));
    }

    /**
     * Searches only the current user's orders, so another user's order id is Fail 1404.
     */
    private Order order(Req r) {
        for (Order o : user(r).orders) {
            if (o.view.getString("order_id").equals(r.p("order_id"))) {
                return o;
            }
        }
        throw new Fail(1404, "订单不存在：" + r.p("order_id"));
    }

    /**
     * Only unpaid orders (status 1) can be cancelled. Stock goes back to each ordered size, then
     * the status becomes 3.
     */
    private Object cancel(Req r) {
        Order o = order(r);
        if (!"1".equals(o.view.getString("status"))) {
            throw new Fail(1501, "当前订单状态不能取消");
        }
        for (Line l : o.lines) {
            JSONObject sku = sku(l.p, l.size);
            sku.put("stock", sku.getIntValue("stock") + l.amount);
        }
        setStatus(o, "3", "订单已取消", now());
        return null;
    }

    private Object refund(Req r) {
        Order o = order(r);
        String status = o.view.getString("status");
        // Status 5 gets its own message (1502). Only statuses 2 and 4 may ask for a refund, which
        // moves the order to 7.
        if ("5".equals(status)) {
            throw new Fail(1502, "订单已发货，请联系客服办理退货退款");
        } else if (!"2".equals(status) && !"4".equals(status)) {
            throw new Fail(1501, "当前订单状态不能申请退款");
        }
        setStatus(o, "7", "已申请退款，等待处理", now());
        return null;
    }

    private Object trace(Req r) {
        Order o = order(r);
        JSONObject provider = o.view.getJSONObject("provider");
        // A one-entry list. Without a company, waybill or logo, the provider's name, a no-waybill
        // text and the provider's icon are used.
        return new JSONArray(List.<Object>of(obj("company", o.company.isEmpty() ? provider.getString("name") : o.company,
                "waybill", o.waybill.isEmpty() ? "暂无运单" : o.waybill,
                "logo", o.logo.isEmpty() ? provider.getString("icon_url") : o.logo, "trace", o.trace)));
    }

    // ---------------------------------------------------------------- addresses

    private Object addresses(User u) {
        List<JSONObject> list = new ArrayList<>(u.addresses);
        // Default first; the sort is stable, so the rest keep the order they were added in.
        list.sort(Comparator.comparing(a -> !"1".equals(a.getString("is_default"))));
        return list;
    }

    private JSONObject address(Req r, User u) {
        return u.addresses.stream().filter(a -> a.getString("id").equals(r.p("id"))).findFirst()
                .orElseThrow(() -> new Fail(1404, "地址不存在：" + r.p("id")));
    }

    /**
     * Validates before changing anything: the address limit (when adding only), an addressee of
     * 1–20 characters, an 11-digit mobile starting with 1, and a province, city and county from
     * the data file. Then the area must be listed under that county and the street be 1–100
     * characters. Failures are Fail 1102 or 1101.
     */
    private Object saveAddress(Req r, boolean add) {
        User u = user(r);
        if (add && u.addresses.size() >= cat.getIntValue("max_addresses")) {
            throw new Fail(1102, "最多只能保存" + cat.getIntValue("max_addresses") + "个收货地址");
        }
        String name = r.p("addressee"), mobile = r.p("mobile"), street = r.p("street");
        if (name.isEmpty() || name.length() > 20) {
            throw new Fail(1101, "收货人姓名应为1到20个字");
        } else if (!mobile.matches("1\\d{10}")) {
            throw new Fail(1101, "手机号码格式不正确");
        }
        JSONArray areas = find(city(r.p("province"), r.p("city")).getJSONArray("list"), "county", r.p("county"), "区县")
                .getJSONArray("list");
        if (!areas.contains(r.p("area"))) {
            throw new Fail(1101, "请选择区域");
        } else if (street.isEmpty() || street.length() > 100) {
            throw new Fail(1101, "请填写详细地址");
        }
        // An edit changes the existing object found by id, so its place in the list stays.
        JSONObject a = add ? obj("id", String.valueOf(++u.addressSeq)) : address(r, u);
        for (String k : new String[]{"addressee", "mobile", "province", "city", "county", "area", "street"}) {
            a.put(k, r.p(k));
        }
        a.put("address", fullAddress(a));
        a.put("is_default", "1".equals(r.p("is_default")) ? "1" : "0");
        if (add) {
            u.addresses.add(a);
        }
        // A new default clears the flag on all the others. If no default is left, keepDefault
        // marks the first address.
        if ("1".equals(a.getString("is_default"))) {
            u.addresses.forEach(o -> o.put("is_default", o == a ? "1" : "0"));
        }
        keepDefault(u);
        return null;
    }

    private static String fullAddress(JSONObject a) {
        String province = a.getString("province"), city = a.getString("city");
        // Drops the city when it repeats the province: province P, city P, county C, area A and
        // street S give PCA S.
        return province + (city.equals(province) ? "" : city) + a.getString("county") + a.getString("area") + " "
                + a.getString("street");
    }

    /** While there are addresses, exactly one is the default. */
    private void keepDefault(User u) {
        if (!u.addresses.isEmpty() && defaultAddress(u) == null) {
            u.addresses.get(0).put("is_default", "1");
        }
    }

    private Object delAddress(Req r) {
        User u = user(r);
        // An unknown id is Fail 1404. Deleting the default promotes the first remaining address.
        u.addresses.remove(address(r, u));
        keepDefault(u);
        return null;
    }

    private Object setDefault(Req r) {
        User u = user(r);
        JSONObject a = address(r, u);
        u.addresses.forEach(o -> o.put("is_default", o == a ? "1" : "0"));
        return null;
    }

    // ---------------------------------------------------------------- account

    private Object coupons(Req r) {
        // Called only to require a sign-in. A coupon is valid from begin to end inclusive by the
        // server's local date, and the subtitle gives the end date either as valid-until or as
        // already expired.
        user(r);
        JSONArray valid = new JSONArray(), invalid = new JSONArray();
        LocalDate today = LocalDate.now();
        for (Object o : cat.getJSONArray("coupons")) {
            JSONObject c = (JSONObject) o;
            LocalDate begin = LocalDate.parse(c.getString("begin")), end = LocalDate.parse(c.getString("end"));
            boolean ok = !today.isBefore(begin) && !today.isAfter(end);
            (ok ? valid : invalid).add(obj("id", c.getString("id"), "title", c.getString("title"),
                    "detail", c.getString("detail"), "amount", c.getIntValue("amount"),
                    "subTitle", (ok ? "有效期至" : "已于") + end + (ok ? "" : "过期")));
        }
        return obj("valid", valid, "invalid", invalid, "explain", cat.getJSONObject("coupon_explain"));
    }

    private Object userbox(Req r) {
        JSONObject v = cat.getJSONObject("vip");
        return obj("vipInfo", obj("on", v.getString("on"), "vip_id", "", "is_vip", "0", "expired", false,
                "expire_date", "", "notvipText", v.getString("notvipText"), "expiredvipText",
                v.getString("expiredvipText"), "gotovipText", v.getString("gotovipText"), "gotovipUrl",
                abs(r, v.getString("gotovipUrl")), "is_login", userOrNull(r) == null ? "0" : "1"));
    }

    // ---------------------------------------------------------------- upload, files and pages

    private byte[] upload(Req r) {
        // The bduss field is looked up in the BDUSS map, so the user must earlier have sent an id
        // and a BDUSS together, and key must equal the token from addorder. Errors come back as
        // status 0 with a message, checked in this order: identity, side, empty file, extension.
        String userId = bdussUsers.get(r.p("bduss"));
        User u = userId == null ? null : users.get(userId);
        String side = r.p("side"), name = r.p("file").toLowerCase();
        byte[] data = r.files.get("file");
        String msg = u == null || !u.token.equals(r.p("key")) ? "身份验证失败，请重新进入订单页"
                : !"front".equals(side) && !"back".equals(side) ? "请指明身份证正面或反面"
                : data == null || data.length == 0 ? "请选择照片"
                : !name.endsWith(".jpg") && !name.endsWith(".png") ? "请上传.jpg或.png格式的图片" : null;
        if (msg != null) {
            return JSON.toJSONString(obj("status", 0, "msg", msg)).getBytes(UTF8);
        }
        // The extension is taken from the lowercased name: counter 12, side front and A.JPG give
        // /idcard/12-front.jpg, which file() serves later.
        String path = "/idcard/" + (++seq) + "-" + side + name.substring(name.lastIndexOf('.'));
        files.put(path, data);
        if ("front".equals(side)) {
            // This absolute URL is what addorder sends back and what createOrder checks for source
            // 4.
            u.front = r.base + path;
        } else {
            u.back = r.base + path;
        }
        return JSON.toJSONString(obj("status", 1, "msg", "上传成功", "data", r.base + path)).getBytes(UTF8);
    }

    /**
     * Stored bytes come first. Otherwise it draws a 64×64 one-colour PNG for a known picture path,
     * or builds the update zip with a single README. Either is made once and cached in files.
     * Anything else gives null, a 404.
     */
    private byte[] file(String path) {
        byte[] data = files.get(path);
        try {
            if (data == null && pics.contains(path)) {
                BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
                // The hue comes from the path's hash, so each path keeps the same colour across
                // requests.
                Color c = Color.getHSBColor((path.hashCode() & 0xff) / 255f, 0.35f, 0.95f);
                for (int x = 0; x < 64; x++) {
                    for (int y = 0; y < 64; y++) {
                        img.setRGB(x, y, c.getRGB());
                    }
                }
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                ImageIO.write(img, "png", out);
                files.put(path, data = out.toByteArray());
            } else if (data == null && path.equals(cat.getJSONObject("update").getString("file"))) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                try (ZipOutputStream zip = new ZipOutputStream(out)) {
                    zip.putNextEntry(new ZipEntry("README.txt"));
                    zip.write(("Update package " + cat.getJSONObject("update").getString("version")
                            + " from the shop stand-in.\n").getBytes(UTF8));
                }
                files.put(path, data = out.toByteArray());
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return data;
    }

    private String html(String path, Req r) {
        StringBuilder b = new StringBuilder();
        String title;
        if ("/pay".equals(path)) {
            title = "收银台";
            Order o = null;
            // Searches every user's orders and keeps the last match for order_id.
            for (User u : users.values()) {
                for (Order x : u.orders) {
                    o = x.view.getString("order_id").equals(r.p("order_id")) ? x : o;
                }
            }
            if (o == null) {
                b.append("<p>订单不存在</p>");
            } else if (!"1".equals(o.view.getString("status"))) {
                b.append("<p>订单").append(r.p("order_id")).append("：").append(o.view.getString("status_txt"))
                        .append("</p>");
            } else {
                String params = "order_no=" + r.p("order_id") + "&total_amount=" + o.view.getString("total_amount");
                b.append("<p>订单号：").append(r.p("order_id")).append("</p><p>应付：¥")
                        .append(o.view.getString("total_amount")).append("元</p>");
                // Each button calls pay.callPaySDK with a JSON string holding the channel and the
                // order_no/total_amount params.
                for (String[] ch : new String[][]{{"BAIDU-BAIFUBAO-WISE", "百度钱包"}, {"ALIPAY-WISE", "支付宝"}}) {
                    b.append("<p><button onclick='pay.callPaySDK(JSON.stringify({channel:\"").append(ch[0])
                            .append("\",params:\"").append(params).append("\"}))'>").append(ch[1])
                            .append("支付</button></p>");
                }
            }
        } else if ("/h5/product".equals(path) && products.containsKey(r.i("id", -1))) {
            JSONObject p = products.get(r.i("id", -1));
            title = p.getString("detail_title");
            b.append("<img src='").append(pic(r, p)).append("'><p>").append(p.getString("detail_desc"))
                    .append("</p><p>¥").append(money(p.getDoubleValue("price"))).append("元</p>");
        } else if ("/h5/promotion".equals(path) && promotions.containsKey(r.p("id"))) {
            JSONObject pr = promotions.get(r.p("id"));
            title = pr.getString("name");
            for (Object id : pr.getJSONArray("products")) {
                JSONObject p = product((Integer) id);
                b.append("<p><a href='/h5/product?id=").append(id).append("'>").append(p.getString("brand"))
                        .append(" ").append(p.getString("home_title")).append("</a> ¥")
                        .append(money(p.getDoubleValue("price"))).append("元</p>");
            }
        } else {
            // Any other /h5/ path, or an unknown product or promotion id, shows the member text.
            title = "会员";
            b.append("<p>").append(cat.getJSONObject("vip").getString("notvipText")).append("</p>");
        }
        return "<!DOCTYPE html><html><head><meta charset='utf-8'><title>" + title + "</title></head><body><h3>"
                + title + "</h3>" + b + "</body></html>";
    }
}
