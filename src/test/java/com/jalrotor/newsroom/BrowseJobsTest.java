/*
 * Drives SecondMainActivity's post list against the WordPressServer to check paging on scroll, the
 * category menu, drag reordering of categories, search, and the category badge on a row. Each test
 * starts from launch(), which leaves seven rows. Helpers then scroll, click or send keys, and wait
 * with NewsroomHost.settle until the rows are laid out and the latest dialog is closed. Results
 * are read back from the row views, from the list requests the server recorded, and from the
 * category order saved in Prefs under prefs_id_list_setting.
 */
package com.jalrotor.newsroom;

import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.mobeta.android.dslv.DragSortListView;
import com.pixplicity.easyprefs.library.Prefs;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;

import my.newsroom.gy.R;
import standin.NewsroomHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class BrowseJobsTest extends StandInTest {

    /**
     * Reads tv_title from each child of ll_content in order. Every row is a direct child of that
     * group, so after three pages this gives all 20 titles.
     */
    private static List<String> titles(SecondMainActivity activity) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list(activity).getChildCount(); i++) {
            titles.add(((TextView) list(activity).getChildAt(i).findViewById(R.id.tv_title)).getText().toString());
        }
        return titles;
    }

    /**
     * Waits until the list shows that many rows, laid out, and no request is running.
     */
    private static void waitForRows(final SecondMainActivity activity, final int count) throws Exception {
        // The height check means the new last row has been measured, so a following scrollToEnd
        // uses the full list height; a row count alone can be reached before layout. The dialog
        // check keeps the test from acting while the latest dialog is still showing.
        NewsroomHost.settle(() -> list(activity).getChildCount() == count
                && list(activity).getChildAt(count - 1).getHeight() > 0
                && !ShadowDialog.getLatestDialog().isShowing());
    }

    private static void scrollToEnd(SecondMainActivity activity) {
        // Scrolls the content by the list's whole height, which is enough to bring its bottom into
        // view and so make the next page load.
        activity.findViewById(R.id.scrl_content).scrollTo(0, list(activity).getHeight());
    }

    private String lastPostsRequest() {
        String last = null;
        for (String request : server.requests()) {
            // Keeps the last matching request, so after several pages it holds the newest page
            // request. It is null if no list request was recorded.
            if (request.startsWith("GET /wp-json/wp/v2/posts/?")) last = request;
        }
        return last;
    }

    private static List<String> savedOrder() {
        // Returns a mutable copy, which a test can reorder to predict the saved order. When
        // nothing is saved, it returns an empty list.
        return new ArrayList<>(Prefs.getOrderedStringSet("prefs_id_list_setting", new LinkedHashSet<String>()));
    }

    private static DragSortListView openMenu(SecondMainActivity activity) throws Exception {
        // The menu list exists only after the click, so the helper waits for exp_list_view before
        // casting it.
        activity.findViewById(R.id.rl_setting).performClick();
        NewsroomHost.settle(() -> activity.findViewById(R.id.exp_list_view) != null);
        return (DragSortListView) activity.findViewById(R.id.exp_list_view);
    }

    private static void search(SecondMainActivity activity, String text) throws Exception {
        // The search field is looked up from the menu's root view, so the menu has to be opened
        // first. Enter is sent as a down and an up event, the pair a key press makes.
        EditText edtSearch = (EditText) openMenu(activity).getRootView().findViewById(R.id.edt_search);
        edtSearch.setText(text);
        edtSearch.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        edtSearch.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
    }

    @Test
    public void scrollingToTheEndAppendsPagesUntilTheLast() throws Exception {
        SecondMainActivity activity = launch();
        scrollToEnd(activity);
        // Seven rows from launch plus seven from page 2 give 14; index 8 is the second row of page
        // 2.
        waitForRows(activity, 14);
        assertEquals("Two arrested after shop break-in", titles(activity).get(8));
        scrollToEnd(activity);
        // Page 3 adds only six rows, taking the list from 14 to 20.
        waitForRows(activity, 20);
        scrollToEnd(activity);
        // A further scroll still sends page=4, but the list must stay at 20 rows. All 20 titles
        // must differ, so no page was appended twice.
        NewsroomHost.settle(() -> lastPostsRequest().contains("page=4"));
        waitForRows(activity, 20);
        assertEquals(20, new LinkedHashSet<>(titles(activity)).size());
    }

    @Test
    public void menuListsTheSavedCategoriesAndATapLoadsOne() throws Exception {
        SecondMainActivity activity = launch();
        ListView menu = openMenu(activity);
        // While the menu is open, the setting button is disabled and the blur view is shown; both
        // are undone once a category is picked.
        assertFalse(activity.findViewById(R.id.rl_setting).isEnabled());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rblv_blur).getVisibility());
        assertEquals("Recent News", menu.getAdapter().getItem(0));
        // Menu rows follow the saved order, so the row for id 69 sits at that id's index in it.
        assertEquals("Top Stories", menu.getAdapter().getItem(savedOrder().indexOf("69")));
        assertEquals(View.VISIBLE, menu.getChildAt(0).findViewById(R.id.rl_check).getVisibility());

        int crime = savedOrder().indexOf("72");
        // Passes the row view, its position and its item id, the same arguments a tap gives the
        // item click listener. Id 72 is the Crime category.
        menu.performItemClick(menu.getChildAt(crime), crime, menu.getAdapter().getItemId(crime));
        waitForRows(activity, 3);
        assertEquals(Arrays.asList("Police recover stolen boats near the harbour", "Two arrested after shop break-in",
                "Court hears case of forged land titles"), titles(activity));
        // In a single category's list, the category badge of a row is hidden.
        assertEquals(View.GONE, list(activity).getChildAt(1).findViewById(R.id.rl_new_type).getVisibility());
        assertEquals("72", Prefs.getString("prefs_current_id_setting", null));
        // The menu is gone from rl_menu, and only one CommonContentFragmet remains, so picking a
        // category leaves no second list fragment behind.
        assertEquals(0, ((ViewGroup) activity.findViewById(R.id.rl_menu)).getChildCount());
        assertTrue(activity.findViewById(R.id.rl_setting).isEnabled());
        assertEquals(View.GONE, activity.findViewById(R.id.rblv_blur).getVisibility());
        int lists = 0;
        for (Object fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof CommonContentFragmet) lists++;
        }
        assertEquals(1, lists);
    }

    @Test
    public void editTogglesDragModeAndADropMovesTheCategory() throws Exception {
        SecondMainActivity activity = launch();
        final DragSortListView menu = openMenu(activity);
        // imgv_setting switches the menu into drag mode: handles appear from row 1 on, while row
        // 0, the Recent News entry, keeps its handle invisible.
        activity.findViewById(R.id.imgv_setting).performClick();
        NewsroomHost.settle(() -> menu.getChildAt(1).findViewById(R.id.drag_handle).getVisibility() == View.VISIBLE);
        assertEquals(View.INVISIBLE, menu.getChildAt(0).findViewById(R.id.drag_handle).getVisibility());

        List<String> order = savedOrder();
        // Moves the item at 3 to 1 and mirrors that on the copy, so a,b,c,d becomes a,d,b,c. That
        // order must already be saved, with no further step.
        menu.moveItem(3, 1);
        order.add(1, order.remove(3));
        assertEquals(order, savedOrder());
        // Row 1 of the adapter must now show the category name of the moved id.
        assertEquals(SecondMainActivity.getmCategory().get(order.get(1)), menu.getAdapter().getItem(1));

        // These two moves undo each other, and the saved order is expected to end as it was.
        menu.moveItem(2, 0);
        menu.moveItem(0, 2);
        assertEquals(order, savedOrder());

        // the next launch keeps the order the user made
        launch();
        assertEquals(order, savedOrder());
    }

    @Test
    public void searchListsMatchingPostsAndItsNextPagesKeepTheSearch() throws Exception {
        SecondMainActivity activity = launch();
        search(activity, "harbour");
        waitForRows(activity, 3);
        assertEquals(Arrays.asList("Police recover stolen boats near the harbour", "Harbour lighthouse restored after 50 years",
                "Fishing cooperative expands its fleet"), titles(activity));
        for (int i = 0; i < 3; i++) {
            // Search results show the category badge on every row, unlike a single category's
            // list.
            assertEquals(View.VISIBLE, list(activity).getChildAt(i).findViewById(R.id.rl_new_type).getVisibility());
        }
        scrollToEnd(activity);
        // Scrolling a search result asks for page 2 with search=harbour still on it. That page
        // adds no rows, so the list stays at three.
        NewsroomHost.settle(() -> lastPostsRequest().contains("page=2"));
        assertTrue(lastPostsRequest().contains("search=harbour"));
        waitForRows(activity, 3);

        // an empty search lists every post, and its next page is the plain listing
        search(activity, "");
        // An empty search brings back the seven launch rows; its next page makes 14, and that
        // request carries no search parameter.
        waitForRows(activity, 7);
        scrollToEnd(activity);
        waitForRows(activity, 14);
        assertFalse(lastPostsRequest().contains("search="));
    }

    @Test
    public void tappingACategoryBadgeLoadsThatCategory() throws Exception {
        SecondMainActivity activity = launch();
        // Tapping fl_new_type in row 1, the Crime post, loads category 72, the same three posts
        // the menu gives.
        list(activity).getChildAt(1).findViewById(R.id.fl_new_type).performClick();
        waitForRows(activity, 3);
        assertEquals("Two arrested after shop break-in", titles(activity).get(1));
        assertEquals("72", Prefs.getString("prefs_current_id_setting", null));
    }
}
