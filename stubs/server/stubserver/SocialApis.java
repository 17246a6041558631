/*
 * Stand-in for the social services that the app's Twitter, Facebook, YouTube and Vimeo screens
 * call and that can't be had here: Twitter's REST API 1.1 and OAuth 1 (api.twitter.com), Facebook's
 * sign-in dialog (m.facebook.com), Graph API (graph.facebook.com) and REST logout
 * (api.facebook.com), the YouTube Data API v3 (www.googleapis.com) and its embedded player
 * (www.youtube.com), Vimeo's API 3 (api.vimeo.com) and player (player.vimeo.com). The sample
 * accounts, tweets, posts, videos and channels come from stubs/server/data/social.json; answers are
 * computed from the request (count/max_id, maxResults/pageToken, channelId, page/per_page), posted
 * tweets and wall posts are kept and show in later answers, and a request without the service's
 * OAuth header, token or key gets that service's error answer. EventDataServer hands it the
 * requests for these hosts.
 */
package stubserver;

import static stubserver.EventDataServer.bytes;
import static stubserver.EventDataServer.list;
import static stubserver.EventDataServer.listOf;
import static stubserver.EventDataServer.num;
import static stubserver.EventDataServer.obj;
import static stubserver.EventDataServer.query;
import static stubserver.EventDataServer.readBody;
import static stubserver.EventDataServer.send;
import static stubserver.EventDataServer.str;
import static stubserver.EventDataServer.utc;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Sends each request by host to one service method under a lock on this object, so the token maps
 * and the lists parsed from the data file change one request at a time. Posted tweets and wall
 * posts go only into those in-memory lists and are never written back to the file, unlike the real
 * services, which keep them.
 */
public final class SocialApis implements HttpHandler {

    /** The hosts it answers. */
    public static final List<String> HOSTS = Arrays.asList("api.twitter.com", "m.facebook.com",
            "graph.facebook.com", "api.facebook.com", "www.googleapis.com", "www.youtube.com",
            "api.vimeo.com", "player.vimeo.com");

    private final Map<String, Object> twitter;
    private final Map<String, Object> facebook;
    private final Map<String, Object> youtube;
    private final Map<String, Object> vimeo;
    /** Twitter access tokens (the sample's and those bought with a verifier) to screen names. */
    private final Map<String, String> twitterTokens = new HashMap<String, String>();
    /** Twitter request tokens waiting for the user: token to {secret, callback, verifier}. */
    private final Map<String, String[]> requestTokens = new HashMap<String, String[]>();
    /** Facebook access tokens handed out by the sign-in dialog. */
    private final List<String> facebookTokens = new ArrayList<String>();

    SocialApis(File dataFile) throws IOException {
        // another data directory may have no social data: the services then know no one
        Map<String, Object> data = map(dataFile.exists() ? Json.parse(new String(Files.readAllBytes(dataFile.toPath()), "UTF-8")) : null);
        twitter = map(data.get("twitter"));
        facebook = map(data.get("facebook"));
        youtube = map(data.get("youtube"));
        vimeo = map(data.get("vimeo"));
        for (Map.Entry<String, Object> e : map(twitter.get("tokens")).entrySet()) {
            twitterTokens.put(e.getKey(), (String) e.getValue());
        }
    }

    /** True for the hosts it answers (a port after the name is ignored). */
    public static boolean answers(String host) {
        return host != null && HOSTS.contains(host.replaceAll(":\\d+$", "").toLowerCase(Locale.ROOT));
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        URI uri = ex.getRequestURI();
        String host = uri.getHost() != null ? uri.getHost() : ex.getRequestHeaders().getFirst("Host");
        host = host.replaceAll(":\\d+$", "").toLowerCase(Locale.ROOT);
        // The services' paths may carry an API version: /1.1/..., /v2.2/..., /youtube/v3/...
        String path = uri.getRawPath() == null ? "/" : uri.getRawPath();
        Map<String, String> params = new LinkedHashMap<String, String>(query(uri.getRawQuery()));
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        String body = readBody(ex.getRequestBody(), "UTF-8");
        if (type != null && type.startsWith("multipart/form-data")) {
            params.putAll(multipart(body, type.substring(type.indexOf("boundary=") + 9)));
        } else if (body.length() > 0 && body.indexOf('=') > 0) {
            params.putAll(query(body));
        }
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        Answer a;
        synchronized (this) {
            if (host.equals("api.twitter.com")) {
                a = twitter(ex.getRequestMethod(), path, params, auth);
            } else if (host.endsWith("facebook.com")) {
                a = facebook(host, ex.getRequestMethod(), path.replaceFirst("^/v\\d+\\.\\d+/", "/"), params);
            } else if (host.equals("www.googleapis.com")) {
                a = youtube(path, params);
            } else if (host.equals("api.vimeo.com")) {
                a = vimeo(path, params, auth);
            } else {
                a = player(host, path);
            }
        }
        send(ex, a.status, a.type, bytes(a.body));
    }

    /** One answer: status, content type, body. */
    static final class Answer {
        final int status;
        final String type;
        final String body;

        Answer(int status, String type, String body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }
    }

    private static Answer json(int status, Object o) {
        return new Answer(status, "application/json; charset=utf-8", Json.write(o));
    }

    private static Answer html(int status, String title, String content) {
        return new Answer(status, "text/html; charset=utf-8", "<!DOCTYPE html><html><head><title>" + esc(title)
                + "</title></head><body><h1>" + esc(title) + "</h1>" + content + "</body></html>");
    }

    // ---------------------------------------------------------------- Twitter

    private Answer twitter(String method, String path, Map<String, String> p, String auth) throws IOException {
        Map<String, String> oauth = oauthHeader(auth);
        if (path.equals("/oauth/authorize") || path.equals("/oauth/authenticate")) {
            return authorizePage(p.get("oauth_token"));
        }
        // Only whether the consumer key is present and known is checked here. oauth_signature,
        // oauth_timestamp and oauth_nonce are never verified, unlike Twitter, which rejects a
        // request whose signature does not match.
        if (!oauth.containsKey("oauth_consumer_key")) {
            return twitterError(400, 215, "Bad Authentication data.");
        }
        if (!list(twitter.get("consumers")).contains(oauth.get("oauth_consumer_key"))) {
            return twitterError(401, 32, "Could not authenticate you.");
        }
        if (path.equals("/oauth/request_token") && method.equals("POST")) {
            String token = "rt-" + UUID.randomUUID();
            String callback = oauth.containsKey("oauth_callback") ? oauth.get("oauth_callback") : p.get("oauth_callback");
            requestTokens.put(token, new String[] {UUID.randomUUID().toString(), callback, null});
            return new Answer(200, "text/html; charset=utf-8", "oauth_token=" + token + "&oauth_token_secret="
                    + requestTokens.get(token)[0] + "&oauth_callback_confirmed=true");
        }
        if (path.equals("/oauth/access_token") && method.equals("POST")) {
            String[] pending = requestTokens.get(oauth.get("oauth_token"));
            String verifier = oauth.containsKey("oauth_verifier") ? oauth.get("oauth_verifier") : p.get("oauth_verifier");
            if (pending == null || pending[2] == null || !pending[2].equals(verifier)) {
                return twitterError(401, 89, "Invalid or expired token.");
            }
            requestTokens.remove(oauth.get("oauth_token"));
            String token = "at-" + UUID.randomUUID();
            // Every new access token is bound to the sample account's screen name, and the request
            // token's secret is never checked, unlike Twitter, which returns the user who
            // authorized the app.
            Map<String, Object> me = user(twitterTokens.get("sample-token"));
            twitterTokens.put(token, str(me.get("screen_name")));
            return new Answer(200, "text/html; charset=utf-8", "oauth_token=" + token + "&oauth_token_secret="
                    + UUID.randomUUID() + "&user_id=" + me.get("id") + "&screen_name=" + me.get("screen_name"));
        }
        String account = twitterTokens.get(oauth.get("oauth_token"));
        if (account == null) {
            return twitterError(401, 89, "Invalid or expired token.");
        }
        if (path.equals("/1.1/statuses/user_timeline.json")) {
            String name = p.get("screen_name") == null || p.get("screen_name").length() == 0 ? account : p.get("screen_name");
            if (user(name) == null) {
                return twitterError(404, 34, "Sorry, that page does not exist.");
            }
            return json(200, tweets(name, null, p, 20));
        }
        if (path.equals("/1.1/search/tweets.json")) {
            if (p.get("q") == null || p.get("q").trim().length() == 0) {
                return twitterError(400, 25, "Query parameters are missing.");
            }
            Map<String, Object> meta = new LinkedHashMap<String, Object>();
            meta.put("query", p.get("q"));
            List<Object> found = tweets(null, p.get("q").trim().toLowerCase(Locale.ROOT), p, 15);
            meta.put("count", (long) found.size());
            Map<String, Object> answer = new LinkedHashMap<String, Object>();
            answer.put("statuses", found);
            answer.put("search_metadata", meta);
            return json(200, answer);
        }
        if (path.equals("/1.1/statuses/update.json") && method.equals("POST")) {
            String status = p.get("status") == null ? "" : p.get("status").trim();
            if (status.length() == 0) {
                return twitterError(400, 170, "Missing required parameter: status.");
            }
            for (Object t : list(twitter.get("tweets"))) {
                if (map(t).get("user").equals(account) && map(t).get("text").equals(status)) {
                    return twitterError(403, 187, "Status is a duplicate.");
                }
            }
            Map<String, Object> t = new LinkedHashMap<String, Object>();
            // The new id is the first stored tweet's id plus 7, so an id of 1000 gives 1007.
            // Twitter instead issues time-based ids.
            t.put("id", num(map(list(twitter.get("tweets")).get(0)).get("id")) + 7);
            t.put("created_at", utc(new Date(), "EEE MMM dd HH:mm:ss Z yyyy"));
            t.put("text", status);
            t.put("user", account);
            list(twitter.get("tweets")).add(0, t);
            return json(200, tweet(t));
        }
        return twitterError(404, 34, "Sorry, that page does not exist.");
    }

    /** The tweets of a user or those holding the text, newest first, at most count, none newer than max_id. */
    private List<Object> tweets(String user, String text, Map<String, String> p, int defaultCount) {
        int count = p.get("count") == null ? defaultCount : Math.max(1, Math.min(200, Integer.parseInt(p.get("count"))));
        long maxId = p.get("max_id") == null ? Long.MAX_VALUE : Long.parseLong(p.get("max_id"));
        long sinceId = p.get("since_id") == null ? 0 : Long.parseLong(p.get("since_id"));
        List<Object> out = new ArrayList<Object>();
        for (Object o : list(twitter.get("tweets"))) {
            Map<String, Object> t = map(o);
            long id = num(t.get("id"));
            boolean of = user != null ? user.equalsIgnoreCase(str(t.get("user")))
                    : str(t.get("text")).toLowerCase(Locale.ROOT).contains(text);
            if (of && id <= maxId && id > sinceId && out.size() < count) {
                out.add(tweet(t));
            }
        }
        return out;
    }

    private Map<String, Object> tweet(Map<String, Object> t) {
        Map<String, Object> u = new LinkedHashMap<String, Object>(user(str(t.get("user"))));
        u.put("id_str", str(u.get("id")));
        Map<String, Object> out = new LinkedHashMap<String, Object>();
        out.put("created_at", t.get("created_at"));
        out.put("id", t.get("id"));
        out.put("id_str", str(t.get("id")));
        out.put("text", t.get("text"));
        out.put("user", u);
        return out;
    }

    private Map<String, Object> user(String screenName) {
        for (Object u : list(twitter.get("users"))) {
            if (str(map(u).get("screen_name")).equalsIgnoreCase(screenName)) {
                return map(u);
            }
        }
        return null;
    }

    /** The page that asks the signed-in user to allow the app; its link goes back to the app's callback. */
    private Answer authorizePage(String token) throws IOException {
        String[] pending = token == null ? null : requestTokens.get(token);
        if (pending == null) {
            return html(403, "Twitter / Error", "<p>This page is no longer valid. It looks like someone already used the token"
                    + " information you provided.</p>");
        }
        // The verifier is created as soon as the page is fetched, as if the sample user were
        // signed in and had agreed, and a second fetch gives the same verifier. Twitter asks the
        // user to sign in and approve first.
        if (pending[2] == null) {
            pending[2] = UUID.randomUUID().toString().replace("-", "");
        }
        String back = pending[1] + (pending[1].contains("?") ? "&" : "?") + "oauth_token=" + enc(token)
                + "&oauth_verifier=" + pending[2];
        return html(200, "Authorize app", "<p>Signed in as @" + esc(twitterTokens.get("sample-token"))
                + ". Authorize this app to use your account?</p><a id=\"allow\" href=\"" + esc(back) + "\">Authorize app</a>");
    }

    private static Answer twitterError(int status, long code, String message) {
        Map<String, Object> e = new LinkedHashMap<String, Object>();
        e.put("code", code);
        e.put("message", message);
        return json(status, obj("errors", listOf(e)));
    }

    /** The parameters of an "OAuth k="v", ..." Authorization header. */
    private static Map<String, String> oauthHeader(String auth) throws IOException {
        Map<String, String> m = new HashMap<String, String>();
        if (auth != null && auth.regionMatches(true, 0, "OAuth ", 0, 6)) {
            Matcher kv = Pattern.compile("([a-z_]+)=\"([^\"]*)\"").matcher(auth);
            while (kv.find()) {
                m.put(kv.group(1), URLDecoder.decode(kv.group(2), "UTF-8"));
            }
        }
        return m;
    }

    // ---------------------------------------------------------------- Facebook

    private Answer facebook(String host, String method, String path, Map<String, String> p) throws IOException {
        if (host.equals("m.facebook.com")) {
            if (!path.equals("/dialog/oauth")) {
                return html(404, "Page not found", "<p>The page you requested was not found.</p>");
            }
            String redirect = p.get("redirect_uri") == null ? "fbconnect://success" : p.get("redirect_uri");
            if (!list(facebook.get("apps")).contains(p.get("client_id"))) {
                return html(200, "Error", "<p>Invalid App ID: the provided app ID does not look like a valid app ID.</p>");
            }
            // Any fetch with a known client_id gets a token at once, with every requested scope
            // granted and none denied. The token never expires, whatever expires_in says, unlike
            // Facebook, which asks the user to log in and consent and lets tokens expire.
            String token = "fb-" + UUID.randomUUID().toString().replace("-", "");
            facebookTokens.add(token);
            String scopes = p.get("scope") == null ? "" : p.get("scope");
            String back = redirect + "#access_token=" + token + "&expires_in=5183999&granted_scopes=" + enc(scopes)
                    + "&denied_scopes=";
            return html(200, "Log in with Facebook", "<p>" + esc(str(map(facebook.get("user")).get("name")))
                    + ", the app asks for: " + esc(scopes) + ".</p><a id=\"continue\" href=\"" + esc(back) + "\">Continue</a>");
        }
        String token = p.get("access_token");
        if (host.equals("api.facebook.com")) {
            // The old REST API: the SDK's logout calls auth.expireSession.
            if (!facebookTokens.remove(token)) {
                Map<String, Object> e = new LinkedHashMap<String, Object>();
                e.put("error_code", 190L);
                e.put("error_msg", "Invalid OAuth 2.0 Access Token");
                return json(200, e);
            }
            return new Answer(200, "application/json; charset=utf-8", "true");
        }
        if (token == null || token.length() == 0) {
            return graphError(400, 2500, "An active access token must be used to query information about the current user.");
        }
        if (!facebookTokens.contains(token)) {
            return graphError(400, 190, "Invalid OAuth access token.");
        }
        Map<String, Object> me = map(facebook.get("user"));
        String[] parts = path.replaceAll("^/|/$", "").split("/");
        String target = parts[0].equals("me") ? str(me.get("id")) : parts[0];
        if (parts.length == 1 && parts[0].equals("me") && method.equals("GET")) {
            return json(200, me);
        }
        if (parts.length != 2 || !parts[1].equals("feed")) {
            return graphError(400, 2500, "Unknown path components: " + path);
        }
        List<Object> posts = list(facebook.get("posts"));
        if (method.equals("POST")) {
            String message = p.get("message") == null ? "" : p.get("message").trim();
            if (message.length() == 0) {
                return graphError(400, 100, "(#100) Missing message or attachment");
            }
            Map<String, Object> post = new LinkedHashMap<String, Object>();
            post.put("id", target + "_" + (posts.size() + 1));
            post.put("to", target);
            post.put("from", me);
            post.put("message", message);
            post.put("created_time", utc(new Date(), "yyyy-MM-dd'T'HH:mm:ssZ"));
            posts.add(post);
            return json(200, obj("id", post.get("id")));
        }
        // Every matching post is returned in one answer with no paging object, unlike the Graph
        // API, which pages a feed.
        List<Object> feed = new ArrayList<Object>();
        for (int i = posts.size() - 1; i >= 0; i--) {
            if (map(posts.get(i)).get("to").equals(target)) {
                Map<String, Object> post = new LinkedHashMap<String, Object>(map(posts.get(i)));
                post.remove("to");
                feed.add(post);
            }
        }
        return json(200, obj("data", feed));
    }

    private static Answer graphError(int status, long code, String message) {
        Map<String, Object> e = new LinkedHashMap<String, Object>();
        e.put("message", message);
        e.put("type", "OAuthException");
        e.put("code", code);
        return json(status, obj("error", e));
    }

    // ---------------------------------------------------------------- YouTube

    private Answer youtube(String path, Map<String, String> p) throws IOException {
        if (p.get("key") == null || p.get("key").length() == 0) {
            return youtubeError(403, "PERMISSION_DENIED", "forbidden", "The request is missing a valid API key.");
        }
        if (!list(youtube.get("keys")).contains(p.get("key"))) {
            return youtubeError(400, "INVALID_ARGUMENT", "badRequest", "API key not valid. Please pass a valid API key.");
        }
        boolean playlist = path.equals("/youtube/v3/playlistItems");
        if (!playlist && !path.equals("/youtube/v3/search")) {
            return youtubeError(404, "NOT_FOUND", "notFound", "Not Found");
        }
        List<Object> ids;
        if (playlist) {
            ids = list(map(youtube.get("playlists")).get(p.get("playlistid")));
            if (ids.isEmpty()) {
                return youtubeError(404, "NOT_FOUND", "playlistNotFound", "The playlist identified with the request's"
                        + " <code>playlistId</code> parameter cannot be found.");
            }
        } else {
            // search: the channel's videos (channelId), newest first
            List<Map<String, Object>> found = new ArrayList<Map<String, Object>>();
            for (Object v : list(youtube.get("videos"))) {
                if (p.get("channelid") == null || p.get("channelid").equals(map(v).get("channelId"))) {
                    found.add(map(v));
                }
            }
            ids = new ArrayList<Object>();
            while (!found.isEmpty()) {
                Map<String, Object> newest = found.get(0);
                for (Map<String, Object> v : found) {
                    if (str(v.get("publishedAt")).compareTo(str(newest.get("publishedAt"))) > 0) {
                        newest = v;
                    }
                }
                found.remove(newest);
                ids.add(newest.get("id"));
            }
        }
        int size = p.get("maxresults") == null ? 5 : Math.max(0, Math.min(50, Integer.parseInt(p.get("maxresults"))));
        int start = 0;
        if (p.get("pagetoken") != null) {
            // Page tokens here are the URL-safe Base64 of "offset:N", as pageToken writes them.
            // With maxresults 5, the first page's nextPageToken encodes offset:5. YouTube's own
            // tokens are opaque.
            String offset = new String(Base64.getUrlDecoder().decode(p.get("pagetoken")), "UTF-8");
            if (!offset.matches("offset:\\d+")) {
                return youtubeError(400, "INVALID_ARGUMENT", "invalidPageToken", "The request specifies an invalid page token.");
            }
            start = Integer.parseInt(offset.substring(7));
        }
        List<Object> items = new ArrayList<Object>();
        for (int i = start; i < ids.size() && i < start + size; i++) {
            Map<String, Object> v = video(str(ids.get(i)));
            Map<String, Object> snippet = new LinkedHashMap<String, Object>();
            snippet.put("publishedAt", v.get("publishedAt"));
            snippet.put("channelId", v.get("channelId"));
            snippet.put("title", v.get("title"));
            snippet.put("description", v.get("description"));
            Map<String, Object> thumbs = new LinkedHashMap<String, Object>();
            thumbs.put("default", obj("url", "http://files.sample-events.example/social/" + v.get("id") + "-default.jpg"));
            thumbs.put("medium", obj("url", "http://files.sample-events.example/social/" + v.get("id") + "-medium.jpg"));
            snippet.put("thumbnails", thumbs);
            snippet.put("channelTitle", map(youtube.get("channels")).get(v.get("channelId")));
            Map<String, Object> videoId = new LinkedHashMap<String, Object>();
            videoId.put("kind", "youtube#video");
            videoId.put("videoId", v.get("id"));
            Map<String, Object> item = new LinkedHashMap<String, Object>();
            if (playlist) {
                item.put("kind", "youtube#playlistItem");
                snippet.put("playlistId", p.get("playlistid"));
                snippet.put("position", (long) i);
                snippet.put("resourceId", videoId);
            } else {
                item.put("kind", "youtube#searchResult");
                item.put("id", videoId);
            }
            item.put("snippet", snippet);
            items.add(item);
        }
        Map<String, Object> answer = new LinkedHashMap<String, Object>();
        answer.put("kind", playlist ? "youtube#playlistItemListResponse" : "youtube#searchListResponse");
        if (start + size < ids.size()) {
            answer.put("nextPageToken", pageToken(start + size));
        }
        if (start > 0) {
            answer.put("prevPageToken", pageToken(Math.max(0, start - size)));
        }
        Map<String, Object> info = new LinkedHashMap<String, Object>();
        info.put("totalResults", (long) ids.size());
        info.put("resultsPerPage", (long) size);
        answer.put("pageInfo", info);
        answer.put("items", items);
        return json(200, answer);
    }

    private static String pageToken(int offset) throws IOException {
        return Base64.getUrlEncoder().withoutPadding().encodeToString(("offset:" + offset).getBytes("UTF-8"));
    }

    private Map<String, Object> video(String id) {
        for (Object v : list(youtube.get("videos"))) {
            if (map(v).get("id").equals(id)) {
                return map(v);
            }
        }
        return null;
    }

    private static Answer youtubeError(int status, String state, String reason, String message) {
        Map<String, Object> detail = new LinkedHashMap<String, Object>();
        detail.put("message", message);
        detail.put("domain", "global");
        detail.put("reason", reason);
        Map<String, Object> e = new LinkedHashMap<String, Object>();
        e.put("code", (long) status);
        e.put("message", message);
        e.put("errors", listOf(detail));
        e.put("status", state);
        return json(status, obj("error", e));
    }

    // ---------------------------------------------------------------- Vimeo

    private Answer vimeo(String path, Map<String, String> p, String auth) {
        String token = auth != null && auth.regionMatches(true, 0, "bearer ", 0, 7) ? auth.substring(7).trim() : null;
        Map<String, Object> owner = map(token == null ? null : map(vimeo.get("tokens")).get(token));
        if (owner.isEmpty()) {
            return json(401, obj("error", "You must provide a valid authenticated access token."));
        }
        List<Object> all = new ArrayList<Object>();
        // Every channel in the data is listed, whichever account owns the token, unlike Vimeo,
        // whose /me/channels depends on the authenticated user.
        if (path.equals("/me/channels")) {
            for (Object o : list(vimeo.get("channels"))) {
                Map<String, Object> c = map(o);
                Map<String, Object> out = new LinkedHashMap<String, Object>();
                out.put("uri", "/channels/" + c.get("id"));
                out.put("name", c.get("name"));
                out.put("description", c.get("description"));
                out.put("link", "https://vimeo.com/channels/" + c.get("id"));
                Map<String, Object> videos = new LinkedHashMap<String, Object>();
                videos.put("uri", "/channels/" + c.get("id") + "/videos");
                videos.put("total", (long) list(c.get("videos")).size());
                out.put("metadata", obj("connections", obj("videos", videos)));
                out.put("user", obj("name", c.get("user")));
                out.put("pictures", pictures("channel-" + c.get("id")));
                all.add(out);
            }
            return vimeoPage(all, p);
        }
        Matcher m = Pattern.compile("/channels/(\\d+)/videos").matcher(path);
        if (!m.matches()) {
            return json(404, obj("error", "The requested page couldn't be found."));
        }
        for (Object o : list(vimeo.get("channels"))) {
            if (str(map(o).get("id")).equals(m.group(1))) {
                for (Object id : list(map(o).get("videos"))) {
                    for (Object v : list(vimeo.get("videos"))) {
                        if (map(v).get("id").equals(id)) {
                            Map<String, Object> out = new LinkedHashMap<String, Object>();
                            out.put("uri", "/videos/" + id);
                            out.put("name", map(v).get("name"));
                            out.put("user", obj("name", map(v).get("user")));
                            out.put("pictures", pictures("video-" + id));
                            out.put("embed", obj("html", "<iframe src=\"https://player.vimeo.com/video/" + id
                                    + "?badge=0\" width=\"640\" height=\"360\" frameborder=\"0\" allowfullscreen></iframe>"));
                            all.add(out);
                        }
                    }
                }
                return vimeoPage(all, p);
            }
        }
        return json(404, obj("error", "The requested channel couldn't be found."));
    }

    /** One page (page, per_page: 25 by default) of a Vimeo list. */
    private static Answer vimeoPage(List<Object> all, Map<String, String> p) {
        int perPage = p.get("per_page") == null ? 25 : Math.max(1, Math.min(100, Integer.parseInt(p.get("per_page"))));
        int page = p.get("page") == null ? 1 : Math.max(1, Integer.parseInt(p.get("page")));
        // The answer carries no paging links (first, last, next, previous), unlike Vimeo's API 3,
        // which adds them to list answers.
        Map<String, Object> answer = new LinkedHashMap<String, Object>();
        answer.put("total", (long) all.size());
        answer.put("page", (long) page);
        answer.put("per_page", (long) perPage);
        answer.put("data", all.subList(Math.min(all.size(), (page - 1) * perPage), Math.min(all.size(), page * perPage)));
        return json(200, answer);
    }

    private static Map<String, Object> pictures(String name) {
        return obj("sizes", listOf(obj("link", "http://files.sample-events.example/social/vimeo-" + name + ".jpg")));
    }

    // ---------------------------------------------------------------- the players

    /** The embedded players' pages (www.youtube.com/embed/ID, player.vimeo.com/video/ID). */
    private Answer player(String host, String path) {
        String id = path.replaceFirst("^/(embed|video)/", "");
        String title = null;
        if (host.equals("www.youtube.com") && path.startsWith("/embed/") && video(id) != null) {
            title = str(video(id).get("title"));
        }
        for (Object v : list(vimeo.get("videos"))) {
            if (host.equals("player.vimeo.com") && path.startsWith("/video/") && str(map(v).get("id")).equals(id)) {
                title = str(map(v).get("name"));
            }
        }
        if (title == null) {
            return html(404, "Video unavailable", "<p>This video is unavailable.</p>");
        }
        // Only a title div is served, with no playable video, unlike the real embedded players.
        return html(200, title, "<div id=\"player\" data-video=\"" + esc(id) + "\">" + esc(title) + "</div>");
    }

    // ---------------------------------------------------------------- helpers

    /** The fields of a multipart/form-data body (the Facebook SDK's POSTs). */
    private static Map<String, String> multipart(String body, String boundary) {
        Map<String, String> m = new HashMap<String, String>();
        for (String part : body.split("--" + Pattern.quote(boundary.replace("\"", "")))) {
            Matcher name = Pattern.compile("(?i)Content-Disposition: *form-data; *name=\"([^\"]*)\"").matcher(part);
            int start = part.indexOf("\r\n\r\n");
            if (name.find() && start >= 0) {
                m.put(name.group(1), part.substring(start + 4).replaceFirst("\r\n$", ""));
            }
        }
        return m;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> map(Object o) {
        return o instanceof Map ? (Map<String, Object>) o : new LinkedHashMap<String, Object>();
    }

    private static String enc(String s) throws IOException {
        return URLEncoder.encode(s, "UTF-8");
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
