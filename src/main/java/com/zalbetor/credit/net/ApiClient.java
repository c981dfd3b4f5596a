/*
 * Sends HTTP requests to the loan API. post serializes a parameter map with the shared Gson, sends
 * it as JSON, and parses the reply into BaseResponse of the requested data type; download fetches
 * raw bytes with GET. Both go through open, which resolves the URL and sets the timeouts and the
 * token header, and then through read, which checks the status, buffers the body, and always
 * disconnects.
 */
package com.zalbetor.credit.net;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.zalbetor.credit.bean.rspbean.BaseResponse;
import com.zalbetor.credit.user.UserSession;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

import lib.core.app.net.ApiConfig;

/**
 * Posts JSON to the loan API (ApiConfig's base URL joined with a path) with the user's token and
 * reads the {"code","msg","data"} answer. A non-200 status is an HttpResponseException.
 */
public final class ApiClient {
    private final Gson gson = new Gson();

    public <T> BaseResponse<T> post(String path, Map<String, ?> params, Class<T> dataType) throws Exception {
        String body = post(path, gson.toJson(params));
        // A parameterized type such as BaseResponse<X> makes Gson build the data field as an X
        // instead of a generic map.
        Type type = TypeToken.getParameterized(BaseResponse.class, dataType).getType();
        // Gson returns null for an empty body, so callers can receive null here instead of an
        // exception.
        return gson.fromJson(body, type);
    }

    /** Downloads the bytes at a path or absolute URL. */
    public byte[] download(String pathOrUrl) throws Exception {
        HttpURLConnection conn = open(pathOrUrl);
        conn.setRequestMethod("GET");
        return read(conn);
    }

    String post(String path, String json) throws Exception {
        HttpURLConnection conn = open(path);
        conn.setRequestMethod("POST");
        conn.setDoOutput(true);
        conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
        try (OutputStream out = conn.getOutputStream()) {
            // The body is fully written and the stream closed before read calls getResponseCode,
            // which is what completes the exchange.
            out.write(json.getBytes("UTF-8"));
        }
        return new String(read(conn), "UTF-8");
    }

    private HttpURLConnection open(String pathOrUrl) throws Exception {
        // A "http" prefix also matches https. Any other path is appended to baseUrl exactly as
        // written, so "loan/list" and "/loan/list" give different URLs.
        String url = pathOrUrl.startsWith("http") ? pathOrUrl : ApiConfig.endpoints.baseUrl + pathOrUrl;
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(10000);
        conn.setReadTimeout(10000);
        // The token is read from the stored session on every request; with nobody signed in it is
        // an empty string.
        conn.setRequestProperty("token", UserSession.getToken());
        return conn;
    }

    private static byte[] read(HttpURLConnection conn) throws Exception {
        try {
            int code = conn.getResponseCode();
            // Only status 200 is accepted, so 201 or 204 also throw, and an error body is never
            // read.
            if (code != 200) {
                throw new HttpResponseException(code, conn.getResponseMessage());
            }
            try (InputStream in = conn.getInputStream()) {
                ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                byte[] chunk = new byte[8192];
                int n;
                // read returns -1 at the end of the stream, which ends the loop.
                while ((n = in.read(chunk)) > 0) {
                    buffer.write(chunk, 0, n);
                }
                return buffer.toByteArray();
            }
        } finally {
            // Runs after an HttpResponseException or a read failure as well as after success.
            conn.disconnect();
        }
    }
}
