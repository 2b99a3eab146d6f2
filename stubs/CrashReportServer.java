// Stand-in for the app's crash-report endpoint, for runs and tests on this machine:
// the real report server cannot be reached here. It stores each posted report as
// DATA_DIR/report-<n>.json and serves it back at /reports/<n>.
//
// Run: java stubs/CrashReportServer.java PORT DATA_DIR   (PORT 0 = any free port)
// Prints "listening on <port>" once bound to 127.0.0.1, then runs until killed.

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CrashReportServer {
    private static final Pattern REPORT_FILE = Pattern.compile("report-(\\d+)\\.json");
    private static final Pattern REPORT_PATH = Pattern.compile("/reports/(\\d{1,9})");
    // A "summary" key: the quoted name followed by a colon, outside of any value.
    private static final Pattern SUMMARY_KEY = Pattern.compile("\"summary\"\\s*:");

    private static Path dataDir;
    private static int nextNumber;
    private static int port;

    public static void main(String[] args) throws IOException {
        if (args.length != 2) {
            System.err.println("usage: java CrashReportServer.java PORT DATA_DIR");
            System.exit(2);
        }
        dataDir = Path.of(args[1]);
        Files.createDirectories(dataDir);
        nextNumber = highestExisting() + 1;

        HttpServer server = HttpServer.create(
                new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
        server.createContext("/", CrashReportServer::handle);
        server.start();
        port = server.getAddress().getPort();
        System.out.println("listening on " + port);
        System.out.flush();
    }

    private static int highestExisting() throws IOException {
        int max = 0;
        try (var files = Files.list(dataDir)) {
            for (Path p : (Iterable<Path>) files::iterator) {
                Matcher m = REPORT_FILE.matcher(p.getFileName().toString());
                if (m.matches()) max = Math.max(max, Integer.parseInt(m.group(1)));
            }
        }
        return max;
    }

    private static void handle(HttpExchange ex) throws IOException {
        try (ex) {
            String path = ex.getRequestURI().getPath();
            String method = ex.getRequestMethod();
            if (path.equals("/api/crash-reports")) {
                if (method.equals("POST")) postReport(ex);
                else send(ex, 405, "{\"error\":\"method not allowed\"}");
                return;
            }
            Matcher m = REPORT_PATH.matcher(path);
            if (m.matches()) {
                if (method.equals("GET")) getReport(ex, m.group(1));
                else send(ex, 405, "{\"error\":\"method not allowed\"}");
                return;
            }
            send(ex, 404, "{\"error\":\"not found\"}");
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    private static void postReport(HttpExchange ex) throws IOException {
        byte[] body = ex.getRequestBody().readAllBytes();
        String text = new String(body, StandardCharsets.UTF_8);
        if (text.isBlank() || !SUMMARY_KEY.matcher(text).find()) {
            send(ex, 400, "{\"error\":\"body must be JSON with a summary\"}");
            return;
        }
        int n;
        synchronized (CrashReportServer.class) {
            n = nextNumber++;
            Files.write(dataDir.resolve("report-" + n + ".json"), body);
        }
        String host = ex.getRequestHeaders().getFirst("Host");
        if (host == null || !host.matches("[A-Za-z0-9.:\\[\\]-]+")) host = "127.0.0.1:" + port;
        send(ex, 201, "{\"url\":\"http://" + host + "/reports/" + n + "\"}");
    }

    private static void getReport(HttpExchange ex, String number) throws IOException {
        Path file = dataDir.resolve("report-" + Integer.parseInt(number) + ".json");
        if (!Files.isRegularFile(file)) {
            send(ex, 404, "{\"error\":\"no such report\"}");
            return;
        }
        send(ex, 200, Files.readString(file, StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
