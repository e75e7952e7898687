// A stand-in for the student portal's web API, which can't be had here. It serves made-up
// students from stubs/portal/portal-data.json on 127.0.0.1:18080 for the app's tests and for
// manual runs. It uses only the JDK's HTTP server and org.json, as Android has it.
package portal;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class PortalServer {
    public static final String HOST = "127.0.0.1";
    public static final int PORT = 18080;
    public static final String DEFAULT_DATA = "stubs/portal/portal-data.json";

    private static HttpServer server;
    /** Students by registration number, as read from the data file. */
    private static final Map<String, JSONObject> students = new HashMap<>();
    /** Photo bytes by registration number, for the students whose data names a photo. */
    private static final Map<String, byte[]> photos = new HashMap<>();
    /** Tokens issued by /login, each mapped to its student's registration number. */
    private static final Map<String, String> tokens = new ConcurrentHashMap<>();

    private PortalServer() {
    }

    /** Starts the server once per JVM; later calls only return the port. */
    public static synchronized int start() {
        // Robolectric loads this class once per sandbox; the system property is the JVM's own.
        if (server != null || System.getProperty("portal.started") != null) {
            return PORT;
        }
        try {
            load(Paths.get(System.getProperty("portal.data", DEFAULT_DATA)).toAbsolutePath());
            HttpServer created = HttpServer.create(new InetSocketAddress(HOST, PORT), 0);
            created.setExecutor(Executors.newCachedThreadPool(runnable -> {
                Thread thread = new Thread(runnable, "portal-stub");
                thread.setDaemon(true);
                return thread;
            }));
            created.createContext("/", PortalServer::handle);
            // The dispatcher thread takes its daemon flag from the thread that starts it, so a
            // daemon thread starts it and the server never keeps a test JVM alive.
            Thread starter = new Thread(created::start, "portal-stub-start");
            starter.setDaemon(true);
            starter.start();
            starter.join();
            server = created;
            System.setProperty("portal.started", "true");
            return PORT;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (JSONException e) {
            throw new IllegalStateException("bad portal data file", e);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IllegalStateException(e);
        }
    }

    public static void main(String[] args) throws InterruptedException {
        int port = start();
        System.out.println("Portal stand-in listening on http://" + HOST + ":" + port + "/");
        Thread.currentThread().join();
    }

    private static void load(Path dataFile) throws IOException, JSONException {
        JSONArray list = new JSONObject(new String(Files.readAllBytes(dataFile),
                StandardCharsets.UTF_8)).getJSONArray("students");
        for (int i = 0; i < list.length(); i++) {
            JSONObject student = list.getJSONObject(i);
            String regNo = student.getString("regNo");
            students.put(regNo, student);
            String photo = student.optString("photo", "");
            if (!photo.isEmpty()) {
                photos.put(regNo, Files.readAllBytes(dataFile.resolveSibling(photo)));
            }
        }
    }

    private static void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            String method = exchange.getRequestMethod();
            String[] parts = path.substring(1).split("/", -1);
            String name = parts[0];
            boolean withId = name.equals("marks") || name.equals("attendance");
            boolean known = (parts.length == 1 && name.matches(
                    "login|profile|courseslist|result|topics|attendance_chart|image|timetable"))
                    || (parts.length == 2 && withId && !parts[1].isEmpty());
            if (!known) {
                sendError(exchange, 404, "no such endpoint: " + path);
                return;
            }
            if (name.equals("login")) {
                if (method.equals("POST")) {
                    login(exchange);
                } else {
                    sendError(exchange, 405, "use POST");
                }
                return;
            }
            if (!method.equals("GET")) {
                sendError(exchange, 405, "use GET");
                return;
            }
            String token = exchange.getRequestHeaders().getFirst("Authorization");
            String regNo = token == null ? null : tokens.get(token);
            if (regNo == null) {
                sendError(exchange, 401, "missing or unknown token");
                return;
            }
            JSONObject student = students.get(regNo);
            if (withId) {
                JSONObject course = findCourse(student, parts[1]);
                if (course == null) {
                    sendError(exchange, 404, "course " + parts[1] + " is not registered");
                } else if (name.equals("marks")) {
                    JSONArray marks = course.optJSONArray("marks");
                    sendJson(exchange, 200, marks == null ? "[]" : marks.toString());
                } else {
                    sendJson(exchange, 200, attendance(course).toString());
                }
                return;
            }
            switch (name) {
                case "profile":
                    sendJson(exchange, 200, profile(student).toString());
                    break;
                case "courseslist":
                    sendJson(exchange, 200, coursesList(student, false).toString());
                    break;
                case "attendance_chart":
                    sendJson(exchange, 200, coursesList(student, true).toString());
                    break;
                case "topics":
                    JSONObject topics = student.optJSONObject("topics");
                    sendJson(exchange, 200, topics == null
                            ? new JSONObject().put("status", "empty").toString() : topics.toString());
                    break;
                case "result":
                case "timetable":
                    JSONArray rows = student.optJSONArray(name);
                    sendJson(exchange, 200, rows == null ? "[]" : rows.toString());
                    break;
                default:
                    byte[] photo = photos.get(regNo);
                    if (photo == null) {
                        sendError(exchange, 404, "no photo");
                    } else {
                        send(exchange, 200, "image/png", photo);
                    }
                    break;
            }
        } catch (Exception e) {
            // Android's JSONException is checked, so this also catches bad data in the file.
            sendError(exchange, 500, String.valueOf(e));
        } finally {
            exchange.close();
        }
    }

    private static void login(HttpExchange exchange) throws IOException, JSONException {
        JSONObject body;
        try (InputStream in = exchange.getRequestBody()) {
            body = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        } catch (JSONException e) {
            sendError(exchange, 400, "body must be a JSON object");
            return;
        }
        JSONObject student = students.get(body.optString("regNo", ""));
        if (student == null || !student.getString("password").equals(body.optString("password", null))) {
            sendError(exchange, 401, "wrong registration number or password");
            return;
        }
        String token = UUID.randomUUID().toString();
        tokens.put(token, student.getString("regNo"));
        sendJson(exchange, 200, new JSONObject().put("token", token).toString());
    }

    private static JSONObject profile(JSONObject student) throws JSONException {
        JSONObject stored = student.getJSONObject("profile");
        JSONObject profile = new JSONObject();
        for (String key : new String[] {"Reg_No", "Name", "Father_Name", "CURRENTSECTION", "STUADV"}) {
            profile.put(key, stored.getString(key));
        }
        profile.put("TotalRegCourses", String.valueOf(courses(student).length()));
        return profile;
    }

    /** One row per registered course, its counts taken from the attendance records. */
    private static JSONArray coursesList(JSONObject student, boolean chart) throws JSONException {
        JSONArray courses = courses(student);
        JSONArray rows = new JSONArray();
        for (int i = 0; i < courses.length(); i++) {
            JSONObject course = courses.getJSONObject(i);
            JSONArray records = course.getJSONArray("attendance");
            int presents = 0;
            for (int j = 0; j < records.length(); j++) {
                if (records.getJSONObject(j).getBoolean("present")) {
                    presents++;
                }
            }
            JSONObject row = new JSONObject();
            if (chart) {
                row.put("Course_No", course.getString("Course_No"));
                row.put("Presents", String.valueOf(presents));
                row.put("TotalClasses", String.valueOf(records.length()));
            } else {
                row.put("Title", course.getString("Title"));
                row.put("Class", course.getString("Class"));
                row.put("Teacher", course.getString("Teacher"));
                row.put("TotalClasses", String.valueOf(records.length()));
                row.put("Presents", String.valueOf(presents));
                row.put("Absents", String.valueOf(records.length() - presents));
                row.put("ID", course.getString("ID"));
            }
            rows.put(row);
        }
        return rows;
    }

    private static JSONArray attendance(JSONObject course) throws JSONException {
        JSONArray records = course.getJSONArray("attendance");
        JSONArray rows = new JSONArray();
        for (int i = 0; i < records.length(); i++) {
            JSONObject record = records.getJSONObject(i);
            rows.put(new JSONObject()
                    .put("tda", record.getString("tda"))
                    .put("Topics", record.getString("Topics"))
                    .put("status", record.getBoolean("present") ? "1" : "0"));
        }
        return rows;
    }

    private static JSONArray courses(JSONObject student) {
        JSONArray courses = student.optJSONArray("courses");
        return courses == null ? new JSONArray() : courses;
    }

    private static JSONObject findCourse(JSONObject student, String id) throws JSONException {
        JSONArray courses = courses(student);
        for (int i = 0; i < courses.length(); i++) {
            if (courses.getJSONObject(i).getString("ID").equals(id)) {
                return courses.getJSONObject(i);
            }
        }
        return null;
    }

    private static void sendError(HttpExchange exchange, int code, String message) throws IOException {
        sendJson(exchange, code, "{\"error\":" + JSONObject.quote(message) + "}");
    }

    private static void sendJson(HttpExchange exchange, int code, String json) throws IOException {
        send(exchange, code, "application/json; charset=UTF-8", json.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        exchange.getResponseBody().write(body);
    }
}
