/*
 * Maps each request path onto a file under stubs/data and answers with its bytes. A file that
 * exists but whose path starts with failing gets 500, and a missing file gets 404.
 */
package com.briredex.wavetest;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;

/**
 * Serves stubs/data on localhost:8765, where the app's settings point, as the README's start
 * command does; a path in failing answers 500.
 */
public class LocalServer {
    public final HttpServer server;
    public String failing = null;

    public LocalServer() throws IOException {
        // The port is fixed, so only one server can run at a time and each test stops its own.
        server = HttpServer.create(new InetSocketAddress("localhost", 8765), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            File file = new File("stubs/data", path);
            boolean ok = file.isFile() && (failing == null || !path.startsWith(failing));
            byte[] body = ok ? Files.readAllBytes(file.toPath()) : new byte[0];
            // A length of -1 tells HttpServer there is no body, which every non-200 reply and any
            // empty file gets.
            exchange.sendResponseHeaders(ok ? 200 : (file.isFile() ? 500 : 404), body.length == 0 ? -1 : body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    public void stop() {
        server.stop(0);
    }
}
