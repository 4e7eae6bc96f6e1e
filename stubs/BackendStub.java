// Stand-in for the app's backend server, which is not part of this repository. It answers only the
// calls the app makes (getCommonSettings, firstLaunch, userFeedback2, userFeedbackReply,
// wxpay/prepay, wxpay/resultConfirmV2), keeps what it is told in memory, and listens on 127.0.0.1.
// As a billing stand-in it never confirms an order as paid.
// Start: java stubs/BackendStub.java PORT [name=value ...]   (names as in settings below)
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BackendStub {
    public static final String ACKNOWLEDGEMENT = "已收到您的反馈，请等待我们处理。";
    private static final Map<String, String> PLANS = Map.of(
            "文本速阅软件月度使用费", "payByMonthAmount",
            "文本速阅软件季度使用费", "payByQuarterAmount",
            "文本速阅软件年度使用费", "payByYearAmount");

    public final Map<String, String> settings = new LinkedHashMap<>();
    public int firstLaunches;
    /** installId + "\n" + submitTime → feedback text. */
    public final Map<String, String> feedbacks = new LinkedHashMap<>();
    public final Map<String, String> replies = new HashMap<>();
    /** prepayId → amount of the orders it made. */
    public final Map<String, Integer> orders = new HashMap<>();
    private final HttpServer server;

    public BackendStub(int port, Map<String, String> overrides) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        settings.put("serverIp", "127.0.0.1");
        settings.put("serverPort", String.valueOf(server.getAddress().getPort()));
        settings.put("customerServiceEmail", "service@localhost");
        settings.put("freeTrialDays", "20");
        settings.put("currentDateTrialMinutes", "10");
        settings.put("payDelayTrialMinutes", "1");
        settings.put("payByMonthAmount", "100");
        settings.put("payByQuarterAmount", "300");
        settings.put("payByYearAmount", "1000");
        settings.putAll(overrides);
        server.createContext("/", this::handle);
    }

    public int port() { return server.getAddress().getPort(); }

    public BackendStub start() { server.start(); return this; }

    public void stop() { server.stop(0); }

    /** What the service staff would do: answer a stored feedback. */
    public synchronized void reply(String installId, String submitTime, String text) {
        replies.put(installId + "\n" + submitTime, text);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        switch (path) {
            case "/getCommonSettings": {
                StringBuilder xml = new StringBuilder("<commonSettings>");
                for (Map.Entry<String, String> e : settings.entrySet()) {
                    for (String value : e.getKey().equals("serverIp") ? e.getValue().split(",") : new String[] {e.getValue()}) {
                        xml.append('<').append(e.getKey()).append('>').append(value).append("</").append(e.getKey()).append('>');
                    }
                }
                send(exchange, 200, xml.append("</commonSettings>").toString());
                return;
            }
            case "/firstLaunch":
                firstLaunches++;
                send(exchange, 200, "OK");
                return;
            case "/userFeedback2": {
                String installId = field(body, "installId"), submitTime = field(body, "submitTime"), text = field(body, "userFeedback");
                if (installId == null || submitTime == null || text == null || text.isEmpty()) {
                    send(exchange, 400, "BadFeedback");
                } else {
                    feedbacks.put(installId + "\n" + submitTime, text);
                    send(exchange, 200, "OK");
                }
                return;
            }
            case "/userFeedbackReply": {
                String key = query.get("installId") + "\n" + query.get("submitTime");
                if (!feedbacks.containsKey(key)) send(exchange, 404, "NoSuchFeedback");
                else send(exchange, 200, replies.getOrDefault(key, ACKNOWLEDGEMENT));
                return;
            }
            case "/wxpay/prepay": {
                String description = field(body, "description"), total = number(body, "total");
                String plan = description == null ? null : PLANS.get(description);
                if (plan == null || total == null || !total.equals(settings.get(plan))) {
                    send(exchange, 200, "PrePayFailed");
                    return;
                }
                String prepayId = "wx" + UUID.randomUUID().toString().replace("-", "");
                orders.put(prepayId, Integer.parseInt(total));
                String nonce = UUID.randomUUID().toString().replace("-", "");
                send(exchange, 200, "{\"appId\":\"stub\",\"partnerId\":\"stub\",\"prepayId\":\"" + prepayId
                        + "\",\"packageValue\":\"Sign=WXPay\",\"nonceStr\":\"" + nonce + "\",\"timeStamp\":\""
                        + System.currentTimeMillis() / 1000 + "\",\"sign\":\"stub\"}");
                return;
            }
            case "/wxpay/resultConfirmV2":
                // a billing stand-in answers unpaid for every order it made
                if (orders.containsKey(query.get("prepayId"))) send(exchange, 200, "Fail");
                else send(exchange, 404, "NoSuchOrder");
                return;
            default:
                send(exchange, 404, "NotFound");
        }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> result = new HashMap<>();
        if (raw == null) return result;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) result.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return result;
    }

    /** A string member of a flat JSON object, with its escapes undone. */
    private static String field(String json, String name) {
        Matcher m = Pattern.compile("\"" + name + "\"\\s*:\\s*\"((?:[^\"\\\\]|\\\\.)*)\"").matcher(json);
        if (!m.find()) return null;
        Matcher esc = Pattern.compile("\\\\(u[0-9a-fA-F]{4}|.)").matcher(m.group(1));
        StringBuilder out = new StringBuilder();
        while (esc.find()) {
            String e = esc.group(1);
            String c = e.length() == 5 ? String.valueOf((char) Integer.parseInt(e.substring(1), 16))
                    : e.equals("n") ? "\n" : e.equals("t") ? "\t" : e.equals("r") ? "\r" : e;
            esc.appendReplacement(out, Matcher.quoteReplacement(c));
        }
        return esc.appendTail(out).toString();
    }

    private static String number(String json, String name) {
        Matcher m = Pattern.compile("\"" + name + "\"\\s*:\\s*(\\d+)").matcher(json);
        return m.find() ? m.group(1) : null;
    }

    private static void send(HttpExchange exchange, int status, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) { out.write(bytes); }
    }

    public static void main(String[] args) throws IOException {
        Map<String, String> overrides = new HashMap<>();
        for (int i = 1; i < args.length; i++) {
            int eq = args[i].indexOf('=');
            overrides.put(args[i].substring(0, eq), args[i].substring(eq + 1));
        }
        BackendStub stub = new BackendStub(Integer.parseInt(args[0]), overrides).start();
        System.out.println("backend stand-in listening on 127.0.0.1:" + stub.port());
    }
}
