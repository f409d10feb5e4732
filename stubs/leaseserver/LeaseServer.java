// Stand-in (update and licence server): the HTTPS server baseUrl names, on 127.0.0.1:8443.
// server.p12 (keytool, EC P-256, password below) holds its key and self-signed certificate for
// 127.0.0.1: the key serves TLS and signs leases; publicKeyPem in license-config.json is its public
// half. update.apk is a manifest-only APK (aapt: com.dalrilix.planner, versionCode 9), signed with
// jarsigner by the same key. The licence endpoints always refuse.
package leaseserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.Signature;
import java.util.Base64;
import java.util.HexFormat;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;
import org.json.JSONObject;

public final class LeaseServer {
    public static final String BASE_URL = "https://127.0.0.1:8443";
    private static final String DIR = "stubs/leaseserver/";
    private static final char[] PASSWORD = "lease-stand-in".toCharArray();
    private static PrivateKey signingKey;
    private static Process process;

    private LeaseServer() {}

    /**
     * Starts the server in a process of its own (its TLS then never meets the providers Robolectric
     * installs here) and makes this process's HTTPS connections trust its certificate.
     */
    public static synchronized void start() throws Exception {
        TrustManagerFactory trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        trust.init(keyStore());
        SSLContext client = SSLContext.getInstance("TLS");
        client.init(null, trust.getTrustManagers(), null);
        HttpsURLConnection.setDefaultSSLSocketFactory(client.getSocketFactory());
        if (process == null) {
            process = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "java").toString(), "-Xmx64m",
                    "-cp", System.getProperty("java.class.path"), LeaseServer.class.getName())
                    .redirectOutput(ProcessBuilder.Redirect.DISCARD).redirectError(ProcessBuilder.Redirect.INHERIT).start();
        }
        for (int tries = 0; ; tries++) {
            try (Socket probe = new Socket(InetAddress.getLoopbackAddress(), 8443)) {
                return;
            } catch (IOException notYet) {
                if (tries == 300) throw notYet;
                Thread.sleep(50);
            }
        }
    }

    /** The server's process: serves until the process that started it closes its standard input. */
    public static void main(String[] args) throws Exception {
        KeyStore store = keyStore();
        signingKey = (PrivateKey) store.getKey("server", PASSWORD);
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(store, PASSWORD);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(keys.getKeyManagers(), null, null);
        HttpsServer server;
        try {
            server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 8443), 0);
        } catch (BindException running) {
            return; // a server started earlier in this run already serves the same files
        }
        server.setHttpsConfigurator(new HttpsConfigurator(tls));
        server.createContext("/v1/update", LeaseServer::update);
        server.createContext("/v1/update.apk", exchange -> send(exchange, 200, "application/vnd.android.package-archive", apk()));
        server.createContext("/v1/license/", exchange -> send(exchange, 403, "application/json",
                "{\"message\":\"License refused: this server grants no licences.\"}".getBytes(StandardCharsets.UTF_8)));
        server.start();
        while (System.in.read() >= 0) {}
        System.exit(0);
    }

    static KeyStore keyStore() throws Exception {
        KeyStore store = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(DIR + "server.p12")) {
            store.load(in, PASSWORD);
        }
        return store;
    }

    /** The certificate update.apk is signed with. */
    public static byte[] certificate() throws Exception {
        return keyStore().getCertificate("server").getEncoded();
    }

    static byte[] apk() throws IOException {
        return Files.readAllBytes(Paths.get(DIR, "update.apk"));
    }

    /** The signed lease of update.apk; its size and sha256 come from the file served. */
    static void update(HttpExchange exchange) throws IOException {
        try {
            byte[] apk = apk();
            byte[] lease = new JSONObject().put("type", "dalrilix-app-update").put("packageName", "com.dalrilix.planner")
                    .put("versionCode", 9).put("versionName", "1.4.4").put("notes", "Stand-in update: " + DIR + "update.apk")
                    .put("url", BASE_URL + "/v1/update.apk").put("size", apk.length)
                    .put("sha256", HexFormat.of().formatHex(MessageDigest.getInstance("SHA-256").digest(apk)))
                    .toString().getBytes(StandardCharsets.UTF_8);
            Signature signer = Signature.getInstance("SHA256withECDSA");
            signer.initSign(signingKey);
            signer.update(lease);
            Base64.Encoder base64 = Base64.getUrlEncoder().withoutPadding();
            String body = new JSONObject().put("available", true).put("lease", base64.encodeToString(lease))
                    .put("signature", base64.encodeToString(signer.sign())).toString();
            send(exchange, 200, "application/json", body.getBytes(StandardCharsets.UTF_8));
        } catch (Exception error) {
            send(exchange, 500, "text/plain", String.valueOf(error).getBytes(StandardCharsets.UTF_8));
        }
    }

    static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
