/*
 * Stand-in for the app's backend, which cannot be had: a small HTTP server on 127.0.0.1 with
 * in-memory state that does the work of every endpoint of IApi the app calls (users and sessions,
 * profiles, doubts and replies, votes, bookmarks, challenges, groups, followers, pencil points),
 * stores uploaded objects (S3-style path PUT and GET under the configured bucket) and answers the
 * smart-hints request. App errors come in a 2xx body as {hasErrors, errorCode, message}.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.function.Predicate;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class StubServer {

    /** Pencil points a new user starts with. */
    public static final int START_POINTS = 30;
    /** Pencil points asking a doubt costs. */
    public static final int ASK_COST = 10;
    /** Pencil points one borrow lends, and how many borrows a month allows. */
    public static final int BORROW_POINTS = 50;
    public static final int BORROWS_PER_MONTH = 2;
    /** Balance a gift card needs, as the app shows it. */
    public static final int REDEEM_THRESHOLD = 1728;
    private static final int PAGE_SIZE = 5;
    private static final String API = "/api/v1";

    private final HttpServer http;
    private final String bucket;
    private final String baseUrl;
    private final Gson gson = new Gson();
    private final byte[] jwtSecret = UUID.randomUUID().toString().getBytes(StandardCharsets.UTF_8);
    private final Map<Long, User> users = new LinkedHashMap<>();
    private final Map<String, Long> sessions = new HashMap<>();
    private final Map<Long, DoubtRec> doubts = new LinkedHashMap<>();
    private final Map<Long, SolutionRec> solutions = new LinkedHashMap<>();
    private final Map<Integer, Group> groups = new LinkedHashMap<>();
    private final Map<String, byte[]> objects = new HashMap<>();
    private final Map<Integer, Purchase> purchases = new LinkedHashMap<>();
    private long nextId = 1;

    static class User {
        long userId;
        String mobile, name, userName, tags, eduOrg, userType, credentials, device, profileImage, email, joiningDate;
        int solveCount, thanksCount, pencilPoints = START_POINTS, borrowsThisMonth;
        String borrowMonth;
        final Set<Long> followers = new LinkedHashSet<>(), following = new LinkedHashSet<>();
        final List<JsonObject> history = new ArrayList<>();
    }

    static class DoubtRec {
        long doubtId, ownerId;
        String title, description, doubtType, doubtCategory, imageId, tags, shareLink, audioId, audioLength, createdAt, updatedAt;
        final Map<Long, String> votes = new HashMap<>();
        final Set<Long> likes = new LinkedHashSet<>();
        final List<Long> solutionIds = new ArrayList<>();
        final Set<Integer> groupIds = new LinkedHashSet<>();
        final Set<String> challengedMobiles = new LinkedHashSet<>();
    }

    static class SolutionRec {
        long solutionId, doubtId, ownerId;
        String description, imageId, audioId, audioLength, createdAt;
        final Map<Long, String> votes = new HashMap<>();
    }

    static class Group {
        int groupId;
        long ownerId;
        String groupName, groupUserName, description;
        boolean isPrivate;
        final Set<String> memberMobiles = new LinkedHashSet<>();
        final Set<Long> followers = new LinkedHashSet<>();
    }

    static class Purchase {
        int id, pencilPoints;
        long userId;
        String email, createdAt;
        boolean paid;
    }

    /** An app error, answered in a 2xx body. */
    static class AppError extends RuntimeException {
        final int code;

        AppError(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    public StubServer(int port, String bucket) throws IOException {
        this.bucket = bucket;
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        baseUrl = "http://127.0.0.1:" + http.getAddress().getPort();
        http.createContext("/", this::handle);
        http.setExecutor(Executors.newFixedThreadPool(4));
    }

    public StubServer start() {
        http.start();
        return this;
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) throws IOException {
        StubServer server = new StubServer(Integer.parseInt(args[0]), args[1]).start();
        System.out.println("stub server on " + server.baseUrl);
    }

    // ---- calls for tests and the start command, never reachable over HTTP ----

    /** Marks a purchase request paid, as the outside payment would, and credits its points. */
    public synchronized void markPaid(int purchaseId) {
        Purchase purchase = purchases.get(purchaseId);
        if (purchase != null && !purchase.paid) {
            purchase.paid = true;
            credit(users.get(purchase.userId), purchase.pencilPoints, "Bought pencil points");
        }
    }

    /** Forgets every user, doubt, group, object and purchase, as a fresh server would. */
    public synchronized void reset() {
        users.clear();
        sessions.clear();
        doubts.clear();
        solutions.clear();
        groups.clear();
        objects.clear();
        purchases.clear();
    }

    public synchronized List<Integer> purchaseIds() {
        return new ArrayList<>(purchases.keySet());
    }

    public synchronized byte[] object(String key) {
        return objects.get(key);
    }

    // ---- HTTP ----

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            if (path.startsWith("/" + bucket + "/")) {
                handleObject(exchange, path.substring(bucket.length() + 2));
                return;
            }
            byte[] body = readAll(exchange.getRequestBody());
            JsonElement request = body.length == 0 ? null : JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
            Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
            JsonObject answer;
            synchronized (this) {
                try {
                    answer = route(exchange, path.replaceAll("/+$", ""), query, request);
                } catch (AppError e) {
                    answer = error(e.code, e.getMessage());
                }
            }
            if (answer == null) {
                send(exchange, 404, "application/json", "{}".getBytes(StandardCharsets.UTF_8));
                return;
            }
            if (!answer.has("hasErrors")) {
                answer.addProperty("hasErrors", false);
                answer.addProperty("errorCode", 200);
            }
            send(exchange, 200, "application/json", gson.toJson(answer).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    /**
     * Every method but PUT is served as a read, so a DELETE returns the object rather than
     * removing it as S3 does.
     */
    private void handleObject(HttpExchange exchange, String key) throws IOException {
        if ("PUT".equals(exchange.getRequestMethod())) {
            byte[] content = readAll(exchange.getRequestBody());
            synchronized (this) {
                // Only the bytes are kept and the request's Content-Type is dropped, so a later
                // GET always answers application/octet-stream, while S3 returns the type given at
                // upload.
                objects.put(key, content);
            }
            exchange.getResponseHeaders().add("ETag", "\"" + md5(content) + "\"");
            send(exchange, 200, null, new byte[0]);
            return;
        }
        byte[] content;
        synchronized (this) {
            content = objects.get(key);
        }
        if (content == null) {
            send(exchange, 404, "application/xml", "<Error><Code>NoSuchKey</Code></Error>".getBytes(StandardCharsets.UTF_8));
        } else {
            exchange.getResponseHeaders().add("ETag", "\"" + md5(content) + "\"");
            send(exchange, 200, "application/octet-stream", "HEAD".equals(exchange.getRequestMethod()) ? null : content);
        }
    }

    private JsonObject route(HttpExchange exchange, String path, Map<String, String> q, JsonElement body) {
        if (path.equals(API + "/user/add")) {
            return signIn(exchange, body.getAsJsonObject());
        }
        if (path.equals(API + "/hints")) {
            return hints(doubt(num(q.get("questionId"))));
        }
        User me = currentUser(exchange);
        JsonObject in = body != null && body.isJsonObject() ? body.getAsJsonObject() : new JsonObject();
        switch (path) {
            case API + "/user/getprofile": return wrap("userProfile", profileJson(user(num(q.get("userId"))), me));
            case API + "/user/edit": return editUser(me, in);
            case API + "/user/getreputation": return wrap("userProfile", profileJson(me, me));
            case API + "/user/getQuizNowJWTToken": {
                JsonObject profile = profileJson(me, me);
                profile.addProperty("quizNowJWTToken", jwt(me));
                return wrap("userProfile", profile);
            }
            case API + "/user/follow": return followUser(me, in);
            case API + "/user/listfollowers": return page("followers", people(user(num(q.get("userId"))).followers, me), q, path);
            case API + "/user/listfollowing": return page("following", people(user(num(q.get("userId"))).following, me), q, path);
            case API + "/user/pencilPointCount": {
                JsonObject answer = new JsonObject();
                answer.addProperty("pencilPoints", String.valueOf(me.pencilPoints));
                answer.addProperty("canBorrowCount", borrowsLeft(me));
                return answer;
            }
            case API + "/user/pencilPointHistory": {
                List<JsonObject> newestFirst = new ArrayList<>(me.history);
                Collections.reverse(newestFirst);
                return page("pencilPointHistory", newestFirst, q, path);
            }
            case API + "/user/borrow": return borrow(me);
            case API + "/user/buy": return buy(me, in);
            case API + "/user/redeem": return redeem(me, in);
            case API + "/doubt/add": return askDoubt(me, in);
            case API + "/doubt/edit": return editDoubt(me, in);
            case API + "/solution/add": return addSolution(me, in);
            case API + "/doubt/list": return listDoubts(me, q, path);
            case API + "/doubt/solved/byme": {
                long userId = q.containsKey("userId") ? num(q.get("userId")) : me.userId;
                return doubtPage(me, d -> d.solutionIds.stream().anyMatch(id -> solutions.get(id).ownerId == userId), newestFirst(), q, path);
            }
            case API + "/doubt/vote": {
                DoubtRec doubt = doubt(num(in.get("doubtId")));
                setVote(doubt.votes, me, in.get("hasVote").getAsString());
                return doubtAnswer(doubt, me);
            }
            case API + "/doubt/like": return like(me, in);
            case API + "/doubt/challenge": return challenge(me, in);
            case API + "/challenge/forme": {
                boolean unsolved = q.containsKey("unSolved");
                Predicate<DoubtRec> topic = topic(q.get("feedTopic"));
                return doubtPage(me, d -> isChallenged(d, me) && topic.test(d)
                        && (!unsolved || d.solutionIds.stream().noneMatch(id -> solutions.get(id).ownerId == me.userId)), newestFirst(), q, path);
            }
            case API + "/challenge/count": {
                long count = doubts.values().stream().filter(d -> isChallenged(d, me)).count();
                JsonObject answer = new JsonObject();
                answer.addProperty("count", count == 0 ? -1 : count);
                return answer;
            }
            case API + "/challenge/myfavourites": {
                long userId = q.containsKey("userId") ? num(q.get("userId")) : me.userId;
                return doubtPage(me, d -> d.likes.contains(userId), newestFirst(), q, path);
            }
            case API + "/solution/vote": {
                SolutionRec solution = solutions.get(num(in.get("solutionId")));
                if (solution == null) {
                    throw new AppError(404, "No such reply");
                }
                String before = solution.votes.get(me.userId);
                setVote(solution.votes, me, in.get("hasVote").getAsString());
                if (!"UP_VOTE".equals(before) && "UP_VOTE".equals(solution.votes.get(me.userId))) {
                    user(solution.ownerId).thanksCount++;
                }
                JsonObject answer = new JsonObject();
                answer.add("solutions", array(solutionJson(solution, me)));
                return answer;
            }
            case API + "/solution/bucket": return new JsonObject();
            case API + "/group/add": return createGroup(me, in);
            case API + "/group/edit": return editGroup(me, in, true);
            case API + "/group/join": return editGroup(me, in, false);
            case API + "/group/follow": {
                Group group = group((int) num(in.get("groupId")));
                if (in.get("isFollow").getAsBoolean()) {
                    group.followers.add(me.userId);
                } else {
                    group.followers.remove(me.userId);
                }
                return wrap("groupProfile", groupJson(group, me));
            }
            case API + "/group/getGroupList": {
                User of = user(num(q.get("userId")));
                List<JsonObject> list = new ArrayList<>();
                for (Group group : groups.values()) {
                    if (group.memberMobiles.contains(of.mobile) || group.followers.contains(of.userId)) {
                        list.add(groupJson(group, me));
                    }
                }
                JsonObject answer = page("groupProfiles", list, q, path);
                answer.addProperty("totalCount", list.size());
                return answer;
            }
            case API + "/group/getGroupProfile": return wrap("groupProfile", groupJson(group((int) num(q.get("groupId"))), me));
            case API + "/group/listOfFollowerUserInGroup":
                return page("followers", people(group((int) num(q.get("groupId"))).followers, me), q, path);
            case API + "/group/listOfMemberUserInGroup": {
                List<JsonObject> members = new ArrayList<>();
                for (String mobile : group((int) num(q.get("groupId"))).memberMobiles) {
                    User member = userByMobile(mobile);
                    members.add(member != null ? personJson(member, me) : pendingMember(mobile));
                }
                return page("members", members, q, path);
            }
            case API + "/group/groupdoubts": {
                int groupId = (int) num(q.get("groupId"));
                return doubtPage(me, d -> d.groupIds.contains(groupId), newestFirst(), q, path);
            }
            default:
                if (path.matches(API + "/doubt/\\d+")) {
                    return doubtAnswer(doubt(Long.parseLong(path.substring(path.lastIndexOf('/') + 1))), me);
                }
                return null;
        }
    }

    // ---- users and sessions ----

    private JsonObject signIn(HttpExchange exchange, JsonObject in) {
        String mobile = str(in, "mobile");
        if (mobile == null || mobile.isEmpty()) {
            throw new AppError(400, "A mobile number is needed");
        }
        User user = userByMobile(mobile);
        if (user == null) {
            user = new User();
            user.userId = nextId++;
            user.mobile = mobile;
            user.joiningDate = now();
            users.put(user.userId, user);
            user.history.add(historyEntry(START_POINTS, "Welcome pencil points"));
        }
        String session = UUID.randomUUID().toString();
        sessions.put(session, user.userId);
        exchange.getResponseHeaders().add("Set-Cookie", "JSESSIONID=" + session + "; Path=/");
        JsonObject answer = new JsonObject();
        answer.add("solverUsers", array(userJson(user)));
        return answer;
    }

    private User currentUser(HttpExchange exchange) {
        String cookie = exchange.getRequestHeaders().getFirst("Cookie");
        if (cookie != null) {
            for (String part : cookie.split(";")) {
                String[] pair = part.trim().split("=", 2);
                if (pair.length == 2 && pair[0].equals("JSESSIONID") && sessions.containsKey(pair[1])) {
                    return users.get(sessions.get(pair[1]));
                }
            }
        }
        throw new AppError(401, "Please sign in again");
    }

    private User user(long userId) {
        User user = users.get(userId);
        if (user == null) {
            throw new AppError(404, "No such user");
        }
        return user;
    }

    private User userByMobile(String mobile) {
        for (User user : users.values()) {
            if (user.mobile.equals(mobile)) {
                return user;
            }
        }
        return null;
    }

    private JsonObject editUser(User me, JsonObject in) {
        me.name = strOr(in, "name", me.name);
        me.tags = strOr(in, "tags", me.tags);
        me.userType = strOr(in, "userType", me.userType);
        me.credentials = strOr(in, "credentials", me.credentials);
        me.device = strOr(in, "device", me.device);
        me.profileImage = strOr(in, "profileImage", me.profileImage);
        me.email = strOr(in, "email", me.email);
        if (me.name != null && me.userName == null) {
            me.userName = me.name.toLowerCase().replaceAll("[^a-z0-9]", "") + me.userId;
        }
        JsonObject answer = new JsonObject();
        answer.add("solverUsers", array(userJson(me)));
        return answer;
    }

    private JsonObject followUser(User me, JsonObject in) {
        User other = user(num(in.get("userId")));
        if (other.userId == me.userId) {
            throw new AppError(400, "You cannot follow yourself");
        }
        if (in.get("isFollow").getAsBoolean()) {
            me.following.add(other.userId);
            other.followers.add(me.userId);
        } else {
            me.following.remove(other.userId);
            other.followers.remove(me.userId);
        }
        JsonObject answer = new JsonObject();
        answer.add("solverUsers", array(personJson(other, me)));
        return answer;
    }

    private List<JsonObject> people(Set<Long> ids, User me) {
        List<JsonObject> list = new ArrayList<>();
        for (long id : ids) {
            list.add(personJson(users.get(id), me));
        }
        return list;
    }

    // ---- pencil points ----

    private void credit(User user, int points, String description) {
        user.pencilPoints += points;
        user.history.add(historyEntry(points, description));
    }

    private JsonObject historyEntry(int points, String description) {
        JsonObject entry = new JsonObject();
        entry.addProperty("id", nextId++);
        entry.addProperty("pencilPoints", points);
        entry.addProperty("description", description);
        entry.addProperty("createdAt", now());
        return entry;
    }

    private int borrowsLeft(User me) {
        String month = new SimpleDateFormat("yyyy-MM").format(new Date());
        if (!month.equals(me.borrowMonth)) {
            me.borrowMonth = month;
            me.borrowsThisMonth = 0;
        }
        return BORROWS_PER_MONTH - me.borrowsThisMonth;
    }

    private JsonObject borrow(User me) {
        if (borrowsLeft(me) <= 0) {
            JsonObject answer = error(403, "You have used all your borrows this month.");
            answer.addProperty("errorCode", "403");
            return answer;
        }
        me.borrowsThisMonth++;
        credit(me, BORROW_POINTS, "Borrowed pencil points");
        JsonObject answer = new JsonObject();
        answer.addProperty("message", BORROW_POINTS + " pencil points borrowed");
        return answer;
    }

    private JsonObject buy(User me, JsonObject in) {
        String email = str(in, "email");
        if (email == null || !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            throw new AppError(400, "A valid e-mail is needed");
        }
        Purchase purchase = new Purchase();
        purchase.id = (int) nextId++;
        purchase.userId = me.userId;
        purchase.pencilPoints = in.get("pencilPoints").getAsInt();
        purchase.email = email;
        purchase.createdAt = now();
        purchases.put(purchase.id, purchase);
        JsonObject record = new JsonObject();
        record.addProperty("id", purchase.id);
        record.addProperty("pencilPoints", purchase.pencilPoints);
        record.addProperty("purchaseType", "BUY");
        record.addProperty("createdAt", purchase.createdAt);
        record.addProperty("description", "Awaiting payment; the details go to " + email);
        JsonObject answer = new JsonObject();
        answer.addProperty("message", "Purchase requested");
        answer.add("pencilPointPurchaseHistory", record);
        return answer;
    }

    private JsonObject redeem(User me, JsonObject in) {
        if (me.pencilPoints <= REDEEM_THRESHOLD) {
            throw new AppError(400, "You need more than " + REDEEM_THRESHOLD + " pencil points to redeem.");
        }
        credit(me, -me.pencilPoints, "Redeemed as " + str(in, "type") + " gift card to " + str(in, "email"));
        JsonObject answer = new JsonObject();
        answer.addProperty("message", "Redeemed");
        return answer;
    }

    private String jwt(User me) {
        Base64.Encoder encoder = Base64.getUrlEncoder().withoutPadding();
        String header = encoder.encodeToString("{\"alg\":\"HS256\",\"typ\":\"JWT\"}".getBytes(StandardCharsets.UTF_8));
        JsonObject claims = new JsonObject();
        claims.addProperty("sub", String.valueOf(me.userId));
        claims.addProperty("name", me.name);
        claims.addProperty("exp", System.currentTimeMillis() / 1000 + 3600);
        String payload = encoder.encodeToString(gson.toJson(claims).getBytes(StandardCharsets.UTF_8));
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(jwtSecret, "HmacSHA256"));
            return header + "." + payload + "." + encoder.encodeToString(mac.doFinal((header + "." + payload).getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- doubts and replies ----

    private DoubtRec doubt(long doubtId) {
        DoubtRec doubt = doubts.get(doubtId);
        if (doubt == null) {
            throw new AppError(404, "No such doubt");
        }
        return doubt;
    }

    private JsonObject askDoubt(User me, JsonObject in) {
        if (me.pencilPoints < ASK_COST) {
            throw new AppError(402, "You need " + ASK_COST + " pencil points to ask a doubt.");
        }
        DoubtRec doubt = new DoubtRec();
        doubt.doubtId = nextId++;
        doubt.ownerId = me.userId;
        doubt.createdAt = doubt.updatedAt = now();
        fillDoubt(doubt, in);
        for (String groupId : split(str(in, "challengeGroups"))) {
            Group group = group(Integer.parseInt(groupId));
            if (!group.memberMobiles.contains(me.mobile)) {
                throw new AppError(403, "You are not a member of " + group.groupName);
            }
            doubt.groupIds.add(group.groupId);
        }
        doubt.challengedMobiles.addAll(split(str(in, "challengeFriends")));
        doubts.put(doubt.doubtId, doubt);
        credit(me, -ASK_COST, "Asked a doubt");
        return doubtAnswer(doubt, me);
    }

    private void fillDoubt(DoubtRec doubt, JsonObject in) {
        doubt.title = strOr(in, "title", doubt.title);
        doubt.description = strOr(in, "description", doubt.description);
        doubt.doubtType = strOr(in, "doubtType", doubt.doubtType);
        doubt.doubtCategory = strOr(in, "doubtCategory", doubt.doubtCategory);
        doubt.imageId = strOr(in, "imageId", doubt.imageId);
        doubt.tags = strOr(in, "tags", doubt.tags);
        doubt.shareLink = strOr(in, "shareLink", doubt.shareLink);
        doubt.audioId = strOr(in, "audioId", doubt.audioId);
        doubt.audioLength = strOr(in, "audioLength", doubt.audioLength);
    }

    private JsonObject editDoubt(User me, JsonObject in) {
        DoubtRec doubt = doubt(num(in.get("doubtId")));
        if (doubt.ownerId != me.userId) {
            throw new AppError(403, "Only the asker edits a doubt");
        }
        fillDoubt(doubt, in);
        doubt.updatedAt = now();
        return doubtAnswer(doubt, me);
    }

    private JsonObject addSolution(User me, JsonObject in) {
        DoubtRec doubt = doubt(num(in.get("doubtId")));
        SolutionRec solution = new SolutionRec();
        solution.solutionId = nextId++;
        solution.doubtId = doubt.doubtId;
        solution.ownerId = me.userId;
        solution.description = str(in, "description");
        solution.imageId = str(in, "imageId");
        solution.audioId = str(in, "audioId");
        solution.audioLength = str(in, "audioLength");
        solution.createdAt = now();
        solutions.put(solution.solutionId, solution);
        doubt.solutionIds.add(solution.solutionId);
        if (doubt.ownerId != me.userId && doubt.solutionIds.stream().filter(id -> solutions.get(id).ownerId == me.userId).count() == 1) {
            me.solveCount++;
        }
        JsonObject answer = new JsonObject();
        answer.add("solutions", array(solutionJson(solution, me)));
        return answer;
    }

    /** The smart-hints service: a hint reply from its own user, for the doubt named. */
    private JsonObject hints(DoubtRec doubt) {
        User smartHints = userByMobile("0");
        if (smartHints == null) {
            smartHints = new User();
            smartHints.userId = nextId++;
            smartHints.mobile = "0";
            smartHints.name = "SmartHINTS";
            smartHints.joiningDate = now();
            users.put(smartHints.userId, smartHints);
        }
        SolutionRec hint = new SolutionRec();
        hint.solutionId = nextId++;
        hint.doubtId = doubt.doubtId;
        hint.ownerId = smartHints.userId;
        hint.createdAt = now();
        hint.description = "SmartHINTS: write down what " + (doubt.tags != null ? doubt.tags : "the question")
                + " gives and what it asks, then work from the first step of \"" + doubt.description + "\".";
        solutions.put(hint.solutionId, hint);
        doubt.solutionIds.add(hint.solutionId);
        JsonObject answer = new JsonObject();
        answer.addProperty("hints", hint.description);
        return answer;
    }

    private JsonObject listDoubts(User me, Map<String, String> q, String path) {
        if (q.containsKey("userId")) {
            long userId = num(q.get("userId"));
            return doubtPage(me, d -> d.ownerId == userId, newestFirst(), q, path);
        }
        Comparator<DoubtRec> order = newestFirst();
        String feedType = q.getOrDefault("feedType", "all");
        if (feedType.equals("hot")) {
            order = Comparator.comparingLong((DoubtRec d) -> score(d)).reversed().thenComparing(newestFirst());
        }
        // "new" keeps the doubts of the last week.
        String weekAgo = format(new Date(System.currentTimeMillis() - 7L * 24 * 3600 * 1000));
        Predicate<DoubtRec> visible = d -> (d.groupIds.isEmpty() || d.groupIds.stream().anyMatch(id -> !groups.get(id).isPrivate))
                && (!feedType.equals("new") || d.createdAt.compareTo(weekAgo) >= 0);
        JsonObject answer = doubtPage(me, visible.and(topic(q.get("feedTopic"))), order, q, path);
        if (feedType.equals("rand")) {
            List<JsonElement> shuffled = new ArrayList<>();
            answer.getAsJsonArray("doubts").forEach(shuffled::add);
            Collections.shuffle(shuffled, new Random(me.userId));
            JsonArray doubtsJson = new JsonArray();
            shuffled.forEach(doubtsJson::add);
            answer.add("doubts", doubtsJson);
        }
        return answer;
    }

    private long score(DoubtRec doubt) {
        long up = doubt.votes.values().stream().filter("UP_VOTE"::equals).count();
        long down = doubt.votes.values().stream().filter("DOWN_VOTE"::equals).count();
        return up - down + doubt.solutionIds.size() + doubt.likes.size();
    }

    private static Comparator<DoubtRec> newestFirst() {
        return Comparator.comparingLong((DoubtRec d) -> d.doubtId).reversed();
    }

    private static Predicate<DoubtRec> topic(String feedTopic) {
        if (feedTopic == null || feedTopic.equalsIgnoreCase("all")) {
            return d -> true;
        }
        String category = feedTopic.equalsIgnoreCase("maths") ? "MATHS" : feedTopic.equalsIgnoreCase("physics") ? "PHYSICS"
                : feedTopic.equalsIgnoreCase("chemistry") ? "CHEMISTRY" : feedTopic.equalsIgnoreCase("bio") ? "BIO" : feedTopic;
        return d -> category.equalsIgnoreCase(d.doubtCategory);
    }

    private JsonObject doubtPage(User me, Predicate<DoubtRec> filter, Comparator<DoubtRec> order, Map<String, String> q, String path) {
        List<DoubtRec> list = new ArrayList<>();
        for (DoubtRec doubt : doubts.values()) {
            if (filter.test(doubt)) {
                list.add(doubt);
            }
        }
        list.sort(order);
        List<JsonObject> json = new ArrayList<>();
        for (DoubtRec doubt : list) {
            json.add(doubtJson(doubt, me));
        }
        return page("doubts", json, q, path);
    }

    /** The answer of the doubt calls: the doubt as it is now. */
    private JsonObject doubtAnswer(DoubtRec doubt, User me) {
        JsonObject answer = new JsonObject();
        answer.add("doubts", array(doubtJson(doubt, me)));
        return answer;
    }

    private void setVote(Map<Long, String> votes, User me, String vote) {
        if (vote.equals("NEUTRAL")) {
            votes.remove(me.userId);
        } else {
            votes.put(me.userId, vote);
        }
    }

    private JsonObject like(User me, JsonObject in) {
        DoubtRec doubt = doubt(num(in.get("doubtId")));
        if (Boolean.parseBoolean(in.get("isLiked").getAsString())) {
            doubt.likes.add(me.userId);
        } else {
            doubt.likes.remove(me.userId);
        }
        return doubtAnswer(doubt, me);
    }

    private JsonObject challenge(User me, JsonObject in) {
        DoubtRec doubt = doubt(num(in.get("doubtId")));
        doubt.challengedMobiles.addAll(split(str(in, "challengeFriends")));
        for (String groupId : split(str(in, "challengeGroups"))) {
            doubt.groupIds.add(group(Integer.parseInt(groupId)).groupId);
        }
        doubt.shareLink = strOr(in, "shareLink", doubt.shareLink);
        return doubtAnswer(doubt, me);
    }

    private boolean isChallenged(DoubtRec doubt, User me) {
        if (doubt.challengedMobiles.contains(me.mobile)) {
            return true;
        }
        for (int groupId : doubt.groupIds) {
            if (doubt.ownerId != me.userId && groups.get(groupId).memberMobiles.contains(me.mobile)) {
                return true;
            }
        }
        return false;
    }

    // ---- groups ----

    private Group group(int groupId) {
        Group group = groups.get(groupId);
        if (group == null) {
            throw new AppError(404, "No such group");
        }
        return group;
    }

    private JsonObject createGroup(User me, JsonObject in) {
        Group group = new Group();
        group.groupId = (int) nextId++;
        group.ownerId = me.userId;
        group.groupName = str(in, "groupName");
        group.description = str(in, "description");
        group.isPrivate = in.has("isPrivate") && in.get("isPrivate").getAsBoolean();
        group.groupUserName = group.groupName.toLowerCase().replaceAll("[^a-z0-9]", "") + group.groupId;
        group.memberMobiles.add(me.mobile);
        for (String mobile : numbers(in, "groupContactsNumberList")) {
            group.memberMobiles.add(mobile);
        }
        groups.put(group.groupId, group);
        return wrap("groupProfile", groupJson(group, me));
    }

    private JsonObject editGroup(User me, JsonObject in, boolean byOwner) {
        Group group = group((int) num(in.get("groupId")));
        if (byOwner) {
            if (group.ownerId != me.userId) {
                throw new AppError(403, "Only the group's owner edits it");
            }
            group.groupName = strOr(in, "groupName", group.groupName);
            group.description = strOr(in, "description", group.description);
            group.isPrivate = in.has("isPrivate") && in.get("isPrivate").getAsBoolean();
            for (String mobile : numbers(in, "removeGroupContactsNumberList")) {
                if (!mobile.equals(user(group.ownerId).mobile)) {
                    group.memberMobiles.remove(mobile);
                }
            }
        }
        for (String mobile : numbers(in, "newAddGroupContactsNumberList")) {
            if (!byOwner && !mobile.equals(me.mobile)) {
                throw new AppError(403, "You can only join yourself");
            }
            group.memberMobiles.add(mobile);
        }
        return wrap("groupProfile", groupJson(group, me));
    }

    // ---- JSON of the records, with the field names of the app's beans ----

    private JsonObject userJson(User user) {
        JsonObject json = new JsonObject();
        json.addProperty("userId", user.userId);
        json.addProperty("mobile", user.mobile);
        json.addProperty("name", user.name);
        json.addProperty("userName", user.userName);
        json.addProperty("email", user.email);
        json.addProperty("tags", user.tags);
        json.addProperty("eduOrg", user.eduOrg);
        json.addProperty("userType", user.userType);
        json.addProperty("credentials", user.credentials);
        json.addProperty("device", user.device);
        json.addProperty("profileImage", user.profileImage);
        json.addProperty("joiningDate", user.joiningDate);
        json.addProperty("solveCount", user.solveCount);
        return json;
    }

    private JsonObject personJson(User user, User me) {
        JsonObject json = userJson(user);
        json.addProperty("hasFollow", user.followers.contains(me.userId));
        json.addProperty("active", true);
        json.addProperty("role", "member");
        return json;
    }

    private JsonObject pendingMember(String mobile) {
        JsonObject json = new JsonObject();
        json.addProperty("userId", 0);
        json.addProperty("mobile", mobile);
        json.addProperty("hasFollow", false);
        json.addProperty("active", false);
        return json;
    }

    private JsonObject profileJson(User user, User me) {
        JsonObject json = personJson(user, me);
        json.addProperty("followerCount", user.followers.size());
        json.addProperty("followingCount", user.following.size());
        json.addProperty("thanksCount", user.thanksCount);
        return json;
    }

    private JsonObject doubtJson(DoubtRec doubt, User me) {
        JsonObject json = new JsonObject();
        json.addProperty("doubtId", doubt.doubtId);
        json.addProperty("title", doubt.title);
        json.addProperty("description", doubt.description);
        json.addProperty("doubtType", doubt.doubtType);
        json.addProperty("doubtCategory", doubt.doubtCategory);
        json.addProperty("imageId", doubt.imageId);
        json.addProperty("tags", doubt.tags);
        json.addProperty("shareLink", doubt.shareLink);
        json.addProperty("createdAt", doubt.createdAt);
        json.addProperty("updatedAt", doubt.updatedAt);
        json.addProperty("active", true);
        json.addProperty("audioId", doubt.audioId);
        json.addProperty("audioLength", doubt.audioLength);
        json.add("imageUrls", urls(doubt.imageId));
        json.add("audioUrls", urls(doubt.audioId));
        json.add("solverUser", userJson(user(doubt.ownerId)));
        json.addProperty("eduOrg", user(doubt.ownerId).eduOrg);
        votes(json, doubt.votes, me);
        json.addProperty("hasLiked", doubt.likes.contains(me.userId));
        JsonArray likeList = new JsonArray();
        for (long userId : doubt.likes) {
            likeList.add(userJson(users.get(userId)));
        }
        json.add("likeList", likeList);
        JsonArray solutionList = new JsonArray();
        for (long id : doubt.solutionIds) {
            solutionList.add(solutionJson(solutions.get(id), me));
        }
        json.add("solutionList", solutionList);
        JsonArray groupList = new JsonArray();
        for (int groupId : doubt.groupIds) {
            groupList.add(groupJson(groups.get(groupId), me));
        }
        json.add("groupList", groupList);
        return json;
    }

    private JsonObject solutionJson(SolutionRec solution, User me) {
        JsonObject json = new JsonObject();
        json.addProperty("solutionId", solution.solutionId);
        json.addProperty("doubtId", solution.doubtId);
        json.addProperty("description", solution.description);
        json.addProperty("imageId", solution.imageId);
        json.addProperty("audioId", solution.audioId);
        json.addProperty("audioLength", solution.audioLength);
        json.addProperty("createdAt", solution.createdAt);
        json.addProperty("isUploaded", true);
        json.add("imageUrls", urls(solution.imageId));
        json.add("audioUrls", urls(solution.audioId));
        json.add("solverUser", userJson(user(solution.ownerId)));
        votes(json, solution.votes, me);
        return json;
    }

    private void votes(JsonObject json, Map<Long, String> votes, User me) {
        json.addProperty("upVoteCount", votes.values().stream().filter("UP_VOTE"::equals).count());
        json.addProperty("downVoteCount", votes.values().stream().filter("DOWN_VOTE"::equals).count());
        json.addProperty("hasVote", votes.getOrDefault(me.userId, "NEUTRAL"));
    }

    private JsonElement urls(String key) {
        if (key == null) {
            return null;
        }
        JsonObject json = new JsonObject();
        json.addProperty("O", baseUrl + "/" + bucket + "/" + key);
        json.addProperty("S", baseUrl + "/" + bucket + "/" + key);
        return json;
    }

    private JsonObject groupJson(Group group, User me) {
        JsonObject json = new JsonObject();
        json.addProperty("groupId", group.groupId);
        json.addProperty("groupName", group.groupName);
        json.addProperty("groupUserName", group.groupUserName);
        json.addProperty("description", group.description);
        json.addProperty("groupPrivacy", group.isPrivate ? "private" : "public");
        json.addProperty("memberCount", group.memberMobiles.size());
        json.addProperty("followerCount", group.followers.size());
        json.addProperty("postCount", doubts.values().stream().filter(d -> d.groupIds.contains(group.groupId)).count());
        json.addProperty("userId", group.ownerId);
        json.addProperty("userName", user(group.ownerId).userName);
        json.addProperty("hasFollow", group.followers.contains(me.userId));
        json.addProperty("hasMember", group.memberMobiles.contains(me.mobile));
        json.addProperty("canSend", group.memberMobiles.contains(me.mobile));
        return json;
    }

    // ---- helpers ----

    /** One page of a list; nextPage names the next page while there is one. */
    private JsonObject page(String key, List<JsonObject> all, Map<String, String> q, String path) {
        int pageNo = q.containsKey("pageNo") ? Integer.parseInt(q.get("pageNo")) : 1;
        int records = q.containsKey("records") ? Integer.parseInt(q.get("records")) : PAGE_SIZE;
        int from = Math.min((pageNo - 1) * records, all.size());
        int to = Math.min(from + records, all.size());
        JsonArray items = new JsonArray();
        for (JsonObject item : all.subList(from, to)) {
            items.add(item);
        }
        JsonObject answer = new JsonObject();
        answer.add(key, items);
        if (to < all.size()) {
            answer.addProperty("nextPage", path + "?pageNo=" + (pageNo + 1));
        }
        return answer;
    }

    private static JsonObject wrap(String key, JsonObject value) {
        JsonObject answer = new JsonObject();
        answer.add(key, value);
        return answer;
    }

    private static JsonArray array(JsonObject item) {
        JsonArray array = new JsonArray();
        array.add(item);
        return array;
    }

    private static JsonObject error(int code, String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("hasErrors", true);
        answer.addProperty("errorCode", code);
        answer.addProperty("message", message);
        return answer;
    }

    private static String str(JsonObject in, String key) {
        return in.has(key) && !in.get(key).isJsonNull() ? in.get(key).getAsString() : null;
    }

    private static String strOr(JsonObject in, String key, String current) {
        String value = str(in, key);
        return value != null ? value : current;
    }

    private static long num(JsonElement value) {
        if (value == null || value.isJsonNull()) {
            throw new AppError(400, "A number is missing");
        }
        return num(value.getAsString());
    }

    private static long num(String value) {
        try {
            return new java.math.BigDecimal(value).longValueExact();
        } catch (RuntimeException e) {
            throw new AppError(400, "Not a number: " + value);
        }
    }

    private static List<String> numbers(JsonObject in, String key) {
        List<String> list = new ArrayList<>();
        if (in.has(key) && in.get(key).isJsonArray()) {
            for (JsonElement number : in.getAsJsonArray(key)) {
                list.add(String.valueOf(num(number)));
            }
        }
        return list;
    }

    private static List<String> split(String commaList) {
        List<String> list = new ArrayList<>();
        if (commaList != null) {
            for (String part : commaList.split(",")) {
                if (!part.trim().isEmpty()) {
                    list.add(part.trim());
                }
            }
        }
        return list;
    }

    private static String now() {
        return format(new Date());
    }

    private static String format(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(date);
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> query = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                String[] kv = pair.split("=", 2);
                query.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
        }
        return query;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }

    private static String md5(byte[] content) {
        try {
            return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(content)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        if (type != null) {
            exchange.getResponseHeaders().add("Content-Type", type);
        }
        exchange.sendResponseHeaders(status, body == null || body.length == 0 ? -1 : body.length);
        if (body != null && body.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
        exchange.close();
    }
}
