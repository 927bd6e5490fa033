/*
 * Checks the book page against a fake server: what it shows for a known and an unknown book, where
 * its taps lead, following and unfollowing, and the actions on its comments. Helpers sign a user
 * in through shared preferences, build the page from an intent, and wait until the chapter count,
 * the comments and the related book rows have all loaded. Taps never run the next screen; each
 * test takes the recorded intent from the queue and, where it needs that screen, builds it from
 * the intent. For the follow test, the test instance itself subscribes to the event bus to count
 * bookshelf refresh events.
 */
package com.beltebex.nine.view.book;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.beltebex.nine.entity.bookshelf.EventBusRefreshBookshelf;
import com.beltebex.nine.entity.common.ImageClickEntity;
import com.beltebex.nine.utils.SharedPrefs;
import com.beltebex.nine.view.author_books.AuthorBooksActivity;
import com.beltebex.nine.view.book_comment_detail.BookCommentDetailActivity;
import com.beltebex.nine.view.category.CategoryBookListActivity;
import com.beltebex.nine.view.image.ImageDetailActivity;
import com.beltebex.nine.view.login.ActivityLogin;
import com.beltebex.nine.view.person_page.PersonPageActivity;
import com.google.gson.JsonObject;
import com.modyolo.nine.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import apiserver.ApiServer;
import testing.App;

/** The book page: info, chapters, comments and "readers also like" from the server; follow; comment actions. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class BookInfoActivityTest {
    /**
     * A new server for each test, so its store and its call log start fresh.
     */
    private ApiServer server;
    /**
     * Bookshelf refresh events received while this instance is registered on the default bus; only
     * the follow test registers, so other tests leave the list empty.
     */
    private final List<Object> shelfEvents = new ArrayList<>();

    @Before
    public void serve() {
        server = App.serve();
    }

    /**
     * Stores the user id with the token for that user; ids "1" to "3" pick the first to third
     * token. Any other value fails in parseInt or goes past the array's end.
     */
    static void login(String userId) {
        SharedPrefs.getInstance().putString2("key_user_id", userId);
        SharedPrefs.getInstance().putString2("key_token", new String[]{"token-reader", "token-artist", "token-jester"}[Integer.parseInt(userId) - 1]);
    }

    public static BookInfoActivity open(String bookId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BookInfoActivity.class).putExtra("book_id", bookId);
        BookInfoActivity page = Robolectric.buildActivity(BookInfoActivity.class, intent).setup().get();
        // All four conditions must hold, because the page fills the chapter count, comments and
        // related rows from separate answers and the tests read them right after this returns.
        App.idleUntil(() -> App.find(page, "chapter_num") != null && text(page, "chapter_num").length() > 0
                && App.find(page, "comment_root") != null && App.find(page, "book_row") != null);
        return page;
    }

    static String text(Activity activity, String id) {
        return ((TextView) App.view(activity, id)).getText().toString();
    }

    /** The comment row (from 0) of the book page: its views are looked up by id. */
    private static View row(BookInfoActivity page, int n) {
        // Child 0 of the list is not a comment row, hence n + 1; getChildAt sees only the views
        // currently laid out.
        return ((RecyclerView) page.findViewById(R.id.comment_list)).getChildAt(n + 1);
    }

    private static Intent next(Activity activity, Class<?> screen) {
        // Takes the oldest recorded start off Robolectric's queue, so consecutive calls check
        // starts in the order they happened; the assert fails if nothing was started.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void bookShowsItsInfoChaptersCommentsAndAlsoLikeAndOpensTheAuthorsBooks() {
        BookInfoActivity page = open("101");

        assertEquals("Blade of Dawn", text(page, "book_name"));
        assertEquals("Kei Aran", text(page, "book_author"));
        assertEquals("3 chapters", text(page, "chapter_num"));
        assertEquals("Waiting for chapter 4!", ((TextView) row(page, 0).findViewById(R.id.comment)).getText().toString());
        assertEquals("The forge scenes are beautiful.", ((TextView) row(page, 1).findViewById(R.id.comment)).getText().toString());
        assertEquals("2", ((TextView) row(page, 1).findViewById(R.id.like_num)).getText().toString());
        // The note below the comments shows the list has ended after the two comments above.
        assertEquals("No more reviews", text(page, "comment_note"));
        assertEquals("Dragon Garden", text(page, "row_name#0"));
        assertEquals("Laughing Knights", text(page, "row_name#1"));
        // The "readers also like" list holds exactly the two rows checked above.
        assertEquals(2, ((RecyclerView) page.findViewById(R.id.elite_list)).getAdapter().getItemCount());

        // The second related row belongs to book 103, so the tap starts another book page with
        // that id.
        App.tap(page, "book_row#1");
        assertEquals("103", next(page, BookInfoActivity.class).getStringExtra("book_id"));
        App.tap(page, "book_author");
        Intent authorIntent = next(page, AuthorBooksActivity.class);
        // The author's list is built from the recorded intent and waited on until its second row
        // arrives.
        AuthorBooksActivity author = Robolectric.buildActivity(AuthorBooksActivity.class, authorIntent).setup().get();
        App.idleUntil(() -> App.find(author, "row_name#1") != null);
        assertEquals("Blade of Dawn", text(author, "row_name#0"));
        assertEquals("Laughing Knights", text(author, "row_name#1"));
        App.tap(author, "book_row#1");
        assertEquals("103", next(author, BookInfoActivity.class).getStringExtra("book_id"));
    }

    @Test
    public void aGenreTagOpensThatGenresList() {
        BookInfoActivity page = open("101");
        assertEquals("Action", text(page, "tag_name#0"));
        // The second tag is Fantasy; its intent carries both the genre id and the name shown as
        // the list's title.
        App.tap(page, "tag_name#1");
        Intent genre = next(page, CategoryBookListActivity.class);
        assertEquals("4", genre.getStringExtra("category_id"));
        assertEquals("Fantasy", genre.getStringExtra("category_name"));
    }

    @Test
    public void unknownBookShowsTheServersError() {
        // Built directly rather than through open(), which would wait for chapters that an unknown
        // book never gets.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BookInfoActivity.class).putExtra("book_id", "999");
        BookInfoActivity page = Robolectric.buildActivity(BookInfoActivity.class, intent).setup().get();
        App.idleUntil(() -> App.find(page, "book_error") != null);
        assertEquals("This book does not exist", text(page, "book_error"));
        assertEquals(View.GONE, page.findViewById(R.id.book_content).getVisibility());
    }

    /**
     * EventBus finds this method through the annotation; it is called only between register and
     * unregister in the follow test.
     */
    @Subscribe
    public void onShelf(EventBusRefreshBookshelf event) {
        shelfEvents.add(event);
    }

    @Test
    public void followThenUnfollowTellsTheBookshelfAndSignedOutOpensLogin() {
        // Signed out, the follow button starts the login screen.
        BookInfoActivity signedOut = open("102");
        App.tap(signedOut, "book_follow");
        next(signedOut, ActivityLogin.class);

        // Registering only now means the signed-out part can add no events; the two signed-in
        // changes must give exactly one event each.
        login("1");
        EventBus.getDefault().register(this);
        BookInfoActivity page = open("102");
        assertEquals("Follow", text(page, "book_follow"));
        App.tap(page, "book_follow");
        // The label turns to Unfollow only after the server has answered, so the test waits for it
        // before checking the stored follow.
        App.idleUntil(() -> text(page, "book_follow").equals("Unfollow"));
        assertNotNull(follow("1", "102"));
        assertEquals(1, shelfEvents.size());

        // Unfollowing first asks for confirmation; the positive button confirms it.
        App.tap(page, "book_follow");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        App.idleUntil(() -> text(page, "book_follow").equals("Follow"));
        assertEquals(null, follow("1", "102"));
        assertEquals(2, shelfEvents.size());
        // Unregistering stops later posts from reaching this test instance.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Scans the server's follow records and returns the first that pairs this user with this book,
     * or null if there is none.
     */
    private JsonObject follow(String userId, String bookId) {
        for (JsonObject f : server.store.objects("follows")) {
            if (f.get("user_id").getAsString().equals(userId) && f.get("book_id").getAsString().equals(bookId)) {
                return f;
            }
        }
        return null;
    }

    @Test
    public void commentsLikeOnceReplyReportDeleteAndMenus() {
        login("1");
        BookInfoActivity page = open("101");
        // Signed in as user 1, the like on row 0 (comment 3) is sent once, its count goes from 1
        // to 2, and user 1 is appended after user 2 in the stored likers.
        row(page, 0).findViewById(R.id.like_num).performClick();
        App.idleUntil(() -> server.calls("comment_like/create/").size() == 1);
        assertEquals("2", ((TextView) row(page, 0).findViewById(R.id.like_num)).getText().toString());
        assertEquals("[\"2\",\"1\"]", server.store.find("comments", "cmt_id", "3").get("like_users").toString());
        row(page, 0).findViewById(R.id.like_num).performClick(); // liked once: it stays liked
        // Neither this click nor the repeat on row 0 adds a create call; after the pause, the log
        // still holds one create and no destroy.
        row(page, 1).findViewById(R.id.like_num).performClick();
        App.pass(200);
        assertEquals(1, server.calls("comment_like/create/").size());
        assertTrue(server.calls("comment_like/destroy/").isEmpty());
        assertEquals("2", ((TextView) row(page, 0).findViewById(R.id.like_num)).getText().toString());

        // Row 1 is comment 1; its reply count opens the comment page for that id, and its name
        // opens the writer's page.
        row(page, 1).findViewById(R.id.cmt_num).performClick();
        assertEquals("1", next(page, BookCommentDetailActivity.class).getStringExtra("cmt_id"));
        row(page, 1).findViewById(R.id.user_name).performClick();
        assertEquals("artist", next(page, PersonPageActivity.class).getStringExtra("user_name"));

        // The report button reports comment 1 directly and the toast confirms it; the first stored
        // report names that comment.
        row(page, 1).findViewById(R.id.comment_report).performClick();
        App.idleUntil(() -> "Done".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertEquals("1", server.store.objects("reports").get(0).get("cmt_id").getAsString());

        // someone else's comment: its menu; one's own: the delete question
        row(page, 1).findViewById(R.id.comment_root).performLongClick();
        // The long-press menu appears in a second window. The "Report" text is found there and
        // climbed up to its row, because findViewsWithText returns the text view, not the list
        // item.
        ArrayList<View> found = new ArrayList<>();
        App.idleUntil(() -> {
            App.windows(page).get(1).findViewsWithText(found, "Report", View.FIND_VIEWS_WITH_TEXT);
            return !found.isEmpty();
        });
        View item = found.get(0);
        while (!(item.getParent() instanceof ListView)) {
            item = (View) item.getParent();
        }
        ListView menu = (ListView) item.getParent();
        // The menu for someone else's comment has three entries.
        assertEquals(3, menu.getAdapter().getCount());
        // Clicking the report entry adds a second report to the store.
        menu.performItemClick(item, menu.indexOfChild(item), 0);
        App.idleUntil(() -> server.store.objects("reports").size() == 2);
        // Row 1 is not the signed-in user's comment, so it has no delete button.
        assertEquals(View.GONE, row(page, 1).findViewById(R.id.comment_delete).getVisibility());
        // Row 0 is user 1's own comment; a long press asks whether to delete it, and the positive
        // button confirms.
        row(page, 0).findViewById(R.id.comment_root).performLongClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Once the list has three items, comment 3 is gone from the store and the former second
        // row has moved up to row 0.
        App.idleUntil(() -> ((RecyclerView) page.findViewById(R.id.comment_list)).getAdapter().getItemCount() == 3);
        assertEquals(null, server.store.find("comments", "cmt_id", "3"));
        assertEquals("The forge scenes are beautiful.", ((TextView) row(page, 0).findViewById(R.id.comment)).getText().toString());
    }

    @Test
    public void commentPictureOpensFullSize() {
        BookInfoActivity page = open("101");
        // Row 1's picture opens the image screen; the extra holds the image list and the index of
        // the tapped image.
        row(page, 1).findViewById(R.id.comment_image).performClick();
        Intent intent = next(page, ImageDetailActivity.class);
        ImageClickEntity image = (ImageClickEntity) intent.getSerializableExtra("imageInfo");
        assertEquals(server.url() + "images/cmt/1.png", image.getFileInfoArrayList().get(image.getIndex()).getUrl());
        ImageDetailActivity detail = Robolectric.buildActivity(ImageDetailActivity.class, intent).setup().get();
        // A tap on the full-size picture closes that screen.
        App.tap(detail, "image_detail");
        assertTrue(detail.isFinishing());
        // Row 0's comment shows no picture.
        assertFalse(row(page, 0).findViewById(R.id.comment_image).isShown());
    }
}
