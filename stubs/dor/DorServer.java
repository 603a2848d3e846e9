/*
 * Stand-in for the DOR server (the login service, the DorService lists and saveDorMobile.htm)
 * that the app names at http://203.0.113.10:8080 and that can't be had here. It listens on
 * 127.0.0.1 only; the app reaches it through the JVM's proxy setting
 * (-Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=<its port>). Its data is kept in memory from the
 * seed below, and every answer is computed from that state and the request.
 */
package dor;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

public class DorServer {

    /** user id -> {password, business group ids, office ids} */
    static final String[][] USERS = {
            {"inspector1", "pass1", "11,12", "21,22"},
            {"inspector2", "pass2", "12", "22"},
            {"inspector+3", "pass3", "11", "21"},
    };
    static final String[][] GROUPS = {{"11", "Coal"}, {"12", "Iron Ore"}};
    static final String[][] OFFICES = {{"21", "Paradip Office"}, {"22", "Vizag Office"}};
    /** job id, group, office, job no, vessel, job date, dor id, inspection id, customer,
     * source and destination country, then two ports as id:name; group 11 with office 22 has none */
    static final String[][] JOBS = {
            {"101", "11", "21", "JOB/101", "MV Sea Star", "01/12/2026", "501", "601", "701", "91", "92", "31:Paradip", "32:Haldia"},
            {"102", "12", "21", "JOB/102", "MV Ocean Pearl", "05/12/2026", "502", "602", "702", "91", "93", "33:Vizag", "34:Kandla"},
            {"103", "12", "22", "JOB/103", "MV Blue Wave", "10/12/2026", "503", "603", "703", "91", "94", "35:Gangavaram", "36:Kakinada"},
    };
    /** parameter id, name, group, display index of the group */
    static final String[][] PARAMS = {
            {"4901", "Weather", "Weather Report", "1"},
            {"4902", "Temperature", "Weather Report", "1"},
            {"4903", "Wind", "Weather Report", "1"},
            {"4911", "Quantity Loaded", "Cargo Operations", "2"},
            {"4912", "Hatches Worked", "Cargo Operations", "2"},
            {"4913", "Cargo Condition", "Cargo Operations", "2"},
    };

    /** a saved DOR row of a date, port and parcel, with its parameter values */
    static class Row {
        boolean published;
        Map<String, String> values = new HashMap<>();
    }

    final HttpServer server;
    final Map<String, String> sessions = new HashMap<>();
    /** dor id -> "yyyy-MM-dd|portId|parcelId" -> row */
    final Map<String, TreeMap<String, Row>> rows = new HashMap<>();

    public DorServer(int port) throws IOException {
        for (String[] job : JOBS) rows.put(job[6], new TreeMap<String, Row>());
        Row published = new Row();
        published.published = true;
        published.values.put("4901", "Clear");
        rows.get("501").put("2026-12-02|31|0", published);
        rows.get("501").put("2026-12-03|32|0", new Row());
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            try {
                answer(exchange);
            } catch (Exception e) {
                send(exchange, 500, e.toString());
            }
        });
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    synchronized void answer(HttpExchange exchange) throws IOException, JSONException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> q = query(exchange.getRequestURI().getRawQuery());
        String[] part = path.split("/");
        if (path.equals("/LoginService/rest/login/validate")) {
            send(exchange, 200, login(q.get("user"), q.get("pass")).toString());
        } else if (path.equals("/LoginService/rest/login/logout")) {
            send(exchange, 200, sessions.remove(q.get("user")) != null ? "Logged out" : "Not logged in");
        } else if (path.startsWith("/DorService/rest/list/commgrp/")) {
            send(exchange, 200, combo(GROUPS, user(part[5]), 2).toString());
        } else if (path.startsWith("/DorService/rest/list/office/")) {
            send(exchange, 200, combo(OFFICES, user(part[5]), 3).toString());
        } else if (path.equals("/DorService/rest/list/jobvessel")) {
            JSONArray jobs = new JSONArray();
            String[] user = user(q.get("userId"));
            for (String[] job : JOBS) {
                if (user != null && job[1].equals(q.get("commGrpId")) && job[2].equals(q.get("officeId"))
                        && has(user[2], job[1]) && has(user[3], job[2]))
                    jobs.put(new JSONObject().put("id", job[0]).put("text", job[3] + " - " + job[4]));
            }
            send(exchange, 200, new JSONObject().put("comboData", jobs).toString());
        } else if (path.startsWith("/DorService/rest/list/dorHdr/")) {
            JSONArray root = new JSONArray();
            String[] job = job(part[5], 0);
            if (job != null && user(part[6]) != null) {
                root.put(new JSONObject().put("commodity", find(GROUPS, job[1])[1]).put("commodityId", job[1])
                        .put("jobNo", job[3]).put("customer", job[8]).put("vessel", job[4]).put("jobDate", job[5])
                        .put("dorId", job[6]).put("inspectionId", job[7]).put("srcCountry", job[9])
                        .put("destCountry", job[10]));
            }
            send(exchange, 200, new JSONObject().put("root", root).toString());
        } else if (path.startsWith("/DorService/rest/list/portFromJob/")) {
            JSONArray ports = new JSONArray();
            String[] job = job(part[5], 0);
            for (int i = 11; job != null && i < job.length; i++) {
                String[] port = job[i].split(":");
                ports.put(new JSONObject().put("id", port[0]).put("text", port[1]));
            }
            send(exchange, 200, new JSONObject().put("comboData", ports).toString());
        } else if (path.startsWith("/DorService/rest/list/portGrid/")) {
            JSONArray root = new JSONArray();
            for (Map.Entry<String, Row> entry : rows.getOrDefault(part[5], new TreeMap<String, Row>()).entrySet()) {
                String[] key = entry.getKey().split("\\|");
                if (!key[2].equals(part[6])) continue;
                root.put(new JSONObject().put("id", entry.getKey()).put("dorDate", key[0])
                        .put("portName", portName(part[5], key[1])).put("portId", key[1]).put("parcelId", key[2])
                        .put("isPublished", entry.getValue().published ? "Y" : "N").put("dbFlag", "Y"));
            }
            send(exchange, 200, new JSONObject().put("root", root).toString());
        } else if (path.equals("/DorService/rest/list/paramGrid")) {
            JSONArray root = new JSONArray();
            Row row = row(q.get("dorId"), q.get("dorDate"), q.get("portId"), q.get("parcelId"));
            for (String[] param : PARAMS) {
                String value = row == null ? null : row.values.get(param[0]);
                root.put(new JSONObject().put("groupName", param[2]).put("dispIndex", param[3])
                        .put("paramId", param[0]).put("paramName", param[1])
                        .put("value", value == null ? JSONObject.NULL : value).put("dorId", q.get("dorId"))
                        .put("dorDate", q.get("dorDate")).put("portId", q.get("portId")).put("pacelId", q.get("parcelId")));
            }
            send(exchange, 200, new JSONObject().put("root", root).toString());
        } else if (path.equals("/mskbir/saveDorMobile.htm")) {
            send(exchange, 200, save(q));
        } else {
            send(exchange, 404, "Not found");
        }
    }

    JSONObject login(String user, String pass) throws JSONException {
        String[] known = user(user);
        String success = "F", token = "";
        if (known != null && known[1].equals(pass)) {
            if (sessions.containsKey(user)) {
                success = "A";
            } else {
                success = "T";
                token = UUID.randomUUID().toString().replace("-", "");
                sessions.put(user, token);
            }
        }
        return new JSONObject().put("success", success).put("token", token);
    }

    String save(Map<String, String> q) throws JSONException {
        String action = String.valueOf(q.get("action"));
        if (action.equals("saveDorAndroid")) {
            String token = sessions.get(q.get("userId"));
            if (token == null || !token.equals(q.get("token")))
                return message("Session expired, please login again");
            if (!rows.containsKey(q.get("dorId")) || portName(q.get("dorId"), q.get("dorTempPort")) == null)
                return message("Unknown DOR or port");
            String key = key(q.get("dorTempDt"), q.get("dorTempPort"), q.get("parcelId"));
            Row row = rows.get(q.get("dorId")).get(key);
            if (row == null) {
                row = new Row();
                rows.get(q.get("dorId")).put(key, row);
            }
            String data = q.get("data");
            JSONArray values = new JSONArray(data == null || data.isEmpty() ? "[]" : data);
            for (int i = 0; i < values.length(); i++) {
                JSONObject value = values.getJSONObject(i);
                row.values.put(value.getString("PARAMETER_ID"), value.getString("P_VALUE"));
            }
            return message("DOR saved successfully");
        } else if (action.equals("deleteDORDetails")) {
            Row row = row(q.get("dorId"), q.get("dorDate"), q.get("portId"), q.get("parcelId"));
            if (row == null) return message("No such record");
            rows.get(q.get("dorId")).remove(key(q.get("dorDate"), q.get("portId"), q.get("parcelId")));
            return message("Record deleted successfully");
        } else if (action.equals("publishDOR")) {
            Row row = row(q.get("pDorId"), q.get("pDorDt"), q.get("pPortId"), q.get("pParcelId"));
            if (row == null) return "No such record";
            row.published = true;
            return "DOR published successfully";
        }
        return message("Unknown action");
    }

    static String message(String text) throws JSONException {
        return new JSONObject().put("message", text).toString();
    }

    /** "dd/MM/yyyy", port and parcel -> the row key "yyyy-MM-dd|port|parcel" */
    static String key(String date, String port, String parcel) {
        String[] d = String.valueOf(date).split("/");
        return d.length == 3 ? d[2] + "-" + d[1] + "-" + d[0] + "|" + port + "|" + parcel : null;
    }

    Row row(String dorId, String date, String port, String parcel) {
        String key = key(date, port, parcel);
        return rows.containsKey(dorId) && key != null ? rows.get(dorId).get(key) : null;
    }

    static String portName(String dorId, String portId) {
        String[] job = job(dorId, 6);
        for (int i = 11; job != null && i < job.length; i++) {
            if (job[i].startsWith(portId + ":")) return job[i].substring(portId.length() + 1);
        }
        return null;
    }

    static String[] job(String id, int column) {
        for (String[] job : JOBS) if (job[column].equals(id)) return job;
        return null;
    }

    static String[] user(String id) {
        return find(USERS, id);
    }

    static String[] find(String[][] table, String id) {
        for (String[] entry : table) if (entry[0].equals(id)) return entry;
        return null;
    }

    static boolean has(String ids, String id) {
        return ("," + ids + ",").contains("," + id + ",");
    }

    /** the entries of table whose ids the user has in column */
    static JSONObject combo(String[][] table, String[] user, int column) throws JSONException {
        JSONArray list = new JSONArray();
        for (String[] entry : table) {
            if (user != null && has(user[column], entry[0]))
                list.put(new JSONObject().put("id", entry[0]).put("text", entry[1]));
        }
        return new JSONObject().put("comboData", list);
    }

    static Map<String, String> query(String raw) {
        Map<String, String> q = new LinkedHashMap<>();
        if (raw == null) return q;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            q.put(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
        }
        return q;
    }

    static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    static void send(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", body.startsWith("{") ? "application/json; charset=UTF-8" : "text/plain; charset=UTF-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
