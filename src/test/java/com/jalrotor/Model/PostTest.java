/*
 * Checks Post.getTime by dating posts a known span back from now and reading the label.
 */
package com.jalrotor.Model;

import com.jalrotor.Utils.DateFormatter;

import org.junit.Test;

import java.util.Date;

import static org.junit.Assert.assertEquals;

public class PostTest {

    private static String timeAgo(long millis) {
        Post post = new Post();
        // Uses the same pattern and zone that getTime parses. Seconds precision drops
        // milliseconds, which the extra minute in the days case absorbs.
        post.setDate_gmt(DateFormatter.formatDateToString(new Date(System.currentTimeMillis() - millis),
                "yyyy-MM-dd HH:mm:ss", "GMT"));
        return post.getTime();
    }

    @Test
    public void timeAgoUsesTheLargestWholeUnit() {
        assertEquals("0 minutes", timeAgo(20 * 1000));
        assertEquals("1 hour", timeAgo(90 * 60 * 1000));
        assertEquals("3 days", timeAgo(3 * 24 * 3600 * 1000L + 60000));
        assertEquals("2 months", timeAgo(65 * 24 * 3600 * 1000L));
        Post undated = new Post();
        undated.setDate_gmt("yesterday");
        assertEquals("", undated.getTime());
    }
}
