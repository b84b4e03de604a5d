/*
 * Answers the app's token, account and password-reset requests from the shared Store, and several
 * of its methods synchronize on that Store while they look up or change users.
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import backend.StubBackend.Reply;
import backend.StubBackend.Request;

/**
 * Stands for the app's account server: the OAuth token endpoint (connect/token) and the REST calls under
 * api/account, api/user and passwordreset. Replies have the shapes that the app's callbacks read:
 * {"isSuccess": true, "data": {...}} or {"isSuccess": false, "errors": [{"code", "errorMessage"}]}, the
 * password reset's {"success", "result" | "errorMessage"}, and HTTP 401 for a missing, unknown or expired
 * bearer token.
 */
final class AccountApi {

    /** The OAuth client that the app's string resources client_id / client_secret / scope name. */
    static final String CLIENT_ID = "almerex_app";
    static final String CLIENT_SECRET = "almerex_app_secret";
    static final Set<String> SCOPES = new LinkedHashSet<>(Arrays.asList("openid", "profile", "offline_access", "api"));

    private static final Pattern EMAIL = Pattern.compile("[^\\s:@/]+@[^\\s:@/]+\\.[^\\s:@/]+");
    private static final Pattern BIRTH_DATE = Pattern.compile("\\d{2}-\\d{2}-\\d{4}");

    private final Store store;

    AccountApi(Store store) {
        this.store = store;
    }

    // ---- connect/token --------------------------------------------------------------------------------------

    Reply token(Request request) {
        Map<String, String> form = request.form();
        if (!CLIENT_ID.equals(form.get("client_id")) || !CLIENT_SECRET.equals(form.get("client_secret"))) {
            return oauthError(401, "invalid_client", "unknown client or wrong secret");
        }
        String grant = String.valueOf(form.get("grant_type"));
        if (grant.equals("refresh_token")) {
            return refresh(form.get("refresh_token"));
        }
        String scope = form.get("scope") == null ? String.join(" ", SCOPES) : form.get("scope").trim();
        for (String s : scope.split("\\s+")) {
            if (!SCOPES.contains(s)) {
                return oauthError(400, "invalid_scope", "scope " + s + " is not allowed for this client");
            }
        }
        Store.User user;
        switch (grant) {
            case "password":
                user = store.userByLogin(form.get("username"));
                if (user == null || !store.passwordMatches(user, form.get("password"))) {
                    return oauthError(400, "invalid_grant", "invalid_username_or_password");
                }
                break;
            case "google_token":
            case "facebook_token":
                user = socialUser(grant.replace("_token", ""), form.get("token"));
                break;
            case "twitter_token":
                user = form.get("token_secret") == null || form.get("token_secret").isEmpty()
                        ? null : socialUser("twitter", form.get("access_token"));
                break;
            default:
                return oauthError(400, "unsupported_grant_type", "grant type " + grant + " is not supported");
        }
        if (user == null) {
            return oauthError(400, "invalid_grant", "the external token is missing");
        }
        JsonObject reply = tokenReply(user, scope);
        if (scope.contains("offline_access")) {
            reply.addProperty("refresh_token", store.issueRefreshToken(user, CLIENT_ID, scope));
        }
        return Reply.json(200, reply);
    }

    /** Refresh tokens stay valid until the account is deleted, and a refresh returns the same one. */
    private Reply refresh(String refreshToken) {
        Store.Token token;
        Store.User user;
        synchronized (store) {
            token = refreshToken == null ? null : store.refreshTokens.get(refreshToken);
            user = token == null ? null : store.users.get(token.userId);
        }
        if (user == null) {
            return oauthError(400, "invalid_grant", "unknown refresh token");
        }
        JsonObject reply = tokenReply(user, token.scope);
        reply.addProperty("refresh_token", refreshToken);
        return Reply.json(200, reply);
    }

    private JsonObject tokenReply(Store.User user, String scope) {
        JsonObject reply = new JsonObject();
        reply.addProperty("access_token", store.issueAccessToken(user, CLIENT_ID, scope));
        reply.addProperty("expires_in", Store.ACCESS_TOKEN_SECONDS);
        reply.addProperty("token_type", "Bearer");
        reply.addProperty("scope", scope);
        return reply;
    }

    /**
     * The stub cannot ask Google, Facebook or Twitter who a token belongs to, so the token itself is the external
     * identity; an e-mail address inside it (e.g. "google-id-token:sara@example.com") is the account's e-mail and
     * links an account that already has it. The first sign-in with a new identity creates the account.
     */
    private Store.User socialUser(String provider, String token) {
        if (token == null || token.isEmpty()) {
            return null;
        }
        synchronized (store) {
            String key = provider + ":" + token;
            Store.User user = store.userBySocialKey(key);
            Matcher email = EMAIL.matcher(token);
            if (user == null && email.find()) {
                user = store.userByEmail(email.group());
                if (user == null) {
                    user = store.newUser(email.group(), null);
                }
            } else if (user == null) {
                user = store.newUser("", null);
            }
            if (user.socialKey == null) {
                user.socialKey = key;
                user.source = provider;
                user.verified = true;
            }
            return user;
        }
    }

    private static Reply oauthError(int status, String error, String description) {
        JsonObject body = new JsonObject();
        body.addProperty("error", error);
        body.addProperty("error_description", description);
        return Reply.json(status, body);
    }

    // ---- api/account and api/user ---------------------------------------------------------------------------

    Reply rest(Request request, String path) {
        switch (path) {
            case "api/account/register":
                return register(json(request));
            case "api/account/forgotpassword":
                return forgotPassword(json(request));
            case "api/account/resenduserconfirmation":
                return resendConfirmation(request.query.get("userId"), request.query.get("clientId"));
            default:
                break;
        }
        Store.User user = store.userForBearer(request.header("Authorization"));
        if (user == null) {
            Reply reply = failure(401, "Unauthorized", "The access token is missing, unknown or expired");
            reply.headers.put("WWW-Authenticate", "Bearer error=\"invalid_token\"");
            return reply;
        }
        switch (path) {
            case "api/user/getuserprofile":
                return profile(user);
            case "api/user/getimage":
                return image(request.query.get("imageId"));
            case "api/user/updateprofile":
                return updateProfile(user, json(request));
            case "api/user/uploadimage":
                return uploadImage(user, request);
            case "api/user/delete":
                return delete(user, json(request));
            case "api/user/changepassword":
                return changePassword(user, json(request));
            default:
                return Reply.notFound();
        }
    }

    private Reply register(JsonObject body) {
        String email = field(body, "Email");
        String password = field(body, "Password");
        if (!CLIENT_ID.equals(field(body, "ClientId"))) {
            return failure(200, "InvalidClient", "Unknown client");
        } else if (!EMAIL.matcher(email).matches()) {
            return failure(200, "InvalidEmail", "Email '" + email + "' is invalid.");
        } else if (!password.equals(field(body, "ConfirmPassword"))) {
            return failure(200, "PasswordMismatch", "The password and its confirmation do not match.");
        } else if (Store.passwordProblem(password) != null) {
            return failure(200, Store.passwordProblem(password), "The password does not meet the password rules.");
        } else if (!"true".equalsIgnoreCase(field(body, "PrivacyPolicy"))) {
            return failure(200, "PrivacyPolicyRequired", "The privacy policy must be accepted.");
        }
        Store.User user;
        synchronized (store) {
            if (store.userByEmail(email) != null) {
                return failure(200, "DuplicateEmail", "Email '" + email + "' is already taken.");
            }
            user = store.newUser(email, password);
            user.firstName = field(body, "FirstName");
            user.lastName = field(body, "LastName");
            user.country = field(body, "Country");
            user.nationality = field(body, "Nationality");
            user.birthDate = field(body, "BirthDate");
            user.phone = field(body, "PhoneNumber");
            user.language = field(body, "PrefferedLanguage").isEmpty() ? "en" : field(body, "PrefferedLanguage");
            user.marketing = "true".equalsIgnoreCase(field(body, "MarketingCommmunicationCheck"));
            user.confirmationMails = 1;
        }
        JsonObject data = new JsonObject();
        data.addProperty("id", user.id);
        return success(data);
    }

    private Reply forgotPassword(JsonObject body) {
        if (!CLIENT_ID.equals(field(body, "ClientId"))) {
            return failure(200, "InvalidClient", "Unknown client");
        }
        synchronized (store) {
            Store.User user = store.userByEmail(field(body, "Email"));
            if (user == null) {
                return failure(200, "UserNotFound", "No account uses this e-mail address.");
            }
            user.resetToken = store.randomToken(16);
            user.resetTokenExpiry = Store.now() + Store.RESET_TOKEN_SECONDS;
            // The app hands this token with the e-mail to its reset screen.
            JsonObject data = new JsonObject();
            data.addProperty("verificationToken", user.resetToken);
            return success(data);
        }
    }

    private Reply resendConfirmation(String userId, String clientId) {
        synchronized (store) {
            Store.User user = userId == null ? null : store.users.get(userId);
            if (!CLIENT_ID.equals(clientId)) {
                return failure(400, "InvalidClient", "Unknown client");
            } else if (user == null) {
                return failure(404, "UserNotFound", "No such user");
            }
            user.confirmationMails++;
        }
        return success(null);
    }

    /** passwordreset: the verification token is the one that forgotpassword made for that e-mail, for an hour. */
    Reply resetPassword(Request request) {
        JsonObject body = json(request);
        JsonObject reply = new JsonObject();
        synchronized (store) {
            Store.User user = store.userByEmail(field(body, "email"));
            String token = field(body, "verificationToken");
            String password = field(body, "password");
            String problem = null;
            if (user == null || user.resetToken == null || !user.resetToken.equals(token)
                    || user.resetTokenExpiry <= Store.now()) {
                problem = "The verification link is invalid or has expired.";
            } else if (Store.passwordProblem(password) != null) {
                problem = "The password does not meet the password rules.";
            }
            reply.addProperty("success", problem == null);
            if (problem != null) {
                reply.addProperty("errorMessage", problem);
                return Reply.json(200, reply);
            }
            store.setPassword(user, password);
            user.resetToken = null;
            JsonObject result = new JsonObject();
            result.addProperty("userId", user.id);
            result.addProperty("email", user.email);
            result.addProperty("firstName", user.firstName);
            result.addProperty("lastName", user.lastName);
            result.addProperty("phoneNumber", user.phone);
            result.addProperty("birthDate", user.birthDate);
            result.addProperty("country", user.country);
            result.addProperty("nationality", user.nationality);
            result.addProperty("userVerified", user.verified ? "True" : "False");
            reply.add("result", result);
        }
        return Reply.json(200, reply);
    }

    private Reply profile(Store.User user) {
        JsonObject data = new JsonObject();
        synchronized (store) {
            data.addProperty("userId", user.id);
            data.addProperty("email", user.email);
            data.addProperty("firstName", user.firstName);
            data.addProperty("lastName", user.lastName);
            data.addProperty("phone", user.phone);
            data.addProperty("country", user.country);
            data.addProperty("nationality", user.nationality);
            data.addProperty("birthDate", user.birthDate);
            // null when unset
            data.addProperty("profileImageId", user.profileImageId);
            data.addProperty("backgroundImageId", user.backgroundImageId);
            data.addProperty("userVerified", user.verified ? "True" : "False");
        }
        return success(data);
    }

    /** Only the fields present in the body change; profileImageId must name an image this user uploaded. */
    private Reply updateProfile(Store.User user, JsonObject body) {
        synchronized (store) {
            if (has(body, "birthDate") && !field(body, "birthDate").isEmpty()
                    && !BIRTH_DATE.matcher(field(body, "birthDate")).matches()) {
                return failure(200, "InvalidBirthDate", "The date of birth must be MM-dd-yyyy.");
            }
            if (has(body, "profileImageId")) {
                Store.Image image = store.images.get(field(body, "profileImageId"));
                if (image == null || !image.ownerId.equals(user.id)) {
                    return failure(200, "ImageNotFound", "No uploaded image has this id.");
                }
                user.profileImageId = field(body, "profileImageId");
            }
            if (has(body, "FirstName")) user.firstName = field(body, "FirstName");
            if (has(body, "LastName")) user.lastName = field(body, "LastName");
            if (has(body, "birthDate")) user.birthDate = field(body, "birthDate");
            if (has(body, "Phone")) user.phone = field(body, "Phone");
            if (has(body, "nationality")) user.nationality = field(body, "nationality");
            if (has(body, "Country")) user.country = field(body, "Country");
        }
        return profile(user);
    }

    /** POST api/user/UploadImage: the image as the raw body or as the first part of a multipart form. */
    private Reply uploadImage(Store.User user, Request request) {
        String type = String.valueOf(request.header("Content-Type"));
        byte[] bytes = request.body;
        if (type.startsWith("multipart/")) {
            byte[][] part = StubBackend.firstPart(bytes, type);
            if (part == null) {
                return failure(400, "InvalidUpload", "No file part in the form.");
            }
            type = new String(part[0], java.nio.charset.StandardCharsets.ISO_8859_1);
            bytes = part[1];
        }
        if (bytes.length == 0) {
            return failure(400, "InvalidUpload", "The image is empty.");
        }
        JsonObject data = new JsonObject();
        data.addProperty("id", store.storeImage(user, type.startsWith("image/") ? type : "image/jpeg", bytes));
        return success(data);
    }

    private Reply image(String imageId) {
        Store.Image image;
        synchronized (store) {
            image = imageId == null ? null : store.images.get(imageId);
        }
        if (image == null) {
            return failure(404, "ImageNotFound", "No image has this id.");
        }
        return new Reply(200, image.contentType, image.bytes);
    }

    private Reply delete(Store.User user, JsonObject body) {
        synchronized (store) {
            store.deletions.add(Map.of("userId", user.id, "email", user.email, "reason", field(body, "Reason"),
                    "lang", field(body, "Lang")));
            store.deleteUser(user);
        }
        return success(null);
    }

    private Reply changePassword(Store.User user, JsonObject body) {
        String password = field(body, "NewPassword");
        synchronized (store) {
            if (Store.passwordProblem(password) != null) {
                return failure(200, Store.passwordProblem(password), "The password does not meet the password rules.");
            } else if (store.passwordMatches(user, password)) {
                return failure(200, "SamePassword", "The new password must differ from the current one.");
            }
            store.setPassword(user, password);
        }
        return success(null);
    }

    // ---- helpers --------------------------------------------------------------------------------------------

    private static Reply success(JsonObject data) {
        JsonObject body = new JsonObject();
        body.addProperty("isSuccess", true);
        if (data != null) {
            body.add("data", data);
        }
        return Reply.json(200, body);
    }

    private static Reply failure(int status, String code, String message) {
        JsonObject error = new JsonObject();
        error.addProperty("code", code);
        error.addProperty("errorMessage", message);
        JsonObject body = new JsonObject();
        body.addProperty("isSuccess", false);
        body.add("errors", new com.google.gson.JsonArray());
        body.getAsJsonArray("errors").add(error);
        return Reply.json(status, body);
    }

    private static JsonObject json(Request request) {
        try {
            JsonElement e = JsonParser.parseString(request.text());
            return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        } catch (RuntimeException e) {
            return new JsonObject();
        }
    }

    /** JSON keys are matched without regard to case, as the real server's model binding does. */
    private static boolean has(JsonObject body, String key) {
        return find(body, key) != null;
    }

    private static String field(JsonObject body, String key) {
        JsonElement e = find(body, key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static JsonElement find(JsonObject body, String key) {
        for (Map.Entry<String, JsonElement> entry : body.entrySet()) {
            if (entry.getKey().equalsIgnoreCase(key)) {
                return entry.getValue();
            }
        }
        return null;
    }
}
