// Stand-in image host: keeps posted images and serves them on their links.
package imagehost;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.Map;

public class ImageHost {
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8085;
        Map<String, byte[]> images = new HashMap<>();
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/upload", exchange -> {
            byte[] image = exchange.getRequestBody().readAllBytes();
            String path = "/i/" + (images.size() + 1) + ".png";
            if (image.length > 0) images.put(path, image);
            System.out.println(image.length + " bytes at " + path);
            answer(exchange, image.length > 0 ? 200 : 400, ("http://localhost:" + port + path).getBytes());
        });
        server.createContext("/i/", exchange -> {
            byte[] image = images.getOrDefault(exchange.getRequestURI().getPath(), new byte[0]);
            answer(exchange, image.length > 0 ? 200 : 404, image);
        });
        server.start();
    }

    private static void answer(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }
}
