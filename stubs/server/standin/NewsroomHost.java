// The run command's host: Android's part, played by Robolectric. It starts the WordPress
// stand-in, points the app at it (newsroom.server), launches the app's launcher activity as the
// launcher intent would, lets its requests finish and prints the post titles the window shows.
// Run it with: mvn -q test -Dtest=NewsroomHost
package standin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import my.newsroom.gy.R;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NewsroomHost {

    @Test
    public void run() throws Exception {
        WordPressServer server = WordPressServer.start();
        System.setProperty("newsroom.server", server.url());
        Context context = RuntimeEnvironment.getApplication();
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> type = Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
        final Activity activity = Robolectric.buildActivity(type, launcher).setup().get();
        final List<String> titles = new ArrayList<>();
        settle(() -> {
            titles.clear();
            collectTitles(activity.getWindow().getDecorView(), titles);
            return !titles.isEmpty() && !titles.contains("");
        });
        for (String title : titles) {
            System.out.println(title);
        }
        server.stop();
    }

    private static void collectTitles(View view, List<String> titles) {
        if (view.getId() == R.id.tv_title && view instanceof TextView) {
            titles.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTitles(((ViewGroup) view).getChildAt(i), titles);
            }
        }
    }

    /**
     * Lets background requests finish and runs what they post to the main looper, until the
     * condition holds (at most 15 seconds).
     */
    public static void settle(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            Thread.sleep(20);
        }
    }
}
