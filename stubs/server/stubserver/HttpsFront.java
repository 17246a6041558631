/*
 * The https side of the stand-ins, for the https hosts that the app calls and that can't be had
 * (HOSTS). A run points the JVM's https.proxyHost and https.proxyPort at the CONNECT front: it
 * answers "CONNECT host:443" with 200 and pipes the tunnel to an HttpsServer on the loopback
 * address, which answers by host (the Host header) with the handler given for that host, the same
 * kind of host and path dispatch that EventDataServer does for http. The key pair is made at run
 * time with the JDK's keytool (one self-signed certificate naming every host of HOSTS); no key or
 * certificate file is kept in the project. proxyThisJvm() also makes this JVM trust it.
 * EventDataServer starts and stops it with itself; its startAsProxy() calls proxyThisJvm().
 *
 * A stand-in for another host: add the host to HOSTS and one answer(host, handler) line in start().
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

public final class HttpsFront implements HttpHandler {

    /** The https hosts that the stand-ins answer; the certificate names them all. */
    public static final String[] HOSTS = {"ps.pndsn.com", "api.twitter.com", "graph.facebook.com",
            "m.facebook.com", "api.facebook.com", "www.googleapis.com", "www.youtube.com", "api.vimeo.com", "player.vimeo.com"};

    private static final String ALIAS = "stand-in";
    private static final char[] PASSWORD = "stand-in".toCharArray();

    /** Handlers by lower-case host. */
    private static final Map<String, HttpHandler> HANDLERS = new ConcurrentHashMap<String, HttpHandler>();

    private static File keyDir;
    private static KeyStore keys;
    private static SSLContext trusting;
    private static HttpsServer https;
    private static ServerSocket front;
    private static ExecutorService pool;

    private HttpsFront() {
    }

    /** The handler that answers the https requests for this host from now on. */
    public static void answer(String host, HttpHandler handler) {
        HANDLERS.put(host.toLowerCase(Locale.ROOT), handler);
    }

    /** Starts the https server and the CONNECT front on free loopback ports; returns the front's port. */
    public static synchronized int start() {
        stop();
        // answer("host", new SomeServer()); for each host that has a stand-in
        answer("ps.pndsn.com", new PubNubServer());
        try {
            pool = Executors.newCachedThreadPool(new ThreadFactory() {
                @Override
                public Thread newThread(Runnable r) {
                    Thread t = new Thread(r, "https-stand-in");
                    t.setDaemon(true);
                    return t;
                }
            });
            https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            https.setHttpsConfigurator(new HttpsConfigurator(serverContext()));
            https.createContext("/", new HttpsFront());
            https.setExecutor(pool);
            https.start();
            front = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
            final ServerSocket listening = front;
            final int target = https.getAddress().getPort();
            pool.execute(new Runnable() {
                @Override
                public void run() {
                    accept(listening, target);
                }
            });
            return front.getLocalPort();
        } catch (Exception e) {
            throw new IllegalStateException("https stand-in: " + e.getMessage(), e);
        }
    }

    /** Points this JVM's https proxy settings at the running front and makes it trust the certificate. */
    public static synchronized void proxyThisJvm() {
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(port()));
        // twitter4j sends its https calls through http.proxyHost unless its own setting names a proxy
        System.setProperty("twitter4j.http.proxyHost", "127.0.0.1");
        System.setProperty("twitter4j.http.proxyPort", String.valueOf(port()));
        trustCertificate();
    }

    /** The port of the CONNECT front, or -1 when it is not running. */
    public static synchronized int port() {
        return front == null ? -1 : front.getLocalPort();
    }

    /** Stops it, forgets the handlers and clears https proxy settings that point at it. */
    public static synchronized void stop() {
        HANDLERS.clear();
        if (front == null) {
            return;
        }
        if (String.valueOf(front.getLocalPort()).equals(System.getProperty("https.proxyPort"))) {
            System.clearProperty("https.proxyHost");
            System.clearProperty("https.proxyPort");
            System.clearProperty("twitter4j.http.proxyHost");
            System.clearProperty("twitter4j.http.proxyPort");
        }
        try {
            front.close();
        } catch (IOException e) {
            // closing anyway
        }
        https.stop(0);
        pool.shutdownNow();
        front = null;
        https = null;
    }

    // ---------------------------------------------------------------- https dispatch

    @Override
    public void handle(HttpExchange ex) throws IOException {
        String host = ex.getRequestHeaders().getFirst("Host");
        host = host == null ? "" : host.replaceAll(":\\d+$", "").toLowerCase(Locale.ROOT);
        HttpHandler handler = HANDLERS.get(host);
        try {
            if (handler != null) {
                handler.handle(ex);
                return;
            }
            send(ex, 404, "text/plain", "no stand-in for https://" + host);
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e));
        }
    }

    /** Sends a whole answer (UTF-8 text), for the host handlers. */
    public static void send(HttpExchange ex, int status, String type, String body) throws IOException {
        byte[] b = body.getBytes("UTF-8");
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, b.length == 0 ? -1 : b.length);
        OutputStream os = ex.getResponseBody();
        os.write(b);
        os.close();
    }

    // ---------------------------------------------------------------- the CONNECT front

    private static void accept(ServerSocket listening, final int target) {
        while (!listening.isClosed()) {
            Socket accepted = null;
            try {
                final Socket client = listening.accept();
                accepted = client;
                pool.execute(new Runnable() {
                    @Override
                    public void run() {
                        tunnel(client, target);
                    }
                });
            } catch (Exception e) {
                // closed, or the pool is shut down: the front stops, and a client it took is not left waiting
                close(accepted);
                return;
            }
        }
    }

    /** Reads the CONNECT request, answers 200 and pipes both ways to the https server. */
    private static void tunnel(Socket client, int target) {
        Socket inner = null;
        try {
            InputStream in = client.getInputStream();
            OutputStream out = client.getOutputStream();
            String head = readHead(in);
            if (!head.regionMatches(true, 0, "CONNECT ", 0, 8)) {
                out.write("HTTP/1.1 405 Method Not Allowed\r\nContent-Length: 0\r\nConnection: close\r\n\r\n".getBytes("UTF-8"));
                out.flush();
                return;
            }
            inner = new Socket("127.0.0.1", target);
            out.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes("UTF-8"));
            out.flush();
            final Socket from = client;
            final Socket to = inner;
            pool.execute(new Runnable() {
                @Override
                public void run() {
                    pipe(from, to);
                }
            });
            pipe(inner, client);
        } catch (Exception e) {
            // the tunnel ends
        } finally {
            close(client);
            close(inner);
        }
    }

    /** The request line and headers, up to the empty line. */
    private static String readHead(InputStream in) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        int c;
        while ((c = in.read()) >= 0) {
            b.write(c);
            String s = b.toString("ISO-8859-1");
            if (s.endsWith("\r\n\r\n") || s.endsWith("\n\n")) {
                return s;
            }
        }
        return b.toString("ISO-8859-1");
    }

    private static void pipe(Socket from, Socket to) {
        byte[] buf = new byte[8192];
        try {
            InputStream in = from.getInputStream();
            OutputStream out = to.getOutputStream();
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
                out.flush();
            }
            to.shutdownOutput();
        } catch (IOException e) {
            close(from);
            close(to);
        }
    }

    private static void close(Socket s) {
        if (s != null) {
            try {
                s.close();
            } catch (IOException e) {
                // already closed
            }
        }
    }

    // ---------------------------------------------------------------- the key pair and trust

    /** The key pair, made once per JVM with the JDK's keytool into a temporary directory. */
    private static synchronized KeyStore keys() throws Exception {
        if (keys != null) {
            return keys;
        }
        keyDir = Files.createTempDirectory("https-stand-in").toFile();
        keyDir.deleteOnExit();
        File store = new File(keyDir, "keys.p12");
        store.deleteOnExit();
        StringBuilder san = new StringBuilder("SAN=");
        for (int i = 0; i < HOSTS.length; i++) {
            san.append(i == 0 ? "dns:" : ",dns:").append(HOSTS[i]);
        }
        String keytool = new File(System.getProperty("java.home"), "bin/keytool").getPath();
        Process p = new ProcessBuilder(keytool, "-genkeypair", "-alias", ALIAS, "-keyalg", "RSA", "-keysize", "2048",
                "-dname", "CN=https stand-in", "-ext", san.toString(), "-startdate", "-1d", "-validity", "30",
                "-storetype", "PKCS12", "-keystore", store.getPath(),
                "-storepass", new String(PASSWORD), "-keypass", new String(PASSWORD))
                .redirectErrorStream(true).start();
        ByteArrayOutputStream said = new ByteArrayOutputStream();
        InputStream out = p.getInputStream();
        int c;
        while ((c = out.read()) >= 0) {
            said.write(c);
        }
        if (p.waitFor() != 0) {
            throw new IOException("keytool failed: " + said.toString("UTF-8"));
        }
        KeyStore k = KeyStore.getInstance("PKCS12");
        FileInputStream in = new FileInputStream(store);
        try {
            k.load(in, PASSWORD);
        } finally {
            in.close();
        }
        keys = k;
        return keys;
    }

    private static SSLContext serverContext() throws Exception {
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys(), PASSWORD);
        SSLContext c = SSLContext.getInstance("TLS");
        c.init(kmf.getKeyManagers(), null, null);
        return c;
    }

    /**
     * Makes this JVM trust the stand-in's certificate beside the JDK's own authorities: a trust
     * store file that javax.net.ssl.trustStore names (read whenever a client such as okhttp builds
     * its trust managers), and the default SSL context and HttpsURLConnection's default factory.
     */
    public static synchronized void trustCertificate() {
        if (trusting != null) {
            SSLContext.setDefault(trusting);
            HttpsURLConnection.setDefaultSSLSocketFactory(trusting.getSocketFactory());
            return;
        }
        try {
            KeyStore trust = KeyStore.getInstance("PKCS12");
            trust.load(null, null);
            File cacerts = new File(System.getProperty("java.home"), "lib/security/cacerts");
            if (cacerts.isFile()) {
                KeyStore jdk = KeyStore.getInstance(cacerts, (char[]) null);
                for (String alias : java.util.Collections.list(jdk.aliases())) {
                    if (jdk.isCertificateEntry(alias)) {
                        trust.setCertificateEntry(alias, jdk.getCertificate(alias));
                    }
                }
            }
            trust.setCertificateEntry(ALIAS, keys().getCertificate(ALIAS));
            File file = new File(keyDir, "trust.p12");
            file.deleteOnExit();
            FileOutputStream os = new FileOutputStream(file);
            try {
                trust.store(os, PASSWORD);
            } finally {
                os.close();
            }
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            tmf.init(trust);
            SSLContext c = SSLContext.getInstance("TLS");
            c.init(null, tmf.getTrustManagers(), null);
            trusting = c;
            System.setProperty("javax.net.ssl.trustStore", file.getPath());
            System.setProperty("javax.net.ssl.trustStorePassword", new String(PASSWORD));
            System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
            trustCertificate();
        } catch (Exception e) {
            throw new IllegalStateException("https stand-in trust: " + e.getMessage(), e);
        }
    }
}
