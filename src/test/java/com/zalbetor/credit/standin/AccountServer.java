package com.zalbetor.credit.standin;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import lib.core.app.net.ApiConfig;

/** Serves the account stand-in endpoints on a free local port and points the API base URL at it. */
public final class AccountServer implements AutoCloseable {
    public final AccountEndpoints endpoints = new AccountEndpoints();
    private final HttpServer server;

    public AccountServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath().substring(1);
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            JsonObject answer = endpoints.handle(path, body.isEmpty() ? new JsonObject() : JsonParser.parseString(body).getAsJsonObject());
            byte[] out = (answer == null ? "" : answer.toString()).getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(answer == null ? 404 : 200, out.length == 0 ? -1 : out.length);
            try (OutputStream stream = exchange.getResponseBody()) {
                stream.write(out);
            }
        });
        server.start();
        ApiConfig.endpoints.baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** Stores a session token, as a signed-in user has. */
    public static void signIn() {
        Context context = RuntimeEnvironment.getApplication();
        context.getSharedPreferences("user_session", Context.MODE_PRIVATE).edit()
                .putString("token", "t-1").putString("uid", "1").putString("mobile", "5512345678").commit();
    }

    /** Runs the main looper until condition holds (the requests answer on other threads). */
    public static void until(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("timed out");
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
