// Stand-in for the app-log SDK (not served; the app names it under its shrunk package f.f.a): the
// client that registers the install with the device-register service on this machine's backend
// stand-in and fetches the device's A/B test config.
package f.f.a;

import android.content.Context;
import android.os.Build;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The device-register client: once started it registers this install with the service
 * (register URL of the config) and tells its observers the device id the service gives; the A/B
 * test config is fetched on demand.
 */
public final class b {
    private boolean encrypt;
    private Context context;
    private i_2 config;
    private final List<DataObserver> observers = new CopyOnWriteArrayList<>();
    private volatile String deviceId = "";
    private volatile String userUniqueId = "";
    private volatile JSONObject abConfig;
    private volatile boolean started;

    /** Encrypt and compress the payloads. */
    public void g(boolean encrypt) {
        this.encrypt = encrypt;
    }

    /** Init with the application and the config. */
    public void h(Context context, i_2 config) {
        this.context = context.getApplicationContext();
        this.config = config;
    }

    /** Adds a data observer. */
    public void l(DataObserver observer) {
        observers.add(observer);
    }

    /** A new user id is registered again once started, so the service knows the device's user. */
    public void setUserUniqueId(String id) {
        String next = id == null ? "" : id;
        boolean changed = !next.equals(userUniqueId);
        userUniqueId = next;
        if (changed && started) {
            new Thread(this::register, "device_register").start();
        }
    }

    public String getDeviceId() {
        return deviceId;
    }

    public JSONObject getAbConfig() {
        return abConfig;
    }

    /** Starts: registers the device on a background thread. */
    public void f() {
        if (config == null || config.f_3 == null) {
            return;
        }
        started = true;
        new Thread(this::register, "device_register").start();
    }

    private String installId() {
        android.content.SharedPreferences prefs = context.getSharedPreferences(
                config.i == null ? "applog_stats" : config.i, Context.MODE_PRIVATE);
        String id = prefs.getString("install_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString("install_id", id).apply();
        }
        return id;
    }

    private JSONObject header() throws Exception {
        JSONObject header = new JSONObject();
        header.put("aid", config.appId);
        header.put("channel", config.channel);
        header.put("install_id", installId());
        header.put("user_unique_id", userUniqueId);
        header.put("os", "Android");
        header.put("os_version", Build.VERSION.RELEASE);
        header.put("device_model", Build.MODEL);
        return header;
    }

    void register() {
        try {
            JSONObject answer = post(config.f_3.registerUrl, header());
            String id = answer.optString("device_id", "");
            if (!id.isEmpty()) {
                deviceId = id;
                for (DataObserver observer : observers) {
                    observer.onIdLoaded(id);
                }
            }
        } catch (Exception e) {
            if (config.j) {
                e.printStackTrace();
            }
        }
    }

    /** Fetches the A/B test config for this device; keeps and returns it, or null on failure. */
    public JSONObject fetchAbConfig() {
        if (config == null || config.f_3 == null) {
            return null;
        }
        try {
            JSONObject body = header();
            body.put("device_id", deviceId);
            JSONObject answer = post(config.f_3.abTestUrl, body);
            abConfig = answer.optJSONObject("data");
            return abConfig;
        } catch (Exception e) {
            return null;
        }
    }

    static JSONObject post(String url, JSONObject body) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setRequestMethod("POST");
        conn.setDoOutput(true);
        conn.setConnectTimeout(5000);
        conn.setReadTimeout(5000);
        conn.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = conn.getOutputStream()) {
            out.write(body.toString().getBytes("UTF-8"));
        }
        try (InputStream in = conn.getInputStream()) {
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            byte[] chunk = new byte[4096];
            int n;
            while ((n = in.read(chunk)) > 0) {
                buffer.write(chunk, 0, n);
            }
            return new JSONObject(buffer.toString("UTF-8"));
        } finally {
            conn.disconnect();
        }
    }
}
