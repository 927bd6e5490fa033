/*
 * Part of the API server stand-in (see ApiServer): the signed-in user's reading history, whose rows chapter/info/
 * keeps (ReadingRoutes: one row per book, the chapter read last). history/show/ pages them newest first with the
 * book's and the chapter's details; history/destroy/ removes the rows of the given chapter_ids; history/clear/ removes
 * them all.
 */
package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

final class HistoryRoutes {
    private HistoryRoutes() {
    }

    static void register(ApiServer server) {
        server.route("history/show/", request -> {
            JsonObject user = request.user();
            if (user == null) {
                return ApiServer.error("not_login", "Please log in first");
            }
            List<JsonObject> rows = server.store.objects("history").stream()
                    .filter(row -> row.get("user_id").getAsString().equals(user.get("user_id").getAsString()))
                    .sorted(Comparator.comparing((JsonObject row) -> row.get("add_time").getAsString()).reversed())
                    .map(row -> entry(server, row))
                    .collect(Collectors.toList());
            JsonObject answer = ApiServer.ok();
            answer.add("list", Store.page(rows, request.getInt("page", 1), request.getInt("page_size", 20)));
            return answer;
        });
        server.route("history/destroy/", request -> {
            JsonObject user = request.user();
            String ids = request.get("chapter_ids");
            if (user == null) {
                return ApiServer.error("not_login", "Please log in first");
            }
            if (ids == null || ids.isEmpty()) {
                return ApiServer.error("param_error", "No chapter given");
            }
            List<String> chapterIds = Arrays.asList(ids.split(","));
            remove(server, user, row -> chapterIds.contains(row.get("chapter_id").getAsString()));
            return ApiServer.ok();
        });
        server.route("history/clear/", request -> {
            JsonObject user = request.user();
            if (user == null) {
                return ApiServer.error("not_login", "Please log in first");
            }
            remove(server, user, row -> true);
            return ApiServer.ok();
        });
    }

    private static void remove(ApiServer server, JsonObject user, java.util.function.Predicate<JsonObject> which) {
        String userId = user.get("user_id").getAsString();
        server.store.list("history").asList().removeIf(e -> e.getAsJsonObject().get("user_id").getAsString().equals(userId)
                && which.test(e.getAsJsonObject()));
    }

    /** A history row as the app reads it (HistoryEntity): the book's details and the title of the chapter read. */
    private static JsonObject entry(ApiServer server, JsonObject row) {
        JsonObject book = server.store.find("books", "id", row.get("book_id").getAsString());
        String chapterId = row.get("chapter_id").getAsString();
        JsonObject out = new JsonObject();
        out.addProperty("id", book.get("id").getAsString());
        out.addProperty("book_id", book.get("id").getAsString());
        out.addProperty("chapter_id", chapterId);
        out.addProperty("name", book.get("name").getAsString());
        out.addProperty("author", book.get("author").getAsString());
        out.addProperty("cover", book.get("cover").getAsString());
        out.addProperty("book_url", server.url() + "book/" + book.get("id").getAsString());
        out.addProperty("copy_limit", book.get("copy_limit").getAsString());
        out.addProperty("show_ads", book.get("show_ads").getAsInt());
        out.addProperty("add_time", row.get("add_time").getAsString());
        String title = chapterTitle(book, chapterId);
        if (title != null) {
            out.addProperty("title", book.get("name").getAsString() + " " + title);
        }
        return out;
    }

    /** The title of the book's chapter with this id, or null when it has none. */
    static String chapterTitle(JsonObject book, String chapterId) {
        for (JsonElement chapter : book.getAsJsonArray("chapters")) {
            if (chapter.getAsJsonObject().get("id").getAsString().equals(chapterId)) {
                return chapter.getAsJsonObject().get("title").getAsString();
            }
        }
        return null;
    }
}
