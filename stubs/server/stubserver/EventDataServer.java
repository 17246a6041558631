/*
 * Stand-in for the app's event data service (ApplicationClass.EventsUrl, ".../DataService.svc/")
 * and its image hosts (files.sample-events.example). A run points the JVM's http.proxyHost and
 * http.proxyPort at this server: it then gets absolute-URI requests and answers by host and path,
 * so the app's URLs stay as written. GET answers come from the data files under
 * stubs/server/data (client.json and events/<EventKey>.json) filtered by the keys the request
 * gives; POSTs are kept in memory and show in later answers. Only the JDK is used.
 * The social services' hosts (SocialApis.HOSTS) are answered by SocialApis.
 *
 * Tests and the start: EventDataServer.startAsProxy() (or start() and set the proxy yourself),
 * then EventDataServer.stop(). The https hosts' stand-ins start and stop with it (HttpsFront).
 * Alone: java -cp target/test-classes stubserver.EventDataServer [port] [dataDir]
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public final class EventDataServer implements HttpHandler {

    /** The data files: stubs/server/data below the project root (the working directory). */
    public static final String DEFAULT_DATA_DIR = "stubs/server/data";

    private static HttpServer server;
    private static ExecutorService pool;
    private static EventDataServer current;

    private final File dataDir;
    private final Map<String, Object> client;
    /** Event data by lower-case event key: route (lower case, e.g. "event/presenters") to answer. */
    private final Map<String, Map<String, Object>> events = new LinkedHashMap<String, Map<String, Object>>();
    /** POSTed records by kind ("comments", "likes", ...), in the order they came. */
    private final Map<String, List<Map<String, Object>>> store = new HashMap<String, List<Map<String, Object>>>();
    /** Member profiles by lower-case UserProfileKEY: the sample members and those signed up. */
    private final Map<String, Map<String, Object>> profiles = new LinkedHashMap<String, Map<String, Object>>();
    /** Uploaded profile images by lower-case file name: the image host answers them from then on. */
    private final Map<String, byte[]> uploads = new java.util.concurrent.ConcurrentHashMap<String, byte[]>();
    /** The social services' stand-in (Twitter, Facebook, YouTube, Vimeo), data in social.json. */
    final SocialApis social;

    // ---------------------------------------------------------------- start and stop

    /** Starts the stand-in on a free port with the default data directory; returns the port. */
    public static int start() {
        return start(new File(System.getProperty("stub.data.dir", DEFAULT_DATA_DIR)), 0);
    }

    /**
     * Starts the stand-in on a free port and points this JVM's HTTP proxy settings at it, so the
     * app's URLs reach it as written; returns the port.
     */
    public static int startAsProxy() {
        int port = start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
        HttpsFront.proxyThisJvm();
        return port;
    }

    /** Starts the stand-in (port 0: a free one) on the loopback address; returns the port. */
    public static synchronized int start(File dataDir, int port) {
        stop();
        try {
            current = new EventDataServer(dataDir);
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            server.createContext("/", current);
            pool = Executors.newFixedThreadPool(4, new ThreadFactory() {
                @Override
                public Thread newThread(Runnable r) {
                    Thread t = new Thread(r, "event-data-stand-in");
                    t.setDaemon(true);
                    return t;
                }
            });
            server.setExecutor(pool);
            server.start();
            HttpsFront.start();
            for (String host : SocialApis.HOSTS) {
                HttpsFront.answer(host, current.social);
            }
            return server.getAddress().getPort();
        } catch (IOException e) {
            throw new IllegalStateException("event data stand-in: " + e.getMessage(), e);
        }
    }

    /** Stops the stand-in, forgets what was posted and clears proxy settings that point at it. */
    public static synchronized void stop() {
        if (server != null) {
            if (String.valueOf(server.getAddress().getPort()).equals(System.getProperty("http.proxyPort"))) {
                System.clearProperty("http.proxyHost");
                System.clearProperty("http.proxyPort");
            }
            server.stop(0);
            pool.shutdown();
            HttpsFront.stop();
            server = null;
            current = null;
        }
    }

    /** The records POSTed of a kind ("quizanswers", ...) since the start, in the order they came. */
    public static synchronized List<Map<String, Object>> posted(String kind) {
        synchronized (current) {
            return new ArrayList<Map<String, Object>>(current.kind(kind));
        }
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        File dir = new File(args.length > 1 ? args[1] : DEFAULT_DATA_DIR);
        int p = start(dir, port);
        System.out.println("Event data stand-in on 127.0.0.1:" + p + " (data: " + dir + ")");
        System.out.println("Point the app's JVM at it: -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=" + p);
        System.out.println("https (CONNECT front): -Dhttps.proxyHost=127.0.0.1 -Dhttps.proxyPort=" + HttpsFront.port());
    }

    @SuppressWarnings("unchecked")
    private EventDataServer(File dataDir) throws IOException {
        this.dataDir = dataDir;
        social = new SocialApis(new File(dataDir, "social.json"));
        client = (Map<String, Object>) read(new File(dataDir, "client.json"));
        File[] files = new File(dataDir, "events").listFiles();
        if (files != null) {
            for (File f : files) {
                if (f.getName().endsWith(".json")) {
                    Map<String, Object> ev = (Map<String, Object>) read(f);
                    events.put(str(ev.get("EventKey")).toLowerCase(), ev);
                }
            }
        }
        for (Object p : list(client.get("UserProfiles"))) {
            Map<String, Object> m = (Map<String, Object>) p;
            profiles.put(str(m.get("UserProfileKEY")).toLowerCase(), m);
        }
    }

    private static Object read(File f) throws IOException {
        return Json.parse(new String(Files.readAllBytes(f.toPath()), "UTF-8"));
    }

    // ---------------------------------------------------------------- HTTP

    @Override
    public void handle(HttpExchange ex) throws IOException {
        try {
            URI uri = ex.getRequestURI();
            String host = uri.getHost() != null ? uri.getHost() : ex.getRequestHeaders().getFirst("Host");
            String path = uri.getRawPath() == null ? "/" : uri.getRawPath();
            if (SocialApis.answers(host)) {
                social.handle(ex);
                return;
            }
            String lower = path.toLowerCase(Locale.ROOT);
            if (host != null && host.startsWith("parse.")) {
                // The app's Parse server: the real parse-server (ParseBackend), files included.
                ParseBackend.forward(ex);
                return;
            }
            if (lower.endsWith(".pdf")) {
                // Every path ending in .pdf gets the same one-page PDF, whichever document it
                // names, whereas a document host returns the file the path names.
                send(ex, 200, "application/pdf", PDF);
                return;
            }
            if ((host != null && host.startsWith("files.")) || lower.matches(".*\\.(png|jpe?g|gif|bmp)$")) {
                byte[] image = lower.contains("/maps/") ? mapImage(lower) : uploads.get(lower.substring(lower.lastIndexOf('/') + 1));
                // Apart from a map image or an uploaded profile image, every image path gets the
                // same PNG, and every image is sent as image/png even for a .jpg, .gif or .bmp
                // path, whereas an image host returns the file the path names with its own type.
                send(ex, 200, "image/png", image != null ? image : PNG);
                return;
            }
            if (host != null && host.startsWith("news.")) {
                send(ex, 200, "application/rss+xml; charset=utf-8", bytes(rss()));
                return;
            }
            if (host != null && host.startsWith("analytics.")) {
                send(ex, 200, "application/json", bytes("{\"result\":\"Success\"}"));
                return;
            }
            int svc = lower.indexOf("dataservice.svc");
            if (svc < 0) {
                send(ex, 404, "text/plain", bytes("no such service: " + host + path));
                return;
            }
            // Some URLs carry "//" (EventsUrl ends in "/" and some paths start with one): the
            // route is the path after DataService.svc with its slashes folded.
            String route = lower.substring(svc + "dataservice.svc".length()).replaceAll("/+", "/");
            route = route.replaceAll("^/|/$", "");
            Map<String, String> q = query(uri.getRawQuery());
            // A multipart body (the profile image upload) is read byte for byte, so its file part can be kept.
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            String body = readBody(ex.getRequestBody(), type != null && type.startsWith("multipart/") ? "ISO-8859-1" : "UTF-8");
            Object answer;
            synchronized (this) {
                answer = answer(ex.getRequestMethod(), route, q, body);
            }
            if (answer == null) {
                send(ex, 404, "text/plain", bytes("no data for " + route));
            } else if (answer instanceof Raw) {
                send(ex, 200, "application/json; charset=utf-8", bytes(((Raw) answer).text));
            } else {
                send(ex, 200, "application/json; charset=utf-8", bytes(Json.write(answer)));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", bytes(String.valueOf(e)));
        }
    }

    static void send(HttpExchange ex, int status, String type, byte[] b) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, b.length == 0 ? -1 : b.length);
        OutputStream os = ex.getResponseBody();
        os.write(b);
        os.close();
    }

    static byte[] bytes(String s) {
        try {
            return s.getBytes("UTF-8");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    static String readBody(InputStream in, String charset) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) > 0) {
            b.write(buf, 0, n);
        }
        return new String(b.toByteArray(), charset);
    }

    /** Query parameters with lower-case names (the app writes EventKey, eventkey, Clientkey ...). */
    static Map<String, String> query(String raw) throws IOException {
        Map<String, String> q = new HashMap<String, String>();
        if (raw != null) {
            for (String part : raw.split("&")) {
                int eq = part.indexOf('=');
                String k = eq < 0 ? part : part.substring(0, eq);
                String v = eq < 0 ? "" : part.substring(eq + 1);
                q.put(URLDecoder.decode(k, "UTF-8").toLowerCase(Locale.ROOT), URLDecoder.decode(v, "UTF-8"));
            }
        }
        return q;
    }

    /** A body sent as it is (not JSON-encoded again). */
    private static final class Raw {
        final String text;

        Raw(String text) {
            this.text = text;
        }
    }

    // ---------------------------------------------------------------- routes

    private Object answer(String method, String route, Map<String, String> q, String body) {
        if ("POST".equalsIgnoreCase(method) || "PUT".equalsIgnoreCase(method)) {
            // JSON bodies are read; others (the profile image upload is multipart) are kept as text.
            String t = body.trim();
            return post(route, q, t.startsWith("{") || t.startsWith("[") ? Json.parse(t) : obj("Body", body));
        }
        String ek = q.containsKey("eventkey") ? q.get("eventkey") : "";
        Map<String, Object> ev = events.get(ek.toLowerCase());
        String user = q.containsKey("userprofilekey") ? q.get("userprofilekey") : "";
        if (route.equals("applicationresources")) {
            return client.get("Resources");
        }
        if (route.equals("client/settings")) {
            return matches(q.get("clientkey"), client.get("ClientKey")) ? client.get("Settings") : null;
        }
        if (route.equals("client/events") || route.equals("event/events")) {
            return matches(q.get("clientkey"), client.get("ClientKey")) ? client.get("Events") : null;
        }
        if (route.equals("serverdatetime")) {
            return new Raw("\"" + utc(new Date(), "yyyy-MM-dd'T'HH:mm:ss.SSS") + "\"");
        }
        if (route.equals("event/messagecenter/keys")) {
            return matches(q.get("clientkey"), client.get("ClientKey")) ? client.get("MessageCenterKeys") : null;
        }
        if (route.equals("event/expenseelements")) {
            return matches(q.get("clientkey"), client.get("ClientKey")) ? client.get("ExpenseElements") : null;
        }
        if (route.equals("event/userprofile")) {
            return profileAnswer(q.get("userprofilekey"));
        }
        if (route.equals("event/userprofileexpensedetails")) {
            return expenses(q.get("userprofilekey"), q.get("eventkey"));
        }
        if (route.equals("event/polls")) {
            // MappingElementKey: a session key, or the event key for the event's own polls.
            return polls(q.get("mappingelementkey"));
        }
        if (route.equals("event/poll/result")) {
            return pollResult(q.get("surveymappingkey"));
        }
        if (ev == null) {
            return null;
        }
        String activity = q.containsKey("activitykey") ? q.get("activitykey") : "";
        if (route.equals("event/checkupdates")) {
            return new Raw(String.valueOf(updatedSince(ek, q.get("downloaddate"))));
        }
        if (route.equals("event/evententitycount")) {
            return entityCount(ev);
        }
        if (route.equals("event/activity/commentcount")) {
            return count("CommentCount", live(select("comments", "EntityKey", activity)), user);
        }
        if (route.equals("event/activity/likecount")) {
            return count("LikeCount", liked(ek, activity), user);
        }
        if (route.equals("event/activity/commentlist")) {
            return withUsers(live(select("comments", "EntityKey", activity)));
        }
        if (route.equals("event/activity/likelist")) {
            return withUsers(liked(ek, activity));
        }
        if (route.equals("event/activity/actioncount")) {
            return actionCount(ev, activity, user);
        }
        if (route.equals("event/questions")) {
            return questions(ek, activity, user, "true".equalsIgnoreCase(q.get("ismoderator")));
        }
        if (route.equals("event/userprofile/schedule")) {
            return schedules(ek, user);
        }
        if (route.equals("event/messagecenter/users")) {
            return onlineUsers(ev);
        }
        if (route.equals("event/userprofile/productservices")) {
            return choices(ev, "event/userprofile/productservices", "ProductServices", "EventProductServiceKey", user, "products");
        }
        if (route.equals("event/userprofile/interests")) {
            return choices(ev, "event/userprofile/interests", "Interests", "EventInterestKey", user, "interests");
        }
        if (route.equals("event/userprofile/matches")) {
            return matchesFor(ev, ek, user);
        }
        if (route.equals("event/userprofile/connections")) {
            return matchesFor(ev, ek, user);
        }
        if (route.equals("event/userprofile/activities")) {
            return registeredActivities(ev, user);
        }
        if (route.equals("event/attendee/list")) {
            return onlineAttendees(ev);
        }
        if (route.equals("event/attendee/details")) {
            return attendeeDetails(ev, q);
        }
        if (route.equals("event/leadinfo")) {
            return leadInfo(ev, q);
        }
        if (route.equals("event/exhibitor/schedules")) {
            return exhibitorSchedules(ev, q.get("exhibitorkey"), user);
        }
        if (route.equals("event/userprofile/categories")) {
            return choices(ev, "event/userprofile/categories", "Categories", "ClientCategoryKey", user, "categories");
        }
        if (route.equals("event/notifications") && q.containsKey("createdate")) {
            return newerNotifications(ev, q.get("createdate"));
        }
        if (route.equals("event/imagesupdates")) {
            return imagePaths(ev);
        }
        if (route.equals("event/activities") || route.equals("event/info")) {
            today(ev.get(route));
        }
        return ev.get(route);
    }

    /**
     * Sessions and agenda items of today: one with "TodayMinutes" [start, end] (minutes from now)
     * gets today's date and those times, computed when the service answers and kept within the
     * day (00:00 to 23:59, this machine's time zone), so that it never crosses midnight.
     */
    @SuppressWarnings("unchecked")
    private static void today(Object v) {
        if (v instanceof List) {
            for (Object x : (List<Object>) v) {
                today(x);
            }
            return;
        }
        if (!(v instanceof Map)) {
            return;
        }
        Map<String, Object> m = (Map<String, Object>) v;
        List<Object> minutes = list(m.get("TodayMinutes"));
        if (minutes.size() != 2) {
            today(new ArrayList<Object>(m.values()));
            return;
        }
        Calendar now = Calendar.getInstance();
        Calendar day = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        day.clear();
        day.set(now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));
        int minute = now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE);
        for (int i = 0; i < 2; i++) {
            int at = Math.max(0, Math.min(23 * 60 + 59, minute + (int) num(minutes.get(i))));
            Calendar t = (Calendar) now.clone();
            t.set(Calendar.HOUR_OF_DAY, at / 60);
            t.set(Calendar.MINUTE, at % 60);
            t.set(Calendar.SECOND, 0);
            String which = i == 0 ? "Start" : "End";
            for (String k : new ArrayList<String>(m.keySet())) {
                if (k.endsWith("_Date")) {
                    m.put(k, "/Date(" + day.getTimeInMillis() + "-0000)/");
                } else if (k.endsWith(which + "Time24H")) {
                    m.put(k, new SimpleDateFormat("HH:mm", Locale.US).format(t.getTime()));
                } else if (k.endsWith("_" + which + "Time")) {
                    m.put(k, new SimpleDateFormat("hh:mm a", Locale.US).format(t.getTime()));
                } else if (k.equals(which + "DateTimeUTC")) {
                    m.put(k, utc(t.getTime(), "yyyy-MM-dd HH:mm:ss"));
                }
            }
        }
    }

    @SuppressWarnings("unchecked")
    private Object post(String route, Map<String, String> q, Object parsed) {
        Map<String, Object> b = parsed instanceof Map ? (Map<String, Object>) parsed : new LinkedHashMap<String, Object>();
        String ek = str(first(b, "EventKey", "ClientEventKey", "eventKey"));
        if (route.equals("event/userprofile/insert")) {
            return profileInsert(b);
        }
        if (route.equals("event/userprofile/uploadprofileimage")) {
            Map<String, Object> r = ok("");
            String name = newKey() + ".png";
            // The "uploadedfile" part: from the blank line after its headers to the closing boundary.
            String body = str(b.get("Body"));
            int part = body.indexOf("name=\"uploadedfile\"");
            int start = part < 0 ? -1 : body.indexOf("\r\n\r\n", part) + 4;
            int end = body.lastIndexOf("\r\n--");
            if (start > 3 && end > start) {
                uploads.put(name, body.substring(start, end).getBytes(java.nio.charset.StandardCharsets.ISO_8859_1));
            }
            r.put("FilePath", client.get("ClientKey") + "/Profiles/" + name);
            return r;
        }
        if (route.equals("event/userprofile/validate")) {
            return profileValidate(b);
        }
        if (route.equals("event/activity/comment")) {
            List<Object> keys = new ArrayList<Object>();
            for (Object o : list(b.get("Comments"))) {
                Map<String, Object> c = (Map<String, Object>) o;
                String key = str(c.get("ActivityCommentKey"));
                if (key.length() == 0) {
                    key = newKey();
                    c.put("ActivityCommentKey", key);
                }
                c.put("EventKey", ek);
                c.put("UpdateDateUTC", utc(new Date(), "yyyy-MM-dd'T'HH:mm:ss"));
                replace("comments", "ActivityCommentKey", c);
                keys.add(obj("InCommentKey", key));
            }
            Map<String, Object> r = ok(keys.isEmpty() ? "" : str(((Map<String, Object>) keys.get(0)).get("InCommentKey")));
            r.put("Comments", keys);
            return r;
        }
        if (route.equals("event/activity/like")) {
            for (Object o : list(b.get("Likes"))) {
                Map<String, Object> l = (Map<String, Object>) o;
                l.put("EventKey", ek);
                l.put("ActivityLikeKey", newKey());
                l.put("UpdateDateUTC", utc(new Date(), "yyyy-MM-dd'T'HH:mm:ss"));
                kind("likes").add(l);
            }
            return ok("");
        }
        if (route.equals("event/activity/register")) {
            return register(b);
        }
        if (route.equals("event/activity/rate")) {
            kind("ratings").add(b);
            return ok("");
        }
        if (route.equals("event/poll/post")) {
            b.put("ResponseKey", newKey());
            kind("pollanswers").add(b);
            return ok(str(b.get("ResponseKey")));
        }
        if (route.equals("event/survey/post")) {
            // fragments.Survey takes only the body "true" as an accepted response.
            kind("surveyanswers").add(b);
            return new Raw("true");
        }
        if (route.equals("event/quiz/post")) {
            kind("quizanswers").add(b);
            return ok("");
        }
        if (route.equals("event/question/insert")) {
            return questionInsert(b);
        }
        if (route.equals("event/question/delete") || route.equals("event/question/approve")) {
            boolean delete = route.endsWith("delete");
            for (Object key : list(b.get("Questions"))) {
                Map<String, Object> found = find("questions", "EventQuestionKey", str(key));
                if (found != null && delete) {
                    kind("questions").remove(found);
                } else if (found != null) {
                    found.put("IsApproved", "1");
                }
            }
            return ok("");
        }
        if (route.equals("event/answer/delete")) {
            for (Object key : list(b.get("Answers"))) {
                for (Map<String, Object> qn : kind("questions")) {
                    List<Object> answers = list(qn.get("Answers"));
                    for (int i = answers.size() - 1; i >= 0; i--) {
                        if (str(((Map<String, Object>) answers.get(i)).get("EventQuestionAnswerKey")).equalsIgnoreCase(str(key))) {
                            answers.remove(i);
                        }
                    }
                }
            }
            return ok("");
        }
        if (route.equals("event/userprofile/schedule/sync")) {
            return scheduleSync(b);
        }
        if (route.equals("event/userprofileexpense/insert")) {
            return expenseInsert(b);
        }
        if (route.equals("event/userprofile/productservice/update") || route.equals("event/userprofile/interest/update")) {
            b.put("Kind", route.contains("product") ? "products" : "interests");
            replaceWhere("choices", b, "Kind", "EventKey", "UserProfileKey");
            return ok("");
        }
        if (route.equals("event/userprofile/category/update")) {
            b.put("Kind", "categories");
            replaceWhere("choices", b, "Kind", "EventKey", "UserProfileKey");
            return ok("");
        }
        if (route.equals("event/messagecenter/updateuser")) {
            replaceWhere("mcusers", b, "EventKey", "UserProfileKey");
            return ok("");
        }
        if (route.equals("event/exhibitor/scheduleappointment")) {
            return book(b);
        }
        if (route.equals("event/activity/checkin") || route.equals("event/exhibitor/scan")) {
            return checkIn(b, route.endsWith("checkin"));
        }
        // Feedback, schedule e-mail, abuse reports, message-center access, ...: kept and answered.
        kind(route).add(b);
        return ok("");
    }

    // ---------------------------------------------------------------- members

    @SuppressWarnings("unchecked")
    private Object profileInsert(Map<String, Object> b) {
        Map<String, Object> p = b.containsKey("Profiles") ? (Map<String, Object>) list(b.get("Profiles")).get(0) : b;
        String key = str(p.get("UserProfileKEY"));
        Map<String, Object> old = profiles.get(key.toLowerCase());
        if (old == null) {
            String user = str(first(p, "UserName", "Email"));
            for (Map<String, Object> m : profiles.values()) {
                if (user.length() > 0 && user.equalsIgnoreCase(str(m.get("UserName")))) {
                    return fail("EXISTS", "A member with this user name already exists.");
                }
            }
            key = newKey();
            old = new LinkedHashMap<String, Object>((Map<String, Object>) client.get("NewProfile"));
            old.put("UserProfileKEY", key);
            old.put("UserProfileID", String.valueOf(100 + profiles.size() + 1));
            old.put("ClientKEY", client.get("ClientKey"));
            profiles.put(key.toLowerCase(), old);
        }
        for (Map.Entry<String, Object> e : p.entrySet()) {
            if (e.getValue() != null && !e.getKey().equals("UserProfileKEY")) {
                old.put(e.getKey(), e.getValue());
            }
        }
        if (str(old.get("UserName")).length() == 0) {
            old.put("UserName", old.get("Email"));
        }
        Map<String, Object> r = ok(key);
        r.put("Profiles", listOf(old));
        return r;
    }

    private Object profileValidate(Map<String, Object> b) {
        String user = str(first(b, "UserName", "Email", "username"));
        String pass = str(first(b, "Password", "password"));
        for (Map<String, Object> m : profiles.values()) {
            if (user.equalsIgnoreCase(str(m.get("UserName"))) || user.equalsIgnoreCase(str(m.get("Email")))) {
                if (!pass.equals(str(m.get("Password")))) {
                    return fail("INVALID", "The password is not correct.");
                }
                Map<String, Object> r = ok(str(m.get("UserProfileKEY")));
                r.put("Profiles", listOf(m));
                return r;
            }
        }
        return fail("NOTFOUND", "No member with this user name.");
    }

    private Object profileAnswer(String key) {
        Map<String, Object> p = key == null ? null : profiles.get(key.toLowerCase());
        if (p == null) {
            return fail("NOTFOUND", "No such member.");
        }
        Map<String, Object> r = obj("Profiles", listOf(p));
        r.put("Settings", client.get("ProfileSettings"));
        return r;
    }

    private Map<String, Object> user(String key) {
        Map<String, Object> p = profiles.get(str(key).toLowerCase());
        return p != null ? p : obj("FirstName", "Guest");
    }

    /** Each record with the member's name, employer, title and image (comment and like lists). */
    private Object withUsers(List<Map<String, Object>> records) {
        List<Object> out = new ArrayList<Object>();
        for (Map<String, Object> r : records) {
            Map<String, Object> m = new LinkedHashMap<String, Object>(r);
            Map<String, Object> u = user(str(r.get("UserProfileKey")));
            for (String f : new String[] {"FirstName", "LastName", "Employer", "Title", "ProfileImage"}) {
                m.put(f, u.containsKey(f) ? u.get(f) : "");
            }
            out.add(m);
        }
        Map<String, Object> r = obj("List", out);
        r.put("Result", ok(""));
        return r;
    }

    // ---------------------------------------------------------------- sessions

    private List<Map<String, Object>> live(List<Map<String, Object>> l) {
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> m : l) {
            if (!Boolean.TRUE.equals(m.get("IsDeleted"))) {
                out.add(m);
            }
        }
        return out;
    }

    /** The current likes of a session: each member's (or device's) last like that was not undone. */
    private List<Map<String, Object>> liked(String ek, String activity) {
        Map<String, Map<String, Object>> last = new LinkedHashMap<String, Map<String, Object>>();
        for (Map<String, Object> l : select("likes", "EntityKey", activity)) {
            String who = str(l.get("UserProfileKey")).length() > 0 ? str(l.get("UserProfileKey")) : str(l.get("DeviceID"));
            last.remove(who.toLowerCase());
            last.put(who.toLowerCase(), l);
        }
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> l : last.values()) {
            if (num(l.get("Like")) > 0 && !Boolean.TRUE.equals(l.get("IsDeleted"))) {
                out.add(l);
            }
        }
        return out;
    }

    private Object count(String name, List<Map<String, Object>> l, String user) {
        boolean mine = false;
        for (Map<String, Object> m : l) {
            mine |= user.length() > 0 && user.equalsIgnoreCase(str(m.get("UserProfileKey")));
        }
        Map<String, Object> c = obj("TotalCount", (long) l.size());
        c.put("UserActionDone", mine);
        return obj(name, c);
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> activity(Map<String, Object> ev, String key) {
        Object acts = ev.get("event/activities");
        for (Object a : list(acts instanceof Map ? ((Map<String, Object>) acts).get("Activities") : null)) {
            if (str(((Map<String, Object>) a).get("EAC_EventActivityKEY")).equalsIgnoreCase(key)) {
                return (Map<String, Object>) a;
            }
        }
        return null;
    }

    private List<Map<String, Object>> registered(String activity) {
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> r : select("registrations", "ActivityKey", activity)) {
            out.add(r);
        }
        return out;
    }

    private Object actionCount(Map<String, Object> ev, String activity, String user) {
        Map<String, Object> a = activity(ev, activity);
        List<Map<String, Object>> regs = registered(activity);
        boolean mine = false;
        for (Map<String, Object> r : regs) {
            mine |= user.length() > 0 && user.equalsIgnoreCase(str(r.get("UserProfileKey")));
        }
        long cap = a == null ? 0 : num(a.get("RegistrationCap"));
        Map<String, Object> c = obj("TotalActionCount", (long) regs.size());
        c.put("MaxCap", cap);
        c.put("CapActionValue", cap > 0 && regs.size() >= cap ? "FULL" : "");
        c.put("UserActionDone", mine);
        return obj("ActionCount", c);
    }

    private Object register(Map<String, Object> b) {
        String ek = str(b.get("EventKey"));
        String activity = str(b.get("ActivityKey"));
        String user = str(b.get("UserProfileKey"));
        Map<String, Object> ev = events.get(ek.toLowerCase());
        Map<String, Object> a = ev == null ? null : activity(ev, activity);
        List<Map<String, Object>> regs = registered(activity);
        Map<String, Object> mine = null;
        for (Map<String, Object> r : regs) {
            if (user.equalsIgnoreCase(str(r.get("UserProfileKey")))) {
                mine = r;
            }
        }
        String status;
        if ("UNRG".equalsIgnoreCase(str(b.get("Type")))) {
            if (mine != null) {
                kind("registrations").remove(mine);
            }
            status = "UNREGISTERED";
        } else if (mine != null) {
            status = "REGISTERED";
        } else if (a != null && num(a.get("RegistrationCap")) > 0 && regs.size() >= num(a.get("RegistrationCap"))) {
            status = "FULL";
        } else {
            kind("registrations").add(b);
            status = "REGISTERED";
        }
        Map<String, Object> r = ok(String.valueOf(registered(activity).size()));
        r.put("Status", status);
        r.put("Message", status.equals("FULL") ? "This session is full." : "Success");
        r.put("ScheduleList", obj("ActivityKey", activity));
        return r;
    }

    private Object questions(String ek, String activity, String user, boolean moderator) {
        List<Object> out = new ArrayList<Object>();
        for (Map<String, Object> qn : select("questions", "ClientEventKey", ek)) {
            if (!activity.equalsIgnoreCase(str(qn.get("EventActivityKey")))) {
                continue;
            }
            boolean own = user.length() > 0 && user.equalsIgnoreCase(str(qn.get("UserProfileKey")));
            boolean approved = "1".equals(str(qn.get("IsApproved")));
            boolean priv = Boolean.TRUE.equals(qn.get("IsPrivate"));
            if (moderator || own || (approved && !priv)) {
                out.add(qn);
            }
        }
        return obj("Questions", out);
    }

    @SuppressWarnings("unchecked")
    private Object questionInsert(Map<String, Object> b) {
        String now = utc(new Date(), "yyyy-MM-dd'T'HH:mm:ss");
        String key = str(b.get("EventQuestionKey"));
        Map<String, Object> qn = key.length() == 0 ? null : find("questions", "EventQuestionKey", key);
        List<Object> answers = list(b.get("Answers"));
        if (qn != null && !answers.isEmpty()) {
            // An answer to a question (a new one, or an edit of one by its key).
            for (Object o : answers) {
                Map<String, Object> a = (Map<String, Object>) o;
                String ak = str(a.get("EventQuestionAnswerKey"));
                List<Object> old = list(qn.get("Answers"));
                Map<String, Object> found = null;
                for (Object x : old) {
                    if (ak.length() > 0 && ak.equalsIgnoreCase(str(((Map<String, Object>) x).get("EventQuestionAnswerKey")))) {
                        found = (Map<String, Object>) x;
                    }
                }
                if (found == null) {
                    found = new LinkedHashMap<String, Object>();
                    found.put("EventQuestionAnswerKey", newKey());
                    found.put("EventQuestionKey", key);
                    found.put("CreateDateTimeUTC", now);
                    old.add(found);
                    qn.put("Answers", old);
                }
                found.put("Answer", a.get("Answer"));
            }
            return ok(key);
        }
        if (qn == null) {
            qn = new LinkedHashMap<String, Object>();
            key = newKey();
            qn.put("EventQuestionKey", key);
            qn.put("CreateDateTimeUTC", now);
            qn.put("Answers", new ArrayList<Object>());
            kind("questions").add(qn);
        }
        for (String f : new String[] {"ClientEventKey", "EventActivityKey", "Question", "IsPrivate", "IsAnonymous", "UserProfileKey", "DeviceID"}) {
            qn.put(f, b.get(f));
        }
        qn.put("EventActivityKey", str(b.get("EventActivityKey")));
        qn.put("IsApproved", str(b.get("IsApproved")));
        Map<String, Object> u = user(str(b.get("UserProfileKey")));
        qn.put("UserName", Boolean.TRUE.equals(b.get("IsAnonymous")) ? "Anonymous"
                : (str(u.get("FirstName")) + " " + str(u.get("LastName"))).trim());
        return ok(key);
    }

    // ---------------------------------------------------------------- polls

    @SuppressWarnings("unchecked")
    private Object polls(String mappingElement) {
        for (Map<String, Object> ev : events.values()) {
            Object all = ev.get("event/polls");
            if (!(all instanceof Map)) {
                continue;
            }
            List<Object> maps = new ArrayList<Object>();
            List<Object> surveys = new ArrayList<Object>();
            for (Object m : list(((Map<String, Object>) all).get("Mappings"))) {
                Map<String, Object> mm = (Map<String, Object>) m;
                if (str(mm.get("SMA_MappingElementKEY")).equalsIgnoreCase(str(mappingElement))) {
                    maps.add(mm);
                    for (Object s : list(((Map<String, Object>) all).get("Surveys"))) {
                        if (str(((Map<String, Object>) s).get("CSU_ClientSurveyKEY")).equalsIgnoreCase(str(mm.get("SMA_ClientSurveyKEY")))) {
                            surveys.add(s);
                        }
                    }
                }
            }
            if (!maps.isEmpty()) {
                Map<String, Object> r = obj("Mappings", maps);
                r.put("Surveys", surveys);
                return r;
            }
        }
        Map<String, Object> r = obj("Mappings", new ArrayList<Object>());
        r.put("Surveys", new ArrayList<Object>());
        return r;
    }

    /** Answer counts of a poll, per question and choice, from the answers posted. */
    @SuppressWarnings("unchecked")
    private Object pollResult(String mappingKey) {
        Map<String, Object> mapping = null;
        Map<String, Object> all = null;
        for (Map<String, Object> ev : events.values()) {
            Object p = ev.get("event/polls");
            for (Object m : list(p instanceof Map ? ((Map<String, Object>) p).get("Mappings") : null)) {
                if (str(((Map<String, Object>) m).get("SMA_SurveyMappingKEY")).equalsIgnoreCase(str(mappingKey))) {
                    mapping = (Map<String, Object>) m;
                    all = (Map<String, Object>) p;
                }
            }
        }
        if (mapping == null) {
            return fail("NOTFOUND", "No such poll.");
        }
        List<Object> result = new ArrayList<Object>();
        for (Object s : list(all.get("Surveys"))) {
            Map<String, Object> survey = (Map<String, Object>) s;
            if (!str(survey.get("CSU_ClientSurveyKEY")).equalsIgnoreCase(str(mapping.get("SMA_ClientSurveyKEY")))) {
                continue;
            }
            for (Object e : list(survey.get("SurveyElements"))) {
                Map<String, Object> el = (Map<String, Object>) e;
                for (Object i : list(el.get("ElementItems"))) {
                    Map<String, Object> item = (Map<String, Object>) i;
                    long n = 0;
                    for (Map<String, Object> ans : select("pollanswers", "SurveyMappingKEY", str(mappingKey))) {
                        for (Object x : list(ans.get("Elements"))) {
                            if (str(((Map<String, Object>) x).get("SurveyElementItemKey")).equalsIgnoreCase(str(item.get("SEI_SurveyElementItemKEY")))) {
                                n++;
                            }
                        }
                    }
                    Map<String, Object> row = obj("SurveyElementKEY", el.get("SEL_SurveyElementKEY"));
                    row.put("SurveyQuestion", el.get("SEL_Label"));
                    row.put("Answer", item.get("SEI_Label"));
                    row.put("SortOrder", String.valueOf(num(item.get("SEI_SortOrder"))));
                    row.put("Count", String.valueOf(n));
                    result.add(row);
                }
            }
        }
        Map<String, Object> r = ok("");
        r.put("Result", result);
        return r;
    }

    // ---------------------------------------------------------------- my schedule, expenses

    @SuppressWarnings("unchecked")
    private Object scheduleSync(Map<String, Object> b) {
        String ek = str(b.get("EventKey"));
        String user = str(b.get("UserProfileKey"));
        for (Object o : list(b.get("Schedules"))) {
            Map<String, Object> s = (Map<String, Object>) o;
            s.put("EventKey", ek);
            s.put("UserProfileKey", user);
            Map<String, Object> old = null;
            for (Map<String, Object> x : kind("schedules")) {
                if (str(x.get("LocalKey")).equalsIgnoreCase(str(s.get("LocalKey"))) && user.equalsIgnoreCase(str(x.get("UserProfileKey")))) {
                    old = x;
                }
            }
            if (old != null) {
                kind("schedules").remove(old);
            }
            if (!Boolean.TRUE.equals(s.get("DeleteFlag"))) {
                kind("schedules").add(s);
            }
        }
        Map<String, Object> r = (Map<String, Object>) schedules(ek, user);
        List<Object> all = list(r.get("Schedules"));
        for (Object o : list(b.get("Schedules"))) {
            if (Boolean.TRUE.equals(((Map<String, Object>) o).get("DeleteFlag"))) {
                all.add(usDate((Map<String, Object>) o));
            }
        }
        return r;
    }

    private Object schedules(String ek, String user) {
        List<Object> out = new ArrayList<Object>();
        for (Map<String, Object> s : select("schedules", "EventKey", ek)) {
            if (user.equalsIgnoreCase(str(s.get("UserProfileKey")))) {
                out.add(usDate(s));
            }
        }
        Map<String, Object> r = obj("Result", ok(""));
        r.put("EventKey", ek);
        r.put("UserProfileKey", user);
        r.put("Schedules", out);
        return r;
    }

    /**
     * A schedule as the service answers it: the app posts ScheduleDate as yyyy-MM-dd, the service
     * answers MM/dd/yyyy (PostScheduleAsyncTask and SyncSchedulesOnLogInAsyncTask parse that).
     */
    private static Map<String, Object> usDate(Map<String, Object> s) {
        Map<String, Object> c = new LinkedHashMap<String, Object>(s);
        String d = str(s.get("ScheduleDate"));
        if (d.matches("\\d{4}-\\d{2}-\\d{2}.*")) {
            c.put("ScheduleDate", d.substring(5, 7) + "/" + d.substring(8, 10) + "/" + d.substring(0, 4));
        }
        return c;
    }

    /** Session check-ins and exhibitor badge scans: kept when the session or exhibitor exists. */
    @SuppressWarnings("unchecked")
    private Object checkIn(Map<String, Object> b, boolean session) {
        Map<String, Object> ev = events.get(str(b.get("EventKey")).toLowerCase());
        if (ev == null) {
            return fail("NOTFOUND", "No such event.");
        }
        String listName = session ? "event/activities" : "event/exhibitors";
        String keyField = session ? "EAC_EventActivityKEY" : "EEX_EventExhibitorKEY";
        List<String> known = new ArrayList<String>();
        for (Object o : list(((Map<String, Object>) ev.get(listName)).get(session ? "Activities" : "Exhibitors"))) {
            known.add(str(((Map<String, Object>) o).get(keyField)).toLowerCase());
        }
        for (Object o : list(b.get("Profiles"))) {
            Map<String, Object> p = (Map<String, Object>) o;
            String key = str(first(p, session ? "ActivityKEY" : "ExhibitorKey"));
            if (!known.contains(key.toLowerCase())) {
                return fail("NOTFOUND", "No such " + (session ? "session." : "exhibitor."));
            }
            p.put("EventKey", b.get("EventKey"));
            kind(session ? "checkins" : "exhibitorscans").add(p);
        }
        return ok("");
    }

    /**
     * Stores a member's expense report (one header per member and event) with its lines, filled
     * as ExpenseMainActivity reads them back: element and category fields from the client's
     * expense elements, approval fields (none approved), ExpenseDate as yyyy-MM-dd (the app posts
     * MM/dd/yyyy). Status: SUCCESS, DEADLINE_ELAPSED (after the settings' ExpenseSubmitDeadline),
     * SUBMISSION_PROHIBITED_AFTER_FINAL_SUBMISSION (stored ApprovalStatus "1") or ERROR.
     */
    @SuppressWarnings("unchecked")
    private Object expenseInsert(Map<String, Object> b) {
        String user = str(b.get("UserProfileKEY"));
        String ek = str(b.get("ClientEventKEY"));
        if (user.length() == 0 || ek.length() == 0) {
            return fail("ERROR", "UserProfileKEY and ClientEventKEY are needed.");
        }
        String deadline = str(((Map<String, Object>) client.get("ExpenseSettings")).get("ExpenseSubmitDeadline"));
        if (deadline.length() > 0 && utc(new Date(), "yyyy-MM-dd").compareTo(deadline) > 0) {
            return fail("DEADLINE_ELAPSED", "The deadline for expenses was " + deadline + ".");
        }
        Map<String, Object> old = null;
        for (Map<String, Object> h : select("expenses", "UserProfileKEY", user)) {
            if (ek.equalsIgnoreCase(str(h.get("ClientEventKEY")))) {
                old = h;
            }
        }
        if (old != null && "1".equals(str(old.get("ApprovalStatus")))) {
            return fail("SUBMISSION_PROHIBITED_AFTER_FINAL_SUBMISSION", "The report was submitted as final.");
        }
        String key = old != null ? str(old.get("ExpenseHeaderKEY")) : newKey();
        Map<String, Map<String, Object>> elements = new HashMap<String, Map<String, Object>>();
        for (Object o : list(((Map<String, Object>) client.get("ExpenseElements")).get("Elements"))) {
            elements.put(str(((Map<String, Object>) o).get("CEE_ExpenseElementKEY")).toLowerCase(), (Map<String, Object>) o);
        }
        List<Object> lines = new ArrayList<Object>();
        double approved = 0;
        for (Object o : list(b.get("Expenses"))) {
            Map<String, Object> posted = (Map<String, Object>) o;
            if ("true".equalsIgnoreCase(str(posted.get("IsDeleted")))) {
                continue;
            }
            // A line posted again keeps what it had (the app sends an edited line without some fields).
            Map<String, Object> line = new LinkedHashMap<String, Object>();
            for (Object x : list(old == null ? null : old.get("Expenses"))) {
                if (str(((Map<String, Object>) x).get("ExpenseLineKEY")).equalsIgnoreCase(str(posted.get("ExpenseLineKEY")))) {
                    line.putAll((Map<String, Object>) x);
                }
            }
            line.putAll(posted);
            if (str(line.get("ExpenseLineKEY")).length() == 0) {
                line.put("ExpenseLineKEY", newKey());
            }
            line.put("ExpenseHeaderKEY", key);
            Map<String, Object> el = elements.get(str(line.get("ExpenseElementKEY")).toLowerCase());
            String[][] fromElement = {{"ExpenseCategoryKEY", "LEC_ExpenseCategoryKEY"}, {"ExpenseCategoryName", "LEC_ExpenseCategoryName"},
                {"ExpenseCategoryDisplayName", "LEC_DisplayName"}, {"ExpenseElementCalculatedFieldLabel", "CEE_CalculatedFieldLabel"},
                {"ExpenseElementDescription", "CEE_Description"}, {"ExpenseElementDetailInfo", "CEE_DetailInfo"},
                {"ExpenseElementExpression", "CEE_Expression"}, {"ExpenseElementNotes", "CEE_Notes"},
                {"ExpenseElementSummary", "CEE_Summary"}, {"ExpenseElementIsCalculated", "CEE_IsCalculated"}};
            for (String[] f : fromElement) {
                line.put(f[0], el != null ? str(el.get(f[1])) : str(line.get(f[0])));
            }
            String image = str(line.remove("ImageBase64String"));
            if (image.length() > 0) {
                line.put("ImagePath", client.get("ClientKey") + "/Expenses/" + line.get("ExpenseLineKEY") + ".jpeg");
            } else if ("true".equalsIgnoreCase(str(line.get("IsFileRemoved")))) {
                line.put("ImagePath", "");
            }
            line.put("IsFileRemoved", "false");
            String d = str(line.get("ExpenseDate"));
            if (d.matches("\\d{2}/\\d{2}/\\d{4}")) {
                line.put("ExpenseDate", d.substring(6) + "-" + d.substring(0, 2) + "-" + d.substring(3, 5));
            }
            for (String f : new String[] {"ApprovedAmount", "Amount", "ExpenseCalcValue"}) {
                line.put(f, dbl(line.get(f)));
            }
            for (String f : new String[] {"ApprovedBy", "ApprovedDate", "Status", "ImagePath", "ExpenseTitle", "ExpenseDescription", "ExpenseDate"}) {
                line.put(f, str(line.get(f)));
            }
            line.put("IsDeleted", "false");
            approved += dbl(line.get("ApprovedAmount"));
            lines.add(line);
        }
        b.put("ExpenseHeaderKEY", key);
        b.put("ClientKEY", str(b.get("ClientKEY")).length() > 0 ? b.get("ClientKEY") : client.get("ClientKey"));
        b.put("ExpenseRcptNo", old != null ? old.get("ExpenseRcptNo") : "EXP-" + (1001 + kind("expenses").size()));
        b.put("EntryDate", old != null ? old.get("EntryDate") : utc(new Date(), "MM/dd/yyyy"));
        b.put("AdvanceAmount", dbl(b.get("AdvanceAmount")));
        b.put("ApprovedAmount", approved);
        for (String f : new String[] {"ApprovalStatus", "ApprovedBy", "ApprovedDate", "AttendanceVerified", "MeetingDate", "MeetingLocation", "MeetingName"}) {
            b.put(f, old != null && b.get(f) == null ? str(old.get(f)) : str(b.get(f)));
        }
        b.put("Expenses", lines);
        if (old != null) {
            kind("expenses").remove(old);
        }
        kind("expenses").add(b);
        Map<String, Object> r = ok(key);
        r.put("Status", "SUCCESS");
        return r;
    }

    private Object expenses(String user, String ek) {
        List<Object> out = new ArrayList<Object>();
        for (Map<String, Object> h : select("expenses", "UserProfileKEY", str(user))) {
            if (str(ek).equalsIgnoreCase(str(h.get("ClientEventKEY")))) {
                out.add(h);
            }
        }
        Map<String, Object> r = obj("Settings", client.get("ExpenseSettings"));
        r.put("ExpenseHeaders", out);
        return r;
    }

    // ---------------------------------------------------------------- people

    @SuppressWarnings("unchecked")
    private List<Object> attendees(Map<String, Object> ev) {
        Object a = ev.get("event/attendeelist");
        return list(a instanceof Map ? ((Map<String, Object>) a).get("Attendees") : null);
    }

    /** The attendee list as the message center and "attendees online" read it. */
    @SuppressWarnings("unchecked")
    private Object onlineAttendees(Map<String, Object> ev) {
        String[] fields = {"DisplayInAttendeeList", "DisplayInMessageCenter", "ERE_City", "ERE_CompanyName", "ERE_Country",
            "ERE_EventRegistrationKey", "ERE_FirstName", "ERE_LastName", "ERE_ProfileImage", "ERE_State", "ERE_Title",
            "PostalCode", "ProfileImageUpdateDate", "UpdateDate", "UserProfileKEY", "UserProfileID", "Keywords"};
        List<Object> out = new ArrayList<Object>();
        for (Object o : attendees(ev)) {
            Map<String, Object> m = new LinkedHashMap<String, Object>();
            for (String f : fields) {
                m.put(f, ((Map<String, Object>) o).get(f));
            }
            out.add(m);
        }
        Map<String, Object> settings = obj("SRE_DisplayListDefaultImage", true);
        settings.put("SRE_DisplayListImage", true);
        Map<String, Object> r = obj("Attendees", out);
        r.put("Settings", settings);
        return r;
    }

    /** The sessions a member registered for, to fill the member's schedule after sign-in. */
    @SuppressWarnings("unchecked")
    private Object registeredActivities(Map<String, Object> ev, String user) {
        List<Object> out = new ArrayList<Object>();
        for (Map<String, Object> r : kind("registrations")) {
            Map<String, Object> a = activity(ev, str(r.get("ActivityKey")));
            if (a != null && user.length() > 0 && user.equalsIgnoreCase(str(r.get("UserProfileKey")))) {
                out.add(a);
            }
        }
        Map<String, Object> r = obj("Activities", out);
        r.put("Settings", ((Map<String, Object>) ev.get("event/activities")).get("Settings"));
        return r;
    }

    /** Registration keys of the attendees who are online in the message center. */
    @SuppressWarnings("unchecked")
    private Object onlineUsers(Map<String, Object> ev) {
        List<Object> out = new ArrayList<Object>();
        for (Object o : attendees(ev)) {
            Map<String, Object> a = (Map<String, Object>) o;
            boolean online = Boolean.TRUE.equals(a.get("DisplayInMessageCenter"));
            for (Map<String, Object> u : select("mcusers", "EventKey", str(ev.get("EventKey")))) {
                if (str(u.get("UserProfileKey")).equalsIgnoreCase(str(a.get("UserProfileKEY")))) {
                    Object s = first(u, "IsOnline", "Status", "OptIn");
                    online = Boolean.TRUE.equals(s) || "1".equals(str(s)) || "online".equalsIgnoreCase(str(s)) || "true".equalsIgnoreCase(str(s));
                }
            }
            if (online) {
                out.add(a.get("ERE_EventRegistrationKey"));
            }
        }
        return out;
    }

    @SuppressWarnings("unchecked")
    private Object attendeeDetails(Map<String, Object> ev, Map<String, String> q) {
        String key = str(q.containsKey("eventuserprofilekey") ? q.get("eventuserprofilekey") : q.get("userprofilekey"));
        Map<String, Object> r = new LinkedHashMap<String, Object>();
        r.put("Settings", ((Map<String, Object>) ev.get("event/attendeelist")).get("Settings"));
        for (Object o : attendees(ev)) {
            Map<String, Object> a = (Map<String, Object>) o;
            if (key.equalsIgnoreCase(str(a.get("UserProfileKEY"))) || key.equalsIgnoreCase(str(a.get("ERE_EventRegistrationKey")))) {
                r.put("Attendee", a);
                r.put("Attendees", listOf(a));
            }
        }
        return r.containsKey("Attendee") ? r : null;
    }

    /** A scanned badge: the attendee found by third-party id, or by name and e-mail. */
    @SuppressWarnings("unchecked")
    private Object leadInfo(Map<String, Object> ev, Map<String, String> q) {
        for (Object o : attendees(ev)) {
            Map<String, Object> a = (Map<String, Object>) o;
            boolean byId = q.containsKey("thirdpartyuserid") && str(q.get("thirdpartyuserid")).equalsIgnoreCase(str(a.get("UserProfileID")));
            boolean byName = q.containsKey("firstname") && str(q.get("firstname")).equalsIgnoreCase(str(a.get("ERE_FirstName")))
                    && str(q.get("lastname")).equalsIgnoreCase(str(a.get("ERE_LastName")));
            if (byId || byName) {
                Map<String, Object> lead = new LinkedHashMap<String, Object>();
                lead.put("UserProfileKey", a.get("UserProfileKEY"));
                lead.put("EventUserProfileKey", a.get("ERE_EventRegistrationKey"));
                lead.put("FirstName", a.get("ERE_FirstName"));
                lead.put("LastName", a.get("ERE_LastName"));
                lead.put("Email", a.get("ERE_Email"));
                lead.put("Title", a.get("ERE_Title"));
                lead.put("Employer", a.get("ERE_CompanyName"));
                lead.put("Phone", a.get("ERE_Phone"));
                Map<String, Object> r = ok(str(a.get("UserProfileKEY")));
                r.put("Attendee", listOf(lead));
                return r;
            }
        }
        return fail("NOTFOUND", "No attendee matches this badge.");
    }

    /** Product or interest choices of the event, each marked with what the member last chose. */
    @SuppressWarnings("unchecked")
    private Object choices(Map<String, Object> ev, String route, String listName, String keyField, String user, String kind) {
        Map<String, Object> base = (Map<String, Object>) ev.get(route);
        if (base == null) {
            return null;
        }
        List<String> chosen = chosen(str(ev.get("EventKey")), user, kind);
        List<Object> out = new ArrayList<Object>();
        for (Object o : list(base.get(listName))) {
            Map<String, Object> m = new LinkedHashMap<String, Object>((Map<String, Object>) o);
            m.put("IsSelected", chosen.contains(str(m.get(keyField)).toLowerCase()));
            out.add(m);
        }
        Map<String, Object> r = obj("Result", ok(""));
        r.put(listName, out);
        return r;
    }

    /** The keys a member chose ("products" or "interests"), from the last update posted. */
    @SuppressWarnings("unchecked")
    private List<String> chosen(String ek, String user, String kind) {
        List<String> keys = new ArrayList<String>();
        for (Map<String, Object> c : select("choices", "EventKey", ek)) {
            if (kind.equals(c.get("Kind")) && str(c.get("UserProfileKey")).equalsIgnoreCase(user)) {
                keys.clear();
                for (Map.Entry<String, Object> e : c.entrySet()) {
                    for (Object x : list(e.getValue())) {
                        Object k = x instanceof Map ? first((Map<String, Object>) x, "EventProductServiceKey", "EventInterestKey", "ClientCategoryKey", "Key") : x;
                        if (!(x instanceof Map) || !Boolean.FALSE.equals(((Map<String, Object>) x).get("IsSelected"))) {
                            keys.add(str(k).toLowerCase());
                        }
                    }
                }
            }
        }
        return keys;
    }

    /**
     * Match making: the attendees who chose, and the sessions and exhibitors whose MatchKeys hold,
     * a product or interest that the member chose. With none, the lists are left out: the app
     * reads a missing list as no match (Connections then asks for the member's categories).
     */
    @SuppressWarnings("unchecked")
    private Object matchesFor(Map<String, Object> ev, String ek, String user) {
        List<String> mine = chosen(ek, user, "products");
        mine.addAll(chosen(ek, user, "interests"));
        List<Object> out = new ArrayList<Object>();
        for (Object o : attendees(ev)) {
            Map<String, Object> a = (Map<String, Object>) o;
            String other = str(a.get("UserProfileKEY"));
            if (other.equalsIgnoreCase(user)) {
                continue;
            }
            List<String> theirs = chosen(ek, other, "products");
            theirs.addAll(chosen(ek, other, "interests"));
            theirs.addAll(lower(list(a.get("MatchKeys"))));
            Map<String, Object> m = match(ev, mine, theirs, "Attendee", "EventRegistrantList", "Attendees");
            if (m != null) {
                // the app finds a matched attendee by his registration key
                m.put("PrimaryKey", a.get("ERE_EventRegistrationKey"));
                m.put("Name", str(a.get("ERE_FirstName")) + " " + str(a.get("ERE_LastName")));
                m.put("Line2", a.get("ERE_Title"));
                m.put("Line3", a.get("ERE_CompanyName"));
                m.put("Email", a.get("ERE_Email"));
                m.put("Phone", a.get("ERE_Phone"));
                m.put("ImagePath", a.get("ERE_ProfileImage"));
                m.put("UpdateDate", a.get("UpdateDate"));
                m.put("ProfileImageUpdateDate", a.get("ProfileImageUpdateDate"));
                out.add(m);
            }
        }
        for (Object o : items(ev, "event/activities", "Activities")) {
            Map<String, Object> s = (Map<String, Object>) o;
            Map<String, Object> m = match(ev, mine, lower(list(s.get("MatchKeys"))), "Activity", "ActivityTypeList", "Sessions");
            if (m != null) {
                String start = str(s.get("StartDateTimeUTC"));
                m.put("PrimaryKey", s.get("EAC_EventActivityKEY"));
                m.put("Name", s.get("EAC_ActivityName"));
                m.put("Line2", (str(s.get("EPR_FirstName")) + " " + str(s.get("EPR_LastName"))).trim());
                m.put("Line3", s.get("ELR_Name"));
                m.put("Date", start.length() >= 10 ? start.substring(0, 10) : start);
                m.put("StartTime", s.get("EAC_StartTime"));
                m.put("EndTime", s.get("EAC_EndTime"));
                m.put("StartDateTimeUTC", start);
                m.put("EndDateTimeUTC", s.get("EndDateTimeUTC"));
                m.put("ImagePath", s.get("EAC_Thumbnail"));
                out.add(m);
            }
        }
        for (Object o : items(ev, "event/exhibitors", "Exhibitors")) {
            Map<String, Object> x = (Map<String, Object>) o;
            Map<String, Object> m = match(ev, mine, lower(list(x.get("MatchKeys"))), "Exhibitor", "ExhibitorTypeList", "Exhibitors");
            if (m != null) {
                m.put("PrimaryKey", x.get("EEX_EventExhibitorKEY"));
                m.put("Name", x.get("EEX_DisplayName"));
                m.put("Line2", x.get("EBO_BoothID"));
                m.put("ContactName", x.get("EEX_ContactName"));
                m.put("Email", x.get("EEX_Email"));
                m.put("Phone", x.get("EEX_Phone"));
                m.put("WebsiteURL", x.get("EEX_WebSite"));
                m.put("Description", x.get("EEX_Description"));
                m.put("ImagePath", x.get("EEX_Logo"));
                out.add(m);
            }
        }
        Map<String, Object> r = obj("Result", ok(""));
        if (!out.isEmpty()) {
            r.put("Connections", out);
            r.put("Matches", out);
        }
        return r;
    }

    /**
     * A match item of the kind (menuName) when any of theirs is one of mine, else null. The app
     * groups the items into tabs by MenuName ("Attendee", "Activity", "Exhibitor", ...) and titles
     * each tab with MenuDisplayName, the event menu's name for that list.
     */
    private static Map<String, Object> match(Map<String, Object> ev, List<String> mine, List<String> theirs,
            String menuName, String menuType, String fallback) {
        int n = 0;
        for (String k : mine) {
            n += theirs.contains(k) ? 1 : 0;
        }
        if (n == 0) {
            return null;
        }
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("MatchCount", (long) n);
        m.put("MatchString", n + " match" + (n > 1 ? "es" : ""));
        m.put("MenuName", menuName);
        m.put("MenuDisplayName", menuDisplayName(ev, menuType, fallback));
        return m;
    }

    /** The list under name in the event's answer for route. */
    @SuppressWarnings("unchecked")
    private static List<Object> items(Map<String, Object> ev, String route, String name) {
        Object answer = ev.get(route);
        return list(answer instanceof Map ? ((Map<String, Object>) answer).get(name) : null);
    }

    /** The display name the event's menu gives a menu type, or the fallback. */
    @SuppressWarnings("unchecked")
    private static String menuDisplayName(Map<String, Object> ev, String type, String fallback) {
        Object menu = ev.get("event/menu");
        for (Object o : list(menu instanceof Map ? ((Map<String, Object>) menu).get("Menu") : null)) {
            Map<String, Object> m = (Map<String, Object>) o;
            if (type.equals(m.get("ELP_ControllerMethod")) && str(m.get("ELM_DisplayName")).length() > 0) {
                return str(m.get("ELM_DisplayName"));
            }
        }
        return fallback;
    }

    /** An exhibitor's meeting slots; NoOfSlots is what is left after the bookings members made. */
    @SuppressWarnings("unchecked")
    private Object exhibitorSchedules(Map<String, Object> ev, String exhibitor, String user) {
        Map<String, Object> base = (Map<String, Object>) ev.get("event/exhibitor/schedules");
        if (base == null) {
            return null;
        }
        List<Object> out = new ArrayList<Object>();
        for (Object o : list(base.get("Schedules"))) {
            Map<String, Object> s = new LinkedHashMap<String, Object>((Map<String, Object>) o);
            if (exhibitor == null || exhibitor.equalsIgnoreCase(str(s.get("ExhibitorKey")))) {
                List<Map<String, Object>> booked = select("appointments", "ExhibitorAppointmentHeaderKey", str(s.get("ExhibitorAppointmentHeaderKey")));
                s.put("NoOfSlots", String.valueOf(Math.max(0, num(s.get("NoOfSlots")) - booked.size())));
                out.add(s);
            }
        }
        Map<String, Object> r = obj("Result", ok(""));
        r.put("Schedules", out);
        return r;
    }

    /** Books a meeting slot: SUCCESS, BOOKED (full, or the member has it already) or HEADER_NOT_FOUND. */
    @SuppressWarnings("unchecked")
    private Object book(Map<String, Object> b) {
        Map<String, Object> ev = events.get(str(b.get("EventKey")).toLowerCase());
        String header = str(b.get("ExhibitorAppointmentHeaderKey"));
        Map<String, Object> slot = null;
        Object base = ev == null ? null : ev.get("event/exhibitor/schedules");
        for (Object o : list(base instanceof Map ? ((Map<String, Object>) base).get("Schedules") : null)) {
            if (header.equalsIgnoreCase(str(((Map<String, Object>) o).get("ExhibitorAppointmentHeaderKey")))) {
                slot = (Map<String, Object>) o;
            }
        }
        if (slot == null) {
            return fail("HEADER_NOT_FOUND", "This meeting slot does not exist.");
        }
        List<Map<String, Object>> booked = select("appointments", "ExhibitorAppointmentHeaderKey", header);
        for (Map<String, Object> a : booked) {
            if (str(a.get("UserProfileKEY")).equalsIgnoreCase(str(b.get("UserProfileKEY")))) {
                return fail("BOOKED", "You have booked this slot already.");
            }
        }
        if (booked.size() >= num(slot.get("NoOfSlots"))) {
            return fail("BOOKED", "This slot is fully booked.");
        }
        String key = newKey();
        b.put("PrimaryKey", key);
        kind("appointments").add(b);
        Map<String, Object> r = ok(key);
        r.put("Status", "SUCCESS");
        return r;
    }

    // ---------------------------------------------------------------- downloads

    /** True when the event's data file changed after the given download date (UTC). */
    private boolean updatedSince(String ek, String date) {
        File f = new File(new File(dataDir, "events"), ek + ".json");
        try {
            SimpleDateFormat p = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
            p.setTimeZone(TimeZone.getTimeZone("UTC"));
            return f.lastModified() > p.parse(str(date)).getTime();
        } catch (java.text.ParseException e) {
            return false;
        }
    }

    /** The notifications created after the given date (the app adds them to those it has). */
    @SuppressWarnings("unchecked")
    private Object newerNotifications(Map<String, Object> ev, String since) {
        Map<String, Object> all = (Map<String, Object>) ev.get("event/notifications");
        SimpleDateFormat f = new SimpleDateFormat("MMMM d, yyyy, hh:mm a", Locale.US);
        List<Object> out = new ArrayList<Object>();
        try {
            Date after = f.parse(since);
            for (Object o : list(all.get("Notifications"))) {
                if (f.parse(str(((Map<String, Object>) o).get("EUP_CreateDate_Formatted"))).after(after)) {
                    out.add(o);
                }
            }
        } catch (java.text.ParseException e) {
            out = list(all.get("Notifications"));
        }
        Map<String, Object> r = obj("Settings", all.get("Settings"));
        r.put("Notifications", out);
        return r;
    }

    /** Every image path that the event's data names (for the download's image step). */
    private Object imagePaths(Map<String, Object> ev) {
        List<Object> out = new ArrayList<Object>();
        collectImages(ev, out);
        return out;
    }

    @SuppressWarnings("unchecked")
    private void collectImages(Object v, List<Object> out) {
        if (v instanceof Map) {
            for (Object x : ((Map<String, Object>) v).values()) {
                collectImages(x, out);
            }
        } else if (v instanceof List) {
            for (Object x : (List<Object>) v) {
                collectImages(x, out);
            }
        } else if (v instanceof String && ((String) v).toLowerCase().matches("[^ ]+[/\\\\][^ ]+\\.(png|jpe?g)") && !out.contains(v)) {
            out.add(v);
        }
    }

    /** Menu types whose list screens show entity types: module, list, key, name, colour, sort. */
    private static final String[][] TYPE_LISTS = {
        {"ActivityTypeList", "event/activities", "Activities", "ECT_ActivityTypeKEY", "ECT_DisplayName", "", "ECT_SortOrder"},
        {"PresenterTypeList", "event/presenters", "Presenters", "EPT_PresenterTypeName", "EPT_DisplayName", "", "EPT_SortOrder"},
        {"ExhibitorTypeList", "event/exhibitors", "Exhibitors", "EET_ExhibitorTypeKEY", "EET_DisplayName", "", "EET_SortOrder"},
        {"SponsorTypeList", "event/sponsors", "Sponsors", "ESS_EventSponsorTypeKEY", "EST_DisplayName", "ColorCode", "EST_SortOrder"},
        {"AreaCategoryList", "event/areainfo", "AreaInfos", "EAC_EventAreaCategoryKEY", "EAC_Category", "", "EAC_SortOrder"},
        {"AbstractTypeList", "event/abstracts", "Abstracts", "AbstractTypeKEY", "AbstractTypeDisplayName", "", ""},
        {"TrackList", "event/tracks", "Tracks", "ETR_EventTrackKEY", "ETR_Name", "ETR_ColorCode", ""},
        {"EventRegistrantList", "event/attendeelist", "Attendees", "", "", "", ""},
        {"MapList", "event/maps", "Maps", "", "", "", ""},
        {"DocumentCenter", "event/documents", "Docments", "", "", "", ""},
        {"AgendaList", "event/info", "", "", "", "", ""},
    };

    /** Entity counts per menu type and data filter, computed from the event's data. */
    @SuppressWarnings("unchecked")
    private Object entityCount(Map<String, Object> ev) {
        List<Object> out = new ArrayList<Object>();
        for (String[] t : TYPE_LISTS) {
            Object module = ev.get(t[1]);
            if (!(module instanceof Map)) {
                continue;
            }
            List<Object> items = t[0].equals("AgendaList")
                    ? list(((Map<String, Object>) ((Map<String, Object>) module).get("EventAgendaList")).get("Agendas"))
                    : list(((Map<String, Object>) module).get(t[2]));
            List<String> filters = new ArrayList<String>();
            filters.add("");
            for (Object o : items) {
                String f = str(((Map<String, Object>) o).get("DataFilterKey"));
                if (f.length() > 0 && !filters.contains(f)) {
                    filters.add(f);
                }
            }
            for (String filter : filters) {
                Map<String, Map<String, Object>> types = new LinkedHashMap<String, Map<String, Object>>();
                long total = 0;
                for (Object o : items) {
                    Map<String, Object> m = (Map<String, Object>) o;
                    if (filter.length() > 0 && !filter.equalsIgnoreCase(str(m.get("DataFilterKey")))) {
                        continue;
                    }
                    total++;
                    if (t[3].length() == 0) {
                        continue;
                    }
                    String key = str(m.get(t[3]));
                    Map<String, Object> type = types.get(key);
                    if (type == null) {
                        type = new LinkedHashMap<String, Object>();
                        type.put("TypeKey", key);
                        type.put("DisplayName", m.get(t[4]));
                        type.put("TypeCount", 0L);
                        type.put("SortOrder", t[6].length() > 0 ? num(m.get(t[6])) : (long) types.size() + 1);
                        type.put("ColorCode", t[5].length() > 0 ? m.get(t[5]) : "");
                        type.put("DisplayListImage", false);
                        type.put("TypeImage", "");
                        type.put("EventDataFilterKey", filter);
                        types.put(key, type);
                    }
                    type.put("TypeCount", num(type.get("TypeCount")) + 1);
                }
                Map<String, Object> c = obj("MenuName", t[0]);
                c.put("Count", total);
                c.put("EventDataFilterKey", filter);
                c.put("Types", new ArrayList<Object>(types.values()));
                out.add(c);
            }
        }
        return out;
    }

    /** The news feed (an RSS document) of the client's news items, for the news-feed hosts. */
    @SuppressWarnings("unchecked")
    private String rss() {
        StringBuilder b = new StringBuilder("<?xml version=\"1.0\" encoding=\"ISO-8859-1\"?>\n<rss version=\"2.0\"><channel>");
        b.append("<title>").append(xml(str(client.get("ClientName")))).append(" News</title>");
        b.append("<link>http://news.sample-events.example/</link><description>News</description>");
        for (Object o : list(client.get("NewsItems"))) {
            Map<String, Object> m = (Map<String, Object>) o;
            b.append("<item>");
            for (String f : new String[] {"title", "description", "link", "pubDate"}) {
                b.append('<').append(f).append('>').append(xml(str(m.get(f)))).append("</").append(f).append('>');
            }
            b.append("</item>");
        }
        return b.append("</channel></rss>\n").toString();
    }

    private static String xml(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    // ---------------------------------------------------------------- small helpers

    private List<Map<String, Object>> kind(String name) {
        List<Map<String, Object>> l = store.get(name);
        if (l == null) {
            l = new ArrayList<Map<String, Object>>();
            store.put(name, l);
        }
        return l;
    }

    private List<Map<String, Object>> select(String kind, String field, String value) {
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> m : kind(kind)) {
            if (str(m.get(field)).equalsIgnoreCase(str(value))) {
                out.add(m);
            }
        }
        return out;
    }

    private Map<String, Object> find(String kind, String field, String value) {
        List<Map<String, Object>> l = select(kind, field, value);
        return l.isEmpty() ? null : l.get(0);
    }

    /** Stores m, replacing the record with the same key field. */
    private void replace(String kind, String keyField, Map<String, Object> m) {
        Map<String, Object> old = find(kind, keyField, str(m.get(keyField)));
        if (old != null) {
            kind(kind).remove(old);
        }
        kind(kind).add(m);
    }

    /** Stores m, replacing the record that has the same values in all the given fields. */
    private void replaceWhere(String kind, Map<String, Object> m, String... fields) {
        List<Map<String, Object>> l = kind(kind);
        for (int i = l.size() - 1; i >= 0; i--) {
            boolean same = true;
            for (String f : fields) {
                same &= str(l.get(i).get(f)).equalsIgnoreCase(str(m.get(f)));
            }
            if (same) {
                l.remove(i);
            }
        }
        l.add(m);
    }

    private static Map<String, Object> ok(String key) {
        Map<String, Object> r = new LinkedHashMap<String, Object>();
        r.put("IsSuccess", true);
        r.put("Message", "Success");
        r.put("Status", "Success");
        r.put("PrimaryKey", key);
        r.put("AdditionalData", key);
        return r;
    }

    private static Map<String, Object> fail(String status, String message) {
        Map<String, Object> r = ok("");
        r.put("IsSuccess", false);
        r.put("Status", status);
        r.put("Message", message);
        return r;
    }

    static Map<String, Object> obj(String k, Object v) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put(k, v);
        return m;
    }

    static List<Object> listOf(Object o) {
        List<Object> l = new ArrayList<Object>();
        l.add(o);
        return l;
    }

    @SuppressWarnings("unchecked")
    static List<Object> list(Object o) {
        return o instanceof List ? (List<Object>) o : new ArrayList<Object>();
    }

    private static List<String> lower(List<Object> l) {
        List<String> out = new ArrayList<String>();
        for (Object o : l) {
            out.add(str(o).toLowerCase());
        }
        return out;
    }

    private static Object first(Map<String, Object> m, String... names) {
        for (String n : names) {
            for (Map.Entry<String, Object> e : m.entrySet()) {
                if (e.getKey().equalsIgnoreCase(n) && e.getValue() != null) {
                    return e.getValue();
                }
            }
        }
        return null;
    }

    private static boolean matches(String given, Object key) {
        return given != null && given.equalsIgnoreCase(str(key));
    }

    static String str(Object o) {
        return o == null ? "" : String.valueOf(o);
    }

    static long num(Object o) {
        if (o instanceof Number) {
            return ((Number) o).longValue();
        }
        try {
            return Long.parseLong(str(o).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static double dbl(Object o) {
        try {
            return Double.parseDouble(str(o).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String newKey() {
        return UUID.randomUUID().toString();
    }

    static String utc(Date d, String pattern) {
        SimpleDateFormat f = new SimpleDateFormat(pattern, Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f.format(d);
    }

    /**
     * A plain PNG for a map's image (a path ending in a map's EMA_Image), large enough that all its
     * ImageCoordinate areas lie on it: at least 320x200, else their extent and a 20-pixel margin.
     */
    @SuppressWarnings("unchecked")
    private synchronized byte[] mapImage(String path) {
        for (Map<String, Object> ev : events.values()) {
            Object maps = ev.get("event/maps");
            for (Object o : list(maps instanceof Map ? ((Map<String, Object>) maps).get("Maps") : null)) {
                Map<String, Object> m = (Map<String, Object>) o;
                String image = str(m.get("EMA_Image")).toLowerCase().replace('\\', '/');
                if (image.length() == 0 || !path.endsWith(image.startsWith("/") ? image : "/" + image)) {
                    continue;
                }
                long w = 320, h = 200;
                for (Object c : list(m.get("ImageCoordinate"))) {
                    Map<String, Object> a = (Map<String, Object>) c;
                    long r = num(a.get("IMC_Radius"));
                    for (String x : new String[] {"IMC_X1", "IMC_X2", "IMC_X4"}) {
                        w = Math.max(w, num(a.get(x)) + r + 20);
                    }
                    for (String y : new String[] {"IMC_Y1", "IMC_Y2", "IMC_Y4"}) {
                        h = Math.max(h, num(a.get(y)) + r + 20);
                    }
                }
                java.awt.image.BufferedImage img = new java.awt.image.BufferedImage((int) w, (int) h, java.awt.image.BufferedImage.TYPE_INT_RGB);
                java.awt.Graphics2D g = img.createGraphics();
                g.setColor(new java.awt.Color(0xE0E0E0));
                g.fillRect(0, 0, (int) w, (int) h);
                g.dispose();
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                try {
                    javax.imageio.ImageIO.write(img, "png", out);
                } catch (IOException e) {
                    return null;
                }
                return out.toByteArray();
            }
        }
        return null;
    }

    /** A one-page PDF, the answer for every document path. */
    private static final byte[] PDF = bytes("%PDF-1.1\n1 0 obj<</Type/Catalog/Pages 2 0 R>>endobj\n"
            + "2 0 obj<</Type/Pages/Kids[3 0 R]/Count 1>>endobj\n3 0 obj<</Type/Page/Parent 2 0 R/MediaBox[0 0 200 200]>>endobj\n"
            + "trailer<</Root 1 0 R>>\n%%EOF\n");

    /** A 16x16 grey PNG, the answer for every image path. */
    private static final byte[] PNG = java.util.Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAABAAAAAQCAIAAACQkWg2AAAAFElEQVR42mPYQCJgGNUwqmH4agAAsmgQHxNmo0IAAAAASUVORK5CYII=");
}
