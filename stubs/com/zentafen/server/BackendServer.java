// Stand-in for the app's backend, which is not available here: a small HTTP server on a loopback
// port that keeps its data in memory and serves the endpoints the app's Retrofit interfaces call.
// Each group of endpoints lives in its own *Endpoints class, registered in the constructor below.
package com.zentafen.server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;

public final class BackendServer implements AutoCloseable {
    static final Gson GSON = new Gson();

    /** One request as an endpoint sees it. */
    public static final class Request {
        public final String method;
        public final String path;
        public final Map<String, String> pathParams;
        public final Map<String, String> query;
        public final Map<String, String> headers;
        public final String body;
        private Map<String, String> form;

        Request(String method, String path, Map<String, String> pathParams, Map<String, String> query,
                Map<String, String> headers, String body) {
            this.method = method;
            this.path = path;
            this.pathParams = pathParams;
            this.query = query;
            this.headers = headers;
            this.body = body;
        }

        public String header(String name) {
            return headers.get(name.toLowerCase());
        }

        /** The fields of a form-encoded body. */
        public Map<String, String> form() {
            if (form == null) {
                form = parseQuery(body);
            }
            return form;
        }

        /** The body as JSON (null when empty). */
        public JsonElement json() {
            return body == null || body.isEmpty() ? null : JsonParser.parseString(body);
        }
    }

    /** An endpoint's answer: a status and a JSON body (null for none). */
    public static final class Reply {
        public final int status;
        public final Object body;

        private Reply(int status, Object body) {
            this.status = status;
            this.body = body;
        }

        public static Reply ok(Object body) {
            return new Reply(200, body);
        }

        public static Reply status(int status, Object body) {
            return new Reply(status, body);
        }

        /** The error body the app reads: code, message and the "error" block. */
        public static Reply error(int status, String message) {
            JsonObject error = new JsonObject();
            error.addProperty("code", status);
            error.addProperty("message", message);
            JsonObject body = new JsonObject();
            body.addProperty("code", status);
            body.addProperty("message", message);
            body.add("error", error);
            return new Reply(status, body);
        }
    }

    public interface Endpoint {
        Reply handle(Request request);
    }

    private static final class Route {
        final String method;
        final String[] parts;
        final Endpoint endpoint;

        Route(String method, String pattern, Endpoint endpoint) {
            this.method = method;
            this.parts = trim(pattern).split("/");
            this.endpoint = endpoint;
        }

        Map<String, String> match(String method, String path) {
            if (!this.method.equals(method)) {
                return null;
            }
            String[] given = trim(path).split("/");
            if (given.length != parts.length) {
                return null;
            }
            Map<String, String> params = new HashMap<>();
            for (int i = 0; i < parts.length; i++) {
                if (parts[i].startsWith("{") && parts[i].endsWith("}")) {
                    params.put(parts[i].substring(1, parts[i].length() - 1), decode(given[i]));
                } else if (!parts[i].equals(given[i])) {
                    return null;
                }
            }
            return params;
        }
    }

    private final HttpServer server;
    private final List<Route> routes = new CopyOnWriteArrayList<>();
    private final List<String> log = new CopyOnWriteArrayList<>();
    private final Accounts accounts = new Accounts();
    private final VideoDateEndpoints videoDates;
    private final RegistrationEndpoints registration;
    private final PaidEndpoints paid;
    private final MessagingEndpoints messaging;
    private final InteractionsEndpoints interactions;
    private final ProfileEndpoints profiles;
    private final PushEndpoints push;
    private final VideoEndpoints video;
    private final SettingsEndpoints settings;
    private final OnboardingEndpoints onboarding;
    private final CoachingEndpoints coaching;
    private final MeEndpoints me;
    private final SearchEndpoints search;
    private final SeekEndpoints seek;
    private final MatchVideoEndpoints matchVideo;
    private final OnbphotosEndpoints onbphotos;
    private final AbTestEndpoints abTests;
    private final RequestsEndpoints requestsPart;
    private final InstagramEndpoints instagram;
    private final SuperLikesEndpoints superLikes;

    private BackendServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::dispatch);
        server.setExecutor(Executors.newCachedThreadPool());
        LoginEndpoints.register(this);
        registration = RegistrationEndpoints.register(this);
        paid = PaidEndpoints.register(this);
        settings = SettingsEndpoints.register(this);
        messaging = MessagingEndpoints.register(this);
        interactions = InteractionsEndpoints.register(this);
        onboarding = OnboardingEndpoints.register(this);
        profiles = ProfileEndpoints.register(this, registration);
        push = PushEndpoints.register(this);
        video = VideoEndpoints.register(this);
        ProfileVisibilityEndpoints.register(this);
        HomeEndpoints.register(this);
        coaching = CoachingEndpoints.register(this);
        me = MeEndpoints.register(this);
        CoreValuesEndpoints.register(this);
        search = SearchEndpoints.register(this);
        TrackingEndpoints.register(this);
        MyProfileEndpoints.register(this);
        seek = SeekEndpoints.register(this);
        MatchTalkEndpoints.register(this);
        EducationEndpoints.register(this);
        matchVideo = MatchVideoEndpoints.register(this);
        videoDates = VideoDateEndpoints.register(this);
        onbphotos = OnbphotosEndpoints.register(this);
        abTests = AbTestEndpoints.register(this);
        requestsPart = RequestsEndpoints.register(this);
        MixerEndpoints.register(this);
        instagram = InstagramEndpoints.register(this);
        WhatIfEndpoints.register(this);
        LikesYouEndpoints.register(this);
        superLikes = SuperLikesEndpoints.register(this);
    }

    /** Starts a server on a free loopback port. */
    public static BackendServer start() throws IOException {
        BackendServer backend = new BackendServer();
        backend.server.start();
        return backend;
    }

    /** host:port of the server, for the app's server setting. */
    public String host() {
        return server.getAddress().getAddress().getHostAddress() + ":" + server.getAddress().getPort();
    }

    public Accounts accounts() {
        return accounts;
    }

    /** The vibe-check video dates, offered by one member to another. */
    public VideoDateEndpoints videoDates() {
        return videoDates;
    }

    /** Search impressions, tracked application events, phone invites marked seen (the request layer's calls). */
    public RequestsEndpoints requestsPart() {
        return requestsPart;
    }

    /** The A/B tests the server runs. */
    public AbTestEndpoints abTests() {
        return abTests;
    }

    /** The sign-up and account recovery endpoints, with the mails they sent. */
    public RegistrationEndpoints registration() {
        return registration;
    }

    /** The paid features' state (purchases are recorded here by test code only). */
    public PaidEndpoints paid() {
        return paid;
    }

    /** The messages between members. */
    public MessagingEndpoints messaging() {
        return messaging;
    }

    /** Likes and profile views between members. */
    public InteractionsEndpoints interactions() {
        return interactions;
    }

    /** The super likes each member has left. */
    public SuperLikesEndpoints superLikes() {
        return superLikes;
    }

    /** Instagram's sign-in and the linking of members' Instagram accounts. */
    public InstagramEndpoints instagram() {
        return instagram;
    }

    /** The Me tab's Profile Pro Lite redemptions and subscription summary. */
    public MeEndpoints me() {
        return me;
    }

    /** The members' own profiles. */
    public ProfileEndpoints profiles() {
        return profiles;
    }

    /** The members' devices registered for push. */
    public PushEndpoints push() {
        return push;
    }

    /** The members' video stories. */
    public VideoEndpoints video() {
        return video;
    }

    public OnboardingEndpoints onboarding() {
        return onboarding;
    }

    /** The members' coaching. */
    public CoachingEndpoints coaching() {
        return coaching;
    }

    /** The members' settings and phone verifications. */
    public SettingsEndpoints settings() {
        return settings;
    }

    /** The members' searches and the members they hid from them. */
    public SearchEndpoints search() {
        return search;
    }

    /** The Match video hub's catalogue and the survey answers after its videos. */
    public MatchVideoEndpoints matchVideo() {
        return matchVideo;
    }

    /** The ID photos sent for verification. */
    public OnbphotosEndpoints onbphotos() {
        return onbphotos;
    }

    /** What the members seek. */
    public SeekEndpoints seek() {
        return seek;
    }

    /** "METHOD /path" of every request served so far. */
    public List<String> requests() {
        return new ArrayList<>(log);
    }

    /** Adds an endpoint; the pattern may hold {name} segments. A later one for the same pattern wins. */
    public void route(String method, String pattern, Endpoint endpoint) {
        routes.add(0, new Route(method, pattern, endpoint));
    }

    @Override
    public void close() {
        server.stop(0);
    }

    private void dispatch(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getRawPath();
        log.add(method + " " + path);
        Reply reply = null;
        try {
            for (Route route : routes) {
                Map<String, String> params = route.match(method, path);
                if (params != null) {
                    Map<String, String> headers = new HashMap<>();
                    exchange.getRequestHeaders().forEach((k, v) -> headers.put(k.toLowerCase(), v.isEmpty() ? null : v.get(0)));
                    reply = route.endpoint.handle(new Request(method, path, params,
                            parseQuery(exchange.getRequestURI().getRawQuery()), headers, read(exchange.getRequestBody())));
                    break;
                }
            }
            if (reply == null) {
                reply = Reply.error(404, "No endpoint " + method + " " + path);
            }
        } catch (RuntimeException e) {
            reply = Reply.error(500, String.valueOf(e));
        }
        // a web page (a rate card, a purchase's result) goes out as it is; every other body as JSON
        boolean page = reply.body instanceof String && ((String) reply.body).startsWith("<html>");
        byte[] bytes = reply.body == null ? new byte[0]
                : (page ? (String) reply.body : GSON.toJson(reply.body)).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", (page ? "text/html" : "application/json") + "; charset=utf-8");
        exchange.sendResponseHeaders(reply.status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String read(InputStream in) throws IOException {
        return new String(in.readAllBytes(), StandardCharsets.UTF_8);
    }

    static Map<String, String> parseQuery(String raw) {
        Map<String, String> values = new HashMap<>();
        if (raw == null || raw.isEmpty()) {
            return values;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq < 0) {
                values.put(decode(pair), "");
            } else {
                // a repeated name (status=1&status=3) keeps every value, comma-separated
                values.merge(decode(pair.substring(0, eq)), decode(pair.substring(eq + 1)), (a, b) -> a + "," + b);
            }
        }
        return values;
    }

    private static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    private static String trim(String path) {
        String p = path.startsWith("/") ? path.substring(1) : path;
        return p.endsWith("/") ? p.substring(0, p.length() - 1) : p;
    }
}
