/*
 * Part of the API server stand-in (see ApiServer): its data, held in memory as JSON and seeded from seed.json (where
 * "${url}" stands for the server's own base URL). Each top-level array is a named collection (books, users, comments,
 * ...); routes read and change the objects in place. A collection the seed lacks starts empty.
 */
package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

public final class Store {
    private final String url;
    private JsonObject data;

    Store(String url) {
        this.url = url;
        reset();
    }

    void reset() {
        try (InputStream in = Store.class.getResourceAsStream("seed.json")) {
            String seed = new String(in.readAllBytes(), StandardCharsets.UTF_8).replace("${url}", url);
            data = JsonParser.parseString(seed).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The public configuration (the fields of public/config/). */
    public JsonObject config() {
        return data.getAsJsonObject("config");
    }

    /** A named object of the seed (null when it has none), live. */
    public JsonObject object(String name) {
        return data.getAsJsonObject(name);
    }

    /** A named collection, live: add and remove change the store. */
    public JsonArray list(String name) {
        if (!data.has(name)) {
            data.add(name, new JsonArray());
        }
        return data.getAsJsonArray(name);
    }

    /** The objects of a collection (the objects themselves, in a new list). */
    public List<JsonObject> objects(String name) {
        List<JsonObject> objects = new ArrayList<>();
        list(name).forEach(e -> objects.add(e.getAsJsonObject()));
        return objects;
    }

    /** The first object of a collection whose field has this text value, or null. */
    public JsonObject find(String name, String field, String value) {
        for (JsonObject object : objects(name)) {
            JsonElement v = object.get(field);
            if (v != null && !v.isJsonNull() && v.getAsString().equals(value)) {
                return object;
            }
        }
        return null;
    }

    /** One more than the largest numeric id in the collection, as text. */
    public String nextId(String name, String idField) {
        long max = 0;
        for (JsonObject object : objects(name)) {
            max = Math.max(max, object.get(idField).getAsLong());
        }
        return String.valueOf(max + 1);
    }

    public JsonObject userByToken(String token) {
        return token == null || token.isEmpty() ? null : find("users", "token", token);
    }

    public static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Page number page (from 1) of size items. */
    public static JsonArray page(List<? extends JsonElement> items, int page, int size) {
        JsonArray out = new JsonArray();
        int from = Math.max(page - 1, 0) * size;
        for (int i = from; i < Math.min(from + size, items.size()); i++) {
            out.add(items.get(i).deepCopy());
        }
        return out;
    }
}
