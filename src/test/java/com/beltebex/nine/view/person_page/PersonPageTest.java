/*
 * Opens PersonPageActivity with the extras user_id, head_image, user_name and is_vip, then waits
 * for the server's data to fill the header and tabs. texts goes through every attached fragment of
 * the given class. collect walks its view tree depth-first and takes the text of each view with
 * the named id, so rows come in tree order. Tests compare these texts with the seed data, tap a
 * followed book, and turn on following_privacy in the store to see who may view follows.
 */
package com.beltebex.nine.view.person_page;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.beltebex.nine.utils.SharedPrefs;
import com.beltebex.nine.view.book.BookInfoActivity;
import com.beltebex.nine.view.person_page.comments.CommentsFragment;
import com.beltebex.nine.view.person_page.following.FollowingFragment;
import com.beltebex.nine.view.person_page.uploads.UploadFragment;
import com.modyolo.nine.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import apiserver.ApiServer;
import testing.App;

/** A person's page, started with the extras its callers give: the header and the following, uploads and comments tabs. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class PersonPageTest {
    private ApiServer server;

    @Before
    public void serve() {
        server = App.serve();
    }

    private static PersonPageActivity open(String userId, String userName) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PersonPageActivity.class)
                .putExtra("user_id", userId).putExtra("head_image", "").putExtra("user_name", userName).putExtra("is_vip", 1);
        return Robolectric.buildActivity(PersonPageActivity.class, intent).setup().get();
    }

    /** The texts of the views with this id in one tab. */
    private static List<String> texts(PersonPageActivity a, Class<? extends Fragment> tab, String id) {
        List<String> texts = new ArrayList<>();
        for (Fragment fragment : a.getSupportFragmentManager().getFragments()) {
            // Fragments without a created view are skipped.
            if (tab.isInstance(fragment) && fragment.getView() != null) {
                // The id is looked up from its name at run time in the app's package.
                collect(fragment.getView(), a.getResources().getIdentifier(id, "id", a.getPackageName()), texts);
            }
        }
        return texts;
    }

    private static void collect(View view, int id, List<String> texts) {
        if (view.getId() == id) {
            // A matching view is cast to TextView, so the id must name a text view.
            texts.add(((TextView) view).getText().toString());
        }
        // The instanceof test in the loop stops the walk at views that have no children.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collect(((ViewGroup) view).getChildAt(i), id, texts);
        }
    }

    @Test
    public void showsTheHeaderAndTheFollowingUploadsAndCommentsTabs() {
        PersonPageActivity a = open("2", "old name");
        // The server's name "artist" replaces the extra's "old name".
        App.idleUntil(() -> "artist".equals(((TextView) a.findViewById(R.id.user_name)).getText().toString()));
        assertEquals(View.INVISIBLE, a.findViewById(R.id.ic_vip).getVisibility()); // the server's header: not VIP
        App.idleUntil(() -> texts(a, UploadFragment.class, "book_name").size() == 3);
        assertEquals(List.of("Blade of Dawn", "Tea for Two Moons", "Dragon Garden"), texts(a, UploadFragment.class, "book_name"));
        // User 2 follows no books, so the tab shows its empty text.
        App.idleUntil(() -> texts(a, FollowingFragment.class, "text1").equals(List.of("No followed books yet")));

        ((ViewPager) a.findViewById(R.id.view_pager)).setCurrentItem(2);
        App.idleUntil(() -> !texts(a, CommentsFragment.class, "comment").isEmpty());
        assertEquals(List.of("The forge scenes are beautiful."), texts(a, CommentsFragment.class, "comment"));
        assertEquals(List.of("Blade of Dawn"), texts(a, CommentsFragment.class, "book_name"));
    }

    @Test
    public void privateFollowsShowOnlyToTheirOwner() {
        PersonPageActivity a = open("1", "reader");
        App.idleUntil(() -> texts(a, FollowingFragment.class, "book_name").size() == 2);
        assertEquals(List.of("Blade of Dawn", "Dragon Garden"), texts(a, FollowingFragment.class, "book_name"));
        App.tap(a, "root_view#0");
        // Tapping the first followed row opens BookInfoActivity for book 101, the first book
        // listed.
        Intent book = shadowOf(a).getNextStartedActivity();
        assertEquals(BookInfoActivity.class.getName(), book.getComponent().getClassName());
        assertEquals("101", book.getStringExtra("book_id"));

        // The store's own user object is changed, so the next page load sees the follows as
        // private.
        server.store.find("users", "user_id", "1").addProperty("following_privacy", "1");
        PersonPageActivity other = open("1", "reader");
        // With no reader signed in, the private notice replaces the books.
        App.idleUntil(() -> texts(other, FollowingFragment.class, "text1")
                .equals(List.of("This reader keeps the followed books private")));

        // Signed in as user 1, the same page shows both books to their owner.
        SharedPrefs.getInstance().putString2("key_user_id", "1");
        SharedPrefs.getInstance().putString2("key_token", "token-reader");
        PersonPageActivity own = open("1", "reader");
        App.idleUntil(() -> texts(own, FollowingFragment.class, "book_name").size() == 2);
    }
}
