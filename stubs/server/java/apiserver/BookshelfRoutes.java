/*
 * Part of the API server stand-in (see ApiServer): the bookshelf's paths. A follow row (collection "follows") is one
 * book on one user's shelf: set_top "1"/"0", type 1 following / 2 want to read / 3 finished, and check_time, the time
 * it last changed (its add_time until then). follow/show/ answers the signed-in user's rows changed after the
 * request's check_time ("0": all), each with its book and the title of the chapter last read (history), chapter
 * titles led by the book's name. follow/set_top/, follow/cancel_top/, follow/update_type/ and follow/destroy/ change
 * or remove the rows of the books named (book_id, or comma-joined book_ids). elite/random/ names a random book;
 * public/reward/ answers the lottery wheel's prizes (collection "rewards").
 */
package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Random;

final class BookshelfRoutes {
    private BookshelfRoutes() {
    }

    static void register(ApiServer server) {
        Store store = server.store;
        server.route("follow/show/", request -> {
            JsonObject user = request.user();
            if (user == null) {
                return notLogin();
            }
            String since = request.get("check_time") == null ? "0" : request.get("check_time");
            JsonArray list = new JsonArray();
            for (JsonObject follow : follows(store, user)) {
                if (checkTime(follow).compareTo(since) > 0) {
                    list.add(row(store, follow, request.get("lang")));
                }
            }
            JsonObject answer = ApiServer.ok();
            answer.add("list", list);
            return answer;
        });
        server.route("follow/set_top/", request -> change(store, request, List.of(String.valueOf(request.get("book_id"))), "set_top", "1"));
        server.route("follow/cancel_top/", request -> change(store, request, List.of(String.valueOf(request.get("book_id"))), "set_top", "0"));
        server.route("follow/update_type/", request -> {
            int type = request.getInt("type", 0);
            if (type < 1 || type > 3) {
                return ApiServer.error("type_wrong", "No such shelf");
            }
            return change(store, request, bookIds(request), "type", String.valueOf(type));
        });
        server.route("follow/destroy/", request -> {
            JsonObject user = request.user();
            if (user == null) {
                return notLogin();
            }
            List<String> ids = bookIds(request);
            store.list("follows").asList().removeIf(e -> e.getAsJsonObject().get("user_id").equals(user.get("user_id"))
                    && ids.contains(e.getAsJsonObject().get("book_id").getAsString()));
            return ApiServer.ok();
        });
        server.route("elite/random/", request -> {
            List<JsonObject> books = store.objects("books");
            JsonObject answer = ApiServer.ok();
            answer.add("book_id", books.get(new Random().nextInt(books.size())).get("id"));
            return answer;
        });
        server.route("public/reward/", request -> {
            JsonObject answer = ApiServer.ok();
            answer.add("list", store.list("rewards").deepCopy());
            return answer;
        });
    }

    private static JsonObject notLogin() {
        return ApiServer.error("not_login", "Please log in first");
    }

    private static List<String> bookIds(Request request) {
        return Arrays.asList(String.valueOf(request.get("book_ids")).split(","));
    }

    private static List<JsonObject> follows(Store store, JsonObject user) {
        List<JsonObject> follows = store.objects("follows");
        follows.removeIf(f -> !f.get("user_id").equals(user.get("user_id")));
        return follows;
    }

    private static String checkTime(JsonObject follow) {
        return (follow.has("check_time") ? follow.get("check_time") : follow.get("add_time")).getAsString();
    }

    /** Sets field to value on the user's rows of these books; each row changed gets a new check_time. */
    private static JsonObject change(Store store, Request request, List<String> bookIds, String field, String value) {
        JsonObject user = request.user();
        if (user == null) {
            return notLogin();
        }
        boolean found = false;
        for (JsonObject follow : follows(store, user)) {
            if (bookIds.contains(follow.get("book_id").getAsString())) {
                if (field.equals("type")) {
                    follow.addProperty(field, Integer.valueOf(value));
                } else {
                    follow.addProperty(field, value);
                }
                follow.addProperty("check_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
                found = true;
            }
        }
        return found ? ApiServer.ok() : ApiServer.error("not_followed", "This book is not on your bookshelf");
    }

    /** A follow as the app keeps it: its id is the user's and the book's, lang the request's (Portuguese as "br"). */
    private static JsonObject row(Store store, JsonObject follow, String lang) {
        String userId = follow.get("user_id").getAsString();
        String bookId = follow.get("book_id").getAsString();
        JsonObject book = store.find("books", "id", bookId).deepCopy();
        JsonObject row = new JsonObject();
        row.addProperty("id", userId + "_" + bookId);
        row.addProperty("user_id", userId);
        row.addProperty("book_id", bookId);
        row.addProperty("lang", "pt".equals(lang) ? "br" : lang);
        row.addProperty("set_top", follow.has("set_top") ? follow.get("set_top").getAsString() : "0");
        row.addProperty("type", follow.has("type") ? follow.get("type").getAsInt() : 1);
        row.add("add_time", follow.get("add_time"));
        row.addProperty("check_time", checkTime(follow));
        // Chapter titles as the shelf shows them: the book's name, a space, the chapter's own title.
        String name = book.has("name") ? book.get("name").getAsString() + " " : "";
        String lastRead = lastReadTitle(store, userId, book);
        row.addProperty("title", lastRead == null ? null : name + lastRead);
        if (book.has("last_chapter_title")) {
            book.addProperty("last_chapter_title", name + book.get("last_chapter_title").getAsString());
        }
        book.remove("chapters");
        row.add("info", book);
        return row;
    }

    private static String lastReadTitle(Store store, String userId, JsonObject book) {
        String chapterId = null;
        String latest = "";
        for (JsonObject read : store.objects("history")) {
            if (read.get("user_id").getAsString().equals(userId) && read.get("book_id").equals(book.get("id"))
                    && read.get("add_time").getAsString().compareTo(latest) > 0) {
                latest = read.get("add_time").getAsString();
                chapterId = read.get("chapter_id").getAsString();
            }
        }
        return HistoryRoutes.chapterTitle(book, chapterId);
    }
}
