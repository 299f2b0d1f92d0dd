// Stand-in for the photo API and the image host of Keys.WEB_HOST_URL: an HTTP server on 127.0.0.1 serving
// a folder. start() makes it the http proxy, so http://media.example/... reaches it unchanged.
// GET .../getImages lists the folder's files in name order (500 without the folder); GET .../<name>
// answers that file, 404 when absent.
package photoserver;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class PhotoServer {
    /** The path of each request. */
    public final List<String> requests = Collections.synchronizedList(new ArrayList<String>());
    private final HttpServer server;

    private PhotoServer(final File folder) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            requests.add(path);
            String name = path.substring(path.lastIndexOf('/') + 1);
            File file = new File(folder, name);
            byte[] body = new byte[0];
            int status = 200;
            if (name.equals("getImages")) {
                String[] names = folder.list();
                if (names == null) {
                    status = 500;
                } else {
                    Arrays.sort(names);
                    StringBuilder data = new StringBuilder();
                    for (String photo : names) {
                        data.append(data.length() > 0 ? "," : "").append("{\"image_path\":").append(new Gson().toJson(photo)).append('}');
                    }
                    body = ("{\"success\":\"true\",\"data\":[" + data + "]}").getBytes(StandardCharsets.UTF_8);
                }
            } else if (file.isFile()) {
                body = Files.readAllBytes(file.toPath());
            } else {
                status = 404;
            }
            exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    public static PhotoServer start(File folder) throws IOException {
        PhotoServer photoServer = new PhotoServer(folder);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(photoServer.server.getAddress().getPort()));
        return photoServer;
    }

    public void stop() {
        server.stop(0);
    }
}
