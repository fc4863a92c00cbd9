/*
 * Stand-in for the launcher's web servers (the app-picks config, the ad links that redirect to
 * the market, the theme store's lists and pictures): a plain file server on the JDK's HTTP server.
 * It serves the files under a folder; a "_redirects" file there may list "path target" lines,
 * which are answered with a 302 to target. The launcher finds it through its
 * "server_url" setting (TextFetcher.serverUrl).
 * Run: java StandInServer.java <folder>, on the address of the "standin.address" system
 * property (host:port, localhost:8080 unless set); tests start it on a free loopback port.
 */
package com.jalnevo.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public final class StandInServer {
    private final File root;
    private final HttpServer server;

    public StandInServer(File root, InetSocketAddress address) throws IOException {
        this.root = root.getCanonicalFile();
        server = HttpServer.create(address, 0);
        server.createContext("/", this::answer);
        server.start();
    }

    /** The base URL to put in the launcher's "server_url" setting. */
    public String url() {
        InetSocketAddress address = server.getAddress();
        return "http://" + address.getHostString() + ":" + address.getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void answer(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String target = redirectOf(path);
        File file = new File(root, path).getCanonicalFile();
        if (target != null) {
            exchange.getResponseHeaders().set("Location", target);
            exchange.sendResponseHeaders(302, -1);
        } else if (file.isFile() && file.getPath().startsWith(root.getPath() + File.separator)) {
            byte[] body = Files.readAllBytes(file.toPath());
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        } else {
            exchange.sendResponseHeaders(404, -1);
        }
        exchange.close();
    }

    /** The target that _redirects gives path, or null. */
    private String redirectOf(String path) throws IOException {
        File redirects = new File(root, "_redirects");
        if (redirects.isFile()) {
            for (String line : Files.readAllLines(redirects.toPath(), StandardCharsets.UTF_8)) {
                String[] parts = line.trim().split("\\s+");
                if (parts.length == 2 && parts[0].equals(path)) {
                    return parts[1];
                }
            }
        }
        return null;
    }

    public static void main(String[] args) throws IOException {
        String[] address = System.getProperty("standin.address", "localhost:8080").split(":");
        StandInServer server = new StandInServer(new File(args[0]),
                new InetSocketAddress(address[0], Integer.parseInt(address[1])));
        System.out.println("Serving " + args[0] + " at " + server.url());
    }
}
