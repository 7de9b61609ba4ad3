// Part of the backend stand-in for the app's server (http://service.example/ in ServiceFactory):
// a small HTTP server on this machine that answers the app's ApiService calls from an in-memory store.
package com.calsalia.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * 服务器替身：路径（不带开头的 /）→ Handler。每个接口族一个类，用 XxxApi.register(backend) 登记自己的路径。
 * 应答一律是 {"report":"success"|"fail","msg":...,"data":...}；Handler 返回 data，出错时抛 Fail(给用户看的提示)。
 * GET img/<name> 返回上传到这个地址的图片（Store.upload），否则一张按名字取色的纯色 PNG（种子数据里的图片地址都指向这里）。
 * h5/ 开头的路径是网页：Handler 返回整页 HTML（如文章页 h5/article?id=1）。
 */
public class Backend {

    /** 一个接口：返回 data（或 ok(msg, data)），失败抛 Fail */
    public interface Handler {
        Object handle(Request r);
    }

    /** 带提示语的成功应答 */
    public static final class Ok {
        final String msg;
        final Object data;

        Ok(String msg, Object data) {
            this.msg = msg;
            this.data = data;
        }
    }

    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private final HttpServer server;
    private Store store;
    private volatile long lastRequest;
    private final Map<String, Handler> routes = new HashMap<>();

    private Backend(HttpServer server) {
        this.server = server;
        this.store = new Store(baseUrl());
        StartApi.register(this);
        AccountApi.register(this);
        CloudApi.register(this);
        MemberApi.register(this);
        HomeApi.register(this);
        HouseApi.register(this);
        OrderApi.register(this);
        WealthApi.register(this);
        PartnerApi.register(this);
        KeeperApi.register(this);
        InvoiceApi.register(this);
        FindApi.register(this);
        server.createContext("/", this::serve);
    }

    /** 在本机 127.0.0.1 上启动；port 为 0 时取一个空闲端口。每次启动都从种子文件装一份新的数据。 */
    public static Backend start(int port) {
        try {
            HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            Backend backend = new Backend(server);
            server.start();
            return backend;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static void main(String[] args) {
        Backend backend = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Backend stand-in at " + backend.baseUrl());
        System.out.println("Start the app with -Dcalsalia.server=" + backend.baseUrl());
    }

    public static Ok ok(String msg, Object data) {
        return new Ok(msg, data);
    }

    /** 登记一个接口，path 如 "bhzj/public/api/member/login" */
    public void route(String path, Handler handler) {
        if (routes.put(path, handler) != null) {
            throw new IllegalStateException("route registered twice: " + path);
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    public synchronized Store store() {
        return store;
    }

    /** 最近一次请求开始或结束的时刻（给测试用：等到一段时间没有请求，答复都已送出） */
    public long lastRequest() {
        return lastRequest;
    }

    /** 丢弃全部改动，从种子文件重新装一份数据（给测试用） */
    public synchronized void reset() {
        store = new Store(baseUrl());
    }

    /** 最近一次发到该手机号的验证码（给测试用），没有则为 null */
    public String smsCode(String phone) {
        Store store = store();
        synchronized (store) {
            return store.smsCode(phone);
        }
    }

    private void serve(HttpExchange ex) throws IOException {
        lastRequest = System.currentTimeMillis();
        try {
            String path = ex.getRequestURI().getPath().substring(1);
            if (path.startsWith("img/")) {
                byte[] uploaded = store().uploaded(path);
                send(ex, 200, uploaded == null ? "image/png" : "application/octet-stream", uploaded == null ? png(path) : uploaded);
                return;
            }
            Handler handler = routes.get(path);
            if (handler == null) {
                send(ex, 404, "text/plain; charset=utf-8", ("没有这个接口: " + path).getBytes(StandardCharsets.UTF_8));
                return;
            }
            JsonObject answer = new JsonObject();
            Store store = store();
            synchronized (store) {
                Request request = new Request(ex, path, store);
                if (path.startsWith("h5/")) {
                    send(ex, 200, "text/html; charset=utf-8", String.valueOf(handler.handle(request)).getBytes(StandardCharsets.UTF_8));
                    return;
                }
                try {
                    Object result = handler.handle(request);
                    Ok ok = result instanceof Ok ? (Ok) result : new Ok("", result);
                    answer.addProperty("report", "success");
                    answer.addProperty("msg", ok.msg);
                    answer.add("data", GSON.toJsonTree(ok.data));
                } catch (Fail fail) {
                    answer.addProperty("report", "fail");
                    answer.addProperty("msg", fail.getMessage());
                    answer.add("data", null);
                }
            }
            send(ex, 200, "application/json; charset=utf-8", GSON.toJson(answer).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException | IOException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
            lastRequest = System.currentTimeMillis();
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        ex.getResponseBody().write(body);
    }

    /** 96x72 的纯色 PNG，颜色由名字决定 */
    private static byte[] png(String name) throws IOException {
        BufferedImage image = new BufferedImage(96, 72, BufferedImage.TYPE_INT_RGB);
        int h = name.hashCode();
        int rgb = (0x60 + (h & 0x7f)) << 16 | (0x60 + (h >> 8 & 0x7f)) << 8 | (0x60 + (h >> 16 & 0x7f));
        for (int y = 0; y < 72; y++) {
            for (int x = 0; x < 96; x++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}
