package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Stands for the data of the app's server: the catalogue (events, tags, event types, POIs, FAQs, dictionary,
 * ticket orders) and the seeded accounts, read from stubs/backend/seed.json at start with the event dates made
 * relative to the current day; and what the app sends while it runs (accounts, passwords, access and refresh
 * tokens, profile images, favourites, interests, push registrations, feedback), kept in memory only.
 */
final class Store {

    /** Server dates are local date-times of this zone, written as 2024-03-05T19:30:00. */
    static final ZoneId ZONE = ZoneId.systemDefault();
    static final DateTimeFormatter DATE_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");
    static final long ACCESS_TOKEN_SECONDS = 3600;
    static final long RESET_TOKEN_SECONDS = 3600;

    static final class User {
        String id;
        String email = "";
        String passwordHash;
        String salt;
        String firstName = "";
        String lastName = "";
        String phone = "";
        String country = "";
        String nationality = "";
        String birthDate = "";
        String profileImageId;
        String backgroundImageId;
        String language = "en";
        String source = "";
        String socialKey;
        boolean verified;
        boolean marketing;
        int confirmationMails;
        String resetToken;
        long resetTokenExpiry;
        final Map<String, String> favourites = new LinkedHashMap<>();   // event id -> date added
        final Map<String, String> interests = new LinkedHashMap<>();    // tag id -> date chosen
    }

    static final class Token {
        String userId;
        String clientId;
        String scope;
        long expiresAt;   // epoch seconds; 0 = never (refresh tokens)
    }

    static final class Image {
        String ownerId;
        String contentType;
        byte[] bytes;
    }

    final JsonObject seed;
    /** Seeded events in seed order, each with "startAt"/"endAt" (epoch seconds) computed at load. */
    final List<JsonObject> events = new ArrayList<>();
    final Map<String, JsonObject> eventsById = new LinkedHashMap<>();
    final Map<String, JsonObject> tags = new LinkedHashMap<>();
    final Map<String, JsonObject> types = new LinkedHashMap<>();
    final Map<String, JsonObject> pois = new LinkedHashMap<>();

    final Map<String, User> users = new LinkedHashMap<>();
    final Map<String, Token> accessTokens = new LinkedHashMap<>();
    final Map<String, Token> refreshTokens = new LinkedHashMap<>();
    final Map<String, Image> images = new LinkedHashMap<>();
    final Map<String, Map<String, Object>> pushRegistrations = new LinkedHashMap<>();
    final List<Map<String, Object>> feedback = new ArrayList<>();
    final List<Map<String, String>> deletions = new ArrayList<>();

    private final SecureRandom random = new SecureRandom();

    Store(JsonObject seed) {
        this.seed = seed;
        LocalDate today = LocalDate.now(ZONE);
        for (JsonElement e : array(seed, "events")) {
            JsonObject event = e.getAsJsonObject().deepCopy();
            event.addProperty("startAt", at(today, event.getAsJsonObject("start")));
            event.addProperty("endAt", at(today, event.getAsJsonObject("end")));
            events.add(event);
            eventsById.put(event.get("id").getAsString(), event);
        }
        index(array(seed, "tags"), tags);
        index(array(seed, "types"), types);
        index(array(seed, "pois"), pois);
        for (JsonElement e : array(seed, "users")) {
            JsonObject u = e.getAsJsonObject();
            User user = newUser(u.get("email").getAsString(), u.get("password").getAsString());
            user.firstName = u.get("firstName").getAsString();
            user.lastName = u.get("lastName").getAsString();
            user.phone = u.get("phone").getAsString();
            user.country = u.get("country").getAsString();
            user.nationality = u.get("nationality").getAsString();
            user.birthDate = u.get("birthDate").getAsString();
            user.verified = true;
            String chosen = dateTime(today.minusDays(u.get("interestsChosenDaysAgo").getAsLong()).atTime(10, 0));
            for (JsonElement id : u.getAsJsonArray("interests")) {
                user.interests.put(id.getAsString(), chosen);
            }
            for (JsonElement id : u.getAsJsonArray("favourites")) {
                user.favourites.put(id.getAsString(), chosen);
            }
        }
    }

    /** Reads the seed: the system property stub.seed, else stubs/backend/seed.json in the working folder or above it. */
    static Store load() {
        String given = System.getProperty("stub.seed");
        Path path = given != null ? Paths.get(given) : null;
        for (Path dir = Paths.get("").toAbsolutePath(); path == null && dir != null; dir = dir.getParent()) {
            Path candidate = dir.resolve("stubs/backend/seed.json");
            if (Files.isRegularFile(candidate)) {
                path = candidate;
            }
        }
        if (path == null) {
            throw new IllegalStateException("stubs/backend/seed.json not found (set -Dstub.seed=<file>)");
        }
        try (Reader reader = Files.newBufferedReader(path, StandardCharsets.UTF_8)) {
            return new Store(JsonParser.parseReader(reader).getAsJsonObject());
        } catch (IOException e) {
            throw new IllegalStateException("cannot read " + path, e);
        }
    }

    static JsonArray array(JsonObject o, String key) {
        return o.has(key) ? o.getAsJsonArray(key) : new JsonArray();
    }

    private static void index(JsonArray items, Map<String, JsonObject> into) {
        for (JsonElement e : items) {
            into.put(e.getAsJsonObject().get("id").getAsString(), e.getAsJsonObject());
        }
    }

    /** {"days": n, "time": "HH:mm"} is n days from today at that time. */
    private static long at(LocalDate today, JsonObject when) {
        LocalDateTime time = today.plusDays(when.get("days").getAsLong()).atTime(LocalTime.parse(when.get("time").getAsString()));
        return time.atZone(ZONE).toEpochSecond();
    }

    static String dateTime(LocalDateTime time) {
        return DATE_TIME.format(time);
    }

    static String dateTime(long epochSeconds) {
        return DATE_TIME.format(LocalDateTime.ofInstant(Instant.ofEpochSecond(epochSeconds), ZONE));
    }

    static long now() {
        return Instant.now().getEpochSecond();
    }

    /** A seed text is either a plain string or {"en": ..., "ar": ...}; a missing language falls back to English. */
    static String text(JsonObject o, String key, String lang) {
        JsonElement e = o.get(key);
        if (e == null || e.isJsonNull()) {
            return "";
        }
        if (e.isJsonObject()) {
            JsonObject byLang = e.getAsJsonObject();
            JsonElement chosen = byLang.has(lang) ? byLang.get(lang) : byLang.get("en");
            return chosen == null ? "" : chosen.getAsString();
        }
        return e.getAsString();
    }

    // ---- accounts -------------------------------------------------------------------------------------------

    synchronized User newUser(String email, String password) {
        User user = new User();
        user.id = UUID.randomUUID().toString();
        user.email = email;
        if (password != null) {
            setPassword(user, password);
        }
        users.put(user.id, user);
        return user;
    }

    synchronized void setPassword(User user, String password) {
        user.salt = randomToken(12);
        user.passwordHash = hash(user.salt, password);
    }

    synchronized boolean passwordMatches(User user, String password) {
        return user.passwordHash != null && password != null && user.passwordHash.equals(hash(user.salt, password));
    }

    synchronized User userByEmail(String email) {
        for (User user : users.values()) {
            if (!user.email.isEmpty() && user.email.equalsIgnoreCase(email)) {
                return user;
            }
        }
        return null;
    }

    /** The token endpoint's user name is an e-mail address or a phone number. */
    synchronized User userByLogin(String login) {
        User user = userByEmail(login);
        if (user == null && login != null && !login.isEmpty()) {
            String digits = login.replaceAll("[^0-9]", "");
            for (User u : users.values()) {
                if (!digits.isEmpty() && u.phone.replaceAll("[^0-9]", "").equals(digits)) {
                    return u;
                }
            }
        }
        return user;
    }

    synchronized User userBySocialKey(String key) {
        for (User user : users.values()) {
            if (key.equals(user.socialKey)) {
                return user;
            }
        }
        return null;
    }

    synchronized void deleteUser(User user) {
        users.remove(user.id);
        accessTokens.values().removeIf(t -> t.userId.equals(user.id));
        refreshTokens.values().removeIf(t -> t.userId.equals(user.id));
        images.values().removeIf(i -> i.ownerId.equals(user.id));
    }

    synchronized String issueAccessToken(User user, String clientId, String scope) {
        Token token = new Token();
        token.userId = user.id;
        token.clientId = clientId;
        token.scope = scope;
        token.expiresAt = now() + ACCESS_TOKEN_SECONDS;
        String value = randomToken(32);
        accessTokens.put(value, token);
        return value;
    }

    synchronized String issueRefreshToken(User user, String clientId, String scope) {
        Token token = new Token();
        token.userId = user.id;
        token.clientId = clientId;
        token.scope = scope;
        String value = randomToken(32);
        refreshTokens.put(value, token);
        return value;
    }

    /** The user of a live access token from an "Authorization: Bearer ..." header; null if missing, unknown or expired. */
    synchronized User userForBearer(String header) {
        if (header == null || !header.regionMatches(true, 0, "Bearer ", 0, 7)) {
            return null;
        }
        Token token = accessTokens.get(header.substring(7).trim());
        if (token == null || token.expiresAt <= now()) {
            return null;
        }
        return users.get(token.userId);
    }

    synchronized void expireAccessTokens(User user) {
        for (Token token : accessTokens.values()) {
            if (token.userId.equals(user.id)) {
                token.expiresAt = now() - 1;
            }
        }
    }

    synchronized String storeImage(User owner, String contentType, byte[] bytes) {
        Image image = new Image();
        image.ownerId = owner.id;
        image.contentType = contentType;
        image.bytes = bytes;
        String id = UUID.randomUUID().toString();
        images.put(id, image);
        return id;
    }

    String randomToken(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        return Base64.getUrlEncoder().withoutPadding().encodeToString(b);
    }

    private static String hash(String salt, String password) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            byte[] out = digest.digest((salt + ":" + password).getBytes(StandardCharsets.UTF_8));
            return Base64.getEncoder().encodeToString(out);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The server's password rule: six or more characters with a digit, a lower-case and an upper-case letter. */
    static String passwordProblem(String password) {
        if (password == null || password.length() < 6) {
            return "PasswordTooShort";
        } else if (!password.matches(".*\\d.*")) {
            return "PasswordRequiresDigit";
        } else if (!password.matches(".*[a-z].*")) {
            return "PasswordRequiresLower";
        } else if (!password.matches(".*[A-Z].*")) {
            return "PasswordRequiresUpper";
        }
        return null;
    }
}
