// Stand-in for the app's backend (see BackendServer): the sign-up endpoints of
// networklib/api/RegistrationApi (anonymous session, region lists, registration), the zip search
// of RegionSearchApi, and the account
// recovery endpoints of PasswordApi and AccountApi (password reset mail, e-mail lookup).
package com.zentafen.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import com.zentafen.server.BackendServer.Reply;

import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Pattern;

public final class RegistrationEndpoints {

    /** A mail the server sent: to whom, about what, and the text. */
    public static final class Mail {
        public final String to;
        public final String subject;
        public final String text;

        Mail(String to, String subject, String text) {
            this.to = to;
            this.subject = subject;
            this.text = text;
        }
    }

    /** A country, state or city of the region directory. */
    private static final class Region {
        final int code;
        final String name;
        final String isoCode;
        final Map<Integer, Region> subRegions = new LinkedHashMap<>();

        Region(int code, String name, String isoCode) {
            this.code = code;
            this.name = name;
            this.isoCode = isoCode;
        }

        Region add(Region sub) {
            subRegions.put(sub.code, sub);
            return sub;
        }

        JsonObject json() {
            JsonObject json = new JsonObject();
            json.addProperty("code", code);
            json.addProperty("name", name);
            if (isoCode != null) {
                json.addProperty("isoCode", isoCode);
            }
            json.addProperty("hasSubRegions", !subRegions.isEmpty());
            return json;
        }
    }

    private static final Pattern EMAIL = Pattern.compile("^[^@\\s]+@[^@\\s]+\\.[^@\\s]+$");
    private static final Pattern US_ZIP = Pattern.compile("^\\d{5}$");
    private static final int MINIMUM_AGE = 18;
    private static final int MINIMUM_PASSWORD = 6;

    private final Accounts accounts;
    private final Map<Integer, Region> countries = new LinkedHashMap<>();
    private final Set<String> anonymousTokens = ConcurrentHashMap.newKeySet();
    private final List<Mail> mails = new CopyOnWriteArrayList<>();
    private final SecureRandom random = new SecureRandom();

    private RegistrationEndpoints(Accounts accounts) {
        this.accounts = accounts;
        Region us = addCountry(new Region(1, "United States", "US"));
        Region california = us.add(new Region(5, "California", "CA"));
        california.add(new Region(501, "Los Angeles", null));
        california.add(new Region(502, "San Francisco", null));
        Region texas = us.add(new Region(44, "Texas", "TX"));
        texas.add(new Region(4401, "Austin", null));
        texas.add(new Region(4402, "Dallas", null));
        us.add(new Region(47, "Vermont", "VT"));
        Region canada = addCountry(new Region(2, "Canada", "CA"));
        Region ontario = canada.add(new Region(9, "Ontario", "ON"));
        ontario.add(new Region(901, "Toronto", null));
        ontario.add(new Region(902, "Ottawa", null));
        addCountry(new Region(224, "United Kingdom", "GB"));
        addCountry(new Region(13, "Australia", "AU"));
    }

    /** Every country, state and city of the directory as {city, state, country, code, level, country code, state's short name} rows (level 1 city, 2 state, 3 country). */
    java.util.List<Object[]> regionRows() {
        java.util.List<Object[]> rows = new java.util.ArrayList<>();
        for (Region country : countries.values()) {
            rows.add(new Object[]{null, null, country.name, country.code, 3, country.code});
            for (Region state : country.subRegions.values()) {
                rows.add(new Object[]{null, state.name, country.name, state.code, 2, country.code, state.isoCode});
                for (Region city : state.subRegions.values()) {
                    rows.add(new Object[]{city.name, state.name, country.name, city.code, 1, country.code, state.isoCode});
                }
            }
        }
        return rows;
    }

    /** A zip code of the zip directory, with its place and position. */
    private static final class Zip {
        final String code;
        final String city;
        final String state;
        final double latitude;
        final double longitude;
        final String geohash;

        Zip(String code, String city, String state, double latitude, double longitude, String geohash) {
            this.code = code;
            this.city = city;
            this.state = state;
            this.latitude = latitude;
            this.longitude = longitude;
            this.geohash = geohash;
        }
    }

    private final List<Zip> zips = java.util.Arrays.asList(
            new Zip("10001", "New York", "NY", 40.7506, -73.9972, "dr5ru7"),
            new Zip("10002", "New York", "NY", 40.7157, -73.9863, "dr5rsp"),
            new Zip("73301", "Austin", "TX", 30.2672, -97.7431, "9v6kpr"),
            new Zip("75201", "Dallas", "TX", 32.7876, -96.7994, "9vg4mq"),
            new Zip("90001", "Los Angeles", "CA", 33.9731, -118.2479, "9q5cs4"),
            new Zip("94102", "San Francisco", "CA", 37.7793, -122.4193, "9q8yyk"),
            new Zip("05401", "Burlington", "VT", 44.4759, -73.2121, "drs7k9"));

    /** The zip codes of the zip directory in this city, in order. */
    List<String> zipCodesOf(String city) {
        List<String> codes = new ArrayList<>();
        for (Zip zip : zips) {
            if (zip.city.equals(city)) {
                codes.add(zip.code);
            }
        }
        return codes;
    }

    /** The zip codes starting with the query (spaces left out), at most size of them, in order. */
    private Reply searchZipcodes(BackendServer.Request request) {
        String query = request.query.get("q") == null ? "" : request.query.get("q").replaceAll("\\s", "");
        int size = intValue(request.query.get("size"));
        JsonArray results = new JsonArray();
        for (Zip zip : zips) {
            if (query.isEmpty() || !zip.code.startsWith(query) || (size >= 0 && results.size() >= size)) {
                continue;
            }
            JsonObject data = new JsonObject();
            data.addProperty("regionId", zip.code);
            JsonArray postalCodes = new JsonArray();
            postalCodes.add(zip.code);
            data.add("postalCodes", postalCodes);
            data.addProperty("city", zip.city);
            data.addProperty("state", zip.state);
            data.addProperty("country", "US");
            data.addProperty("latitude", zip.latitude);
            data.addProperty("longitude", zip.longitude);
            data.addProperty("geohash", zip.geohash);
            JsonObject result = new JsonObject();
            result.add("data", data);
            results.add(result);
        }
        JsonObject hits = new JsonObject();
        hits.add("regionResults", results);
        JsonObject body = new JsonObject();
        body.add("regionSearchHits", hits);
        return Reply.ok(body);
    }

    private Region addCountry(Region country) {
        countries.put(country.code, country);
        return country;
    }

    static RegistrationEndpoints register(BackendServer server) {
        RegistrationEndpoints endpoints = new RegistrationEndpoints(server.accounts());

        // A session for a visitor without an account, which signs the registration.
        server.route("POST", "/api/auth/anonymous", request -> {
            String token = endpoints.newToken();
            endpoints.anonymousTokens.add(token);
            JsonObject body = new JsonObject();
            body.addProperty("token", token);
            body.addProperty("sid", token.substring(0, 8));
            return Reply.status(201, body);
        });

        // The countries; the states of a country; the cities of a state.
        server.route("GET", "/rest/region", request -> regions(endpoints.countries.values()));
        server.route("GET", "/rest/region/{country}", request -> {
            Region country = endpoints.countries.get(code(request.pathParams.get("country"), "countryCode"));
            return country == null ? Reply.error(404, "Unknown country.") : regions(country.subRegions.values());
        });
        server.route("GET", "/rest/region/{country}/{state}", request -> {
            Region country = endpoints.countries.get(code(request.pathParams.get("country"), "countryCode"));
            Region state = country == null ? null : country.subRegions.get(code(request.pathParams.get("state"), "stateCode"));
            return state == null ? Reply.error(404, "Unknown state.") : regions(state.subRegions.values());
        });

        // The zip codes that start with the typed text.
        server.route("GET", "/es/search/zipcodes", endpoints::searchZipcodes);

        // A new account from the sign-up form; the new member gets a session at once.
        server.route("POST", "/rest/user/json/{site}/{logPageCode}", endpoints::registerUser);

        // A password reset mail to the account of the e-mail address.
        server.route("POST", "/api/password/retrieve", request -> {
            String email = request.form().get("email");
            Accounts.Account account = accounts(endpoints).byEmail(email);
            if (account == null) {
                return Reply.error(404, "We could not find an account for that email.");
            }
            endpoints.mails.add(new Mail(account.email, "Reset your password",
                    "Open the link to choose a new password: /reset/" + endpoints.newToken()));
            return Reply.ok(new JsonObject());
        });

        // The e-mail of the account with this first name, last name and birth date, sent to the
        // address given.
        server.route("POST", "/api/email/retrieve", request -> {
            Map<String, String> form = request.form();
            String sendTo = form.get("email");
            Accounts.Account account = endpoints.findByNameAndBirthday(form.get("firstName"), form.get("lastName"),
                    form.get("birthDate"));
            if (account == null || sendTo == null || !EMAIL.matcher(sendTo).matches()) {
                return Reply.error(404, "We could not find your account.");
            }
            endpoints.mails.add(new Mail(sendTo, "Your email address",
                    "The email address of your account is " + account.email));
            return Reply.ok(new JsonObject());
        });
        return endpoints;
    }

    private static Accounts accounts(RegistrationEndpoints endpoints) {
        return endpoints.accounts;
    }

    /** The mails sent so far, oldest first. */
    public List<Mail> mails() {
        return new ArrayList<>(mails);
    }

    private Reply registerUser(BackendServer.Request request) {
        if (!anonymousTokens.contains(token(request.header("Authorization")))) {
            return Reply.error(401, "Your session has ended. Please start again.");
        }
        Map<String, String> form = request.form();

        String postal = form.get("postal");
        int country = intValue(form.get("country"));
        if (postal != null) {
            if (!US_ZIP.matcher(postal.trim()).matches()) {
                return Reply.error(400, "Please enter a valid zip code.");
            }
        } else if (!countries.containsKey(country)) {
            return Reply.error(400, "ERROR");
        }

        String email = form.get("email");
        if (email == null || !EMAIL.matcher(email.trim()).matches()) {
            return Reply.error(400, "Please enter a valid email address.");
        }
        if (accounts.byEmail(email) != null) {
            return Reply.error(409, "An account already exists for this email address.");
        }

        String password = form.get("password");
        if (password == null || password.length() < MINIMUM_PASSWORD) {
            return Reply.error(400, "Password must be at least " + MINIMUM_PASSWORD + " characters.");
        }

        Date birthday = date(form.get("bday"));
        if (birthday == null) {
            return Reply.error(400, "Please enter your birthday.");
        }
        if (age(birthday) < MINIMUM_AGE) {
            return Reply.error(400, "You must be at least " + MINIMUM_AGE + " years old to join.");
        }

        // The seven-step sign-up asks for a first name in place of a username.
        String handle = form.get("handle");
        String firstName = form.get("firstName");
        boolean byFirstName = (handle == null || handle.trim().isEmpty()) && firstName != null && !firstName.trim().isEmpty();
        if (!byFirstName && (handle == null || handle.trim().isEmpty())) {
            return Reply.error(400, "Username is required.");
        }
        if (!byFirstName && accounts.byHandle(handle.trim()) != null) {
            return Reply.error(409, "Username is already taken.");
        }

        Accounts.Account account = accounts.create(email.trim(), password, byFirstName ? null : handle.trim());
        if (account == null) {
            return Reply.error(409, "An account already exists for this email address.");
        }
        account.firstName = firstName == null ? null : firstName.trim();
        account.gender = genderName(form.get("gender"));
        account.seekGender = genderName(form.get("seeking"));
        account.birthDate = form.get("bday");
        account.postalCode = postal;
        account.countryCode = postal != null ? 1 : country;
        account.stateCode = intValue(form.get("statecode"));
        account.cityCode = intValue(form.get("citycode"));
        account.facebookId = form.get("facebookid");
        String session = accounts.openSession(account.email, password);

        JsonObject body = new JsonObject();
        body.addProperty("userId", account.userId);
        body.addProperty("token", session);
        body.add("user", LoginEndpoints.user(account, session, request.header("Host")));
        return Reply.status(201, body);
    }

    private Accounts.Account findByNameAndBirthday(String firstName, String lastName, String birthDate) {
        Date birthday = date(birthDate);
        if (firstName == null || lastName == null || birthday == null) {
            return null;
        }
        for (Accounts.Account account : accounts.all()) {
            if (firstName.trim().equalsIgnoreCase(account.firstName)
                    && lastName.trim().equalsIgnoreCase(account.lastName)
                    && birthday.equals(date(account.birthDate))) {
                return account;
            }
        }
        return null;
    }

    private static Reply regions(java.util.Collection<Region> regions) {
        JsonArray list = new JsonArray();
        for (Region region : regions) {
            list.add(region.json());
        }
        JsonObject body = new JsonObject();
        body.add("regions", list);
        return Reply.ok(body);
    }

    /** The number after "name=" in a path segment such as "countryCode=1"; -1 when there is none. */
    private static int code(String segment, String name) {
        if (segment == null || !segment.startsWith(name + "=")) {
            return -1;
        }
        return intValue(segment.substring(name.length() + 1));
    }

    private static int intValue(String value) {
        try {
            return value == null ? -1 : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static String genderName(String code) {
        return "2".equals(code) ? "Female" : "1".equals(code) ? "Male" : null;
    }

    /** A date written month/day/year, as the app sends it. */
    private static Date date(String value) {
        if (value == null) {
            return null;
        }
        SimpleDateFormat format = new SimpleDateFormat("M/d/yyyy", Locale.US);
        format.setLenient(false);
        try {
            return format.parse(value.trim());
        } catch (ParseException e) {
            return null;
        }
    }

    private static int age(Date birthday) {
        Calendar born = Calendar.getInstance();
        born.setTime(birthday);
        Calendar today = Calendar.getInstance();
        int age = today.get(Calendar.YEAR) - born.get(Calendar.YEAR);
        int month = today.get(Calendar.MONTH) - born.get(Calendar.MONTH);
        if (month < 0 || (month == 0 && today.get(Calendar.DAY_OF_MONTH) < born.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return age;
    }

    private static String token(String authorization) {
        if (authorization == null) {
            return "";
        }
        int comma = authorization.indexOf(',');
        return (comma < 0 ? authorization : authorization.substring(0, comma)).trim();
    }

    private String newToken() {
        byte[] bytes = new byte[18];
        random.nextBytes(bytes);
        return Base64.getUrlEncoder().withoutPadding().encodeToString(bytes);
    }
}
