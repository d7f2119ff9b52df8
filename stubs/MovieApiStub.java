/*
 * Stand-in for the movie API, which can't be had here: a small HTTP server on 127.0.0.1 that
 * serves the list of titles from stubs/movies.json, in the shape MovieListFragment.FetchTask reads.
 * It answers GET /movie/popular when the request carries a key (api_key), 401 without one, and
 * 404 elsewhere. Start it from the project's root: java stubs/MovieApiStub.java 8089
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public class MovieApiStub {
    public static final Path DATA = Paths.get("stubs", "movies.json");

    private final HttpServer server;

    public MovieApiStub(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::answer);
        server.start();
    }

    private void answer(HttpExchange exchange) throws IOException {
        String query = exchange.getRequestURI().getQuery();
        byte[] body;
        int status;
        if (!exchange.getRequestURI().getPath().equals("/movie/popular")) {
            status = 404;
            body = "{\"status_message\":\"not found\"}".getBytes("UTF-8");
        } else if (query == null || !query.matches("(.*&)?api_key=[^&]+.*")) {
            status = 401;
            body = "{\"status_message\":\"no API key\"}".getBytes("UTF-8");
        } else {
            status = 200;
            body = Files.readAllBytes(DATA);
        }
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        int port = Integer.parseInt(args[0]);
        new MovieApiStub(port);
        System.out.println("movie API stand-in on http://127.0.0.1:" + port + "/movie/popular");
    }
}
