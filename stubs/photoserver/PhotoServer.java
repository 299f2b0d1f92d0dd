// Small working stand-in for the photo API and the image host behind Keys.WEB_HOST_URL (neither can be
// reached here): an HTTP server on 127.0.0.1 serving one folder. start() points the http.proxyHost and
// http.proxyPort properties at it, so the app's requests for http://media.example/... come to it
// unchanged, as a proxy's absolute-form requests. GET .../getImages lists the folder's files in name
// order (an error status when the folder is missing); GET .../<name> answers that file, 404 when absent.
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
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class PhotoServer {
    /** The path of each request, in the order they came. */
    public final List<String> requests = Collections.synchronizedList(new ArrayList<String>());
    private final HttpServer server;

    private PhotoServer(final File folder) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            requests.add(path);
            String name = path.substring(path.lastIndexOf('/') + 1);
            File file = new File(folder, name);
            String[] names = folder.list();
            byte[] body = new byte[0];
            int status = 200;
            if (name.equals("getImages") && names != null) {
                Arrays.sort(names);
                List<Map<String, String>> data = new ArrayList<>();
                for (String photo : names) {
                    data.add(Collections.singletonMap("image_path", photo));
                }
                Map<String, Object> answer = new LinkedHashMap<>();
                answer.put("success", "true");
                answer.put("data", data);
                body = new Gson().toJson(answer).getBytes(StandardCharsets.UTF_8);
            } else if (name.equals("getImages")) {
                status = 500;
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
