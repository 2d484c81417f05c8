/*
 * Stand-in for the app's own API server (network/HttpAddress.HOST), which is not served, and for
 * WeChat's two OAuth endpoints used by the WeChat sign-in. Loopback (127.0.0.1) only.
 *
 * It answers every /msgremind/<endpoint> of HttpAddress from the state it keeps in memory (users
 * made by insertUser, their VIP expiry, orders made by payOrder, feedback kept by proposal) and
 * from its Settings (banners, help entries, plans, the newest version, share and agreement texts),
 * plus /sns/oauth2/access_token, /sns/userinfo and /download/<name> (the update APK and the images
 * it holds). Requests carry param = URL-safe Base64 of the request JSON (query for GET, form body
 * for POST); app replies are the URL-safe Base64 (no padding) of the reply JSON, WeChat replies
 * are plain JSON. Nothing pays here and nothing in it sets a VIP time, so checkVip refuses;
 * only test code may set one on the user record.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

/**
 * Answers the app's /msgremind endpoints, WeChat's two OAuth calls and /download files on
 * loopback, each request on a daemon thread from a cached pool, with the app and WeChat handlers
 * serialised on this object. Where it stands in for WeChat and for the two payment providers it
 * does less than they do: nothing is sent to or checked with them, and codes and tokens here never
 * expire or get used up.
 */
public final class ApiServer {

    // Reply codes: "1000" is success everywhere the app checks it.
    static final String OK = "1000";
    static final String ERR_PARAM = "1001";    // param missing or not decodable
    static final String ERR_USER = "1002";     // no such user
    static final String ERR_NOT_VIP = "1003";  // not a VIP, or the VIP time is over
    static final String ERR_INPUT = "1004";    // a request field is missing or wrong

    private static final long DAY = 24L * 60 * 60 * 1000;
    private static final String WX_MCH_ID = "1900000109";
    private static final String ALIPAY_APP_ID = "2021000000000001";

    private final HttpServer server;
    private final ExecutorService executor;
    private final String baseUrl;
    private final Settings settings;
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final SecureRandom random = new SecureRandom();
    private final String merchantKey;
    private final byte[] apkBytes;
    private final Map<String, byte[]> images = new HashMap<String, byte[]>();

    // State, guarded by this.
    private final Map<String, User> usersByOpenid = new HashMap<String, User>();
    final Map<String, User> usersById = new HashMap<String, User>();
    private final List<JsonObject> orders = new ArrayList<JsonObject>();
    private final List<JsonObject> feedback = new ArrayList<JsonObject>();
    private final Map<String, String[]> wxTokens = new HashMap<String, String[]>(); // token -> {openid, unionid}
    private int nextUserId = 10001;
    private int nextOrderNo = 1;

    static final class User {
        final String userid;
        final String openid;
        String nickname = "";
        String headimgurl = "";
        long vipUntil; // ms; 0 = never a VIP

        User(String userid, String openid) {
            this.userid = userid;
            this.openid = openid;
        }
    }

    /** What the server answers from; tests may change any field (lists are thread-safe). */
    public static final class Settings {
        public volatile String homeDesc = "开启通知使用权后，微信、QQ等消息到达时按您设置的规则语音播报、响铃或振动提醒";
        public volatile String examine = "1";
        public final List<Banner> banners = new CopyOnWriteArrayList<Banner>();
        public volatile String qqNum = "800012345";
        public volatile String qqGroup = "612345678";
        public final List<HelpEntry> helpEntries = new CopyOnWriteArrayList<HelpEntry>();
        public final List<Plan> plans = new CopyOnWriteArrayList<Plan>();
        /** Plan page text, lines separated by "&%". */
        public volatile String vipDesc = "1.不限次数添加提醒规则&%2.好友、群聊、关键词、应用提醒全部可用&%3.自定义语音播报与铃声&%4.会员期间免费升级新版本";
        /** "0" both payment ways, "1" Alipay only, "2" WeChat Pay only (DialogUtil.showPayVip). */
        public volatile String showPay = "0";
        public volatile String newestVersion = "5.4.0";
        public volatile String updateContent = "1.优化消息提醒的稳定性\n2.修复已知问题";
        public volatile String shareTitle = "消息提醒";
        public volatile String shareDesc = "微信、QQ消息语音播报，重要消息不再错过";
        /** Empty: the share link is the newest APK's download address. */
        public volatile String shareUrl = "";
        public volatile String agreement = "<h3>用户协议</h3><p>欢迎使用“消息提醒”。本应用读取您授权的通知内容，仅用于在本机按您设置的规则进行提醒，不上传通知内容。</p><p>VIP会员服务开通后在会员期内有效。</p>";
        public volatile String privacy = "<h3>隐私政策</h3><p>我们仅收集登录所需的昵称、头像和用户标识，以及您主动提交的反馈与联系方式。通知内容只在本机处理，不会上传。</p>";

        Settings(String baseUrl) {
            banners.add(new Banner(baseUrl + "download/banner1.png", ""));
            banners.add(new Banner(baseUrl + "download/banner2.png", ""));
            helpEntries.add(new HelpEntry("收不到提醒怎么办？", "请在系统设置中为“消息提醒”开启通知使用权，并允许它在后台运行和自启动。"));
            helpEntries.add(new HelpEntry("语音播报没有声音？", "请检查媒体音量，并确认手机装有可用的文字转语音引擎。"));
            helpEntries.add(new HelpEntry("如何添加提醒规则？", "在首页选择好友、群聊、关键词或应用，设置提醒方式后保存即可。"));
            plans.add(new Plan(1, "1个月", "6", "约0.20元/天", 30));
            plans.add(new Plan(2, "3个月", "15", "约0.17元/天", 90));
            plans.add(new Plan(3, "12个月", "48", "约0.13元/天", 365));
        }
    }

    /** openDevice banner: url = image, link = target. */
    public static final class Banner {
        public final String url;
        public final String link;

        public Banner(String url, String link) {
            this.url = url;
            this.link = link;
        }
    }

    public static final class HelpEntry {
        public final String title;
        public final String content;

        public HelpEntry(String title, String content) {
            this.title = title;
            this.content = content;
        }
    }

    /** getVip plan (VipDataInfo.VipDataBean); days is the server's own and is not sent. */
    public static final class Plan {
        public final int item;
        public final String vipdate;
        public final String momey;
        public final String viptext;
        public final transient int days;

        public Plan(int item, String vipdate, String momey, String viptext, int days) {
            this.item = item;
            this.vipdate = vipdate;
            this.momey = momey;
            this.viptext = viptext;
            this.days = days;
        }
    }

    private ApiServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        executor = Executors.newCachedThreadPool(new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r, "stub-api-server");
                t.setDaemon(true);
                return t;
            }
        });
        server.setExecutor(executor);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                try {
                    route(ex);
                } finally {
                    ex.close();
                }
            }
        });
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        settings = new Settings(baseUrl);
        merchantKey = randomHex(16);
        apkBytes = placeholderApk();
        images.put("banner1.png", png(720, 300, 0x2BB673, 0x1A8F55));
        images.put("banner2.png", png(720, 300, 0x3D8BFD, 0x2563C9));
        images.put("avatar.png", png(132, 132, 0xB0B0B0, 0x8A8A8A));
    }

    /** Starts on 127.0.0.1:port (0 = any free port). */
    public static ApiServer start(int port) throws IOException {
        ApiServer s = new ApiServer(port);
        s.server.start();
        return s;
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /** "http://127.0.0.1:<port>/" */
    public String getBaseUrl() {
        return baseUrl;
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public Settings settings() {
        return settings;
    }

    /** Copies of the orders made by payOrder. */
    public synchronized List<JsonObject> orders() {
        return copies(orders);
    }

    /** Copies of the feedback kept by proposal. */
    public synchronized List<JsonObject> feedback() {
        return copies(feedback);
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("msgremind.server.port", 8805);
        final ApiServer s = start(port);
        Runtime.getRuntime().addShutdownHook(new Thread(new Runnable() {
            @Override
            public void run() {
                s.stop();
            }
        }));
        System.out.println(s.getBaseUrl());
        new CountDownLatch(1).await();
    }

    // ---------------------------------------------------------------- routing

    private void route(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        Map<String, String> params = readParams(ex);
        if (path.startsWith("/msgremind/")) {
            JsonObject reply = app(path.substring("/msgremind/".length()), decodeParam(params.get("param")));
            if (reply != null) {
                byte[] body = Base64.getUrlEncoder().withoutPadding()
                        .encodeToString(gson.toJson(reply).getBytes(StandardCharsets.UTF_8))
                        .getBytes(StandardCharsets.UTF_8);
                send(ex, 200, "text/plain; charset=utf-8", body);
                return;
            }
        } else if (path.equals("/sns/oauth2/access_token") || path.equals("/sns/userinfo")) {
            JsonObject reply = path.equals("/sns/userinfo") ? wxUserInfo(params) : wxAccessToken(params);
            send(ex, 200, "application/json; charset=utf-8", gson.toJson(reply).getBytes(StandardCharsets.UTF_8));
            return;
        } else if (path.startsWith("/download/")) {
            String name = path.substring("/download/".length());
            if (name.equals(apkName())) {
                send(ex, 200, "application/vnd.android.package-archive", apkBytes);
                return;
            }
            if (images.containsKey(name)) {
                send(ex, 200, "image/png", images.get(name));
                return;
            }
        }
        send(ex, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
    }

    /** The reply for one /msgremind endpoint, or null when there is no such endpoint. */
    private synchronized JsonObject app(String name, JsonObject req) {
        List<String> known = Arrays.asList("insertUser", "login", "getVip", "checkVip", "onReport", "proposal",
                "getVersion", "openDevice", "share", "getAgreement", "getPrivacy", "help", "payOrder");
        if (!known.contains(name)) {
            return null;
        }
        if (req == null) {
            return error(ERR_PARAM, "参数错误");
        }
        JsonObject o = ok();
        switch (name) {
            case "insertUser":
                return insertUser(req);
            case "login": {
                User u = usersById.get(str(req, "userid"));
                return u == null ? error(ERR_USER, "用户不存在") : userReply(u);
            }
            case "getVip":
                return getVip(req);
            case "checkVip":
                return checkVip(req);
            case "payOrder":
                return payOrder(req);
            case "proposal":
                return proposal(req);
            case "openDevice":
                o.addProperty("home_desc1", settings.homeDesc);
                o.addProperty("examine", settings.examine);
                o.add("banner", gson.toJsonTree(new ArrayList<Banner>(settings.banners)));
                return o;
            case "getVersion":
                o.addProperty("version", settings.newestVersion);
                o.addProperty("content", settings.updateContent);
                o.addProperty("url", apkUrl());
                return o;
            case "share":
                o.addProperty("title", settings.shareTitle);
                o.addProperty("apkUrl", settings.shareUrl.isEmpty() ? apkUrl() : settings.shareUrl);
                o.addProperty("desc", settings.shareDesc);
                return o;
            case "getAgreement":
                o.addProperty("content", settings.agreement);
                return o;
            case "getPrivacy":
                o.addProperty("content", settings.privacy);
                return o;
            case "help":
                o.addProperty("qq_num", settings.qqNum);
                o.addProperty("qq_group", settings.qqGroup);
                o.add("data", gson.toJsonTree(new ArrayList<HelpEntry>(settings.helpEntries)));
                return o;
            default: // onReport: acknowledged
                return o;
        }
    }

    // ---------------------------------------------------------------- app endpoints

    private JsonObject insertUser(JsonObject req) {
        String openid = str(req, "openid");
        if (openid.isEmpty()) {
            return error(ERR_INPUT, "openid不能为空");
        }
        User u = usersByOpenid.get(openid);
        if (u == null) {
            u = new User(String.valueOf(nextUserId++), openid);
            usersByOpenid.put(openid, u);
            usersById.put(u.userid, u);
        }
        if (!str(req, "nickname").isEmpty()) {
            u.nickname = str(req, "nickname");
        }
        if (!str(req, "headimgurl").isEmpty()) {
            u.headimgurl = str(req, "headimgurl");
        }
        return userReply(u);
    }

    private JsonObject getVip(JsonObject req) {
        User u = usersById.get(str(req, "userid"));
        if (u == null) {
            return error(ERR_USER, "用户不存在");
        }
        JsonObject o = userReply(u);
        o.addProperty("vipdesc", settings.vipDesc);
        o.addProperty("show_pay", settings.showPay);
        o.add("vipData", gson.toJsonTree(new ArrayList<Plan>(settings.plans)));
        return o;
    }

    private JsonObject checkVip(JsonObject req) {
        User u = usersById.get(str(req, "userid"));
        if (u == null) {
            return error(ERR_USER, "请先登录");
        }
        long left = u.vipUntil - System.currentTimeMillis();
        JsonObject o;
        if (left > 0) {
            o = ok();
            o.addProperty("msg", "VIP会员有效");
        } else {
            o = error(ERR_NOT_VIP, u.vipUntil == 0 ? "您还不是VIP会员，开通后即可使用" : "您的VIP会员已到期，续费后即可使用");
        }
        o.addProperty("userid", u.userid);
        o.addProperty("vipStatus", left > 0 ? "1" : "0");
        o.addProperty("expNum", left > 0 ? (int) ((left + DAY - 1) / DAY) : 0);
        o.addProperty("vip_desc", vipDesc(u));
        return o;
    }

    private JsonObject payOrder(JsonObject req) {
        User u = usersById.get(str(req, "userid"));
        if (u == null) {
            return error(ERR_USER, "用户不存在");
        }
        int payType = integer(req, "payType");
        int vipType = integer(req, "vipType");
        if (payType != 1 && payType != 2) {
            return error(ERR_INPUT, "不支持的支付方式");
        }
        List<Plan> plans = new ArrayList<Plan>(settings.plans);
        if (vipType < 0 || vipType >= plans.size()) {
            return error(ERR_INPUT, "套餐不存在");
        }
        Plan plan = plans.get(vipType);
        if (!plan.momey.equals(str(req, "money"))) {
            return error(ERR_INPUT, "金额与套餐不符");
        }
        String orderId = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + String.format("%04d", nextOrderNo++);
        JsonObject order = new JsonObject();
        order.addProperty("orderId", orderId);
        order.addProperty("userid", u.userid);
        order.addProperty("payType", payType);
        order.addProperty("vipType", vipType);
        order.addProperty("money", plan.momey);
        order.addProperty("trade_type", str(req, "trade_type"));
        order.addProperty("status", "unpaid");
        orders.add(order);

        JsonObject o = ok();
        if (payType == 1) {
            // WeChat Pay prepay fields (generated here, not issued by WeChat).
            String prepayId = "wx" + orderId + randomHex(6);
            String nonce = randomHex(16);
            String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
            String signed = "noncestr=" + nonce + "&package=Sign=WXPay&partnerid=" + WX_MCH_ID
                    + "&prepayid=" + prepayId + "&timestamp=" + timestamp + "&key=" + merchantKey;
            o.addProperty("mch_id", WX_MCH_ID);
            o.addProperty("prepay_id", prepayId);
            o.addProperty("nonce_str", nonce);
            o.addProperty("timestamp", timestamp);
            // Unlike WeChat Pay's app-pay signature, which also covers appid and is keyed with the
            // merchant's API key, this MD5 leaves appid out and is keyed with merchantKey, a
            // random value made again at each start, so no WeChat side could check it.
            o.addProperty("sign", hex(digest("MD5", signed)).toUpperCase());
        } else {
            // Alipay app-pay order string.
            JsonObject biz = new JsonObject();
            biz.addProperty("out_trade_no", orderId);
            biz.addProperty("total_amount", plan.momey);
            biz.addProperty("subject", "消息提醒VIP会员-" + plan.vipdate);
            biz.addProperty("product_code", "QUICK_MSECURITY_PAY");
            String unsigned = "app_id=" + ALIPAY_APP_ID + "&biz_content=" + urlEncode(gson.toJson(biz))
                    + "&charset=utf-8&method=alipay.trade.app.pay&sign_type=RSA2&timestamp="
                    + urlEncode(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date())) + "&version=1.0";
            // sign_type says RSA2, which in Alipay is an RSA signature with SHA-256 made with the
            // merchant's private key; here it is only a plain SHA-256 digest of the string
            // followed by merchantKey, Base64-encoded, so Alipay could not verify it.
            String sign = Base64.getEncoder().encodeToString(digest("SHA-256", unsigned + merchantKey));
            o.addProperty("orderInfo", unsigned + "&sign=" + urlEncode(sign));
        }
        return o;
    }

    private JsonObject proposal(JsonObject req) {
        if (str(req, "content").trim().isEmpty()) {
            return error(ERR_INPUT, "反馈内容不能为空");
        }
        if (str(req, "contact").trim().isEmpty()) {
            return error(ERR_INPUT, "联系方式不能为空");
        }
        JsonObject f = new JsonObject();
        f.addProperty("userid", str(req, "userid"));
        f.addProperty("nickname", str(req, "nickname"));
        f.addProperty("contact", str(req, "contact"));
        f.addProperty("content", str(req, "content"));
        f.addProperty("time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        feedback.add(f);
        JsonObject o = ok();
        o.addProperty("msg", "反馈已提交");
        return o;
    }

    /** The user as MeFragment.onResult (and the sign-in callbacks) read it. */
    private JsonObject userReply(User u) {
        JsonObject o = ok();
        o.addProperty("userid", u.userid);
        o.addProperty("userName", u.nickname);
        o.addProperty("userHeardUrl", u.headimgurl);
        o.addProperty("vipStatus", u.vipUntil > System.currentTimeMillis() ? "1" : "0");
        o.addProperty("vip_desc", vipDesc(u));
        return o;
    }

    /** The app shows the text before the first space. */
    private static String vipDesc(User u) {
        if (u.vipUntil == 0) {
            return "您还未开通VIP会员";
        }
        if (u.vipUntil <= System.currentTimeMillis()) {
            return "VIP会员已到期";
        }
        return "会员到期：" + new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(u.vipUntil));
    }

    // ---------------------------------------------------------------- WeChat OAuth stand-in

    private synchronized JsonObject wxAccessToken(Map<String, String> q) {
        String code = value(q, "code");
        if (code.isEmpty()) {
            return wxError(40029, "invalid code");
        }
        // Any non-empty appid and secret pass here, whereas WeChat rejects an appid or secret that
        // does not belong to a registered app.
        if (value(q, "appid").isEmpty()) {
            return wxError(41002, "appid missing");
        }
        if (value(q, "secret").isEmpty()) {
            return wxError(41004, "appsecret missing");
        }
        if (!"authorization_code".equals(value(q, "grant_type"))) {
            return wxError(40002, "invalid grant_type");
        }
        // The same code always names the same WeChat user.
        String openid = "o" + Base64.getUrlEncoder().withoutPadding()
                .encodeToString(digest("SHA-256", "openid:" + code)).substring(0, 27);
        String unionid = "u" + Base64.getUrlEncoder().withoutPadding()
                .encodeToString(digest("SHA-256", "unionid:" + code)).substring(0, 27);
        String token = randomHex(32);
        wxTokens.put(token, new String[]{openid, unionid});
        JsonObject o = new JsonObject();
        o.addProperty("access_token", token);
        // WeChat access tokens lapse after these 7200 seconds, but entries in wxTokens are never
        // removed, so a token here stays valid until the server stops; the refresh token is not
        // kept anywhere, so this server cannot accept it back.
        o.addProperty("expires_in", 7200);
        o.addProperty("refresh_token", randomHex(32));
        o.addProperty("openid", openid);
        o.addProperty("scope", "snsapi_userinfo");
        o.addProperty("unionid", unionid);
        return o;
    }

    private synchronized JsonObject wxUserInfo(Map<String, String> q) {
        String[] who = wxTokens.get(value(q, "access_token"));
        if (who == null) {
            return wxError(40001, "invalid credential, access_token is invalid or not latest");
        }
        if (!who[0].equals(value(q, "openid"))) {
            return wxError(40003, "invalid openid");
        }
        JsonObject o = new JsonObject();
        o.addProperty("openid", who[0]);
        // WeChat's userinfo reply also carries province, city, country and privilege, and the
        // user's own sex and nickname; here sex is always 0 and the nickname is fixed text plus
        // the last four characters of the openid.
        o.addProperty("nickname", "微信用户" + who[0].substring(who[0].length() - 4));
        o.addProperty("sex", 0);
        o.addProperty("headimgurl", baseUrl + "download/avatar.png");
        o.addProperty("unionid", who[1]);
        return o;
    }

    private static JsonObject wxError(int errcode, String errmsg) {
        JsonObject o = new JsonObject();
        o.addProperty("errcode", errcode);
        o.addProperty("errmsg", errmsg);
        return o;
    }

    // ---------------------------------------------------------------- helpers

    private String apkName() {
        return "msgremind-" + settings.newestVersion + ".apk";
    }

    private String apkUrl() {
        return baseUrl + "download/" + apkName();
    }

    private static JsonObject ok() {
        JsonObject o = new JsonObject();
        o.addProperty("code", OK);
        return o;
    }

    private static JsonObject error(String code, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        return o;
    }

    /** A request field as text; "" when missing or null. */
    private static String str(JsonObject req, String name) {
        JsonElement e = req.get(name);
        return e == null || !e.isJsonPrimitive() ? "" : e.getAsString();
    }

    /** A request field as int; -1 when missing or not a number. */
    private static int integer(JsonObject req, String name) {
        try {
            return Integer.parseInt(str(req, name).trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static String value(Map<String, String> params, String name) {
        String v = params.get(name);
        return v == null ? "" : v;
    }

    /** param -> URL-safe Base64 -> UTF-8 JSON object; null when missing or not decodable. */
    private static JsonObject decodeParam(String param) {
        if (param == null || param.trim().isEmpty()) {
            return null;
        }
        try {
            String json = new String(Base64.getUrlDecoder().decode(param.trim()), StandardCharsets.UTF_8);
            JsonElement e = JsonParser.parseString(json);
            return e.isJsonObject() ? e.getAsJsonObject() : null;
        } catch (IllegalArgumentException e) {
            return null;
        } catch (JsonParseException e) {
            return null;
        }
    }

    /** The query parameters, and those of an x-www-form-urlencoded body. */
    private static Map<String, String> readParams(HttpExchange ex) throws IOException {
        Map<String, String> params = new HashMap<String, String>();
        parseForm(ex.getRequestURI().getRawQuery(), params);
        byte[] body = readAll(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (body.length > 0 && type != null && type.startsWith("application/x-www-form-urlencoded")) {
            parseForm(new String(body, StandardCharsets.UTF_8), params);
        }
        return params;
    }

    private static void parseForm(String form, Map<String, String> into) throws IOException {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                if (!k.isEmpty()) {
                    into.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
                }
            } catch (IllegalArgumentException e) {
                // a broken %-escape: the pair is left out
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) != -1) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        OutputStream out = ex.getResponseBody();
        out.write(body);
        out.close();
    }

    private static List<JsonObject> copies(List<JsonObject> list) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject o : list) {
            out.add(o.deepCopy());
        }
        return out;
    }

    private static String urlEncode(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] digest(String algorithm, String text) {
        try {
            return MessageDigest.getInstance(algorithm).digest(text.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }

    private String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        return hex(b);
    }

    /** The update download stand-in: a zip holding one text entry. */
    private static byte[] placeholderApk() throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ZipOutputStream zip = new ZipOutputStream(bytes);
        zip.putNextEntry(new ZipEntry("README.txt"));
        zip.write("消息提醒更新包（服务端替身的占位文件）\n".getBytes(StandardCharsets.UTF_8));
        zip.closeEntry();
        zip.close();
        return bytes.toByteArray();
    }

    /** A w x h PNG with a vertical two-colour gradient (banner and avatar images). */
    private static byte[] png(int w, int h, int top, int bottom) throws IOException {
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < h; y++) {
            int rgb = 0;
            for (int shift = 0; shift <= 16; shift += 8) {
                int a = (top >> shift) & 0xff;
                int b = (bottom >> shift) & 0xff;
                rgb |= (a + (b - a) * y / (h - 1)) << shift;
            }
            for (int x = 0; x < w; x++) {
                img.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }
}
