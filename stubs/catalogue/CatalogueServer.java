// Stand-in for the app catalogue server ("more apps") that ApiClient talks to, whose real host
// (http://appcatalog.example/diversity2/) can't be had here. It runs on this machine and serves a
// catalogue read from a data file, so runs and tests can point ApiClient.baseUrl at it. Written
// from the app's callers (SplashLoadRunnable, ShareSplashLoadRunnable, MainFragment), not from the
// real server.
package catalogue;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Serves, from a folder (stubs/catalogue):
 * GET unique_collection_spalsh-1/&lt;version&gt; -> catalogue.json, the JSON
 * {"ac_link", "privacy_link", "data": [{"application_name", "application_link", "icon"}]}, the
 * same for every version; GET images/&lt;icon&gt; -> that file of images/. Anything else is 404.
 * The file is read on each request, so edits show without a restart. It listens on localhost only.
 */
public class CatalogueServer implements HttpHandler {

    private static final String CATALOGUE_PATH = "/unique_collection_spalsh-1/";
    private static final String IMAGES_PATH = "/images/";

    private final File folder;
    private final AtomicInteger catalogueRequests = new AtomicInteger();
    private HttpServer server;

    /**
     * folder holds catalogue.json and the icons in images/.
     */
    public CatalogueServer(File folder) {
        this.folder = folder;
    }

    /**
     * Starts listening on localhost at port (0: any free port) and returns the port.
     */
    public int start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("localhost"), port), 0);
        server.createContext("/", this);
        server.start();
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /**
     * The address to give ApiClient.baseUrl.
     */
    public String baseUrl() {
        return "http://localhost:" + server.getAddress().getPort() + "/";
    }

    /**
     * How many catalogue downloads have been served since the start.
     */
    public int getCatalogueRequests() {
        return catalogueRequests.get();
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (!"GET".equals(exchange.getRequestMethod())) {
            send(exchange, 405, "text/plain", "GET only".getBytes("UTF-8"));
        } else if (path.startsWith(CATALOGUE_PATH) && path.length() > CATALOGUE_PATH.length()) {
            catalogueRequests.incrementAndGet();
            send(exchange, 200, "application/json; charset=utf-8",
                    Files.readAllBytes(new File(folder, "catalogue.json").toPath()));
        } else if (path.startsWith(IMAGES_PATH) && path.indexOf('/', IMAGES_PATH.length()) < 0
                && new File(folder, "images/" + path.substring(IMAGES_PATH.length())).isFile()) {
            send(exchange, 200, "image/png",
                    Files.readAllBytes(new File(folder, "images/" + path.substring(IMAGES_PATH.length())).toPath()));
        } else {
            send(exchange, 404, "text/plain", "Not found".getBytes("UTF-8"));
        }
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    /**
     * Arguments: [port, default 8089] [folder, default stubs/catalogue]. Runs until stopped.
     */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        File folder = new File(args.length > 1 ? args[1] : "stubs/catalogue");
        CatalogueServer catalogueServer = new CatalogueServer(folder);
        catalogueServer.start(port);
        System.out.println("Catalogue stand-in serving " + folder + " at " + catalogueServer.baseUrl());
    }
}
