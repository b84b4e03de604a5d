package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.Instant;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import backend.StubBackend.Reply;
import backend.StubBackend.Request;
import graphql.ExecutionInput;
import graphql.ExecutionResult;
import graphql.GraphQL;
import graphql.GraphQLError;
import graphql.GraphqlErrorException;
import graphql.language.Definition;
import graphql.language.Document;
import graphql.language.Field;
import graphql.language.OperationDefinition;
import graphql.language.Selection;
import graphql.parser.InvalidSyntaxException;
import graphql.parser.Parser;
import graphql.schema.DataFetchingEnvironment;
import graphql.schema.idl.RuntimeWiring;
import graphql.schema.idl.SchemaGenerator;
import graphql.schema.idl.SchemaParser;

/**
 * Stands for the app's GraphQL server: graphql/event, graphql/user (favourites, interests, tickets, push
 * registration for a user or a guest), graphql/interest, graphql/faq, graphql/feedback, graphql/common and
 * graphql/poi. One schema (graphql-java) answers them all; each path serves only its own root fields. The
 * user's fields need a live bearer token, else the reply is {"errors": [{..., "extensions": {"code":
 * "authorization"}}]} with no "data", which is what the app's callbacks look for before refreshing the token.
 */
final class GraphApi {

    private static final String SCHEMA = String.join("\n",
            "type Query {",
            "  events(lang: String): [Event]",
            "  featuredEvents(lang: String): [Event]",
            "  recommendedEvents(lang: String): [Event]",
            "  user: User",
            "  interests(lang: String): [Interest]",
            "  faq(lang: String): [FaqGroup]",
            "  dictionary(lang: String): [DictionaryEntry]",
            "  poi(id: String!, lang: String): Poi",
            "}",
            "type Mutation {",
            "  addFavourites(eventIds: [String!]!): [EventRef]",
            "  removeFavourites(eventIds: [String!]!): [EventRef]",
            "  updateInterests(eventIds: [String!]!): [Interest]",
            "  registerDevice(registration: DeviceRegistration!): Boolean",
            "  unregisterDevice(registrationId: String!): Boolean",
            "  add(feedback: FeedbackInput!): Feedback",
            "}",
            "type Event { id: String, lang: String, title: String, introText: String, body: String, ticketPrice: String,",
            "  address: String, googlePlaceIds: [String], buyLinkMobile: String, buyLinkWebsite: String, website: String,",
            "  free: Boolean, isTicketing: Boolean, latitude: String, longitude: String, minPrice: Float, maxPrice: Float,",
            "  phone: String, venue: String, startDate: String, endDate: String, shareUri: String, fallbackImage: String,",
            "  type: EventType, tags: [Tag], tickets: [TicketOffer] }",
            "type EventType { id: String, title: String }",
            "type Tag { id: String, title: String }",
            "type TicketOffer { id: String, ticketSeller: String, available: Boolean, showCode: String, categoryCode: String,",
            "  buyNowLink: String, printPrice: String, printTypeCode: String }",
            "type EventRef { id: String }",
            "type User { id: String, email: String, firstName: String, lastName: String,",
            "  favouriteEvent: [FavouriteEvent], interestEvents: [InterestEvent],",
            "  tickets(refresh: Boolean, lang: String): [UserTicket], ticketsOld(refresh: Boolean): [OldTicket] }",
            "type FavouriteEvent { eventId: String, date: String }",
            "type InterestEvent { eventTagId: String, date: String }",
            "type UserTicket { id: String, title: String, startDate: String, endDate: String, fallbackImage: String,",
            "  shareUri: String, orders: [Order] }",
            "type OldTicket { id: String, name: String, orderItems: [Order] }",
            "type Order { transNo: String, purchased: String, purchasedUnix: String, heldBy: String, performanceDate: String,",
            "  performanceCode: String, sellerCode: String, showCode: String, ticketPrice: String, when: String, who: String,",
            "  where: String, barcode: String, priceCategoryCode: String, priceTypeCode: String, priceTypeName: String,",
            "  entrance: String, level: String, door: String, paxNum: String, row: String, seat: String, section: String,",
            "  section_Print_As: String }",
            "type Interest { id: String, lang: String, icon: String, title: String, rank: Int }",
            "type FaqGroup { id: String, title: String, faqItems: [FaqItem] }",
            "type FaqItem { id: String, lang: String, question: String, answer: String }",
            "type DictionaryEntry { key: String, value: String }",
            "type Poi { id: String, title: String, address: String, latitude: String, longitude: String }",
            "input DeviceRegistration { registrationId: String!, provider: String, appName: String, appVersion: String,",
            "  deviceType: String, language: String, disableNotifications: Boolean, lat: String, lng: String }",
            "input FeedbackInput { firstName: String, lastName: String, email: String, nationality: String, country: String,",
            "  type: String, deviceType: String, source: String, lang: String, appVersion: String, text: String }",
            "type Feedback { id: String, receivedAt: String, firstName: String, lastName: String, email: String,",
            "  nationality: String, country: String, type: String, deviceType: String, source: String, lang: String,",
            "  appVersion: String, text: String }");

    private static final Map<String, Set<String>> ROOTS = Map.of(
            "event", Set.of("events", "featuredEvents", "recommendedEvents"),
            "user", Set.of("user", "addFavourites", "removeFavourites", "updateInterests", "registerDevice", "unregisterDevice"),
            "interest", Set.of("interests"),
            "faq", Set.of("faq"),
            "feedback", Set.of("add"),
            "common", Set.of("dictionary"),
            "poi", Set.of("poi"));

    private static final DateTimeFormatter WHEN = DateTimeFormatter.ofPattern("EEE d MMM yyyy, HH:mm", Locale.ENGLISH);

    private final Store store;
    private final GraphQL graphQL;
    private String baseUrl = "";

    GraphApi(Store store) {
        this.store = store;
        RuntimeWiring wiring = RuntimeWiring.newRuntimeWiring()
                .type("Query", t -> t
                        .dataFetcher("events", env -> events(lang(env), false, false))
                        .dataFetcher("featuredEvents", env -> events(lang(env), true, false))
                        .dataFetcher("recommendedEvents", env -> events(lang(env), false, true))
                        .dataFetcher("user", env -> user(requireUser(env)))
                        .dataFetcher("interests", env -> interests(null, lang(env)))
                        .dataFetcher("faq", env -> faq(lang(env)))
                        .dataFetcher("dictionary", env -> dictionary(lang(env)))
                        .dataFetcher("poi", env -> poi(env.getArgument("id"), lang(env))))
                .type("User", t -> t
                        .dataFetcher("tickets", env -> tickets(env.getSource(), lang(env)))
                        .dataFetcher("ticketsOld", env -> ticketsOld(env.getSource())))
                .type("Mutation", t -> t
                        .dataFetcher("addFavourites", env -> favourites(requireUser(env), env.getArgument("eventIds"), true))
                        .dataFetcher("removeFavourites", env -> favourites(requireUser(env), env.getArgument("eventIds"), false))
                        .dataFetcher("updateInterests", env -> updateInterests(requireUser(env), env.getArgument("eventIds")))
                        .dataFetcher("registerDevice", env -> registerDevice(env, env.getArgument("registration")))
                        .dataFetcher("unregisterDevice", env -> unregisterDevice(env, env.getArgument("registrationId")))
                        .dataFetcher("add", env -> addFeedback(env.getArgument("feedback"))))
                .build();
        graphQL = GraphQL.newGraphQL(new SchemaGenerator().makeExecutableSchema(new SchemaParser().parse(SCHEMA), wiring)).build();
    }

    void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    /** A body of type application/json is {"query", "variables", "operationName"}; any other body is the query itself. */
    Reply execute(String endpoint, Request request) {
        Set<String> roots = ROOTS.get(endpoint);
        if (roots == null) {
            return Reply.notFound();
        }
        String query = request.text();
        String operation = null;
        Map<String, Object> variables = new LinkedHashMap<>();
        if (String.valueOf(request.header("Content-Type")).contains("json")) {
            JsonObject body = JsonParser.parseString(query).getAsJsonObject();
            query = body.has("query") ? body.get("query").getAsString() : "";
            operation = body.has("operationName") && !body.get("operationName").isJsonNull()
                    ? body.get("operationName").getAsString() : null;
            if (body.has("variables") && body.get("variables").isJsonObject()) {
                for (Map.Entry<String, JsonElement> e : body.getAsJsonObject("variables").entrySet()) {
                    variables.put(e.getKey(), StubBackend.toJava(e.getValue()));
                }
            }
        }
        String unserved = unservedRoot(query, roots);
        if (unserved != null) {
            return Reply.json(200, Map.of("errors", List.of(Map.of(
                    "message", "Field '" + unserved + "' is not served at graphql/" + endpoint,
                    "extensions", Map.of("classification", "ValidationError")))));
        }
        String authorization = request.header("Authorization");
        ExecutionResult result = graphQL.execute(ExecutionInput.newExecutionInput()
                .query(query).operationName(operation).variables(variables)
                .graphQLContext(b -> {
                    if (authorization != null) {
                        b.of("authorization", authorization);
                    }
                }).build());
        Map<String, Object> reply = result.toSpecification();
        for (GraphQLError error : result.getErrors()) {
            if (error.getExtensions() != null && "authorization".equals(error.getExtensions().get("code"))) {
                // the app takes a reply with "data" for a success: an authorization failure has none
                reply = Map.of("errors", reply.get("errors"));
                break;
            }
        }
        return Reply.json(200, reply);
    }

    private static String unservedRoot(String query, Set<String> roots) {
        Document document;
        try {
            document = Parser.parse(query);
        } catch (InvalidSyntaxException e) {
            return null;   // the execution reports the syntax error
        }
        for (Definition<?> definition : document.getDefinitions()) {
            if (definition instanceof OperationDefinition) {
                for (Selection<?> selection : ((OperationDefinition) definition).getSelectionSet().getSelections()) {
                    if (selection instanceof Field && !((Field) selection).getName().startsWith("__")
                            && !roots.contains(((Field) selection).getName())) {
                        return ((Field) selection).getName();
                    }
                }
            }
        }
        return null;
    }

    private static String lang(DataFetchingEnvironment env) {
        String lang = env.getArgument("lang");
        return lang == null || lang.isEmpty() ? "en" : lang;
    }

    private Store.User requireUser(DataFetchingEnvironment env) {
        Store.User user = store.userForBearer(env.getGraphQlContext().get("authorization"));
        if (user == null) {
            throw error("authorization", "The access token is missing, unknown or expired");
        }
        return user;
    }

    private static GraphqlErrorException error(String code, String message) {
        return GraphqlErrorException.newErrorException().message(message).extensions(Map.of("code", code)).build();
    }

    private String url(String path) {
        return path.isEmpty() || path.startsWith("http") ? path : baseUrl + path;
    }

    // ---- events -----------------------------------------------------------------------------------------------

    /** All events, or the featured / recommended ones that have not ended yet, in their seed rank. */
    private List<Map<String, Object>> events(String lang, boolean featured, boolean recommended) {
        List<JsonObject> chosen = new ArrayList<>();
        for (JsonObject event : store.events) {
            String rank = featured ? "featured" : recommended ? "recommended" : null;
            if (rank == null || (event.has(rank) && event.get("endAt").getAsLong() >= Store.now())) {
                chosen.add(event);
            }
        }
        if (featured || recommended) {
            String rank = featured ? "featured" : "recommended";
            chosen.sort((a, b) -> Integer.compare(a.get(rank).getAsInt(), b.get(rank).getAsInt()));
        }
        List<Map<String, Object>> out = new ArrayList<>();
        for (JsonObject event : chosen) {
            out.add(event(event, lang));
        }
        return out;
    }

    private Map<String, Object> event(JsonObject e, String lang) {
        JsonObject poi = store.pois.get(Store.text(e, "venue", lang));
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", e.get("id").getAsString());
        m.put("lang", lang);
        for (String key : new String[] {"title", "introText", "body", "ticketPrice", "buyLinkMobile", "buyLinkWebsite",
                "website", "phone", "venue", "shareUri"}) {
            m.put(key, Store.text(e, key, lang));
        }
        m.put("address", e.has("address") || poi == null ? Store.text(e, "address", lang) : Store.text(poi, "address", lang));
        m.put("latitude", poi == null ? "" : Store.text(poi, "latitude", lang));
        m.put("longitude", poi == null ? "" : Store.text(poi, "longitude", lang));
        m.put("googlePlaceIds", StubBackend.toJava(Store.array(e, "googlePlaceIds")));
        m.put("free", e.get("free").getAsBoolean());
        m.put("isTicketing", Store.array(e, "tickets").size() > 0);
        m.put("minPrice", e.get("minPrice").getAsDouble());
        m.put("maxPrice", e.get("maxPrice").getAsDouble());
        m.put("startDate", Store.dateTime(e.get("startAt").getAsLong()));
        m.put("endDate", Store.dateTime(e.get("endAt").getAsLong()));
        m.put("fallbackImage", url(Store.text(e, "fallbackImage", lang)));
        JsonObject type = store.types.get(e.get("type").getAsString());
        m.put("type", Map.of("id", type.get("id").getAsString(), "title", Store.text(type, "title", lang)));
        List<Map<String, Object>> tags = new ArrayList<>();
        for (JsonElement id : Store.array(e, "tags")) {
            JsonObject tag = store.tags.get(id.getAsString());
            tags.add(Map.of("id", id.getAsString(), "title", Store.text(tag, "title", lang)));
        }
        m.put("tags", tags);
        m.put("tickets", StubBackend.toJava(Store.array(e, "tickets")));
        return m;
    }

    // ---- the signed-in user -------------------------------------------------------------------------------------

    private Map<String, Object> user(Store.User user) {
        synchronized (store) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", user.id);
            m.put("email", user.email);
            m.put("firstName", user.firstName);
            m.put("lastName", user.lastName);
            List<Map<String, Object>> favourites = new ArrayList<>();
            user.favourites.forEach((id, date) -> favourites.add(Map.of("eventId", id, "date", date)));
            m.put("favouriteEvent", favourites);
            List<Map<String, Object>> interests = new ArrayList<>();
            user.interests.forEach((id, date) -> interests.add(Map.of("eventTagId", id, "date", date)));
            m.put("interestEvents", interests);
            m.put("heldBy", (user.firstName + " " + user.lastName).trim());
            return m;
        }
    }

    /** Adds or removes events; the reply lists every favourite the user has afterwards. */
    private List<Map<String, Object>> favourites(Store.User user, List<String> eventIds, boolean add) {
        synchronized (store) {
            if (add) {
                for (String id : eventIds) {
                    if (!store.eventsById.containsKey(id)) {
                        throw error("notFound", "No event has the id " + id);
                    }
                }
                for (String id : eventIds) {
                    user.favourites.putIfAbsent(id, Store.dateTime(Store.now()));
                }
            } else {
                eventIds.forEach(user.favourites::remove);
            }
            List<Map<String, Object>> out = new ArrayList<>();
            for (String id : user.favourites.keySet()) {
                out.add(Map.of("id", id));
            }
            return out;
        }
    }

    /** The given tag ids become the user's interests; the reply lists them. */
    private List<Map<String, Object>> updateInterests(Store.User user, List<String> tagIds) {
        synchronized (store) {
            for (String id : tagIds) {
                if (!store.tags.containsKey(id)) {
                    throw error("notFound", "No interest has the id " + id);
                }
            }
            user.interests.clear();
            for (String id : tagIds) {
                user.interests.put(id, Store.dateTime(Store.now()));
            }
            return interests(user.interests.keySet(), user.language);
        }
    }

    private List<Map<String, Object>> interests(Set<String> only, String lang) {
        List<JsonObject> tags = new ArrayList<>(store.tags.values());
        tags.sort((a, b) -> Integer.compare(a.get("rank").getAsInt(), b.get("rank").getAsInt()));
        List<Map<String, Object>> out = new ArrayList<>();
        for (JsonObject tag : tags) {
            if (only == null || only.contains(tag.get("id").getAsString())) {
                out.add(Map.of("id", tag.get("id").getAsString(), "lang", lang, "icon", url(Store.text(tag, "icon", lang)),
                        "title", Store.text(tag, "title", lang), "rank", tag.get("rank").getAsInt()));
            }
        }
        return out;
    }

    /** The seed's ticket orders of the user's e-mail, one ticket per event with a line per seat. */
    private List<Map<String, Object>> tickets(Map<String, Object> user, String lang) {
        Map<String, Map<String, Object>> byEvent = new LinkedHashMap<>();
        for (JsonObject order : orders(user)) {
            JsonObject event = store.eventsById.get(order.get("eventId").getAsString());
            Map<String, Object> ticket = byEvent.computeIfAbsent(event.get("id").getAsString(), id -> {
                Map<String, Object> t = new LinkedHashMap<>();
                t.put("id", id);
                t.put("title", Store.text(event, "title", lang));
                t.put("startDate", event.get("startAt").getAsString());
                t.put("endDate", event.get("endAt").getAsString());
                t.put("fallbackImage", url(Store.text(event, "fallbackImage", lang)));
                t.put("shareUri", Store.text(event, "shareUri", lang));
                t.put("orders", new ArrayList<Map<String, Object>>());
                return t;
            });
            @SuppressWarnings("unchecked")
            List<Map<String, Object>> lines = (List<Map<String, Object>>) ticket.get("orders");
            lines.addAll(orderLines(order, event, (String) user.get("heldBy"), lang));
        }
        return new ArrayList<>(byEvent.values());
    }

    /** Orders for events that have ended; the id is "performance date,transaction number". */
    private List<Map<String, Object>> ticketsOld(Map<String, Object> user) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (JsonObject order : orders(user)) {
            JsonObject event = store.eventsById.get(order.get("eventId").getAsString());
            if (event.get("endAt").getAsLong() < Store.now()) {
                out.add(Map.of("id", Store.dateTime(event.get("startAt").getAsLong()) + "," + order.get("transNo").getAsString(),
                        "name", Store.text(event, "title", "en"),
                        "orderItems", orderLines(order, event, (String) user.get("heldBy"), "en")));
            }
        }
        return out;
    }

    private List<JsonObject> orders(Map<String, Object> user) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : Store.array(store.seed, "orders")) {
            if (e.getAsJsonObject().get("email").getAsString().equalsIgnoreCase((String) user.get("email"))) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    private List<Map<String, Object>> orderLines(JsonObject order, JsonObject event, String heldBy, String lang) {
        long purchased = Instant.now().getEpochSecond() - order.get("purchasedDaysAgo").getAsLong() * 86400;
        long start = event.get("startAt").getAsLong();
        JsonObject poi = store.pois.get(Store.text(event, "venue", lang));
        List<Map<String, Object>> lines = new ArrayList<>();
        for (JsonElement item : order.getAsJsonArray("items")) {
            Map<String, Object> line = new LinkedHashMap<>();
            line.put("transNo", order.get("transNo").getAsString());
            line.put("purchased", Store.dateTime(purchased));
            line.put("purchasedUnix", String.valueOf(purchased));
            line.put("heldBy", heldBy);
            line.put("performanceDate", Store.dateTime(start));
            line.put("when", WHEN.format(LocalDateTime.ofInstant(Instant.ofEpochSecond(start), Store.ZONE)));
            line.put("who", Store.text(event, "title", lang));
            line.put("where", poi == null ? Store.text(event, "address", lang) : Store.text(poi, "title", lang));
            for (Map.Entry<String, JsonElement> field : order.entrySet()) {
                if (field.getValue().isJsonPrimitive()) {
                    line.putIfAbsent(field.getKey(), field.getValue().getAsString());
                }
            }
            for (Map.Entry<String, JsonElement> field : item.getAsJsonObject().entrySet()) {
                line.put(field.getKey(), field.getValue().getAsString());
            }
            line.putIfAbsent("section_Print_As", line.get("section"));
            lines.add(line);
        }
        return lines;
    }

    // ---- push registration ----------------------------------------------------------------------------------

    /** With an Authorization header the device is registered for that user, without one for a guest. */
    private boolean registerDevice(DataFetchingEnvironment env, Map<String, Object> registration) {
        Store.User user = env.getGraphQlContext().get("authorization") == null ? null : requireUser(env);
        Map<String, Object> entry = new LinkedHashMap<>(registration);
        entry.put("userEmail", user == null ? null : user.email);
        entry.put("registeredAt", Store.dateTime(Store.now()));
        synchronized (store) {
            store.pushRegistrations.put((String) registration.get("registrationId"), entry);
        }
        return true;
    }

    /** True when a registration with that id was removed. */
    private boolean unregisterDevice(DataFetchingEnvironment env, String registrationId) {
        if (env.getGraphQlContext().get("authorization") != null) {
            requireUser(env);
        }
        synchronized (store) {
            return store.pushRegistrations.remove(registrationId) != null;
        }
    }

    // ---- content --------------------------------------------------------------------------------------------

    private Map<String, Object> addFeedback(Map<String, Object> input) {
        String email = String.valueOf(input.get("email"));
        if (!email.matches("[^\\s@]+@[^\\s@]+\\.[^\\s@]+")) {
            throw error("validation", "The e-mail address is invalid");
        } else if (input.get("text") == null || String.valueOf(input.get("text")).trim().isEmpty()) {
            throw error("validation", "The message is empty");
        }
        Map<String, Object> stored = new LinkedHashMap<>();
        synchronized (store) {
            stored.put("id", String.valueOf(store.feedback.size() + 1));
            stored.put("receivedAt", Store.dateTime(Store.now()));
            stored.putAll(input);
            store.feedback.add(stored);
        }
        return stored;
    }

    private List<Map<String, Object>> faq(String lang) {
        List<Map<String, Object>> groups = new ArrayList<>();
        for (JsonElement g : Store.array(store.seed, "faq")) {
            JsonObject group = g.getAsJsonObject();
            List<Map<String, Object>> items = new ArrayList<>();
            for (JsonElement i : group.getAsJsonArray("items")) {
                JsonObject item = i.getAsJsonObject();
                items.add(Map.of("id", item.get("id").getAsString(), "lang", lang,
                        "question", Store.text(item, "question", lang), "answer", Store.text(item, "answer", lang)));
            }
            groups.add(Map.of("id", group.get("id").getAsString(), "title", Store.text(group, "title", lang), "faqItems", items));
        }
        return groups;
    }

    private List<Map<String, Object>> dictionary(String lang) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (JsonElement e : Store.array(store.seed, "dictionary")) {
            out.add(Map.of("key", e.getAsJsonObject().get("key").getAsString(), "value", Store.text(e.getAsJsonObject(), "value", lang)));
        }
        return out;
    }

    private Map<String, Object> poi(String id, String lang) {
        JsonObject poi = store.pois.get(id);
        if (poi == null) {
            return null;
        }
        return Map.of("id", id, "title", Store.text(poi, "title", lang), "address", Store.text(poi, "address", lang),
                "latitude", Store.text(poi, "latitude", lang), "longitude", Store.text(poi, "longitude", lang));
    }
}
