/*
 * Part of the API server stand-in (see ApiServer): reading. chapter/book_list/ answers a book's details and its
 * chapters, for the chapter list and the download picker. chapter/info/ answers one chapter: its pages (placeholder
 * pictures under images/page/) with the chapters before and after it; it refuses a chapter_code other than
 * md5(chapter_id + sign_code), as the app computes it, and keeps the chapter as the book's row in the signed-in
 * user's history.
 */
package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class ReadingRoutes {
    private ReadingRoutes() {
    }

    static void register(ApiServer server) {
        server.route("chapter/book_list/", request -> {
            JsonObject book = server.store.find("books", "id", request.get("book_id"));
            if (book == null) {
                return ApiServer.error("book_not_found", "This book does not exist");
            }
            JsonObject answer = ApiServer.ok();
            answer.addProperty("book_name", book.get("name").getAsString());
            answer.addProperty("author", book.get("author").getAsString());
            answer.addProperty("cover", book.get("cover").getAsString());
            answer.addProperty("book_url", server.url() + "book/" + book.get("id").getAsString());
            answer.addProperty("copy_limit", book.get("copy_limit").getAsString());
            JsonArray list = new JsonArray();
            for (JsonElement chapter : book.getAsJsonArray("chapters")) {
                list.add(summary(chapter.getAsJsonObject(), book));
            }
            answer.add("list", list);
            return answer;
        });
        server.route("chapter/info/", request -> {
            String chapterId = request.get("chapter_id");
            String signCode = server.store.config().get("sign_code").getAsString();
            if (chapterId == null || !Store.md5(chapterId + signCode).equals(request.get("chapter_code"))) {
                return ApiServer.error("chapter_code_error", "The chapter code is not valid");
            }
            for (JsonObject book : server.store.objects("books")) {
                JsonArray chapters = book.getAsJsonArray("chapters");
                for (int i = 0; i < chapters.size(); i++) {
                    JsonObject chapter = chapters.get(i).getAsJsonObject();
                    if (chapter.get("id").getAsString().equals(chapterId)) {
                        remember(server, request.user(), book, chapterId);
                        return content(server, book, chapters, i);
                    }
                }
            }
            return ApiServer.error("chapter_not_found", "This chapter does not exist");
        });
    }

    private static JsonObject summary(JsonObject chapter, JsonObject book) {
        JsonObject out = chapter.deepCopy();
        out.remove("pages");
        out.addProperty("show_ads", book.get("show_ads").getAsInt());
        return out;
    }

    private static JsonObject content(ApiServer server, JsonObject book, JsonArray chapters, int at) {
        JsonObject chapter = chapters.get(at).getAsJsonObject();
        JsonObject info = summary(chapter, book);
        info.addProperty("book_id", book.get("id").getAsString());
        info.addProperty("share_title", book.get("name").getAsString() + " " + chapter.get("title").getAsString());
        JsonArray pictures = new JsonArray();
        for (int page = 1; page <= chapter.get("pages").getAsInt(); page++) {
            JsonObject picture = new JsonObject();
            picture.addProperty("order_id", String.valueOf(page));
            picture.addProperty("pic_path", server.url() + "images/page/" + chapter.get("id").getAsString() + "/" + page + ".png");
            pictures.add(picture);
        }
        info.add("pic_list", pictures);
        if (at > 0) {
            info.add("prev", summary(chapters.get(at - 1).getAsJsonObject(), book));
        }
        if (at < chapters.size() - 1) {
            info.add("next", summary(chapters.get(at + 1).getAsJsonObject(), book));
        }
        JsonObject answer = ApiServer.ok();
        answer.add("info", info);
        answer.addProperty("show_ads", book.get("show_ads").getAsInt());
        answer.addProperty("show_list_ads", 0);
        answer.add("manga_from", new JsonArray());
        return answer;
    }

    /** The signed-in user's history keeps one row per book: the chapter read last. */
    private static void remember(ApiServer server, JsonObject user, JsonObject book, String chapterId) {
        if (user == null) {
            return;
        }
        String userId = user.get("user_id").getAsString();
        String bookId = book.get("id").getAsString();
        JsonArray history = server.store.list("history");
        history.asList().removeIf(e -> e.getAsJsonObject().get("user_id").getAsString().equals(userId)
                && e.getAsJsonObject().get("book_id").getAsString().equals(bookId));
        JsonObject row = new JsonObject();
        row.addProperty("user_id", userId);
        row.addProperty("book_id", bookId);
        row.addProperty("chapter_id", chapterId);
        row.addProperty("add_time", BookRoutes.now());
        history.add(row);
    }
}
