import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in of the app's API server: listens on localhost, prints each request's path and form
 * fields, and answers {"code":0}. Run: java stubs/ApiServer.java [port], 8080 by default as in the
 * manifest's api_url.
 */
public class ApiServer {
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            StringBuilder line = new StringBuilder(exchange.getRequestURI().getPath());
            String form = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            for (String field : form.split("&")) {
                line.append(' ').append(URLDecoder.decode(field, StandardCharsets.UTF_8));
            }
            System.out.println(line);
            byte[] answer = "{\"code\":0}".getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, answer.length);
            exchange.getResponseBody().write(answer);
            exchange.close();
        });
        server.start();
        System.out.println("ApiServer on http://localhost:" + port + "/");
    }
}
