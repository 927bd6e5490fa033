/*
 * Part of the API server stand-in (see ApiServer): the Discover tab, the category lists and search, all worked out
 * from the seed's books, categories, statuses and countries. elite/hot/ pages the books by views, elite/latest/ by
 * update time; book/category/ gives the directory (statuses and "new_book", the books' first letters, the genres);
 * category/filter/ and category/filter_books/ the category list (genre category_id, index letter tag_id, and the
 * filters status, genre_id, country_id and sort: latest first, or "views" most viewed first); book/search/ finds
 * books by name; book/search_filters/ and book/search_high/ are the advanced search. An empty filter is not applied.
 */
package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.TreeSet;
import java.util.function.Predicate;
import java.util.stream.Collectors;

final class DiscoverRoutes {
    private DiscoverRoutes() {
    }

    static void register(ApiServer server) {
        server.route("elite/hot/", request -> page(request, books(server, book -> true), MOST_VIEWED));
        server.route("elite/latest/", request -> page(request, books(server, book -> true), LATEST));
        server.route("book/category/", request -> {
            JsonArray statuses = new JsonArray();
            server.store.objects("statuses").forEach(statuses::add);
            statuses.add(item("new_book", "New books"));
            JsonArray letters = new JsonArray();
            books(server, book -> true).stream().map(book -> text(book, "name").substring(0, 1).toUpperCase(Locale.ROOT))
                    .collect(Collectors.toCollection(TreeSet::new)).forEach(letters::add);
            JsonObject answer = ApiServer.ok();
            answer.add("status_list", statuses);
            answer.add("alphabetic", letters);
            answer.add("list", server.store.list("categories").deepCopy());
            return answer;
        });
        server.route("category/filter/", request -> {
            JsonArray statuses = new JsonArray();
            statuses.add(item("all", "All"));
            server.store.objects("statuses").forEach(statuses::add);
            JsonArray genres = new JsonArray();
            genres.add(item("all", "All"));
            server.store.objects("categories").forEach(c -> genres.add(item(text(c, "id"), text(c, "name"))));
            JsonArray sorts = new JsonArray();
            sorts.add(item("latest", "Latest"));
            sorts.add(item("views", "Most viewed"));
            JsonArray countries = new JsonArray();
            countries.add(item("all", "All"));
            server.store.objects("countries").forEach(countries::add);
            JsonObject answer = ApiServer.ok();
            answer.add("status_list", statuses);
            answer.add("genre_list", genres);
            answer.add("sort_list", sorts);
            answer.add("country_list", countries);
            return answer;
        });
        server.route("category/filter_books/", request -> {
            List<JsonObject> books = books(server, book -> genre(book, request.get("category_id"))
                    && (empty(request.get("tag_id")) || text(book, "name").toUpperCase(Locale.ROOT)
                    .startsWith(request.get("tag_id").toUpperCase(Locale.ROOT)))
                    && (empty(request.get("status")) || request.get("status").equals(text(book, "completed")))
                    && genre(book, request.get("genre_id"))
                    && (empty(request.get("country_id")) || request.get("country_id").equals(text(book, "country_id"))));
            books.forEach(book -> {
                JsonArray genres = new JsonArray();
                Arrays.stream(text(book, "category_str").split(",")).forEach(genres::add);
                book.add("category_list", genres);
            });
            return page(request, books, "views".equals(request.get("sort")) ? MOST_VIEWED : LATEST);
        });
        server.route("book/search/", request -> {
            String keyword = request.get("keyword");
            if (empty(keyword)) {
                return ApiServer.error("keyword_empty", "Type a book name");
            }
            return page(request, books(server, book -> contains(book, "name", keyword)), LATEST);
        });
        server.route("book/search_filters/", request -> {
            JsonArray categories = new JsonArray();
            server.store.objects("categories").forEach(c -> categories.add(item(text(c, "id"), text(c, "name"))));
            JsonArray released = new JsonArray();
            books(server, book -> true).stream().map(book -> text(book, "released"))
                    .collect(Collectors.toCollection(() -> new TreeSet<String>(Comparator.reverseOrder())))
                    .forEach(year -> released.add(item(year, year)));
            JsonArray stars = new JsonArray();
            books(server, book -> true).stream().map(book -> (int) Double.parseDouble(text(book, "rate_star")))
                    .collect(Collectors.toCollection(() -> new TreeSet<Integer>(Comparator.reverseOrder())))
                    .forEach(star -> stars.add(item(String.valueOf(star), star + "+")));
            JsonArray completed = new JsonArray();
            server.store.objects("statuses").forEach(completed::add);
            JsonObject answer = ApiServer.ok();
            answer.add("category", categories);
            answer.add("released", released);
            answer.add("rate_star", stars);
            answer.add("completed", completed);
            return answer;
        });
        server.route("book/search_high/", request -> page(request, books(server, book ->
                contains(book, "name", request.get("name"))
                        && contains(book, "author", request.get("author"))
                        && genre(book, request.get("category_id"))
                        && (empty(request.get("out_category_id")) || !genre(book, request.get("out_category_id")))
                        && (empty(request.get("released")) || request.get("released").equals(text(book, "released")))
                        && (empty(request.get("rate_star"))
                        || Double.parseDouble(text(book, "rate_star")) >= Double.parseDouble(request.get("rate_star")))
                        && (empty(request.get("completed")) || request.get("completed").equals(text(book, "completed")))),
                LATEST));
    }

    private static final Comparator<JsonObject> LATEST = Comparator.comparing((JsonObject book) -> text(book, "modify_time")).reversed();
    private static final Comparator<JsonObject> MOST_VIEWED = Comparator.comparingLong(book -> -Long.parseLong(text(book, "all_views")));

    /** Copies of the books that pass, without their chapters. */
    private static List<JsonObject> books(ApiServer server, Predicate<JsonObject> filter) {
        List<JsonObject> books = new ArrayList<>();
        for (JsonObject book : server.store.objects("books")) {
            if (filter.test(book)) {
                books.add(CommentRoutes.book(book));
            }
        }
        return books;
    }

    private static JsonObject page(Request request, List<JsonObject> books, Comparator<JsonObject> order) {
        books.sort(order);
        JsonObject answer = ApiServer.ok();
        answer.add("list", Store.page(books, request.getInt("page", 1), request.getInt("page_size", 20)));
        return answer;
    }

    private static JsonObject item(String key, String desc) {
        JsonObject item = new JsonObject();
        item.addProperty("key", key);
        item.addProperty("desc", desc);
        return item;
    }

    private static String text(JsonObject object, String field) {
        return object.get(field).getAsString();
    }

    private static boolean empty(String value) {
        return value == null || value.isEmpty();
    }

    /** True when no genre is asked for or the book has it. */
    private static boolean genre(JsonObject book, String categoryId) {
        return empty(categoryId) || Arrays.asList(text(book, "category_id").split(",")).contains(categoryId);
    }

    /** True when no text is asked for or the field holds it, in any case. */
    private static boolean contains(JsonObject book, String field, String value) {
        return empty(value) || text(book, field).toLowerCase(Locale.ROOT).contains(value.toLowerCase(Locale.ROOT));
    }
}
