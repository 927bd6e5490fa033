/*
 * Part of the API server stand-in (see ApiServer): the book page's paths. book/info/ answers a book and its chapters
 * (its chapter list is ReadingRoutes' chapter/book_list/); follow/create/ adds a follow of the signed-in user (BookshelfRoutes removes one); comments/show/ pages a
 * book's comments (newest first), comments/create/ takes a review (multipart, optional picture cmt_pic; a user's new
 * review of a book replaces the old one), comment_like/create|destroy/, comments/destroy/ (own only) and
 * comments/report/ act on one; elite/love/ answers the books that share a category with a book, most read first;
 * book/author_books/ answers an author's books.
 */
package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

final class BookRoutes {
    private static final int COMMENT_PAGE = 20;

    private BookRoutes() {
    }

    static void register(ApiServer server) {
        Store store = server.store;
        server.route("book/info/", request -> {
            JsonObject book = store.find("books", "id", request.get("book_id"));
            if (book == null) {
                return ApiServer.error("book_not_found", "This book does not exist");
            }
            JsonObject answer = ApiServer.ok();
            answer.add("info", CommentRoutes.book(book));
            answer.addProperty("is_follow", follow(store, request.user(), book.get("id").getAsString()) != null);
            answer.addProperty("book_url", store.config().get("site_url").getAsString() + "book/" + book.get("id").getAsString());
            answer.add("copy_limit", book.get("copy_limit"));
            answer.add("show_ads", book.get("show_ads"));
            return answer;
        });
        server.route("follow/create/", request -> {
            JsonObject user = request.user();
            if (user == null) {
                return ApiServer.error("not_login", "Please log in first");
            }
            String bookId = request.get("book_id");
            if (store.find("books", "id", bookId) == null) {
                return ApiServer.error("book_not_found", "This book does not exist");
            }
            if (follow(store, user, bookId) == null) {
                JsonObject row = new JsonObject();
                row.add("user_id", user.get("user_id"));
                row.addProperty("book_id", bookId);
                row.addProperty("set_top", "0");
                row.addProperty("add_time", now());
                store.list("follows").add(row);
            }
            return ApiServer.ok();
        });
        server.route("comments/show/", request -> {
            String bookId = request.get("book_id");
            List<JsonObject> comments = store.objects("comments").stream()
                    .filter(c -> c.get("book_id").getAsString().equals(bookId))
                    .sorted(Comparator.comparing((JsonObject c) -> c.get("add_time").getAsString()).reversed())
                    .collect(Collectors.toList());
            JsonArray list = new JsonArray();
            for (JsonElement c : Store.page(comments, request.getInt("page", 1), COMMENT_PAGE)) {
                list.add(CommentRoutes.comment(server, c.getAsJsonObject(), request.user()));
            }
            JsonObject answer = ApiServer.ok();
            answer.add("list", list);
            return answer;
        });
        server.route("comments/create/", request -> {
            JsonObject user = request.user();
            if (user == null) {
                return ApiServer.error("not_login", "Please log in first");
            }
            String bookId = request.get("book_id");
            String content = request.get("content");
            if (store.find("books", "id", bookId) == null) {
                return ApiServer.error("book_not_found", "This book does not exist");
            }
            if (content == null || content.trim().isEmpty()) {
                return ApiServer.error("content_empty", "Please write your review first");
            }
            JsonObject comment = null;
            for (JsonObject c : store.objects("comments")) {
                if (c.get("book_id").getAsString().equals(bookId) && c.get("user_id").equals(user.get("user_id"))) {
                    comment = c;
                }
            }
            if (comment == null) {
                comment = new JsonObject();
                comment.addProperty("cmt_id", store.nextId("comments", "cmt_id"));
                comment.addProperty("book_id", bookId);
                comment.add("user_id", user.get("user_id"));
                comment.add("like_users", new JsonArray());
                store.list("comments").add(comment);
            }
            comment.addProperty("content", content.trim());
            comment.addProperty("stars", request.get("stars"));
            comment.addProperty("add_time", now());
            comment.remove("file_info");
            if (request.files.containsKey("cmt_pic")) {
                String url = server.saveFile(request.fileNames.get("cmt_pic"), request.files.get("cmt_pic"));
                JsonObject file = new JsonObject();
                file.addProperty("thumb_url", url);
                file.addProperty("url", url);
                comment.add("file_info", file);
            }
            JsonObject answer = ApiServer.ok();
            answer.add("cmt_id", comment.get("cmt_id"));
            return answer;
        });
        server.route("comment_like/create/", request -> like(store, request, true));
        server.route("comment_like/destroy/", request -> like(store, request, false));
        server.route("comments/destroy/", request -> {
            JsonObject user = request.user();
            JsonObject comment = store.find("comments", "cmt_id", request.get("cmt_id"));
            if (user == null) {
                return ApiServer.error("not_login", "Please log in first");
            }
            if (comment == null) {
                return ApiServer.error("comment_not_found", "This comment does not exist");
            }
            if (!comment.get("user_id").equals(user.get("user_id"))) {
                return ApiServer.error("no_permission", "Only the writer can delete a comment");
            }
            store.list("comments").remove(comment);
            return ApiServer.ok();
        });
        server.route("comments/report/", request -> {
            JsonObject user = request.user();
            if (user == null) {
                return ApiServer.error("not_login", "Please log in first");
            }
            if (store.find("comments", "cmt_id", request.get("cmt_id")) == null) {
                return ApiServer.error("comment_not_found", "This comment does not exist");
            }
            JsonObject report = new JsonObject();
            report.addProperty("cmt_id", request.get("cmt_id"));
            report.add("user_id", user.get("user_id"));
            report.addProperty("type", request.get("type"));
            store.list("reports").add(report);
            return ApiServer.ok();
        });
        server.route("elite/love/", request -> {
            JsonObject book = store.find("books", "id", request.get("book_id"));
            if (book == null) {
                return ApiServer.error("book_not_found", "This book does not exist");
            }
            List<String> categories = Arrays.asList(book.get("category_id").getAsString().split(","));
            List<JsonObject> books = store.objects("books").stream()
                    .filter(b -> b != book && Arrays.stream(b.get("category_id").getAsString().split(",")).anyMatch(categories::contains))
                    .sorted(Comparator.comparing((JsonObject b) -> b.get("all_views").getAsLong()).reversed())
                    .collect(Collectors.toList());
            return bookList(books, request.getInt("num", 6));
        });
        server.route("book/author_books/", request -> {
            String author = request.get("author");
            List<JsonObject> books = store.objects("books").stream()
                    .filter(b -> b.get("author").getAsString().equals(author)).collect(Collectors.toList());
            return bookList(books, books.size());
        });
    }

    private static JsonObject like(Store store, Request request, boolean like) {
        JsonObject user = request.user();
        JsonObject comment = store.find("comments", "cmt_id", request.get("cmt_id"));
        if (user == null) {
            return ApiServer.error("not_login", "Please log in first");
        }
        if (comment == null) {
            return ApiServer.error("comment_not_found", "This comment does not exist");
        }
        JsonArray likes = comment.getAsJsonArray("like_users");
        likes.remove(user.get("user_id"));
        if (like) {
            likes.add(user.get("user_id"));
        }
        return ApiServer.ok();
    }

    private static JsonObject follow(Store store, JsonObject user, String bookId) {
        for (JsonObject f : store.objects("follows")) {
            if (user != null && f.get("user_id").equals(user.get("user_id")) && f.get("book_id").getAsString().equals(bookId)) {
                return f;
            }
        }
        return null;
    }

    private static JsonObject bookList(List<JsonObject> books, int size) {
        JsonArray list = new JsonArray();
        books.stream().limit(size).forEach(b -> list.add(CommentRoutes.book(b)));
        JsonObject answer = ApiServer.ok();
        answer.add("list", list);
        return answer;
    }

    /** The time now as the app shows it, e.g. a comment's add_time. */
    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }
}
