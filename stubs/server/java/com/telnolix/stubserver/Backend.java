// Stand-in for the app's backend: the state and the answers of StubServer. Users are kept by
// phone; SMS codes are issued and printed on the console; a wrong or missing token on a user's
// call answers code "402". Seed content comes from seed.json.
package com.telnolix.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Answers the app's calls from in-memory maps and lists built on the seed.json resource, so
 * nothing outlives the process. handle routes by path: the /files/, /mmface/ and errorLog paths
 * come first, then the calls under /api/apps/ that need no token, and only after the token is
 * found in tokens the calls made for a user. Seed values pass through withBase, which swaps
 * "{base}" for baseUrl (empty at start), and lists are cut by page from pageNum and pageSize. Face
 * records get ids from nextRecordId and their contents from FaceAnalysis. A customSolutions call
 * keeps the user's goal in planGoals, and the later recommend calls order their results by that
 * goal.
 */
public class Backend {
    /** The page size the plan's load-more asks for (CustomizedFragment.pageSize). */
    static final int PLAN_PAGE_SIZE = 5;
    String baseUrl = "";
    private final SecureRandom random = new SecureRandom();
    final JsonObject seed;

    /** Users by phone. */
    public final Map<String, Map<String, Object>> users = new ConcurrentHashMap<>();
    final Map<String, String> codes = new ConcurrentHashMap<>();
    final Map<String, Integer> tokens = new ConcurrentHashMap<>();
    private int nextUserId = 1001;
    /** Bound devices by device number. */
    public final Map<String, Map<String, Object>> devices = new ConcurrentHashMap<>();
    /** "userId:articleId" of each like. */
    public final Set<String> likes = Collections.synchronizedSet(new HashSet<>());
    public final Map<Integer, Integer> readCounts = new ConcurrentHashMap<>();
    public final List<Map<String, Object>> testRecords = Collections.synchronizedList(new ArrayList<>());
    public final List<Map<String, Object>> feedback = Collections.synchronizedList(new ArrayList<>());
    public final List<Map<String, Object>> deviceLogs = Collections.synchronizedList(new ArrayList<>());
    public final List<Map<String, Object>> locations = Collections.synchronizedList(new ArrayList<>());
    /** Files sent to the server (crash logs, avatars, photos), by name. */
    public final Map<String, byte[]> files = new ConcurrentHashMap<>();
    /** The consumable codes checked, in order. */
    public final List<String> consumeChecks = Collections.synchronizedList(new ArrayList<>());
    /** The goal (customSolutions/{name}) of each user's last plan, which orders what load-more pages through. */
    final Map<Integer, String> planGoals = new ConcurrentHashMap<>();
    private int nextRecordId = 1;

    public Backend() {
        try (Reader reader = new InputStreamReader(Backend.class.getResourceAsStream("/seed.json"), StandardCharsets.UTF_8)) {
            seed = StubServer.GSON.fromJson(reader, JsonObject.class);
        } catch (Exception e) {
            throw new IllegalStateException("seed.json missing from the class path", e);
        }
    }

    /** What a call answers: the envelope's code, message and result, or raw bytes. */
    public static class Reply {
        int status = 200;
        String contentType = "application/json;charset=utf-8";
        String code = "200";
        String msg = "success";
        Object result = "";
        byte[] raw;

        static Reply ok(Object result) {
            Reply reply = new Reply();
            reply.result = result == null ? "" : result;
            return reply;
        }

        /** A refusal: its result is null, which the app reads into any result type. */
        static Reply fail(String code, String msg) {
            Reply reply = new Reply();
            reply.code = code;
            reply.msg = msg;
            reply.result = null;
            return reply;
        }

        static Reply bytes(byte[] bytes, String contentType) {
            Reply reply = new Reply();
            reply.raw = bytes;
            reply.contentType = contentType;
            return reply;
        }

        Map<String, Object> envelope() {
            Map<String, Object> map = new LinkedHashMap<>();
            map.put("code", code);
            map.put("msg", msg);
            map.put("result", result);
            return map;
        }
    }

    /** The latest app version the server offers, as the seed has it until changed. */
    public void setLatestVersion(String versionNum, boolean force, String downPath) {
        JsonObject version = seed.getAsJsonObject("version");
        version.addProperty("versionNum", versionNum);
        version.addProperty("force", force);
        version.addProperty("downPath", downPath);
    }

    /** The user agreement as published: isStatus 1 asks users for a new consent. */
    public void setAgreement(int isStatus, String updateTime) {
        JsonObject agreement = seed.getAsJsonObject("agreement");
        agreement.addProperty("isStatus", isStatus);
        agreement.addProperty("updateTime", updateTime);
    }

    /** Registers a code for the phone as sendVerification does, and returns it. */
    public String issueCode(String phone) {
        String code = String.format(Locale.US, "%06d", random.nextInt(1_000_000));
        codes.put(phone, code);
        System.out.println("[stub-server] SMS code for " + phone + ": " + code);
        return code;
    }

    /** The code last sent to the phone, as its SMS would show it. */
    public String issuedCode(String phone) {
        return codes.get(phone);
    }

    Reply handle(StubServer.Req req) {
        String path = req.path;
        if (path.startsWith("/files/")) {
            return file(path.substring("/files/".length()));
        }
        if (path.startsWith("/mmface/")) {
            return page(path.substring("/mmface/".length()), req);
        }
        if (path.endsWith("f/device/errorLog")) {
            for (List<StubServer.Upload> list : req.files.values()) {
                for (StubServer.Upload upload : list) files.put("crash/" + upload.fileName, upload.bytes);
            }
            return Reply.ok("");
        }
        int api = path.indexOf("/api/apps/");
        if (api < 0) {
            Reply reply = Reply.fail("404", "no such path: " + path);
            reply.status = 404;
            return reply;
        }
        String name = path.substring(api + "/api/apps/".length());
        switch (name) {
            case "sendVerification": {
                String phone = req.get("phone");
                if (phone == null || !phone.matches("\\d{5,15}")) return Reply.fail("400", "invalid phone number");
                issueCode(phone);
                return Reply.ok("");
            }
            case "loginByCodeOrPwd":
                return login(req);
            case "checkPhoneCode": {
                String code = codes.get(String.valueOf(req.get("phone")));
                return code != null && code.equals(req.get("code")) ? Reply.ok("") : Reply.fail("400", "wrong code");
            }
            case "version/latest":
                return Reply.ok(withBase(seed.get("version")));
            case "agreement/getAgreement":
                return Reply.ok(seed.get("agreement"));
            case "powerVideo/getPowerVideoByIsAppoint":
                return Reply.ok(withBase(seed.get("welcome")));
            case "banner/getBannerList":
                return Reply.ok(withBase(seed.get("banners")));
            case "area/generic/country":
                return Reply.ok(seed.get("country"));
            case "shareConfig/getShareConfig":
                return Reply.ok(withBase(seed.get("shareConfig")));
            case "consumables/listByPage":
                return Reply.ok(page("list", withBase(seed.get("consumables")).getAsJsonArray(), req));
            case "product/listByPage":
                return Reply.ok(page("list", withBase(seed.get("products")).getAsJsonArray(), req));
            case "consumables/forDeviceByPage":
                return Reply.ok(page("list", consumablesFor(req.get("dtype")), req));
            default:
                break;
        }
        Integer userId = tokens.get(String.valueOf(req.get("token")));
        if (userId == null) {
            return Reply.fail("402", "token expired");
        }
        Map<String, Object> user = userById(userId);
        switch (name) {
            case "getUserInfo":
                return Reply.ok(user);
            case "updateUserInfo":
                return updateUser(user, req);
            case "cancellationUser":
                users.remove(String.valueOf(user.get("phone")));
                tokens.values().removeIf(id -> id.equals(userId));
                return Reply.ok("");
            case "aboutUs/message":
                return Reply.ok(seed.get("aboutUs"));
            case "suggestion/addSuggestion":
                return addSuggestion(userId, req);
            case "device/location": {
                Map<String, Object> location = new LinkedHashMap<>(req.params);
                location.remove("token");
                locations.add(location);
                return Reply.ok(new JsonObject());
            }
            case "device/getAccountDevice":
                return Reply.ok(accountDevices(userId));
            case "device/getDeviceAndType":
                return Reply.ok(deviceAndType(userId));
            case "device/addDevice":
                return addDevice(userId, req);
            case "device/checkBoundReturnName": {
                Map<String, Object> device = devices.get(String.valueOf(req.get("dnumber")));
                if (device != null && !userId.equals(device.get("accountid"))) {
                    return Reply.fail("408", "bound by another account");
                }
                return Reply.ok(device == null ? req.get("dtype") : device.get("dname"));
            }
            case "device/cancleAuthDevice":
                devices.values().removeIf(d -> userId.equals(d.get("accountid")) && String.valueOf(d.get("dnumber")).equals(req.get("dnumber")));
                return Reply.ok("");
            case "device/getDeviceVersion":
                return deviceVersion(req.get("dtype"));
            case "deviceLog/addDeviceLog":
                return Reply.ok(addDeviceLog(userId, req.params));
            case "deviceLog/getDeviceLogPage":
                return deviceLogPage(userId, req);
            case "consumables/checkAndConsume":
                // Bought codes are the maker's sales records, which this stand-in does not have:
                // no code is known, so every check is refused.
                consumeChecks.add(req.get("consumableNumber"));
                return Reply.fail("40002", "This code is not a bought consumable");
            case "VideoText/getVideoTextList":
                return Reply.ok(articles(userId, req.get("keyword"), req));
            case "video/listByPage":
                return Reply.ok(page("list", articles(userId, null, null), req));
            case "VideoText/getVideoText": {
                JsonObject article = article(userId, req.getInt("id", -1));
                return article == null ? Reply.fail("404", "no such article") : Reply.ok(article);
            }
            case "VideoText/toggleUserFabulous":
                return toggleLike(userId, req.getInt("videoTextId", -1), req.getInt("status", 0));
            case "VideoText/addVideoTextReadCount": {
                int id = req.getInt("videoTextId", -1);
                if (article(userId, id) == null) return Reply.fail("404", "no such article");
                readCounts.merge(id, 1, Integer::sum);
                return Reply.ok(article(userId, id).get("totalRead").getAsInt());
            }
            case "VideoText/getTextFabulousParamList": {
                JsonArray liked = new JsonArray();
                for (JsonElement e : articles(userId, null, null)) {
                    if (e.getAsJsonObject().get("fabulousStatus").getAsInt() == 1) liked.add(e);
                }
                return Reply.ok(page(null, liked, req));
            }
            case "VideoText/nursingVideo":
                return Reply.ok(page(null, teachingVideos(req.get("deviceType"), req.get("careKey")), req));
            case "v2/FaceTesting":
                return faceTesting(userId, req);
            case "TestRecord/getTestRecord": {
                Map<String, Object> record = record(userId, req.getInt("id", -1));
                return record == null ? Reply.fail("404", "no such record") : Reply.ok(record);
            }
            case "TestRecord/deleteTestRecord":
                return testRecords.removeIf(r -> userId.equals(r.get("userId")) && r.get("id").equals(req.getInt("id", -1)))
                        ? Reply.ok("") : Reply.fail("404", "no such record");
            case "TestRecord/getTestRecordList":
                return Reply.ok(FaceAnalysis.recordList(userRecords(userId), req.getInt("pageNum", 1), req.getInt("pageSize", 10)));
            case "TestRecord/getTestRecordChartByMouth":
                return Reply.ok(FaceAnalysis.chart(userRecords(userId)));
            case "ai_image/getFaceAiImages":
                return Reply.ok(FaceAnalysis.aiPhotos(userRecords(userId), req.getInt("pageNum", 1), req.getInt("pageSize", 10)));
            case "ai_image/getFaceAiImage": {
                Map<String, Object> record = record(userId, req.getInt("recordId", -1));
                return record == null ? Reply.fail("404", "no such record") : Reply.ok(FaceAnalysis.aiImage(record));
            }
            case "customSolutions/recommend/consumables":
                return Reply.ok(page("list", recommend("consumables", planGoals.get(userId), req.get("testItemTags")), req));
            case "customSolutions/recommend/device":
                return Reply.ok(page("list", recommend("devices", planGoals.get(userId), req.get("testItemTags")), req));
            default:
                if (name.startsWith("customSolutions/")) {
                    Map<String, Object> record = record(userId, req.getInt("recordId", -1));
                    if (record == null) return Reply.fail("404", "no such record");
                    String goal = name.substring("customSolutions/".length());
                    planGoals.put(userId, goal);
                    StubServer.Req first = new StubServer.Req(req.method, path);
                    first.params.put("pageSize", String.valueOf(PLAN_PAGE_SIZE));
                    return Reply.ok(FaceAnalysis.customized(record, (kind, tags) -> page(null, recommend(kind, goal, tags), first)));
                }
                Reply reply = Reply.fail("404", "no such path: " + path);
                reply.status = 404;
                return reply;
        }
    }

    private Reply login(StubServer.Req req) {
        String phone = req.get("phone");
        if (phone == null || phone.isEmpty()) return Reply.fail("400", "enter the phone number");
        Map<String, Object> user = login(phone, req.get("code"));
        return user == null ? Reply.fail("400", "wrong verification code") : Reply.ok(user);
    }

    /** The phone's user (made on its first login) with a new token, or null when the code is wrong. */
    public synchronized Map<String, Object> login(String phone, String givenCode) {
        String code = codes.get(phone);
        if (code == null || !code.equals(givenCode)) return null;
        codes.remove(phone);
        Map<String, Object> user = users.computeIfAbsent(phone, p -> {
            Map<String, Object> created = new LinkedHashMap<>();
            created.put("userID", nextUserId++);
            created.put("phone", p);
            created.put("nickname", "");
            created.put("sex", 0);
            created.put("birthdayTime", "");
            created.put("headerImgURL", "");
            return created;
        });
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, (Integer) user.get("userID"));
        user.put("token", token);
        return user;
    }

    Map<String, Object> userById(int userId) {
        for (Map<String, Object> user : users.values()) {
            if (user.get("userID").equals(userId)) return user;
        }
        throw new IllegalStateException("token of a deleted user");
    }

    private Reply updateUser(Map<String, Object> user, StubServer.Req req) {
        String nickname = req.get("nickname") != null ? req.get("nickname") : req.get("name");
        if (nickname != null) user.put("nickname", nickname);
        if (req.get("sex") != null) user.put("sex", req.getInt("sex", 0));
        if (req.get("birthdayTime") != null) user.put("birthdayTime", req.get("birthdayTime"));
        List<StubServer.Upload> avatar = req.files.get("headimgFile");
        if (avatar != null && !avatar.isEmpty()) {
            String name = "avatar-" + user.get("userID") + "-" + System.nanoTime() + ".jpg";
            files.put(name, avatar.get(0).bytes);
            user.put("headerImgURL", baseUrl + "/files/" + name);
        }
        return Reply.ok(user);
    }

    private Reply addSuggestion(int userId, StubServer.Req req) {
        String content = req.get("content");
        if (content == null || content.trim().isEmpty()) return Reply.fail("400", "empty feedback");
        Map<String, Object> entry = new LinkedHashMap<>();
        entry.put("userId", userId);
        entry.put("content", content);
        entry.put("phone", req.get("phone"));
        List<String> photos = new ArrayList<>();
        for (List<StubServer.Upload> list : req.files.values()) {
            for (StubServer.Upload upload : list) {
                String name = "feedback-" + System.nanoTime() + "-" + upload.fileName;
                files.put(name, upload.bytes);
                photos.add(name);
            }
        }
        entry.put("photos", photos);
        feedback.add(entry);
        return Reply.ok("");
    }

    /** The user's bound devices, with their type's picture and guide video. */
    private List<Map<String, Object>> accountDevices(int userId) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> device : devices.values()) {
            if (!device.get("accountid").equals(userId)) continue;
            Map<String, Object> item = new LinkedHashMap<>(device);
            JsonObject type = deviceType(device.get("dtype"));
            if (type != null) {
                item.put("listImage", type.get("listImage").getAsString());
                item.put("doVideo", type.get("doVideo").getAsString());
            }
            // usage from the device's logs: seconds in all and the number of sessions
            List<Map<String, Object>> logs = deviceLogs(userId, device.get("dnumber"));
            int seconds = 0;
            for (Map<String, Object> log : logs) {
                seconds += Integer.parseInt(String.valueOf(log.get("dotime")));
            }
            item.put("doTime", String.valueOf(seconds));
            item.put("times", String.valueOf(logs.size()));
            list.add(item);
        }
        return list;
    }

    private JsonArray deviceAndType(int userId) {
        JsonArray list = new JsonArray();
        List<Map<String, Object>> mine = accountDevices(userId);
        for (JsonElement typeElement : withBase(seed.get("deviceTypes")).getAsJsonArray()) {
            JsonObject type = typeElement.getAsJsonObject();
            boolean found = false;
            for (Map<String, Object> device : mine) {
                if (type.get("dtype").getAsString().equals(device.get("dtype"))) {
                    JsonObject item = StubServer.GSON.toJsonTree(device).getAsJsonObject();
                    item.add("dtypename", type.get("dtypename"));
                    item.addProperty("bound", true);
                    list.add(item);
                    found = true;
                }
            }
            if (!found) {
                JsonObject item = type.deepCopy();
                item.addProperty("bound", false);
                list.add(item);
            }
        }
        return list;
    }

    private Reply addDevice(int userId, StubServer.Req req) {
        String number = req.get("dnumber");
        if (number == null || number.isEmpty()) return Reply.fail("400", "no device number");
        Map<String, Object> existing = devices.get(number);
        if (existing != null && !existing.get("accountid").equals(userId)) {
            return Reply.fail("408", "bound by another account");
        }
        Map<String, Object> device = new LinkedHashMap<>();
        device.put("dtype", req.get("dtype"));
        device.put("dtypename", req.get("dtypename"));
        device.put("dnumber", number);
        device.put("dname", req.get("dname") != null ? req.get("dname") : req.get("dtypename"));
        device.put("accountid", userId);
        device.put("version", req.get("version"));
        devices.put(number, device);
        return Reply.ok(device);
    }

    private Reply deviceVersion(String dtype) {
        JsonObject version = seed.getAsJsonObject("deviceVersions").getAsJsonObject(String.valueOf(dtype));
        return version == null ? Reply.fail("404", "no firmware for " + dtype) : Reply.ok(withBase(version));
    }

    /** Keeps a session's log for the user, with its device type's name, as addDeviceLog does. */
    public Map<String, Object> addDeviceLog(int userId, Map<String, ?> params) {
        Map<String, Object> log = new LinkedHashMap<>(params);
        log.remove("token");
        log.put("userId", userId);
        JsonObject type = deviceType(log.get("deviceType"));
        if (type != null) {
            log.put("deviceTypeName", type.get("dtypename").getAsString());
        }
        log.put("id", deviceLogs.size() + 1);
        log.put("createTime", now());
        deviceLogs.add(log);
        return log;
    }

    /** The seed's device type of that dtype (its URLs resolved), or null. */
    private JsonObject deviceType(Object dtype) {
        for (JsonElement type : withBase(seed.get("deviceTypes")).getAsJsonArray()) {
            if (type.getAsJsonObject().get("dtype").getAsString().equals(dtype)) {
                return type.getAsJsonObject();
            }
        }
        return null;
    }

    /** The user's logs of that device, oldest first. */
    private List<Map<String, Object>> deviceLogs(int userId, Object deviceId) {
        List<Map<String, Object>> mine = new ArrayList<>();
        for (Map<String, Object> log : deviceLogs) {
            if (log.get("userId").equals(userId) && String.valueOf(log.get("deviceId")).equals(String.valueOf(deviceId))) {
                mine.add(log);
            }
        }
        return mine;
    }

    private Reply deviceLogPage(int userId, StubServer.Req req) {
        List<Map<String, Object>> mine = deviceLogs(userId, req.get("deviceId"));
        Collections.reverse(mine);
        JsonObject page = page("list", StubServer.GSON.toJsonTree(mine).getAsJsonArray(), req).getAsJsonObject();
        page.addProperty("pageNum", req.getInt("pageNum", 1));
        return Reply.ok(page);
    }

    JsonObject article(int userId, int id) {
        for (JsonElement e : articles(userId, null, null)) {
            if (e.getAsJsonObject().get("id").getAsInt() == id) return e.getAsJsonObject();
        }
        return null;
    }

    /** The articles and videos with this user's like state and the current counts. */
    JsonArray articles(int userId, String keyword, StubServer.Req pageOf) {
        JsonArray list = new JsonArray();
        for (JsonElement e : withBase(seed.get("articles")).getAsJsonArray()) {
            JsonObject article = e.getAsJsonObject();
            int id = article.get("id").getAsInt();
            if (keyword != null && !keyword.isEmpty()
                    && !(article.get("bigTitle").getAsString() + article.get("smallTitle").getAsString()).contains(keyword)) {
                continue;
            }
            int likeCount = 0;
            synchronized (likes) {
                for (String like : likes) if (like.endsWith(":" + id)) likeCount++;
            }
            article.addProperty("fabulousStatus", likes.contains(userId + ":" + id) ? 1 : 0);
            article.addProperty("totalFabulous", article.get("baseFabulous").getAsInt() + likeCount);
            article.addProperty("totalRead", article.get("baseRead").getAsInt() + readCounts.getOrDefault(id, 0));
            list.add(article);
        }
        return pageOf == null ? list : page(null, list, pageOf).getAsJsonArray();
    }

    private Reply toggleLike(int userId, int articleId, int status) {
        if (article(userId, articleId) == null) return Reply.fail("404", "no such article");
        if (status == 1) likes.add(userId + ":" + articleId);
        else likes.remove(userId + ":" + articleId);
        return Reply.ok(article(userId, articleId).get("totalFabulous").getAsInt());
    }

    private JsonArray teachingVideos(String deviceType, String careKey) {
        JsonArray list = new JsonArray();
        for (JsonElement e : withBase(seed.get("teachingVideos")).getAsJsonArray()) {
            JsonObject video = e.getAsJsonObject();
            if (video.get("deviceType").getAsString().equals(deviceType) && video.get("careKey").getAsString().equals(careKey)) {
                list.add(video);
            }
        }
        return list;
    }

    private JsonArray consumablesFor(String dtype) {
        JsonArray list = new JsonArray();
        for (JsonElement e : withBase(seed.get("consumables")).getAsJsonArray()) {
            for (JsonElement type : e.getAsJsonObject().getAsJsonArray("deviceTypes")) {
                if (type.getAsJsonObject().get("dtype").getAsString().equalsIgnoreCase(String.valueOf(dtype))) {
                    list.add(e);
                    break;
                }
            }
        }
        return list;
    }

    /**
     * The seed's consumables or devices that treat the goal, then the others that treat one of the
     * tags (comma-separated).
     */
    JsonArray recommend(String kind, String goal, String tags) {
        Set<String> wanted = new HashSet<>();
        for (String tag : String.valueOf(tags).split(",")) wanted.add(tag.trim());
        JsonArray list = new JsonArray();
        JsonArray all = withBase(seed.get(kind.equals("devices") ? "products" : "consumables")).getAsJsonArray();
        for (Set<String> treated : Arrays.asList(Collections.singleton(goal), wanted)) {
            for (JsonElement e : all) {
                for (JsonElement tag : e.getAsJsonObject().getAsJsonArray("treats")) {
                    if (treated.contains(tag.getAsString()) && !list.contains(e)) {
                        list.add(e);
                        break;
                    }
                }
            }
        }
        return list;
    }

    private Reply faceTesting(int userId, StubServer.Req req) {
        StubServer.Upload photo = null;
        for (List<StubServer.Upload> list : req.files.values()) {
            if (!list.isEmpty()) photo = list.get(0);
        }
        if (photo == null) return Reply.fail("400", "no photo");
        Map<String, Object> record;
        try {
            record = faceTest(userId, photo.bytes);
        } catch (IllegalArgumentException e) {
            return Reply.fail("400", e.getMessage());
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("id", record.get("id"));
        answer.put("createDate", record.get("createDate"));
        return Reply.ok(answer);
    }

    /** Analyses a photo for the user and keeps the record, as FaceTesting does. */
    public Map<String, Object> faceTest(int userId, byte[] photo) {
        int id;
        synchronized (this) {
            id = nextRecordId++;
        }
        Map<String, Object> record = FaceAnalysis.analyse(photo, id, userId, baseUrl, files);
        testRecords.add(record);
        return record;
    }

    Map<String, Object> record(int userId, int id) {
        synchronized (testRecords) {
            for (Map<String, Object> record : testRecords) {
                if (record.get("id").equals(id) && record.get("userId").equals(userId)) return record;
            }
        }
        return null;
    }

    List<Map<String, Object>> userRecords(int userId) {
        List<Map<String, Object>> list = new ArrayList<>();
        synchronized (testRecords) {
            for (Map<String, Object> record : testRecords) {
                if (record.get("userId").equals(userId)) list.add(record);
            }
        }
        list.sort((a, b) -> Long.compare((Long) b.get("createDate"), (Long) a.get("createDate")));
        return list;
    }

    /** A page of the list; with a key, inside an object under that key. */
    static JsonElement page(String key, JsonArray all, StubServer.Req req) {
        int pageNum = Math.max(1, req.getInt("pageNum", 1));
        int pageSize = Math.max(1, req.getInt("pageSize", 10));
        JsonArray page = new JsonArray();
        for (int i = (pageNum - 1) * pageSize; i < Math.min(all.size(), pageNum * pageSize); i++) page.add(all.get(i));
        if (key == null) return page;
        JsonObject object = new JsonObject();
        object.add(key, page);
        return object;
    }

    /** The seed with "{base}" replaced by this server's address. */
    JsonElement withBase(JsonElement element) {
        return StubServer.GSON.fromJson(element.toString().replace("{base}", baseUrl), JsonElement.class);
    }

    private Reply file(String name) {
        byte[] stored = files.get(name);
        if (stored != null) return Reply.bytes(stored, name.endsWith(".jpg") ? "image/jpeg" : "application/octet-stream");
        byte[] made = SeedFiles.make(name);
        if (made == null) {
            Reply reply = Reply.fail("404", "no such file");
            reply.status = 404;
            return reply;
        }
        return Reply.bytes(made, name.endsWith(".png") ? "image/png" : "application/octet-stream");
    }

    private Reply page(String name, StubServer.Req req) {
        String html;
        if (name.startsWith("article.html")) {
            JsonElement found = null;
            for (JsonElement e : seed.getAsJsonArray("articles")) {
                if (e.getAsJsonObject().get("id").getAsString().equals(req.get("id"))) found = e;
            }
            if (found == null) {
                Reply reply = Reply.bytes("no such article".getBytes(StandardCharsets.UTF_8), "text/plain");
                reply.status = 404;
                return reply;
            }
            JsonObject article = found.getAsJsonObject();
            html = "<html><body><h1>" + article.get("bigTitle").getAsString() + "</h1><p>"
                    + article.get("content").getAsString() + "</p></body></html>";
        } else {
            html = "<html><body><h1>User agreement</h1>" + seed.getAsJsonObject("agreement").get("content").getAsString() + "</body></html>";
        }
        return Reply.bytes(html.getBytes(StandardCharsets.UTF_8), "text/html;charset=utf-8");
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }
}
