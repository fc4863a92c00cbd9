/*
 * Stand-in for the weather services that the weather widget and the weather screen call (the
 * places search, the forecast feed and the country lookup; their hosts are retired): a small
 * server on the JDK's HTTP server that answers from the data files of a folder (places.tsv,
 * weather.tsv, countries.tsv; stubs/com/jalnevo/server/weather) in the formats that the code's
 * parsers read (nicewidget.weather.WeatherApi.parsePlaces and parseWeather, and the country's
 * capital in WidgetWeatherActivity). The launcher finds it through its "weather_server_url"
 * setting (nicewidget.weather.WeatherApi.server).
 *   GET /v1/places.q('<name>*');count=<n>  places whose name starts with name
 *   GET /v1/places.q('<lat>,<lon>')         the place nearest to that point
 *   GET /forecastrss?w=<woeid>&u=c|f        the place's weather and five days' forecast (XML)
 *   GET /rest/v1/alpha?codes=<country>      the country and its capital (JSON)
 * Run: java stubs/com/jalnevo/server/WeatherServer.java <folder> [port]; tests start it on a free
 * loopback port.
 */
package com.jalnevo.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Answers weather lookups over the JDK's HTTP server, reading tab-separated data files from the
 * folder afresh on each request. answer routes by path. A places query matches case-insensitively
 * by name prefix or by whole name, keeping at most count matches (10 when no count is given), or
 * picks the one place nearest a "lat,lon" point by straight latitude/longitude distance.
 * /forecastrss builds the XML feed for a woeid that both weather.tsv and places.tsv hold, turning
 * the stored Celsius and metric values into Fahrenheit and imperial ones when u=f. /rest/v1/alpha
 * lists the known countries among the comma-separated codes. An unmatched path, an unknown woeid,
 * or codes with no known country get a 404. Forecast dates are today and the days after it, taken
 * from the server's clock rather than from the files.
 */
public final class WeatherServer {
    private static final Pattern PLACES = Pattern.compile("/v1/places\\.q\\('(.*)'\\)(?:;count=(\\d+))?");
    private static final Pattern POINT = Pattern.compile("(-?[\\d.]+),(-?[\\d.]+)");

    private final File folder;
    private final HttpServer server;

    public WeatherServer(File folder, InetSocketAddress address) throws IOException {
        this.folder = folder;
        server = HttpServer.create(address, 0);
        server.createContext("/", this::answer);
        server.start();
    }

    /** The base URL to put in the launcher's "weather_server_url" setting. */
    public String url() {
        return "http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void answer(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String query = exchange.getRequestURI().getQuery();
        Matcher places = PLACES.matcher(path);
        String body = null;
        String type = "application/json";
        if (places.matches()) {
            body = places(places.group(1), places.group(2) == null ? 10 : Integer.parseInt(places.group(2)));
        } else if (path.equals("/forecastrss") && query != null) {
            body = forecast(param(query, "w"), "f".equals(param(query, "u")));
            type = "text/xml";
        } else if (path.equals("/rest/v1/alpha") && query != null) {
            body = country(param(query, "codes"));
        }
        if (body == null) {
            exchange.sendResponseHeaders(404, -1);
        } else {
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        }
        exchange.close();
    }

    /** {"places":{"place":[...]}}: by name prefix ("name*"), by whole name, or nearest to "lat,lon". */
    private String places(String q, int count) throws IOException {
        List<String[]> found = new ArrayList<>();
        Matcher point = POINT.matcher(q);
        if (point.matches()) {
            double lat = Double.parseDouble(point.group(1));
            double lon = Double.parseDouble(point.group(2));
            String[] nearest = null;
            for (String[] place : rows("places.tsv")) {
                if (nearest == null || distance(place, lat, lon) < distance(nearest, lat, lon)) {
                    nearest = place;
                }
            }
            if (nearest != null) {
                found.add(nearest);
            }
        } else {
            boolean prefix = q.endsWith("*");
            String name = (prefix ? q.substring(0, q.length() - 1) : q).trim().toLowerCase(Locale.ROOT);
            for (String[] place : rows("places.tsv")) {
                String locality = place[1].toLowerCase(Locale.ROOT);
                if (found.size() < count && (prefix ? locality.startsWith(name) : locality.equals(name))) {
                    found.add(place);
                }
            }
        }
        StringBuilder json = new StringBuilder("{\"places\":{\"start\":0,\"count\":" + found.size() + ",\"place\":[");
        for (String[] place : found) {
            json.append(found.indexOf(place) == 0 ? "" : ",")
                    .append("{\"woeid\":\"").append(place[0]).append("\",\"locality1\":\"").append(place[1])
                    .append("\",\"admin1\":\"").append(place[2]).append("\",\"country\":\"").append(place[3])
                    .append("\",\"centroid\":{\"latitude\":").append(place[5]).append(",\"longitude\":")
                    .append(place[6]).append("}}");
        }
        return json.append("]}}").toString();
    }

    private static double distance(String[] place, double lat, double lon) {
        return Math.hypot(Double.parseDouble(place[5]) - lat, Double.parseDouble(place[6]) - lon);
    }

    /** The forecast feed of one place, in Celsius and metric units or in Fahrenheit and imperial ones. */
    private String forecast(String woeid, boolean fahrenheit) throws IOException {
        String[] w = row("weather.tsv", woeid);
        String[] place = row("places.tsv", woeid);
        if (w == null || place == null) {
            return null;
        }
        LocalDate today = LocalDate.now();
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<rss version=\"2.0\"><channel>")
                .append("<title>Weather - ").append(place[1]).append(", ").append(place[3]).append("</title>")
                .append("<location city=\"").append(place[1]).append("\" region=\"").append(place[2])
                .append("\" country=\"").append(place[3]).append("\"/>")
                .append(fahrenheit ? "<units temperature=\"F\" distance=\"mi\" pressure=\"in\" speed=\"mph\"/>"
                        : "<units temperature=\"C\" distance=\"km\" pressure=\"mb\" speed=\"km/h\"/>")
                .append("<wind chill=\"").append(temperature(w[3], fahrenheit)).append("\" direction=\"").append(w[8])
                .append("\" speed=\"").append(fahrenheit ? Math.round(Double.parseDouble(w[7]) / 1.609344) : w[7])
                .append("\"/><atmosphere humidity=\"").append(w[4]).append("\" visibility=\"")
                .append(fahrenheit ? String.format(Locale.ROOT, "%.1f", Double.parseDouble(w[5]) / 1.609344) : w[5])
                .append("\" pressure=\"")
                .append(fahrenheit ? String.format(Locale.ROOT, "%.2f", Double.parseDouble(w[6]) * 0.02953) : w[6])
                .append("\" rising=\"0\"/><astronomy sunrise=\"").append(w[9]).append("\" sunset=\"").append(w[10])
                .append("\"/><item><condition text=\"").append(w[2]).append("\" code=\"").append(w[1])
                .append("\" temp=\"").append(temperature(w[3], fahrenheit)).append("\" date=\"")
                .append(today.format(DateTimeFormatter.ofPattern("EEE, d MMM yyyy", Locale.ENGLISH))).append("\"/>");
        String[] days = w[11].split(";");
        for (int i = 0; i < days.length; i++) {
            String[] day = days[i].split("\\|");
            LocalDate date = today.plusDays(i);
            xml.append("<forecast day=\"").append(date.format(DateTimeFormatter.ofPattern("EEE", Locale.ENGLISH)))
                    .append("\" date=\"").append(date.format(DateTimeFormatter.ofPattern("d MMM yyyy", Locale.ENGLISH)))
                    .append("\" low=\"").append(temperature(day[2], fahrenheit)).append("\" high=\"")
                    .append(temperature(day[3], fahrenheit)).append("\" text=\"").append(day[1])
                    .append("\" code=\"").append(day[0]).append("\"/>");
        }
        return xml.append("</item></channel></rss>").toString();
    }

    private static long temperature(String celsius, boolean fahrenheit) {
        double c = Double.parseDouble(celsius);
        return Math.round(fahrenheit ? c * 9 / 5 + 32 : c);
    }

    /** [{"alpha2Code":..,"name":..,"capital":..}] for each of the comma-separated codes that is known. */
    private String country(String codes) throws IOException {
        StringBuilder json = new StringBuilder("[");
        for (String code : codes.split(",")) {
            String[] country = row("countries.tsv", code.toUpperCase(Locale.ROOT));
            if (country != null) {
                json.append(json.length() > 1 ? "," : "").append("{\"alpha2Code\":\"").append(country[0])
                        .append("\",\"name\":\"").append(country[1]).append("\",\"capital\":\"").append(country[2])
                        .append("\"}");
            }
        }
        return json.length() > 1 ? json.append("]").toString() : null;
    }

    private static String param(String query, String name) {
        for (String pair : query.split("&")) {
            if (pair.startsWith(name + "=")) {
                return pair.substring(name.length() + 1);
            }
        }
        return "";
    }

    /** The rows of a data file, its tab-separated fields; lines starting with # are comments. */
    private List<String[]> rows(String file) throws IOException {
        List<String[]> rows = new ArrayList<>();
        for (String line : Files.readAllLines(new File(folder, file).toPath(), StandardCharsets.UTF_8)) {
            if (!line.isEmpty() && !line.startsWith("#")) {
                rows.add(line.split("\t"));
            }
        }
        return rows;
    }

    private String[] row(String file, String key) throws IOException {
        for (String[] row : rows(file)) {
            if (row[0].equals(key)) {
                return row;
            }
        }
        return null;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 1 ? Integer.parseInt(args[1]) : 8080;
        WeatherServer server = new WeatherServer(new File(args[0]),
                new InetSocketAddress(InetAddress.getLoopbackAddress(), port));
        System.out.println("Weather server for " + args[0] + " at " + server.url());
    }
}
