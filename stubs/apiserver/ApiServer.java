/*
 * Stand-in for the app's HTTP API: one small server on 127.0.0.1 (JDK HttpServer + Gson) that
 * answers every call the app makes from the data file data.json beside this class, and keeps what
 * the app changes (favourites, comments, praises, follows, sign-ins, uploads, counters) in memory
 * for one run.
 *
 * Contract
 * - GET /api.ashx?type=NAME&... (Constant.BASE_URL). Reply {"code":1,"msg":"...","data":...};
 *   a missing, unknown or wrong parameter gives {"code":0,"msg":"<why>","data":null}.
 *   Pages are {"HasNext":bool,"DataList":[...]} from pageindex (0-based) and pagesize.
 *   uid "0" (or none) is a guest: lists for a guest are empty, changes need a signed-in uid.
 *   sort: 0 data order, 1 newest, 2 hot (this week), 3 all (all-time downloads).
 *   AddFavorite toggles: code 1 "收藏成功" (data 1) when added, code 2 "取消收藏成功" (data 0) when
 *   removed. stype 1 album, 2 wallpaper, 3 dynamic wallpaper, 4 avatar, 5 other (emoji) image;
 *   Favorite lists them newest first (stype 5 as image URL strings).
 *   CommentList pages by cursor: minid 0 = newest, else comments older than minid, 10 a page.
 *   CommentPraise counts once per uid and answers the like count.
 *   Login answers the same uid for the same openid (new users from 1001); nick arrives
 *   URL-encoded twice. UserUpload's tag likewise.
 *   GroupList gcode "dynamic" gives GroupDynamic's groupids; "paper", "love", "chatbg" give
 *   GroupImage's subids.
 * - POST /upload.ashx, multipart: uid, image (file). Stores the file and answers, as plain text,
 *   its URL (http://127.0.0.1:PORT/files/upload/...), which the app hands to UserUpload as image.
 *   A bad request gets HTTP 400 with a code-0 envelope.
 * - Update check (cn.garlelix.core.update.UpdateAppManager): GET /update.ashx?version=N, and the
 *   same on /api.ashx when there is no type (IndexActivity gives Constant.BASE_URL as the update
 *   URL). Reply {"update":"Yes"|"No","new_version":"...","apk_file_url":"http://.../files/app.apk",
 *   "update_log":"...","target_size":"..."}; "Yes" only when the data file's
 *   update.version_code is greater than N.
 * - GET /files/...: the images, videos and apk the data names, as small placeholders made in
 *   memory (a solid-colour PNG per image name, a few bytes of video/mp4), and the uploaded files.
 * URLs in data.json start with "{base}", replaced by http://127.0.0.1:PORT when answering.
 */
package apiserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

public class ApiServer {

    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private static final int COMMENT_PAGE = 10;

    private final HttpServer server;
    private final ExecutorService executor;
    private final String base;

    private final JsonObject update;
    private final JsonObject config;
    private final JsonObject home;
    private final List<JsonObject> circles;
    private final Map<Integer, JsonObject> users = new LinkedHashMap<>();
    private final Map<Integer, JsonObject> categories = new LinkedHashMap<>();
    private final Map<Integer, JsonObject> images = new LinkedHashMap<>();
    private final Map<Integer, JsonObject> groups = new LinkedHashMap<>();
    private final List<JsonObject> pairs;
    private final Map<Integer, JsonObject> dynamics = new LinkedHashMap<>();
    private final List<JsonObject> articleTypes;
    private final Map<Integer, JsonObject> albums = new LinkedHashMap<>();
    private final List<JsonObject> comments;
    private final List<JsonObject> uploads;

    /** uid -> (followed uid -> addtime), in follow order. */
    private final Map<Integer, LinkedHashMap<Integer, String>> follows = new HashMap<>();
    /** "uid/stype" -> paraids, in the order they were added. */
    private final Map<String, LinkedHashSet<Integer>> favorites = new HashMap<>();
    /** "commentid/uid" of every praise. */
    private final Set<String> praises = new HashSet<>();
    private final Map<String, Integer> uidByOpenid = new HashMap<>();
    /** Paths under /files/ named by the data. */
    private final Set<String> knownFiles = new HashSet<>();
    /** Uploaded files by path. */
    private final Map<String, byte[]> uploadedFiles = new HashMap<>();
    private final Map<String, Integer> requestCounts = new HashMap<>();
    private final Set<String> failing = new HashSet<>();
    private int nextUid = 1001;

    private ApiServer(int port) throws IOException {
        JsonObject data = loadData();
        update = data.getAsJsonObject("update");
        config = data.getAsJsonObject("config");
        home = data.getAsJsonObject("home");
        circles = list(data, "circles");
        pairs = list(data, "pairs");
        articleTypes = list(data, "article_types");
        comments = list(data, "comments");
        uploads = list(data, "uploads");
        index(list(data, "users"), "id", users);
        index(list(data, "categories"), "id", categories);
        index(list(data, "images"), "id", images);
        index(list(data, "groups"), "id", groups);
        index(list(data, "dynamics"), "id", dynamics);
        index(list(data, "albums"), "id", albums);
        for (JsonObject f : list(data, "follows")) {
            followsOf(f.get("uid").getAsInt()).put(f.get("rid").getAsInt(), f.get("addtime").getAsString());
        }
        for (JsonObject f : list(data, "favorites")) {
            favoritesOf(f.get("uid").getAsInt(), f.get("stype").getAsInt()).add(f.get("paraid").getAsInt());
        }
        for (int id : users.keySet()) {
            nextUid = Math.max(nextUid, id + 1);
        }
        collectFiles(data);
        knownFiles.add("app.apk");

        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "api-server");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        server.start();
    }

    /**
     * Starts the server on 127.0.0.1; port 0 takes any free port.
     */
    public static ApiServer start(int port) {
        try {
            return new ApiServer(port);
        } catch (IOException e) {
            throw new IllegalStateException("api server did not start", e);
        }
    }

    public static void main(String[] args) {
        ApiServer apiServer = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println(apiServer.url());
    }

    /** "http://127.0.0.1:PORT" */
    public String url() {
        return base;
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    // ---- state for tests ----

    /** Favourite ids of uid for stype (1 album .. 5 other), newest first. */
    public synchronized List<Integer> favorites(String uid, int stype) {
        List<Integer> ids = new ArrayList<>(favoritesOf(Integer.parseInt(uid), stype));
        Collections.reverse(ids);
        return ids;
    }

    /** Comment texts of an album (article), newest first. */
    public synchronized List<String> comments(int articleId) {
        List<String> texts = new ArrayList<>();
        for (JsonObject c : commentsOf(articleId)) {
            texts.add(c.get("content").getAsString());
        }
        return texts;
    }

    /** Image URLs of uid's upload records, newest first. */
    public synchronized List<String> uploads(String uid) {
        List<String> urls = new ArrayList<>();
        for (JsonObject u : uploadsOf(Integer.parseInt(uid))) {
            urls.add(u.get("image").getAsString().replace("{base}", base));
        }
        return urls;
    }

    /** Ids of the users uid follows, in follow order. */
    public synchronized List<Integer> follows(String uid) {
        return new ArrayList<>(followsOf(Integer.parseInt(uid)).keySet());
    }

    /** The uid Login gave this openid, or null. */
    public synchronized String uidOf(String openid) {
        Integer uid = uidByOpenid.get(openid);
        return uid == null ? null : String.valueOf(uid);
    }

    /** How many requests of this type came in ("upload" for the upload, "update" for the check). */
    public synchronized int requests(String type) {
        Integer n = requestCounts.get(type);
        return n == null ? 0 : n;
    }

    /** Answers requests of these types with HTTP 500, as a server or network failure (none: all answer again). */
    public synchronized void fail(String... types) {
        failing.clear();
        failing.addAll(Arrays.asList(types));
    }

    /** Sets the version code the update check offers (the data file's is 1). */
    public synchronized void setLatestVersion(int versionCode) {
        update.addProperty("version_code", versionCode);
    }

    // ---- HTTP ----

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
            if (path.startsWith("/files/")) {
                serveFile(exchange, path.substring("/files/".length()));
            } else if (path.equals("/upload.ashx")) {
                upload(exchange);
            } else if (path.equals("/update.ashx") || (path.equals("/api.ashx") && !query.containsKey("type") && query.containsKey("version"))) {
                sendJson(exchange, 200, updateCheck(new Params(query)));
            } else if (path.equals("/api.ashx") && isFailing(query.get("type"))) {
                send(exchange, 500, "text/plain; charset=utf-8", "failing".getBytes(StandardCharsets.UTF_8));
            } else if (path.equals("/api.ashx")) {
                sendJson(exchange, 200, api(exchange.getRequestMethod(), new Params(query)));
            } else {
                send(exchange, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            sendJson(exchange, 500, fail("服务器错误: " + e));
        } finally {
            exchange.close();
        }
    }

    private synchronized boolean isFailing(String type) {
        return failing.contains(type);
    }

    private synchronized JsonObject api(String method, Params p) {
        if (!"GET".equals(method)) {
            return fail("只支持GET");
        }
        String type = p.query.get("type");
        if (type == null || type.isEmpty()) {
            return fail("缺少参数type");
        }
        count(type);
        try {
            return answer(type, p);
        } catch (BadParam e) {
            return e.reply != null ? e.reply : fail(e.getMessage());
        }
    }

    private JsonObject answer(String type, Params p) {
        switch (type) {
            case "Config":
                p.optInt("vcode", 0);
                return ok(config.deepCopy());
            case "HomePage":
                return homePage();
            case "CircleChange":
                return circleChange(p.integer("id"));
            case "WallpaperListEx": {
                int homeid = p.integer("homeid");
                if (!hasTag(homeid)) throw new BadParam("homeid不存在");
                List<JsonObject> list = new ArrayList<>();
                for (JsonObject im : images.values()) {
                    if (ints(im.getAsJsonArray("homes")).contains(homeid)) list.add(im);
                }
                return ok(page(p, list, this::imageOut));
            }
            case "PaperDayList": {
                List<JsonObject> list = imagesOfKind("paper");
                sortImages(list, 1);
                return ok(page(p, list, this::imageOut));
            }
            case "CategoryList":
                return ok(categoriesOf(0));
            case "CategoryContent": {
                int parentid = p.integer("parentid");
                if (!categories.containsKey(parentid)) throw new BadParam("parentid不存在");
                return ok(categoriesOf(parentid));
            }
            case "CategoryPaper":
                return categoryPaper(p);
            case "GroupList":
                return groupList(p.str("gcode"));
            case "GroupImage":
                return groupImage(p);
            case "GroupDynamic":
                return groupDynamic(p);
            case "DynamicSearch": {
                String key = p.str("key").trim().toLowerCase();
                if (key.isEmpty()) throw new BadParam("key不能为空");
                List<JsonObject> list = new ArrayList<>();
                for (JsonObject d : dynamics.values()) {
                    if (matches(key, d.get("stitle"), d.get("tag"))) list.add(d);
                }
                return ok(page(p, list, d -> dynamicOut(d, 0)));
            }
            case "DynamicInfo": {
                JsonObject d = dynamic(p.integer("did"));
                JsonObject out = dynamicOut(d, p.guestOrUser("uid"));
                JsonObject author = users.get(d.get("uid").getAsInt());
                out.add("uid", d.get("uid"));
                out.add("nick", author.get("nick"));
                out.add("headimg", author.get("headimg"));
                return ok(out);
            }
            case "DynamicSta":
                return dynamicSta(p.str("statype"), dynamic(p.integer("did")));
            case "WallpaperRelate":
                return wallpaperRelate(p);
            case "KeySearch":
                return keySearch(p);
            case "ArticleType": {
                JsonArray out = new JsonArray();
                for (JsonObject t : articleTypes) out.add(t.deepCopy());
                return ok(out);
            }
            case "ArticleList": {
                int categoryid = p.integer("categoryid");
                if (!hasArticleType(categoryid)) throw new BadParam("categoryid不存在");
                List<JsonObject> list = new ArrayList<>();
                for (JsonObject a : albums.values()) {
                    if (a.get("categoryid").getAsInt() == categoryid) list.add(a);
                }
                return ok(page(p, list, this::albumOut));
            }
            case "ArticleContent":
                return articleContent(p);
            case "CommentList":
                return commentList(p);
            case "AddComment":
                return addComment(p);
            case "CommentPraise":
                return commentPraise(p);
            case "AddFavorite":
                return addFavorite(p);
            case "Favorite":
                return favorite(p);
            case "Login":
                return login(p);
            case "UserInfo":
                return userInfo(p);
            case "UserPaper":
                return userPaper(p);
            case "UserFocus":
                return userFocus(p);
            case "GetMyFocus":
                return getMyFocus(p);
            case "GetMyFans":
                return getMyFans(p);
            case "GetUpload": {
                JsonArray out = new JsonArray();
                int uid = p.guestOrUser("uid");
                if (uid != 0) {
                    for (JsonObject u : uploadsOf(uid)) out.add(pick(u, "id", "image", "state"));
                }
                return ok(out);
            }
            case "UserUpload":
                return userUpload(p);
            case "DelUpload":
                return delUpload(p);
            default:
                return fail("未知的type: " + type);
        }
    }

    // ---- home, categories, images ----

    private JsonObject homePage() {
        JsonObject out = home.deepCopy();
        out.add("circle", circleOut(circles.get(0)));
        return ok(out);
    }

    private JsonObject circleChange(int id) {
        for (int i = 0; i < circles.size(); i++) {
            if (circles.get(i).get("id").getAsInt() == id) {
                return ok(circleOut(circles.get((i + 1) % circles.size())));
            }
        }
        throw new BadParam("id不存在");
    }

    private JsonObject circleOut(JsonObject circle) {
        JsonObject out = new JsonObject();
        out.add("id", circle.get("id"));
        List<Integer> ids = ints(circle.getAsJsonArray("images"));
        for (int i = 0; i < 9; i++) {
            out.add("img" + (i + 1), images.get(ids.get(i)).get("imageurl"));
        }
        JsonObject author = users.get(circle.get("uid").getAsInt());
        out.add("uid", author.get("id"));
        out.add("nick", author.get("nick"));
        out.add("headimg", author.get("headimg"));
        return out;
    }

    private JsonArray categoriesOf(int parentid) {
        JsonArray out = new JsonArray();
        for (JsonObject c : categories.values()) {
            if (c.get("parentid").getAsInt() == parentid) out.add(pick(c, "id", "sname", "bigimg"));
        }
        return out;
    }

    private JsonObject categoryPaper(Params p) {
        int subid = p.integer("subid");
        int sort = p.sort();
        if (!categories.containsKey(subid)) throw new BadParam("subid不存在");
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject im : images.values()) {
            int sub = im.get("sub").getAsInt();
            if (sub == subid || categories.get(sub).get("parentid").getAsInt() == subid) list.add(im);
        }
        sortImages(list, sort);
        return ok(page(p, list, this::imageOut));
    }

    private JsonObject keySearch(Params p) {
        String key = p.str("key").trim().toLowerCase();
        int sort = p.sort();
        if (key.isEmpty()) throw new BadParam("key不能为空");
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject im : images.values()) {
            if (matches(key, im.get("title"), im.get("tag"))) list.add(im);
        }
        sortImages(list, sort);
        return ok(page(p, list, this::imageOut));
    }

    private JsonObject wallpaperRelate(Params p) {
        Set<String> labels = new HashSet<>();
        for (String s : p.str("label").split(",")) {
            if (!s.trim().isEmpty()) labels.add(s.trim());
        }
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject im : images.values()) {
            for (String t : im.get("tag").getAsString().split(",")) {
                if (labels.contains(t.trim())) {
                    list.add(im);
                    break;
                }
            }
        }
        // a plain array: the caller stops when fewer than pagesize come back
        return ok(page(p, list, this::imageOut).get("DataList"));
    }

    private List<JsonObject> imagesOfKind(String kind) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject im : images.values()) {
            if (im.get("kind").getAsString().equals(kind)) list.add(im);
        }
        return list;
    }

    /** 1 newest, 2 hot, 3 all-time downloads, else data order. */
    private static void sortImages(List<JsonObject> list, int sort) {
        Comparator<JsonObject> byId = Comparator.comparingInt(o -> -o.get("id").getAsInt());
        if (sort == 1) {
            list.sort(Comparator.<JsonObject, String>comparing(o -> o.get("date").getAsString()).reversed().thenComparing(byId));
        } else if (sort == 2) {
            list.sort(Comparator.<JsonObject>comparingInt(o -> -o.get("hot").getAsInt()).thenComparing(byId));
        } else if (sort == 3) {
            list.sort(Comparator.<JsonObject>comparingInt(o -> -o.get("downs").getAsInt()).thenComparing(byId));
        }
    }

    private JsonObject imageOut(JsonObject im) {
        JsonObject out = pick(im, "id", "title", "thumbimage", "imageurl", "tag", "date", "uid", "smark");
        JsonObject author = users.get(im.get("uid").getAsInt());
        out.add("nick", author.get("nick"));
        out.add("headimg", author.get("headimg"));
        return out;
    }

    // ---- groups and dynamic wallpapers ----

    private JsonObject groupList(String gcode) {
        JsonArray out = new JsonArray();
        for (JsonObject g : groups.values()) {
            if (g.get("gcode").getAsString().equals(gcode)) out.add(pick(g, "id", "gname"));
        }
        if (out.size() == 0) throw new BadParam("gcode不存在");
        return ok(out);
    }

    private JsonObject groupImage(Params p) {
        int subid = p.integer("subid");
        int sort = p.sort();
        JsonObject group = groups.get(subid);
        if (group == null || group.get("gcode").getAsString().equals("dynamic")) throw new BadParam("subid不存在");
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject pair : pairs) {
            if (pair.get("group").getAsInt() == subid) list.add(pair);
        }
        if (sort == 1) Collections.reverse(list);
        return ok(page(p, list, pair -> {
            JsonObject out = pick(pair, "image1", "image2", "uid");
            JsonObject author = users.get(pair.get("uid").getAsInt());
            out.add("nick", author.get("nick"));
            out.add("headimg", author.get("headimg"));
            return out;
        }));
    }

    private JsonObject groupDynamic(Params p) {
        int groupid = p.integer("groupid");
        int sort = p.sort();
        p.optInt("load", 0);
        JsonObject group = groups.get(groupid);
        if (group == null || !group.get("gcode").getAsString().equals("dynamic")) throw new BadParam("groupid不存在");
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject d : dynamics.values()) {
            if (d.get("group").getAsInt() == groupid) list.add(d);
        }
        if (sort == 1) {
            list.sort(Comparator.comparingInt(o -> -o.get("id").getAsInt()));
        } else if (sort == 2) {
            list.sort(Comparator.comparingInt(o -> -o.get("down_week").getAsInt()));
        } else if (sort == 3) {
            list.sort(Comparator.comparingInt(o -> -o.get("down_all").getAsInt()));
        }
        return ok(page(p, list, d -> dynamicOut(d, 0)));
    }

    private JsonObject dynamic(int id) {
        JsonObject d = dynamics.get(id);
        if (d == null) throw new BadParam("did不存在");
        return d;
    }

    private JsonObject dynamicSta(String statype, JsonObject d) {
        if (statype.equals("down")) {
            d.addProperty("down_week", d.get("down_week").getAsInt() + 1);
            d.addProperty("down_all", d.get("down_all").getAsInt() + 1);
            return ok(d.get("down_all"));
        } else if (statype.equals("share")) {
            d.addProperty("sharenum", d.get("sharenum").getAsInt() + 1);
            return ok(d.get("sharenum"));
        }
        throw new BadParam("statype只能是down或share");
    }

    /** iscollection is for uid (0 = guest); collectnum counts this run's favourites too. */
    private JsonObject dynamicOut(JsonObject d, int uid) {
        JsonObject out = pick(d, "id", "img_home", "img_mp4", "img_logo", "stitle", "tag", "playnum", "vtime",
                "sharenum", "collectnum", "down_week", "down_all");
        int id = d.get("id").getAsInt();
        out.addProperty("collectnum", d.get("collectnum").getAsInt() + favoriteCount(3, id));
        out.addProperty("iscollection", uid != 0 && favoritesOf(uid, 3).contains(id) ? 1 : 0);
        return out;
    }

    // ---- albums and comments ----

    private JsonObject albumOut(JsonObject a) {
        JsonObject out = pick(a, "id", "thumbimage", "stitle");
        out.addProperty("clcnum", a.get("clcnum").getAsInt() + favoriteCount(1, a.get("id").getAsInt()));
        return out;
    }

    private JsonObject album(int id) {
        JsonObject a = albums.get(id);
        if (a == null) throw new BadParam("articleid不存在");
        return a;
    }

    private JsonObject articleContent(Params p) {
        JsonObject a = album(p.integer("articleid"));
        int uid = p.guestOrUser("uid");
        int id = a.get("id").getAsInt();
        JsonObject article = pick(a, "uid", "smark", "scontent", "stitle", "image", "thumbimage");
        JsonObject author = users.get(a.get("uid").getAsInt());
        article.add("headimg", author.get("headimg"));
        article.add("nick", author.get("nick"));
        article.addProperty("clcnum", a.get("clcnum").getAsInt() + favoriteCount(1, id));
        article.add("content", a.get("scontent"));
        article.addProperty("iscollection", uid != 0 && favoritesOf(uid, 1).contains(id) ? 1 : 0);
        article.addProperty("commentnum", commentsOf(id).size());
        List<JsonObject> list = new ArrayList<>();
        for (int imageId : ints(a.getAsJsonArray("images"))) list.add(images.get(imageId));
        JsonObject out = new JsonObject();
        out.add("article", article);
        out.add("paperinfo", page(p, list, this::imageOut));
        return ok(out);
    }

    /** Comments of an album, newest (highest id) first. */
    private List<JsonObject> commentsOf(int articleId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject c : comments) {
            if (c.get("articleid").getAsInt() == articleId) list.add(c);
        }
        list.sort(Comparator.comparingInt(o -> -o.get("commentid").getAsInt()));
        return list;
    }

    private JsonObject commentList(Params p) {
        int minid = p.integer("minid");
        JsonObject a = album(p.integer("articleid"));
        p.guestOrUser("uid");
        if (minid < 0) throw new BadParam("minid不能小于0");
        List<JsonObject> older = new ArrayList<>();
        for (JsonObject c : commentsOf(a.get("id").getAsInt())) {
            if (minid == 0 || c.get("commentid").getAsInt() < minid) older.add(c);
        }
        JsonArray list = new JsonArray();
        for (JsonObject c : older.subList(0, Math.min(COMMENT_PAGE, older.size()))) {
            JsonObject out = pick(c, "commentid", "content", "addtime", "likecount");
            JsonObject author = users.get(c.get("uid").getAsInt());
            out.add("headimg", author.get("headimg"));
            out.add("nick", author.get("nick"));
            list.add(out);
        }
        JsonObject out = new JsonObject();
        out.addProperty("HasNext", older.size() > COMMENT_PAGE);
        out.add("DataList", list);
        return ok(out);
    }

    private JsonObject addComment(Params p) {
        int uid = p.user("uid");
        JsonObject a = album(p.integer("articleid"));
        String content = p.str("content").trim();
        if (content.isEmpty()) throw new BadParam("评论内容不能为空");
        int id = 0;
        for (JsonObject c : comments) id = Math.max(id, c.get("commentid").getAsInt());
        JsonObject c = new JsonObject();
        c.addProperty("commentid", id + 1);
        c.add("articleid", a.get("id"));
        c.addProperty("uid", uid);
        c.addProperty("content", content);
        c.addProperty("addtime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
        c.addProperty("likecount", 0);
        comments.add(c);
        return ok(c.get("commentid"), "评论成功");
    }

    private JsonObject commentPraise(Params p) {
        int commentid = p.integer("commentid");
        JsonObject comment = null;
        for (JsonObject c : comments) {
            if (c.get("commentid").getAsInt() == commentid) comment = c;
        }
        if (comment == null) throw new BadParam("commentid不存在");
        int uid;
        try {
            uid = p.user("uid");
        } catch (BadParam e) {
            // the count stays readable for the caller, which sets it on the row
            JsonObject reply = fail(e.getMessage());
            reply.add("data", comment.get("likecount"));
            throw new BadParam(reply);
        }
        if (praises.add(commentid + "/" + uid)) {
            comment.addProperty("likecount", comment.get("likecount").getAsInt() + 1);
            return ok(comment.get("likecount"), "点赞成功");
        }
        return ok(comment.get("likecount"), "已经赞过了");
    }

    // ---- favourites ----

    private JsonObject addFavorite(Params p) {
        int stype = p.stype(1);
        int uid = p.user("uid");
        int paraid = p.integer("paraid");
        if (!favoriteTargetExists(stype, paraid)) throw new BadParam("paraid不存在");
        LinkedHashSet<Integer> ids = favoritesOf(uid, stype);
        if (ids.remove(paraid)) {
            JsonObject reply = ok(new JsonPrimitive(0), "取消收藏成功");
            reply.addProperty("code", 2);
            return reply;
        }
        ids.add(paraid);
        return ok(new JsonPrimitive(1), "收藏成功");
    }

    private boolean favoriteTargetExists(int stype, int id) {
        switch (stype) {
            case 1:
                return albums.containsKey(id);
            case 3:
                return dynamics.containsKey(id);
            default:
                JsonObject im = images.get(id);
                String kind = stype == 2 ? "paper" : stype == 4 ? "head" : "face";
                return im != null && im.get("kind").getAsString().equals(kind);
        }
    }

    private JsonObject favorite(Params p) {
        int stype = p.stype(1);
        int uid = p.guestOrUser("uid");
        List<Integer> ids = new ArrayList<>(favoritesOf(uid, stype));
        Collections.reverse(ids);
        switch (stype) {
            case 1:
                return ok(page(p, ids, id -> albumOut(albums.get(id))));
            case 3:
                return ok(page(p, ids, id -> dynamicOut(dynamics.get(id), uid)));
            case 5:
                return ok(page(p, ids, id -> images.get(id).get("imageurl")));
            default:
                return ok(page(p, ids, id -> imageOut(images.get(id))));
        }
    }

    private LinkedHashSet<Integer> favoritesOf(int uid, int stype) {
        return favorites.computeIfAbsent(uid + "/" + stype, k -> new LinkedHashSet<>());
    }

    private int favoriteCount(int stype, int id) {
        int n = 0;
        for (Map.Entry<String, LinkedHashSet<Integer>> e : favorites.entrySet()) {
            if (e.getKey().endsWith("/" + stype) && e.getValue().contains(id)) n++;
        }
        return n;
    }

    // ---- users ----

    private JsonObject login(Params p) {
        String openid = p.str("openid").trim();
        String nick = p.str("nick");
        int platform = p.integer("platform");
        int sex = p.optInt("sex", 0);
        String headurl = p.query.get("headurl");
        if (openid.isEmpty()) throw new BadParam("openid不能为空");
        if (platform != 1 && platform != 2) throw new BadParam("platform只能是1或2");
        try {
            // the app encodes the nick once itself before the query encoding
            nick = URLDecoder.decode(nick, "UTF-8");
        } catch (IllegalArgumentException | UnsupportedEncodingException ignored) {
            // already plain
        }
        Integer uid = uidByOpenid.get(openid);
        JsonObject user;
        if (uid == null) {
            uid = nextUid++;
            uidByOpenid.put(openid, uid);
            user = new JsonObject();
            user.addProperty("id", uid);
            users.put(uid, user);
        } else {
            user = users.get(uid);
        }
        user.addProperty("nick", nick);
        user.addProperty("headimg", headurl == null ? "" : headurl);
        user.addProperty("sex", sex);
        user.addProperty("platform", platform);
        return ok(new JsonPrimitive(String.valueOf(uid)), "登录成功");
    }

    private LinkedHashMap<Integer, String> followsOf(int uid) {
        return follows.computeIfAbsent(uid, k -> new LinkedHashMap<>());
    }

    private int fans(int rid) {
        int n = 0;
        for (LinkedHashMap<Integer, String> f : follows.values()) {
            if (f.containsKey(rid)) n++;
        }
        return n;
    }

    private JsonObject userInfo(Params p) {
        int rid = p.user("rid");
        int uid = p.guestOrUser("uid");
        JsonObject user = users.get(rid);
        JsonObject out = pick(user, "headimg", "nick");
        out.addProperty("fans", fans(rid));
        out.addProperty("focus", followsOf(rid).size());
        out.addProperty("isfocus", uid != 0 && followsOf(uid).containsKey(rid) ? 1 : 0);
        return ok(out);
    }

    private JsonObject userFocus(Params p) {
        int rid = p.user("rid");
        int uid = p.user("uid");
        if (rid == uid) throw new BadParam("不能关注自己");
        LinkedHashMap<Integer, String> mine = followsOf(uid);
        if (mine.remove(rid) != null) {
            return ok(new JsonPrimitive(0), "已取消关注");
        }
        mine.put(rid, new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(new Date()));
        return ok(new JsonPrimitive(1), "关注成功");
    }

    private JsonObject getMyFocus(Params p) {
        int uid = p.guestOrUser("uid");
        JsonArray out = new JsonArray();
        if (uid != 0) {
            List<Map.Entry<Integer, String>> entries = new ArrayList<>(followsOf(uid).entrySet());
            Collections.reverse(entries);
            for (Map.Entry<Integer, String> e : entries) {
                JsonObject f = pick(users.get(e.getKey()), "id", "headimg", "nick");
                f.addProperty("addtime", e.getValue());
                f.addProperty("follow", true);
                out.add(f);
            }
        }
        return ok(out);
    }

    /** The users who follow uid, newest first; follow is true where uid follows them back. */
    private JsonObject getMyFans(Params p) {
        int uid = p.guestOrUser("uid");
        JsonArray out = new JsonArray();
        if (uid != 0) {
            List<JsonObject> fans = new ArrayList<>();
            for (Map.Entry<Integer, LinkedHashMap<Integer, String>> e : follows.entrySet()) {
                String addtime = e.getValue().get(uid);
                if (addtime == null || !users.containsKey(e.getKey())) continue;
                JsonObject f = pick(users.get(e.getKey()), "id", "headimg", "nick");
                f.addProperty("addtime", addtime);
                f.addProperty("follow", followsOf(uid).containsKey(e.getKey()));
                fans.add(f);
            }
            fans.sort(Comparator.comparing((JsonObject f) -> f.get("addtime").getAsString()).reversed());
            for (JsonObject f : fans) out.add(f);
        }
        return ok(out);
    }

    private JsonObject userPaper(Params p) {
        int rid = p.user("rid");
        int stype = p.integer("stype");
        List<JsonObject> list = new ArrayList<>();
        if (stype == 1) {
            for (JsonObject im : images.values()) {
                if (im.get("uid").getAsInt() == rid) list.add(im);
            }
            return ok(page(p, list, this::imageOut));
        } else if (stype == 0) {
            List<Integer> ids = new ArrayList<>(favoritesOf(rid, 2));
            Collections.reverse(ids);
            return ok(page(p, ids, id -> imageOut(images.get(id))));
        } else if (stype == 2) {
            for (JsonObject d : dynamics.values()) {
                if (d.get("uid").getAsInt() == rid) list.add(d);
            }
            return ok(page(p, list, d -> dynamicOut(d, 0)));
        }
        throw new BadParam("stype只能是0、1或2");
    }

    // ---- uploads ----

    /** Upload records of uid, newest first. */
    private List<JsonObject> uploadsOf(int uid) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject u : uploads) {
            if (u.get("uid").getAsInt() == uid) list.add(u);
        }
        list.sort(Comparator.comparingInt(o -> -o.get("id").getAsInt()));
        return list;
    }

    private JsonObject userUpload(Params p) {
        String image = p.str("image");
        String tag = p.str("tag");
        int uid = p.user("uid");
        int mainid = p.integer("mainid");
        String subid = p.str("subid");
        if (!image.startsWith(base + "/files/upload/") || !uploadedFiles.containsKey(image.substring((base + "/files/").length()))) {
            throw new BadParam("图片不存在，请重新上传");
        }
        JsonObject main = categories.get(mainid);
        if (main == null || main.get("parentid").getAsInt() != 0) throw new BadParam("mainid不存在");
        for (String s : subid.split(",")) {
            if (s.isEmpty()) continue;
            JsonObject sub;
            try {
                sub = categories.get(Integer.parseInt(s.trim()));
            } catch (NumberFormatException e) {
                sub = null;
            }
            if (sub == null || sub.get("parentid").getAsInt() != mainid) throw new BadParam("subid不正确: " + s);
        }
        try {
            // the app encodes each tag once itself before the query encoding
            tag = URLDecoder.decode(tag, "UTF-8");
        } catch (IllegalArgumentException | UnsupportedEncodingException ignored) {
            // already plain
        }
        int id = 0;
        for (JsonObject u : uploads) id = Math.max(id, u.get("id").getAsInt());
        JsonObject u = new JsonObject();
        u.addProperty("id", id + 1);
        u.addProperty("uid", uid);
        u.addProperty("image", image);
        u.addProperty("state", "审核中");
        u.addProperty("mainid", mainid);
        u.addProperty("subid", subid);
        u.addProperty("tag", tag);
        uploads.add(u);
        return ok(u.get("id"), "上传成功，等待审核");
    }

    private JsonObject delUpload(Params p) {
        int id = p.integer("id");
        int uid = p.user("uid");
        for (JsonObject u : uploads) {
            if (u.get("id").getAsInt() == id) {
                if (u.get("uid").getAsInt() != uid) throw new BadParam("不能删除别人的上传");
                uploads.remove(u);
                return ok(JsonNull.INSTANCE, "删除成功");
            }
        }
        throw new BadParam("id不存在");
    }

    private void upload(HttpExchange exchange) throws IOException {
        Map<String, Part> parts = null;
        String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
        if ("POST".equals(exchange.getRequestMethod()) && contentType != null && contentType.startsWith("multipart/form-data")) {
            parts = parseMultipart(contentType, readAll(exchange.getRequestBody()));
        }
        String url;
        synchronized (this) {
            count("upload");
            String error = null;
            Part uidPart = parts == null ? null : parts.get("uid");
            Part image = parts == null ? null : parts.get("image");
            int uid = 0;
            try {
                uid = uidPart == null ? 0 : Integer.parseInt(new String(uidPart.bytes, StandardCharsets.UTF_8).trim());
            } catch (NumberFormatException ignored) {
                // stays 0
            }
            if (parts == null) {
                error = "需要multipart/form-data的POST";
            } else if (!users.containsKey(uid)) {
                error = "请先登录";
            } else if (image == null || image.filename == null || image.bytes.length == 0) {
                error = "缺少图片image";
            }
            if (error != null) {
                sendJson(exchange, 400, fail(error));
                return;
            }
            String ext = ".png";
            int dot = image.filename.lastIndexOf('.');
            if (dot >= 0 && image.filename.length() - dot <= 5) ext = image.filename.substring(dot).toLowerCase();
            String path = "upload/" + uid + "_" + (uploadedFiles.size() + 1) + ext;
            uploadedFiles.put(path, image.bytes);
            url = base + "/files/" + path;
        }
        send(exchange, 200, "text/plain; charset=utf-8", url.getBytes(StandardCharsets.UTF_8));
    }

    // ---- update check and files ----

    private synchronized JsonObject updateCheck(Params p) {
        count("update");
        int version;
        try {
            version = p.integer("version");
        } catch (BadParam e) {
            return fail(e.getMessage());
        }
        JsonObject out = new JsonObject();
        out.addProperty("update", update.get("version_code").getAsInt() > version ? "Yes" : "No");
        out.add("new_version", update.get("new_version"));
        out.add("apk_file_url", update.get("apk_file_url"));
        out.add("update_log", update.get("update_log"));
        out.add("target_size", update.get("target_size"));
        return out;
    }

    private void serveFile(HttpExchange exchange, String path) throws IOException {
        byte[] body;
        String type;
        synchronized (this) {
            body = uploadedFiles.get(path);
            if (body == null && !knownFiles.contains(path)) {
                send(exchange, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
                return;
            }
        }
        if (path.endsWith(".mp4")) {
            type = "video/mp4";
            if (body == null) body = placeholderMp4();
        } else if (path.endsWith(".apk")) {
            type = "application/vnd.android.package-archive";
            if (body == null) body = "PK placeholder apk".getBytes(StandardCharsets.US_ASCII);
        } else if (path.endsWith(".jpg") || path.endsWith(".jpeg")) {
            type = "image/jpeg";
            if (body == null) body = placeholderPng(path);
        } else {
            type = "image/png";
            if (body == null) body = placeholderPng(path);
        }
        send(exchange, 200, type, body);
    }

    /** A 32x32 PNG of one colour picked from the name. */
    static byte[] placeholderPng(String name) {
        int h = name.hashCode();
        int r = 60 + (h & 0x7f), g = 60 + ((h >> 8) & 0x7f), b = 60 + ((h >> 16) & 0x7f);
        int size = 32;
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < size; y++) {
            raw.write(0);
            for (int x = 0; x < size; x++) {
                raw.write(r);
                raw.write(g);
                raw.write(b);
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw.toByteArray());
        deflater.finish();
        ByteArrayOutputStream idat = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        while (!deflater.finished()) {
            idat.write(buf, 0, deflater.deflate(buf));
        }
        deflater.end();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        png.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'}, 0, 8);
        byte[] ihdr = {0, 0, 0, (byte) size, 0, 0, 0, (byte) size, 8, 2, 0, 0, 0};
        chunk(png, "IHDR", ihdr);
        chunk(png, "IDAT", idat.toByteArray());
        chunk(png, "IEND", new byte[0]);
        return png.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        writeInt(out, data.length);
        out.write(t, 0, 4);
        out.write(data, 0, data.length);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        writeInt(out, (int) crc.getValue());
    }

    private static void writeInt(ByteArrayOutputStream out, int v) {
        out.write(v >>> 24);
        out.write(v >>> 16);
        out.write(v >>> 8);
        out.write(v);
    }

    /** An ftyp box and an empty mdat: the start of an mp4 file. */
    static byte[] placeholderMp4() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        writeInt(out, 24);
        out.write("ftypisom".getBytes(StandardCharsets.US_ASCII), 0, 8);
        writeInt(out, 0x200);
        out.write("isomiso2".getBytes(StandardCharsets.US_ASCII), 0, 8);
        writeInt(out, 8);
        out.write("mdat".getBytes(StandardCharsets.US_ASCII), 0, 4);
        return out.toByteArray();
    }

    // ---- helpers ----

    private static JsonObject ok(JsonElement data) {
        return ok(data, "成功");
    }

    private static JsonObject ok(JsonElement data, String msg) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", 1);
        reply.addProperty("msg", msg);
        reply.add("data", data);
        return reply;
    }

    private static JsonObject fail(String msg) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", 0);
        reply.addProperty("msg", msg);
        reply.add("data", JsonNull.INSTANCE);
        return reply;
    }

    private interface Out<T> {
        JsonElement of(T item);
    }

    /** {"HasNext":..,"DataList":[..]} for pageindex/pagesize. */
    private static <T> JsonObject page(Params p, List<T> all, Out<T> out) {
        int index = p.integer("pageindex");
        int size = p.integer("pagesize");
        if (index < 0) throw new BadParam("pageindex不能小于0");
        if (size < 1 || size > 100) throw new BadParam("pagesize应在1到100之间");
        JsonArray list = new JsonArray();
        long from = (long) index * size;
        for (long i = from; i < Math.min(all.size(), from + size); i++) {
            list.add(out.of(all.get((int) i)));
        }
        JsonObject page = new JsonObject();
        page.addProperty("HasNext", from + size < all.size());
        page.add("DataList", list);
        return page;
    }

    private static JsonObject pick(JsonObject from, String... keys) {
        JsonObject out = new JsonObject();
        for (String k : keys) {
            out.add(k, from.has(k) ? from.get(k).deepCopy() : JsonNull.INSTANCE);
        }
        return out;
    }

    private static boolean matches(String key, JsonElement... fields) {
        for (JsonElement f : fields) {
            if (f != null && !f.isJsonNull() && f.getAsString().toLowerCase().contains(key)) return true;
        }
        return false;
    }

    private boolean hasTag(int id) {
        for (JsonElement t : home.getAsJsonArray("list_tag")) {
            if (t.getAsJsonObject().get("id").getAsInt() == id) return true;
        }
        return false;
    }

    private boolean hasArticleType(int id) {
        for (JsonObject t : articleTypes) {
            if (t.get("categoryid").getAsInt() == id) return true;
        }
        return false;
    }

    private void count(String type) {
        requestCounts.put(type, requests(type) + 1);
    }

    private static List<Integer> ints(JsonArray array) {
        List<Integer> out = new ArrayList<>();
        for (JsonElement e : array) out.add(e.getAsInt());
        return out;
    }

    private static List<JsonObject> list(JsonObject data, String key) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray(key)) out.add(e.getAsJsonObject());
        return out;
    }

    private static void index(List<JsonObject> items, String key, Map<Integer, JsonObject> into) {
        for (JsonObject o : items) into.put(o.get(key).getAsInt(), o);
    }

    private void collectFiles(JsonElement e) {
        if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> entry : e.getAsJsonObject().entrySet()) collectFiles(entry.getValue());
        } else if (e.isJsonArray()) {
            for (JsonElement item : e.getAsJsonArray()) collectFiles(item);
        } else if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString() && e.getAsString().startsWith("{base}/files/")) {
            knownFiles.add(e.getAsString().substring("{base}/files/".length()));
        }
    }

    /** data.json from the class path (apiserver/data.json), else from ${stubs.dir:-stubs}/apiserver. */
    private static JsonObject loadData() throws IOException {
        InputStream in = ApiServer.class.getResourceAsStream("data.json");
        if (in == null) {
            File file = new File(System.getProperty("stubs.dir", "stubs"), "apiserver/data.json");
            if (!file.isFile()) throw new IOException("data file not found: " + file.getAbsolutePath());
            in = new FileInputStream(file);
        }
        try (InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return new JsonParser().parse(reader).getAsJsonObject();
        }
    }

    private void sendJson(HttpExchange exchange, int status, JsonObject reply) throws IOException {
        String json = GSON.toJson(reply).replace("{base}", base);
        send(exchange, status, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static Map<String, String> parseQuery(String raw) {
        Map<String, String> query = new LinkedHashMap<>();
        if (raw == null) return query;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                query.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
            } catch (IllegalArgumentException | UnsupportedEncodingException e) {
                query.put(k, v);
            }
        }
        return query;
    }

    private static class Part {
        String filename;
        byte[] bytes;
    }

    private static Map<String, Part> parseMultipart(String contentType, byte[] body) {
        Map<String, Part> parts = new HashMap<>();
        int b = contentType.indexOf("boundary=");
        if (b < 0) return parts;
        String boundary = contentType.substring(b + "boundary=".length()).split(";")[0].trim().replace("\"", "");
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delimiter, 0);
        while (pos >= 0) {
            int start = pos + delimiter.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            start += 2; // CRLF after the delimiter
            int next = indexOf(body, delimiter, start);
            if (next < 0) break;
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headersEnd < 0 || headersEnd > next) break;
            String headers = new String(body, start, headersEnd - start, StandardCharsets.UTF_8);
            int contentEnd = next - 2; // CRLF before the next delimiter
            Part part = new Part();
            String name = null;
            for (String line : headers.split("\r\n")) {
                if (line.toLowerCase().startsWith("content-disposition:")) {
                    name = attribute(line, "name");
                    part.filename = attribute(line, "filename");
                }
            }
            part.bytes = Arrays.copyOfRange(body, headersEnd + 4, Math.max(headersEnd + 4, contentEnd));
            if (name != null) parts.put(name, part);
            pos = next;
        }
        return parts;
    }

    private static String attribute(String header, String key) {
        for (String piece : header.split(";")) {
            String s = piece.trim();
            if (s.startsWith(key + "=")) return s.substring(key.length() + 1).replace("\"", "");
        }
        return null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) continue outer;
            }
            return i;
        }
        return -1;
    }

    /** A code-0 reply for a missing or wrong parameter. */
    private static class BadParam extends RuntimeException {
        final JsonObject reply;

        BadParam(String msg) {
            super(msg);
            reply = null;
        }

        BadParam(JsonObject reply) {
            super(reply.get("msg").getAsString());
            this.reply = reply;
        }
    }

    private class Params {
        final Map<String, String> query;

        Params(Map<String, String> query) {
            this.query = query;
        }

        String str(String name) {
            String v = query.get(name);
            if (v == null) throw new BadParam("缺少参数" + name);
            return v;
        }

        int integer(String name) {
            String v = str(name).trim();
            try {
                return Integer.parseInt(v);
            } catch (NumberFormatException e) {
                throw new BadParam("参数" + name + "应为整数: " + v);
            }
        }

        int optInt(String name, int def) {
            return query.containsKey(name) ? integer(name) : def;
        }

        int sort() {
            int sort = optInt("sort", 0);
            if (sort < 0 || sort > 3) throw new BadParam("sort应为0到3");
            return sort;
        }

        int stype(int min) {
            int stype = integer("stype");
            if (stype < min || stype > 5) throw new BadParam("stype应为" + min + "到5");
            return stype;
        }

        /** A signed-in user's id. */
        int user(String name) {
            int id = integer(name);
            if (id == 0) throw new BadParam("请先登录");
            if (!users.containsKey(id)) throw new BadParam("用户不存在: " + id);
            return id;
        }

        /** 0 for a guest ("0" or absent), else a user's id. */
        int guestOrUser(String name) {
            if (!query.containsKey(name) || "0".equals(query.get(name).trim())) return 0;
            return user(name);
        }
    }
}
