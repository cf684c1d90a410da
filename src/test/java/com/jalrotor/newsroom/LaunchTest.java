/*
 * Checks the first screen after launch: the category order saved in Prefs, the category names, and
 * the first page of posts, where row 0 is shown large with a share bar and the other rows are not.
 */
package com.jalrotor.newsroom;

import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pixplicity.easyprefs.library.Prefs;

import org.junit.Test;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

import my.newsroom.gy.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class LaunchTest extends StandInTest {

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void launchShowsRecentNewsWithTheFirstPostLarge() throws Exception {
        SecondMainActivity activity = launch();

        List<String> order = new ArrayList<>(Prefs.getOrderedStringSet("prefs_id_list_setting", new LinkedHashSet<String>()));
        // The saved order starts with -1, the Recent News entry, leaves out ids 1 and 193, and
        // holds 12 ids.
        assertEquals("-1", order.get(0));
        assertFalse(order.contains("1") || order.contains("193"));
        assertEquals(12, order.size());
        assertEquals("Top Stories", SecondMainActivity.getmCategory().get("69"));
        // findViewById returns the first rl_social in the tree, which is the large row's bar; it
        // must hold one child.
        assertEquals(1, ((ViewGroup) activity.findViewById(R.id.rl_social)).getChildCount());

        ViewGroup list = list(activity);
        View first = list.getChildAt(0);
        assertEquals("Council approves new budget for road repairs", text(first, R.id.tv_title));
        // The time is relative, so only its fixed ending is compared.
        assertTrue(text(first, R.id.tv_time).endsWith(" ago by Maria Daniels"));
        assertEquals("Top Stories", text(first, R.id.new_type));
        assertEquals(View.VISIBLE, first.findViewById(R.id.rl_new_type).getVisibility());
        assertTrue(first.findViewById(R.id.rl_social) != null);
        assertEquals("Police recover stolen boats near the harbour", text(list.getChildAt(1), R.id.tv_title));
        assertEquals("Crime", text(list.getChildAt(1), R.id.new_type));
        assertTrue(list.getChildAt(1).findViewById(R.id.rl_social) == null);

        Fragment content = activity.getSupportFragmentManager().findFragmentById(R.id.rl_content);
        List<Fragment> rows = content.getChildFragmentManager().getFragments();
        // Counting back from the end of the child fragments, size-7 and size-5 must be the large
        // post and a video. With seven rows these line up with rows 0 and 2, which PostJobsTest
        // opens as the large post and the video.
        assertTrue(rows.get(rows.size() - 7) instanceof PrimarilyPostFragment);
        assertTrue(rows.get(rows.size() - 5) instanceof VideoItemFragment);
    }
}
