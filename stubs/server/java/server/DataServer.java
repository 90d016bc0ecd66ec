/*
 * Stand-in for the app's data servers (the traffic POI feed, the GeoJSON/services feed of the fair
 * layers and events, and Google's geocoding): a small local HTTP server that computes each answer
 * from the request and the JSON files of a data folder (see stubs/server/data and the README).
 */
package server;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Data folder: traffic.json (FeatureCollection of the traffic feed, type in properties.type),
 * geojson.json and services.json (objects keyed by the request's type: a FeatureCollection, an
 * array or any object), places.json (array of Google-style geocoding results). Files may start
 * with a comment and are read on each request.
 */
public class DataServer {

    private static final ObjectMapper JSON = new ObjectMapper().configure(JsonParser.Feature.ALLOW_COMMENTS, true);
    private static final Pattern POI_BOX_PATH = Pattern.compile("/api/poi/([^/]+)/all/?");
    private static final Pattern TYPE_NAME = Pattern.compile("[A-Za-z0-9_]+");
    private static final int MAX_REVERSE_RESULTS = 5;

    private final ServerSocket mSocket;
    private final ExecutorService mExecutor;
    private final File mDataDir;
    private volatile boolean mLogRequests;

    private DataServer(int port, File dataDir) throws IOException {
        mDataDir = dataDir;
        mSocket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        mExecutor = Executors.newCachedThreadPool(r -> {
            Thread thread = new Thread(r, "data-server");
            thread.setDaemon(true);
            return thread;
        });
        mExecutor.execute(this::acceptLoop);
    }

    /**
     * Starts a server on the loopback interface; port 0 picks a free port.
     */
    public static DataServer start(int port, File dataDir) throws IOException {
        return new DataServer(port, dataDir);
    }

    public int getPort() {
        return mSocket.getLocalPort();
    }

    /**
     * The value for the app's qmap.base.url setting.
     */
    public String getBaseUrl() {
        String host = mSocket.getInetAddress().getHostAddress();
        return "http://" + (host.contains(":") ? "[" + host + "]" : host) + ":" + getPort();
    }

    public void stop() {
        try {
            mSocket.close();
        } catch (IOException e) {
            // already closed
        }
        mExecutor.shutdownNow();
    }

    public static void main(String[] args) throws IOException, InterruptedException {
        if (args.length != 2) {
            System.err.println("usage: java server.DataServer <port> <data folder>");
            System.exit(2);
        }
        DataServer dataServer = start(Integer.parseInt(args[0]), new File(args[1]));
        dataServer.mLogRequests = true;
        System.out.println("Data server (stand-in) on " + dataServer.getBaseUrl() + ", data from " + new File(args[1]).getAbsolutePath());
        // The server's threads are daemons (so tests never wait on them): keep this one until killed.
        Thread.currentThread().join();
    }

    // ========================= HTTP ===================================

    /**
     * A plain socket loop rather than com.sun.net.httpserver, which refuses request lines that are
     * not strict URIs, such as Google's bounds "a,b|c,d" sent unencoded.
     */
    private void acceptLoop() {
        while (!mSocket.isClosed()) {
            Socket socket = null;
            try {
                socket = mSocket.accept();
                Socket accepted = socket;
                mExecutor.execute(() -> serve(accepted));
            } catch (IOException | RejectedExecutionException e) {
                // closed by stop(): a connection accepted meanwhile is closed too, not left waiting
                closeQuietly(socket);
            }
        }
    }

    private static void closeQuietly(Socket socket) {
        try {
            if (socket != null) {
                socket.close();
            }
        } catch (IOException e) {
            // nothing left to do
        }
    }

    /**
     * One request per connection: request line and headers read, any body skipped, the answer
     * sent with "Connection: close".
     */
    private void serve(Socket socket) {
        try (Socket s = socket) {
            s.setSoTimeout(30000);
            InputStream in = new BufferedInputStream(s.getInputStream());
            String[] requestLine = readLine(in).split(" ");
            int contentLength = 0;
            for (String header = readLine(in); !header.isEmpty(); header = readLine(in)) {
                if (header.toLowerCase(Locale.ROOT).startsWith("content-length:")) {
                    contentLength = Integer.parseInt(header.substring("content-length:".length()).trim());
                }
            }
            in.skipNBytes(contentLength);
            String target = requestLine.length > 1 ? requestLine[1] : "/";
            int questionMark = target.indexOf('?');
            String path = questionMark < 0 ? target : target.substring(0, questionMark);
            String rawQuery = questionMark < 0 ? null : target.substring(questionMark + 1);
            Answer answer = answer(requestLine[0], path, rawQuery);
            int status = answer.status;
            if (mLogRequests) {
                System.out.println(status + " " + requestLine[0] + " " + target);
            }
            byte[] body = JSON.writeValueAsBytes(answer.body);
            String head = "HTTP/1.1 " + status + " " + (status == 200 ? "OK" : "Error") + "\r\n"
                    + "Content-Type: application/json; charset=UTF-8\r\n"
                    + "Content-Length: " + body.length + "\r\nConnection: close\r\n\r\n";
            OutputStream out = s.getOutputStream();
            out.write(head.getBytes(StandardCharsets.ISO_8859_1));
            out.write(body);
            out.flush();
        } catch (IOException | RuntimeException e) {
            // the client went away or sent no request
        }
    }

    private static String readLine(InputStream in) throws IOException {
        StringBuilder line = new StringBuilder();
        for (int c = in.read(); c != '\n'; c = in.read()) {
            if (c < 0) {
                throw new IOException("connection closed");
            }
            if (c != '\r') {
                line.append((char) c);
            }
        }
        return line.toString();
    }

    // ========================= ROUTING ===================================

    private record Answer(int status, JsonNode body) {
    }

    private Answer answer(String method, String path, String rawQuery) {
        int status;
        JsonNode body;
        try {
            Map<String, String> query = parseQuery(rawQuery);
            Matcher boxMatcher = POI_BOX_PATH.matcher(path);
            if (!"GET".equals(method)) {
                status = 405;
                body = error("only GET");
            } else if (path.equals("/api/pois") || path.equals("/api/pois/")) {
                body = traffic(null);
                status = body == null ? 404 : 200;
            } else if (boxMatcher.matches()) {
                double[] box = parseNumbers(boxMatcher.group(1), 4);
                body = box == null ? error("box must be swLon,swLat,neLon,neLat") : traffic(box);
                status = box == null ? 400 : body == null ? 404 : 200;
            } else if (path.equals("/geojson.php") || path.equals("/services.php")) {
                body = typed(path.equals("/geojson.php") ? "geojson.json" : "services.json", query);
                status = body == null ? 404 : 200;
            } else if (path.equals("/maps/api/geocode/json")) {
                body = geocode(query);
                status = "INVALID_REQUEST".equals(body.path("status").asText()) ? 400 : 200;
            } else {
                body = null;
                status = 404;
            }
        } catch (IllegalArgumentException e) {
            status = 400;
            body = error(String.valueOf(e));
        } catch (Exception e) {
            status = 500;
            body = error(String.valueOf(e));
        }
        return new Answer(status, body == null ? error("not found") : body);
    }

    /**
     * The traffic feed, only the features whose point lies in the box (swLon, swLat, neLon, neLat)
     * when one is given.
     */
    private JsonNode traffic(double[] box) throws IOException {
        JsonNode collection = read("traffic.json");
        if (collection == null || box == null) {
            return collection;
        }
        ArrayNode features = JSON.createArrayNode();
        for (JsonNode feature : collection.path("features")) {
            JsonNode coordinates = feature.path("geometry").path("coordinates");
            double lon = coordinates.path(0).asDouble(Double.NaN);
            double lat = coordinates.path(1).asDouble(Double.NaN);
            if (lon >= box[0] && lat >= box[1] && lon <= box[2] && lat <= box[3]) {
                features.add(feature);
            }
        }
        return featureCollection(features);
    }

    /**
     * geojson.php and services.php: the entry of the request's type; "id" keeps the features (or
     * array items) of that id, "lang" keeps the events of that language ("lingua").
     */
    private JsonNode typed(String fileName, Map<String, String> query) throws IOException {
        String type = query.get("type");
        JsonNode all = read(fileName);
        if (type == null || !TYPE_NAME.matcher(type).matches() || all == null || !all.has(type)) {
            return null;
        }
        JsonNode answer = all.get(type).deepCopy();
        String id = query.get("id");
        if (id != null && answer.has("features")) {
            ((ObjectNode) answer).set("features", filterById(answer.get("features"), id));
        } else if (id != null && answer.isArray()) {
            answer = filterById(answer, id);
        }
        String lang = query.get("lang");
        if (lang != null && answer.path("events").isArray()) {
            ArrayNode events = JSON.createArrayNode();
            for (JsonNode event : answer.get("events")) {
                if (!event.has("lingua") || lang.equalsIgnoreCase(event.get("lingua").asText())) {
                    events.add(event);
                }
            }
            ((ObjectNode) answer).set("events", events);
        }
        return answer;
    }

    /**
     * Keeps the items whose GeoJSON "id", or properties "id"/"ID", or own "id"/"code" is the id.
     */
    private static ArrayNode filterById(JsonNode items, String id) {
        ArrayNode kept = JSON.createArrayNode();
        for (JsonNode item : items) {
            JsonNode properties = item.path("properties");
            for (JsonNode candidate : new JsonNode[]{item.get("id"), item.get("code"), properties.get("id"), properties.get("ID")}) {
                if (candidate != null && id.equals(candidate.asText())) {
                    kept.add(item);
                    break;
                }
            }
        }
        return kept;
    }

    // ========================= GEOCODING ===================================

    /**
     * Google-style geocoding from places.json: "address" keeps the places holding every word of
     * it (as the start of one of their words), places inside "bounds" first; "latlng" gives the
     * nearest places first; "components=country:XX" keeps the places of that country.
     */
    private JsonNode geocode(Map<String, String> query) throws IOException {
        // Google's "key", "language" and "region" parameters are not read, so no REQUEST_DENIED
        // answer comes and results are never localized or biased by region, unlike Google's
        // geocoding.
        JsonNode places = read("places.json");
        String address = query.get("address");
        double[] latLng = query.containsKey("latlng") ? parseNumbers(query.get("latlng"), 2) : null;
        ObjectNode answer = JSON.createObjectNode();
        if ((address == null || address.trim().isEmpty()) && latLng == null) {
            answer.set("results", JSON.createArrayNode());
            answer.put("status", "INVALID_REQUEST");
            return answer;
        }
        String country = null;
        for (String component : query.getOrDefault("components", "").split("\\|")) {
            if (component.toLowerCase(Locale.ROOT).startsWith("country:")) {
                country = component.substring("country:".length());
            }
        }
        List<JsonNode> found = new ArrayList<>();
        for (JsonNode place : places == null ? JSON.createArrayNode() : places) {
            if ((country == null || country.equalsIgnoreCase(component(place, "country")))
                    && (address == null || matchesAllWords(place, address))) {
                found.add(place);
            }
        }
        if (latLng != null) {
            found.sort(Comparator.comparingDouble(place -> distance(place, latLng[0], latLng[1])));
            found = found.subList(0, Math.min(MAX_REVERSE_RESULTS, found.size()));
        } else if (query.get("bounds") != null) {
            String[] corners = query.get("bounds").split("\\|");
            double[] sw = corners.length == 2 ? parseNumbers(corners[0], 2) : null;
            double[] ne = corners.length == 2 ? parseNumbers(corners[1], 2) : null;
            if (sw != null && ne != null) {
                found.sort(Comparator.comparingInt(place -> inside(place, sw, ne) ? 0 : 1));
            }
        }
        answer.set("results", JSON.createArrayNode().addAll(found));
        answer.put("status", found.isEmpty() ? "ZERO_RESULTS" : "OK");
        return answer;
    }

    private static boolean matchesAllWords(JsonNode place, String address) {
        StringBuilder text = new StringBuilder(place.path("formatted_address").asText());
        for (JsonNode component : place.path("address_components")) {
            text.append(' ').append(component.path("long_name").asText()).append(' ').append(component.path("short_name").asText());
        }
        List<String> placeWords = words(text.toString());
        for (String word : words(address)) {
            if (placeWords.stream().noneMatch(placeWord -> placeWord.startsWith(word))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Lower-case words without accents: "Città d'Aosta" gives [citta, d, aosta].
     */
    private static List<String> words(String text) {
        String plain = Normalizer.normalize(text, Normalizer.Form.NFD).replaceAll("\\p{M}", "").toLowerCase(Locale.ROOT);
        List<String> words = new ArrayList<>();
        for (String word : plain.split("[^\\p{L}\\p{N}]+")) {
            if (!word.isEmpty()) {
                words.add(word);
            }
        }
        return words;
    }

    private static String component(JsonNode place, String type) {
        for (JsonNode component : place.path("address_components")) {
            for (JsonNode componentType : component.path("types")) {
                if (type.equals(componentType.asText())) {
                    return component.path("short_name").asText();
                }
            }
        }
        return null;
    }

    private static boolean inside(JsonNode place, double[] sw, double[] ne) {
        JsonNode location = place.path("geometry").path("location");
        double lat = location.path("lat").asDouble();
        double lng = location.path("lng").asDouble();
        return lat >= sw[0] && lat <= ne[0] && lng >= sw[1] && lng <= ne[1];
    }

    /**
     * Equirectangular distance in degrees, enough to rank places.
     */
    private static double distance(JsonNode place, double lat, double lng) {
        JsonNode location = place.path("geometry").path("location");
        double dLat = location.path("lat").asDouble() - lat;
        double dLng = (location.path("lng").asDouble() - lng) * Math.cos(Math.toRadians(lat));
        return Math.sqrt(dLat * dLat + dLng * dLng);
    }

    // ========================= TOOLS ===================================

    private JsonNode read(String fileName) throws IOException {
        File file = new File(mDataDir, fileName);
        return file.isFile() ? JSON.readTree(file) : null;
    }

    private static ObjectNode featureCollection(ArrayNode features) {
        ObjectNode collection = JSON.createObjectNode();
        collection.put("type", "FeatureCollection");
        collection.set("features", features);
        return collection;
    }

    private static ObjectNode error(String message) {
        return JSON.createObjectNode().put("error", message);
    }

    /**
     * "a,b,..." as exactly count numbers, or null.
     */
    private static double[] parseNumbers(String text, int count) {
        String[] parts = text.split(",");
        if (parts.length != count) {
            return null;
        }
        double[] numbers = new double[count];
        try {
            for (int i = 0; i < count; i++) {
                numbers[i] = Double.parseDouble(parts[i].trim());
            }
        } catch (NumberFormatException e) {
            return null;
        }
        return numbers;
    }

    private static Map<String, String> parseQuery(String rawQuery) {
        Map<String, String> query = new HashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int equals = pair.indexOf('=');
                String name = URLDecoder.decode(equals < 0 ? pair : pair.substring(0, equals), StandardCharsets.UTF_8);
                query.put(name, equals < 0 ? "" : URLDecoder.decode(pair.substring(equals + 1), StandardCharsets.UTF_8));
            }
        }
        return query;
    }
}
