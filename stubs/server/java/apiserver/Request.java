/*
 * Part of the API server stand-in (see ApiServer): one request as a route sees it. The body is the JSON object the
 * app posted, or the text fields of a multipart upload (whose files are in files); the token, user_id and lang that
 * every request entity carries are plain body fields.
 */
package apiserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class Request {
    private static final Pattern BOUNDARY = Pattern.compile("boundary=\"?([^\";]+)");
    private static final Pattern NAME = Pattern.compile("[; ]name=\"([^\"]*)\"");
    private static final Pattern FILENAME = Pattern.compile("filename=\"([^\"]*)\"");

    public final String path;
    /** The JSON body, or the text fields of a multipart body; null when the body is not JSON. */
    public final JsonObject body;
    /** The files of a multipart body by field name (file name in fileNames). */
    public final Map<String, byte[]> files = new HashMap<>();
    public final Map<String, String> fileNames = new HashMap<>();
    /** What the server answered. */
    public JsonObject answer;
    private final Store store;

    Request(String path, String contentType, byte[] data, Store store) {
        this.path = path;
        this.store = store;
        Matcher boundary = BOUNDARY.matcher(contentType == null ? "" : contentType);
        if (contentType != null && contentType.startsWith("multipart/") && boundary.find()) {
            body = new JsonObject();
            parseMultipart(data, boundary.group(1));
        } else {
            body = parseJson(new String(data, StandardCharsets.UTF_8));
        }
    }

    /** A body field as text; null when it is absent or JSON null. */
    public String get(String field) {
        JsonElement value = body.get(field);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    /** A body field as a number, or fallback when it is absent or not a number. */
    public int getInt(String field, int fallback) {
        try {
            return Integer.parseInt(get(field));
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /** The signed-in user: the one whose token the body carries (and whose user_id, when one is sent); else null. */
    public JsonObject user() {
        JsonObject user = store.userByToken(get("token"));
        String userId = get("user_id");
        if (user == null || userId == null || userId.isEmpty()) {
            return user;
        }
        return userId.equals(user.get("user_id").getAsString()) ? user : null;
    }

    private static JsonObject parseJson(String text) {
        if (text.isBlank()) {
            return new JsonObject();
        }
        try {
            JsonElement json = JsonParser.parseString(text);
            return json.isJsonObject() ? json.getAsJsonObject() : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    private void parseMultipart(byte[] data, String boundary) {
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] blank = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int start = indexOf(data, delimiter, 0);
        while (start >= 0) {
            int next = indexOf(data, delimiter, start + delimiter.length);
            int headerEnd = indexOf(data, blank, start);
            if (next < 0 || headerEnd < 0 || headerEnd > next) {
                return;
            }
            String headers = new String(data, start, headerEnd - start, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(data, headerEnd + blank.length, next - 2);
            Matcher name = NAME.matcher(headers);
            Matcher fileName = FILENAME.matcher(headers);
            if (name.find() && fileName.find()) {
                files.put(name.group(1), content);
                fileNames.put(name.group(1), fileName.group(1));
            } else if (name.reset().find()) {
                body.addProperty(name.group(1), new String(content, StandardCharsets.UTF_8));
            }
            start = next;
        }
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
