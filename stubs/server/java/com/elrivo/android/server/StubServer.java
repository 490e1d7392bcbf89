package com.elrivo.android.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stands in for the app's API server: an in-process HTTP server on a free port of 127.0.0.1.
 * Each API path (without the leading "/") maps to one handler; every answer is the JSON
 * envelope {"status", "info", "data"} computed from the request and the in-memory data.
 */
public class StubServer {

    /** One API path: reads the request parameters, returns the reply. */
    public interface Handler {
        Reply handle(Params params);
    }

    private final Map<String, Handler> handlers = new ConcurrentHashMap<>();
    private final UserStore users = UserStore.load();
    private HttpServer server;

    public StubServer() {
        UserHandlers user = new UserHandlers(users);
        handlers.put("user/awaken", user::awaken);
        BusinessInfoHandlers info = BusinessInfoHandlers.load();
        handlers.put("company/business_info", info::businessInfo);
        handlers.put("company/branches", info::branches);
        handlers.put("company/admin_licenses", info::adminLicenses);
        handlers.put("company/change_info", info::changeInfo);
        handlers.put("company/registered_staffs", info::registeredStaffs);
        handlers.put("company/projects", info::quaProjects);
        handlers.put("company/qualifications", info::qualifications);
        handlers.put("company/patents", info::patents);
        handlers.put("company/copy_reg_works", info::copyRegWorks);
        CreditRiskHandlers credit = new CreditRiskHandlers();
        handlers.put("credit/announcement", credit.list("announcement"));
        handlers.put("credit/dishonesty", credit.list("dishonesty"));
        handlers.put("credit/executee", credit.list("executee"));
        handlers.put("credit/lawsuit", credit.list("lawsuit"));
        handlers.put("credit/abnormal_operation", credit.list("abnormal_operation"));
        handlers.put("credit/owing_tax", credit.list("owing_tax"));
        handlers.put("credit/serious_illegal", credit.list("serious_illegal"));
        handlers.put("credit/stock_right", credit.list("stock_right"));
        handlers.put("credit/chattel", credit.list("chattel"));
        handlers.put("credit/trustworthy", credit.list("trustworthy"));
        handlers.put("credit/punishment", credit::punishment);
    }

    /** Starts on 127.0.0.1 with a free port; returns the base URL, ending in "/". */
    public String start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::serve);
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    private void serve(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath().replaceFirst("^/+", "");
            Handler handler = handlers.get(path);
            Reply reply;
            if (handler == null) {
                reply = Reply.fail("40400", "接口不存在：" + path);
            } else {
                String body = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
                reply = handler.handle(Params.parse(exchange.getRequestURI().getRawQuery(), body));
            }
            byte[] bytes = reply.toJson().getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        } finally {
            exchange.close();
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
