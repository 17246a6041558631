/*
 * Stand-in for PubNub's network (https://ps.pndsn.com), answering the calls of the PubNub Java SDK
 * (pubnub-gson 4.31.3) that the message center makes, in the shapes that SDK parses: publish (kept
 * per subscribe key and channel, answered with its time token), subscribe (the messages newer than
 * the request's time token; a long poll is held until one arrives or a short time passes), history
 * of a channel from what was published, leave and time. Time tokens are milliseconds x 10000, each
 * one larger than the last. Only the JDK is used; HttpsFront hands it the requests for its host.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public final class PubNubServer implements HttpHandler {

    /** How long a subscribe with nothing new is held before it is answered empty. */
    private static final long HOLD_MILLIS = 5000;

    /** One published message. */
    private static final class Message {
        final String subscribeKey;
        final String channel;
        final String publisher;
        final String json;
        final long timetoken;

        Message(String subscribeKey, String channel, String publisher, String json, long timetoken) {
            this.subscribeKey = subscribeKey;
            this.channel = channel;
            this.publisher = publisher;
            this.json = json;
            this.timetoken = timetoken;
        }
    }

    /** Every published message, oldest first. */
    private final List<Message> messages = new ArrayList<Message>();
    private long lastToken;

    @Override
    public void handle(HttpExchange ex) throws IOException {
        String[] p = ex.getRequestURI().getRawPath().split("/");
        Map<String, String> q = EventDataServer.query(ex.getRequestURI().getRawQuery());
        String answer = null;
        if (p.length >= 3 && p[1].equals("time")) {
            answer = "[" + next() + "]";
        } else if (p.length >= 8 && p[1].equals("publish")) {
            // Any publish or subscribe key is accepted, and no auth or signature parameter is
            // looked at, unlike PubNub, which rejects a key it does not know.
            answer = publish(p[3], decode(p[5]), decode(p[7]), q.get("uuid"));
        } else if (p.length >= 5 && p[1].equals("v2") && p[2].equals("subscribe")) {
            answer = subscribe(p[3], Arrays.asList(decode(p[4]).split(",")), number(q.get("tt")), q.get("tr"));
        } else if (p.length >= 7 && p[1].equals("v2") && p[2].equals("history")) {
            answer = history(p[4], decode(p[6]), q);
        } else if (p.length >= 8 && p[1].equals("v2") && p[2].equals("presence") && p[7].equals("leave")) {
            answer = "{\"status\":200,\"message\":\"OK\",\"action\":\"leave\",\"service\":\"Presence\"}";
        }
        if (answer == null) {
            HttpsFront.send(ex, 400, "application/json", "{\"status\":400,\"error\":true,\"message\":\"Invalid request\",\"service\":\"stand-in\"}");
        } else {
            HttpsFront.send(ex, 200, "application/json; charset=UTF-8", answer);
        }
    }

    /** The next time token: now in units of 100 ns, and always larger than the one before. */
    private synchronized long next() {
        lastToken = Math.max(System.currentTimeMillis() * 10000L, lastToken + 1);
        return lastToken;
    }

    private String publish(String subscribeKey, String channel, String json, String uuid) {
        try {
            Json.parse(json);
        } catch (RuntimeException e) {
            return "[0,\"Invalid JSON\",\"0\"]";
        }
        long token;
        synchronized (this) {
            token = next();
            messages.add(new Message(subscribeKey, channel, uuid == null ? "" : uuid, json, token));
            notifyAll();
        }
        return "[1,\"Sent\",\"" + token + "\"]";
    }

    /**
     * The messages of these channels newer than the time token; a first subscribe (token 0) gets
     * only the current token. With nothing new the answer waits up to HOLD_MILLIS.
     */
    private synchronized String subscribe(String subscribeKey, List<String> channels, long since, String region) {
        long token = since == 0 ? next() : since;
        List<Message> found = new ArrayList<Message>();
        // An empty subscribe is answered after five seconds here, while PubNub holds it for close
        // to five minutes.
        long until = System.currentTimeMillis() + HOLD_MILLIS;
        while (since != 0) {
            for (Message m : messages) {
                if (m.timetoken > since && m.subscribeKey.equals(subscribeKey) && channels.contains(m.channel)) {
                    found.add(m);
                    token = Math.max(token, m.timetoken);
                }
            }
            long left = until - System.currentTimeMillis();
            if (!found.isEmpty() || left <= 0) {
                break;
            }
            try {
                wait(left);
            } catch (InterruptedException e) {
                break;
            }
        }
        String r = region == null || region.length() == 0 ? "1" : region;
        StringBuilder b = new StringBuilder("{\"t\":{\"t\":\"" + token + "\",\"r\":" + r + "},\"m\":[");
        for (int i = 0; i < found.size(); i++) {
            Message m = found.get(i);
            b.append(i == 0 ? "" : ",").append("{\"a\":\"1\",\"f\":0,\"i\":").append(Json.write(m.publisher))
                    .append(",\"p\":{\"t\":\"").append(m.timetoken).append("\",\"r\":").append(r)
                    .append("},\"k\":").append(Json.write(m.subscribeKey)).append(",\"c\":").append(Json.write(m.channel))
                    .append(",\"d\":").append(m.json).append(",\"b\":").append(Json.write(m.channel)).append("}");
        }
        return b.append("]}").toString();
    }

    /**
     * [[messages], first token, last token]: the channel's messages from end (inclusive) to start
     * (exclusive), at most count (default 100) of them, the newest unless reverse; each one as
     * {"message", "timetoken"} when include_token is true.
     */
    private synchronized String history(String subscribeKey, String channel, Map<String, String> q) {
        long start = number(q.get("start"));
        long end = number(q.get("end"));
        List<Message> in = new ArrayList<Message>();
        for (Message m : messages) {
            if (m.subscribeKey.equals(subscribeKey) && m.channel.equals(channel)
                    && (end == 0 || m.timetoken >= end) && (start == 0 || m.timetoken < start)) {
                in.add(m);
            }
        }
        int count = q.containsKey("count") ? (int) number(q.get("count")) : 100;
        if (in.size() > count) {
            in = "true".equals(q.get("reverse")) ? in.subList(0, count) : in.subList(in.size() - count, in.size());
        }
        boolean tokens = "true".equals(q.get("include_token"));
        StringBuilder b = new StringBuilder("[[");
        for (int i = 0; i < in.size(); i++) {
            Message m = in.get(i);
            b.append(i == 0 ? "" : ",");
            b.append(tokens ? "{\"message\":" + m.json + ",\"timetoken\":" + m.timetoken + "}" : m.json);
        }
        long first = in.isEmpty() ? 0 : in.get(0).timetoken;
        long last = in.isEmpty() ? 0 : in.get(in.size() - 1).timetoken;
        return b.append("],").append(first).append(",").append(last).append("]").toString();
    }

    /** Percent-decoding of a path segment or query value ("+" stays a plus). */
    private static String decode(String s) throws IOException {
        return URLDecoder.decode(s.replace("+", "%2B"), "UTF-8");
    }

    private static long number(String s) {
        try {
            return s == null ? 0 : Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
