// Stand-in for the car-sharing backend that the SDK talks to (the real one can't be had): a small HTTP
// server on 127.0.0.1 that serves GET /cars and GET /car_manufacturers from the cars of
// stubs/backend/cars.json, the cars' and owners' pictures as plain placeholder images and a plain
// page per car. Every reply is computed from its request. Start it on its own with
//   mvn -q compile exec:java -Dexec.mainClass=backend.StandInBackend
package backend;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.time.OffsetDateTime;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import javax.imageio.ImageIO;

/**
 * One instance holds the parsed car list for its lifetime. start binds the server and routes every
 * path to handle, and stop shuts it down without delay.
 */
public class StandInBackend {

    /** The address of the app's setting api_host. */
    public static final int PORT = 8640;
    /**
     * A relative path, resolved against the working directory, so main must run from the project
     * root.
     */
    public static final String DATA_FILE = "stubs/backend/cars.json";

    private static final int PAGE_SIZE = 12;
    /**
     * Query times carry an offset such as +0100 (pattern Z), while replies use xxx, which writes
     * +01:00.
     */
    private static final DateTimeFormatter TIME_IN = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSZ");
    private static final DateTimeFormatter TIME_OUT = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSxxx");

    private final ObjectMapper mapper = new ObjectMapper();
    /**
     * The data file's array. Each element needs id, lat, lng, car_type, manufacturer, model,
     * postcode, available, rating, rate_per_day, rate_per_hour, rate_per_km and an owner with id,
     * name, response_time and response_rate. The car page also reads city.
     */
    private final JsonNode cars;
    /**
     * Set by start, so stop needs start first.
     */
    private HttpServer server;

    public StandInBackend(File dataFile) throws IOException {
        cars = mapper.readTree(dataFile);
    }

    public static void main(String[] args) throws IOException {
        // An optional first argument overrides the port; a value that is not a number ends main
        // with NumberFormatException.
        int port = args.length > 0 ? Integer.parseInt(args[0]) : PORT;
        new StandInBackend(new File(DATA_FILE)).start(port);
        System.out.println("stand-in backend listening on http://127.0.0.1:" + port);
    }

    public void start(int port) throws IOException {
        // Bound to the loopback address only. Backlog 0 leaves the queue length to the system
        // default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        // One context takes every path, and handle does its own routing.
        server.createContext("/", this::handle);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    /**
     * Routes by path to the search, the manufacturer list, a placeholder picture or a car page,
     * and answers anything else with 404 and a JSON error. Bad query values surface as
     * IllegalArgumentException (NumberFormatException is one) or DateTimeException and become a
     * 400 carrying the message. Other exceptions are not caught here.
     */
    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            // The absolute links in results reuse the Host header the client sent, so they point
            // back at the address it used.
            String base = "http://" + exchange.getRequestHeaders().getFirst("Host");
            if (path.equals("/cars")) {
                reply(exchange, 200, "application/json", search(query(exchange), base));
            } else if (path.equals("/car_manufacturers")) {
                reply(exchange, 200, "application/json", manufacturers());
            } else if (path.matches("/pictures/(car|user)-\\d+\\.png")) {
                reply(exchange, 200, "image/png", picture(path));
            } else if (path.matches("/cars/\\d+")) {
                // The pattern guarantees digits, but an id beyond int range still throws
                // NumberFormatException and is answered with 400.
                JsonNode car = car(Integer.parseInt(path.substring("/cars/".length())));
                String page = car == null ? null : "<html><body><h1>" + car.get("manufacturer").asText() + " "
                        + car.get("model").asText() + "</h1><p>" + car.get("city").asText() + "</p></body></html>";
                // An unknown car id gets 404 with an empty body.
                reply(exchange, car == null ? 404 : 200, "text/html; charset=utf-8", (page == null ? "" : page).getBytes(StandardCharsets.UTF_8));
            } else {
                reply(exchange, 404, "application/json", error("not found: " + path));
            }
        } catch (IllegalArgumentException | java.time.DateTimeException e) {
            reply(exchange, 400, "application/json", error(e.getMessage()));
        }
    }

    private byte[] error(String message) throws IOException {
        ObjectNode error = mapper.createObjectNode();
        error.put("error", message);
        return mapper.writeValueAsBytes(error);
    }

    private static void reply(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        // Passes the exact body size. sendResponseHeaders treats 0 as chunked, so an empty body
        // goes out chunked with no bytes.
        exchange.sendResponseHeaders(status, body.length);
        // Closing the body stream finishes the exchange.
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** The query's values by key; a key such as car_types[] may come more than once. */
    private static Map<String, List<String>> query(HttpExchange exchange) throws IOException {
        // LinkedHashMap keeps keys in arrival order. Keys and values are percent-decoded as UTF-8,
        // and a pair without = gets an empty value. For example,
        // car_types%5B%5D=4&car_types%5B%5D=2 gives car_types[] mapped to [4, 2].
        Map<String, List<String>> query = new LinkedHashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int equals = pair.indexOf('=');
                String key = URLDecoder.decode(equals < 0 ? pair : pair.substring(0, equals), "UTF-8");
                String value = equals < 0 ? "" : URLDecoder.decode(pair.substring(equals + 1), "UTF-8");
                query.computeIfAbsent(key, k -> new ArrayList<>()).add(value);
            }
        }
        return query;
    }

    /**
     * Only the first value counts, and an empty one reads as null, so order_by= falls back to the
     * default just like an absent key.
     */
    private static String first(Map<String, List<String>> query, String key) {
        List<String> values = query.get(key);
        return values == null || values.get(0).isEmpty() ? null : values.get(0);
    }

    private static Double number(Map<String, List<String>> query, String key) {
        String value = first(query, key);
        // Double.valueOf throws NumberFormatException on text that is not a number, which handle
        // turns into a 400.
        return value == null ? null : Double.valueOf(value);
    }

    /**
     * Parses and checks the query, then filters cars by distance, bounding box, type, manufacturer
     * and availability. It prices each remaining car for the hired span and km, sorts them and
     * cuts out one page. The reply echoes the effective parameters with their defaults.
     */
    private byte[] search(Map<String, List<String>> query, String base) throws IOException {
        Double myLat = number(query, "my_lat");
        Double myLng = number(query, "my_lng");
        Double distanceMax = number(query, "distance_max");
        Double kmMax = number(query, "km_max");
        String manufacturer = first(query, "car_manufacturer_name");
        boolean availableOnly = "true".equals(first(query, "available_only"));
        boolean mapMode = "true".equals(first(query, "map_mode"));
        // A fresh default list each call; an empty list means no type filter.
        List<String> carTypes = query.getOrDefault("car_types[]", new ArrayList<>());
        String orderBy = first(query, "order_by") == null ? "relevance" : first(query, "order_by");
        if (!orderBy.matches("relevance|price|distance")) {
            throw new IllegalArgumentException("unknown order_by: " + orderBy);
        }
        // page is read as a number and truncated, so 2.7 asks for page 2.
        int page = number(query, "page") == null ? 1 : number(query, "page").intValue();
        if (page < 1) {
            throw new IllegalArgumentException("page starts at 1");
        }
        // Without from, the span starts one day from now, cut to the whole hour: at 14:20 it
        // starts at 14:00 the next day. until defaults to four hours after from.
        OffsetDateTime from = first(query, "from") != null ? OffsetDateTime.parse(first(query, "from"), TIME_IN)
                : ZonedDateTime.now().plusDays(1).truncatedTo(ChronoUnit.HOURS).toOffsetDateTime();
        OffsetDateTime until = first(query, "until") != null ? OffsetDateTime.parse(first(query, "until"), TIME_IN) : from.plusHours(4);
        // km feeds the price, with 100 as the default. distance only goes into the reply, since
        // the filter below reads distanceMax and is skipped when that is null.
        int km = kmMax == null ? 100 : kmMax.intValue();
        int distance = distanceMax == null ? 20 : distanceMax.intValue();

        List<ObjectNode> results = new ArrayList<>();
        for (JsonNode car : cars) {
            double lat = car.get("lat").asDouble();
            double lng = car.get("lng").asDouble();
            // Without both my_lat and my_lng no distance is known, so the distance filter is off
            // and the result carries null.
            Double carDistance = (myLat != null && myLng != null) ? greatCircleKm(myLat, myLng, lat, lng) : null;
            if (carDistance != null && distanceMax != null && carDistance > distanceMax) continue;
            // The box is checked per car, so missing corners give a 400 only once some car has
            // passed the distance filter.
            if (mapMode && !insideBoundingBox(query, lat, lng)) continue;
            if (!carTypes.isEmpty() && !carTypes.contains(car.get("car_type").asText())) continue;
            if (manufacturer != null && !manufacturer.equalsIgnoreCase(car.get("manufacturer").asText())) continue;
            if (availableOnly && !car.get("available").asBoolean()) continue;
            // price throws when until is not after from, and handle answers that with 400.
            results.add(result(car, carDistance, price(car, from, until, km), base));
        }
        // Ties fall back to the id, so the order, and with it each page, stays the same between
        // requests over the same data.
        results.sort(order(orderBy));

        int total = results.size();
        // Map mode returns every match on one page, and max with 1 keeps page_size positive when
        // nothing matches. Otherwise a page holds 12.
        int pageSize = mapMode ? Math.max(total, 1) : PAGE_SIZE;
        // Both bounds are clamped to total, so a page past the end is empty rather than an error.
        // For example, with 30 results page 3 covers indexes 24 to 30 and page 4 covers 30 to 30.
        List<ObjectNode> pageResults = results.subList(Math.min(total, (page - 1) * pageSize), Math.min(total, page * pageSize));

        ObjectNode reply = mapper.createObjectNode();
        reply.put("from", TIME_OUT.format(from));
        reply.put("until", TIME_OUT.format(until));
        reply.put("km_max", km);
        reply.put("distance_max", distance);
        ArrayNode types = reply.putArray("car_types");
        carTypes.forEach(types::add);
        if (myLat != null && myLng != null) {
            reply.put("lat", myLat);
            reply.put("lng", myLng);
        }
        reply.put("page", page);
        reply.put("page_size", pageSize);
        reply.put("total_count", total);
        reply.put("order_by", orderBy);
        // Only this page's results go out; total_count tells the client how many cars matched in
        // all.
        reply.putArray("results").addAll(pageResults);
        return mapper.writeValueAsBytes(reply);
    }

    private static boolean insideBoundingBox(Map<String, List<String>> query, double lat, double lng) {
        Double neLat = number(query, "bounding_box[ne_lat]");
        Double neLng = number(query, "bounding_box[ne_lng]");
        Double swLat = number(query, "bounding_box[sw_lat]");
        Double swLng = number(query, "bounding_box[sw_lng]");
        if (neLat == null || neLng == null || swLat == null || swLng == null) {
            throw new IllegalArgumentException("map mode needs bounding_box[ne_lat], [ne_lng], [sw_lat] and [sw_lng]");
        }
        // Bounds are inclusive and assume sw lies south and west of ne. A box with sw_lng greater
        // than ne_lng matches no car.
        return lat <= neLat && lat >= swLat && lng <= neLng && lng >= swLng;
    }

    private static Comparator<ObjectNode> order(String orderBy) {
        // Reads the id that result copied into each node.
        Comparator<ObjectNode> byId = Comparator.comparingInt(car -> car.get("id").asInt());
        if (orderBy.equals("price")) {
            return Comparator.<ObjectNode>comparingDouble(car -> car.get("pricing").get("total_to_pay").asDouble()).thenComparing(byId);
        }
        if (orderBy.equals("distance")) {
            // A car with a null distance gets Double.MAX_VALUE as its key and sorts after all cars
            // with a distance.
            return Comparator.<ObjectNode>comparingDouble(car -> car.get("distance").isNull() ? Double.MAX_VALUE : car.get("distance").asDouble())
                    .thenComparing(byId);
        }
        // Relevance means highest rating first, done by negating the rating.
        return Comparator.<ObjectNode>comparingDouble(car -> -car.get("rating").asDouble()).thenComparing(byId);
    }

    /** Whole days at the day rate, the hours left at the hour rate (at most a day's), and the km. */
    private static double price(JsonNode car, OffsetDateTime from, OffsetDateTime until, int km) {
        if (!until.isAfter(from)) {
            throw new IllegalArgumentException("until must be after from");
        }
        // Rounds the span up to whole hours: 4h01m is 241 minutes, and (241 + 59) / 60 gives 5
        // hours.
        long hours = (Duration.between(from, until).toMinutes() + 59) / 60;
        double day = car.get("rate_per_day").asDouble();
        // The leftover hours cost at most one day rate. For example, 30 hours at 10 per hour and
        // 50 per day is one day for 50 plus 6 hours, which would be 60 but is capped at 50. The km
        // times rate_per_km is added on top.
        double rest = Math.min((hours % 24) * car.get("rate_per_hour").asDouble(), day);
        double total = (hours / 24) * day + rest + km * car.get("rate_per_km").asDouble();
        // Rounds the total to two decimals, with halves rounded up.
        return Math.round(total * 100) / 100.0;
    }

    /**
     * Haversine distance in km on a sphere of radius 6371 km.
     */
    static double greatCircleKm(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 6371.0 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /** A car as the SDK's Car model reads it. */
    private ObjectNode result(JsonNode car, Double distance, double price, String base) {
        int id = car.get("id").asInt();
        JsonNode owner = car.get("owner");
        ObjectNode result = mapper.createObjectNode();
        result.put("id", id);
        // href and the picture urls are absolute, built from base.
        result.put("href", base + "/cars/" + id);
        result.put("is_available", car.get("available").asBoolean());
        result.put("car_type", car.get("car_type").asText());
        result.put("rating", car.get("rating").asDouble());
        if (distance == null) {
            result.putNull("distance");
        } else {
            // Rounds the distance to three decimals of a km, that is, to whole metres.
            result.put("distance", Math.round(distance * 1000) / 1000.0);
        }
        ObjectNode location = result.putObject("car_location");
        location.put("lat", car.get("lat").asDouble());
        location.put("lng", car.get("lng").asDouble());
        location.put("postcode", car.get("postcode").asText());
        ObjectNode model = result.putObject("car_model");
        // name joins manufacturer and model, while model_name and car_manufacturer.name keep them
        // apart.
        model.put("name", car.get("manufacturer").asText() + " " + car.get("model").asText());
        model.put("model_name", car.get("model").asText());
        model.putObject("car_manufacturer").put("name", car.get("manufacturer").asText());
        result.putObject("primary_picture").put("url", base + "/pictures/car-" + id + ".png");
        result.putObject("pricing").put("total_to_pay", price);
        ObjectNode user = result.putObject("user");
        user.put("name", owner.get("name").asText());
        user.put("response_time", owner.get("response_time").asInt());
        user.put("response_rate", owner.get("response_rate").asDouble());
        user.putObject("picture").put("url", base + "/pictures/user-" + owner.get("id").asInt() + ".png");
        return result;
    }

    /**
     * A linear scan; returns null when no car has that id.
     */
    private JsonNode car(int id) {
        for (JsonNode car : cars) {
            if (car.get("id").asInt() == id) {
                return car;
            }
        }
        return null;
    }

    /** The manufacturers of the cars, by name, numbered in that order. */
    private byte[] manufacturers() throws IOException {
        // TreeSet sorts the names in natural String order and drops duplicates. The ids therefore
        // follow that order and shift when the data gains a name that sorts earlier.
        TreeSet<String> names = new TreeSet<>();
        cars.forEach(car -> names.add(car.get("manufacturer").asText()));
        ArrayNode reply = mapper.createArrayNode();
        int id = 1;
        for (String name : names) {
            reply.addObject().put("id", id++).put("name", name);
        }
        return mapper.writeValueAsBytes(reply);
    }

    /** A plain placeholder: a car's picture a solid block, an owner's a solid disc, coloured by id. */
    private static byte[] picture(String path) throws IOException {
        boolean isCar = path.startsWith("/pictures/car-");
        // Stripping every non-digit leaves the id, since the route pattern allows digits only
        // there. An id beyond int range throws NumberFormatException and becomes a 400.
        int id = Integer.parseInt(path.replaceAll("\\D", ""));
        BufferedImage image = new BufferedImage(isCar ? 160 : 64, isCar ? 120 : 64, BufferedImage.TYPE_INT_ARGB);
        Graphics2D graphics = image.createGraphics();
        // The hue moves 37 degrees per id, so neighbouring ids get clearly different colours; id
        // 3, for example, gives hue 111/360.
        graphics.setColor(Color.getHSBColor((id * 37 % 360) / 360f, 0.55f, 0.8f));
        if (isCar) {
            graphics.fillRect(0, 0, 160, 120);
        } else {
            graphics.fillOval(0, 0, 64, 64);
        }
        graphics.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // Encodes the image as PNG in memory, so reply can send its exact length.
        ImageIO.write(image, "png", png);
        return png.toByteArray();
    }
}
