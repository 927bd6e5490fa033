/*
 * Part of the API server stand-in (see ApiServer): the Home tab and the book lists it opens. article/multi/ answers
 * every home section at once (banners, original books, hot updates, books of the reader's favourite genres, books for
 * the reader, the first page of hot comments); comments/hot/ pages the book comments, most liked first;
 * book/original/ pages the original books by "sort" (update, hot, rate, new); book/for_you/ pages all books, best
 * rated first; elite/new_book/ pages the new books, newest first; category/love/ pages the books of the signed-in
 * reader's favourite genres (all books when none are chosen), most read first; category/love_show/ and
 * category/love_set/ read and save the reader's favourite genres ("category_love", genre ids joined by commas) and
 * "include_novel". Lists take "page" (from 1) and "page_size".
 */
package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

final class HomeRoutes {
    private HomeRoutes() {
    }

    private static final Comparator<JsonObject> BY_UPDATE = Comparator.comparing(b -> b.get("modify_time").getAsString());
    private static final Comparator<JsonObject> BY_VIEWS = Comparator.comparingLong(b -> b.get("all_views").getAsLong());
    private static final Comparator<JsonObject> BY_RATE = Comparator.comparingDouble(b -> b.get("rate_star").getAsDouble());
    private static final Comparator<JsonObject> BY_NEWEST = Comparator.comparingLong(b -> b.get("id").getAsLong());

    static void register(ApiServer server) {
        Store store = server.store;
        server.route("article/multi/", request -> {
            JsonObject answer = ApiServer.ok();
            JsonArray banners = store.list("banners").deepCopy();
            for (JsonElement banner : banners) {
                if ("3".equals(banner.getAsJsonObject().get("type").getAsString())) {
                    banner.getAsJsonObject().add("user", CommentRoutes.user(server, banner.getAsJsonObject().get("go_id").getAsString()));
                }
            }
            answer.add("activity", banners);
            answer.add("og_book", books(sorted(originals(store), BY_UPDATE), 1, 10));
            answer.add("hot_update", books(sorted(store.objects("books"), BY_UPDATE), 1, 10));
            answer.add("cate_love", books(loved(store, request.user()), 1, 20));
            answer.add("you_like", books(sorted(store.objects("books"), BY_RATE), 1, 10));
            answer.add("cmt", hotComments(server, request.user(), 1, 20));
            return answer;
        });
        server.route("comments/hot/", request -> list("list",
                hotComments(server, request.user(), request.getInt("page", 1), request.getInt("page_size", 20))));
        server.route("book/original/", request -> {
            Comparator<JsonObject> order = "update".equals(request.get("sort")) ? BY_UPDATE
                    : "hot".equals(request.get("sort")) ? BY_VIEWS
                    : "rate".equals(request.get("sort")) ? BY_RATE
                    : "new".equals(request.get("sort")) ? BY_NEWEST : null;
            if (order == null) {
                return ApiServer.error("param_error", "Unknown sort: " + request.get("sort"));
            }
            return list("list", books(sorted(originals(store), order), request));
        });
        server.route("book/for_you/", request -> list("list", books(sorted(store.objects("books"), BY_RATE), request)));
        server.route("elite/new_book/", request -> list("list", books(sorted(store.objects("books").stream()
                .filter(b -> b.get("is_new").getAsBoolean()).collect(Collectors.toList()), BY_NEWEST), request)));
        server.route("category/love/", request -> list("list", books(loved(store, request.user()), request)));
        server.route("category/love_show/", request -> {
            JsonObject user = request.user();
            if (user == null) {
                return ApiServer.error("not_login", "Please log in first");
            }
            JsonObject answer = ApiServer.ok();
            answer.addProperty("category_love", user.has("category_love") ? user.get("category_love").getAsString() : "");
            answer.addProperty("include_novel", user.has("include_novel") ? user.get("include_novel").getAsInt() : 0);
            answer.add("all_category", store.list("categories").deepCopy());
            return answer;
        });
        server.route("category/love_set/", request -> {
            JsonObject user = request.user();
            if (user == null) {
                return ApiServer.error("not_login", "Please log in first");
            }
            String love = request.get("category_love") == null ? "" : request.get("category_love");
            for (String id : love.split(",")) {
                if (!id.isEmpty() && store.find("categories", "id", id) == null) {
                    return ApiServer.error("param_error", "Unknown genre: " + id);
                }
            }
            user.addProperty("category_love", love);
            user.addProperty("include_novel", request.getInt("include_novel", 0));
            return ApiServer.ok();
        });
    }

    private static JsonObject list(String name, JsonArray items) {
        JsonObject answer = ApiServer.ok();
        answer.add(name, items);
        return answer;
    }

    private static List<JsonObject> sorted(List<JsonObject> books, Comparator<JsonObject> order) {
        books.sort(order.reversed());
        return books;
    }

    private static List<JsonObject> originals(Store store) {
        return store.objects("books").stream().filter(b -> b.get("is_original").getAsBoolean()).collect(Collectors.toList());
    }

    /** The books of the reader's favourite genres, most read first; all books for no reader or no favourites. */
    private static List<JsonObject> loved(Store store, JsonObject user) {
        String love = user == null || !user.has("category_love") ? "" : user.get("category_love").getAsString();
        List<String> genres = Arrays.asList(love.split(","));
        return sorted(store.objects("books").stream()
                .filter(b -> love.isEmpty() || Arrays.stream(b.get("category_id").getAsString().split(",")).anyMatch(genres::contains))
                .collect(Collectors.toList()), BY_VIEWS);
    }

    private static JsonArray books(List<JsonObject> books, Request request) {
        return books(books, request.getInt("page", 1), request.getInt("page_size", 20));
    }

    /** One page of books as the app reads them (BookInfo, without the chapters). */
    private static JsonArray books(List<JsonObject> books, int page, int size) {
        JsonArray rows = Store.page(books, page, size);
        rows.forEach(b -> b.getAsJsonObject().remove("chapters"));
        return rows;
    }

    /** One page of the book comments, most liked first, as the app reads them (CommentEntity) for the viewer. */
    private static JsonArray hotComments(ApiServer server, JsonObject viewer, int page, int size) {
        List<JsonObject> comments = server.store.objects("comments");
        comments.sort(Comparator.comparing((JsonObject c) -> c.getAsJsonArray("like_users").size())
                .thenComparing(c -> c.get("add_time").getAsString()).reversed());
        JsonArray rows = new JsonArray();
        for (JsonElement element : Store.page(comments, page, size)) {
            rows.add(CommentRoutes.comment(server, element.getAsJsonObject(), viewer));
        }
        return rows;
    }
}
