/*
 * Host screen: onCreate requests the category list over HTTP with this activity as the callback.
 * onTaskCompleted fills the static category map, id map and id list, merges them into the saved
 * order, and calls genUI. genUI adds the bottom social bar, picks the current category id, and
 * rebuilds the content through MenuFragment.loadMenu. The static fields are shared with
 * MenuFragment and the content fragments, and mainActivity always refers to the instance resumed
 * last. onCreate writes "-1" as the current id, so unless the preference changes before the
 * response arrives, genUI starts on "-1".
 */
package com.jalrotor.newsroom;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.jalrotor.PushNotification.BadgeNumberReset;
import com.jalrotor.PushNotification.GCMCommonUtils;
import com.jalrotor.Utils.HttpUtils;
import com.jalrotor.Utils.IAsyncTaskCallback;
import com.pixplicity.easyprefs.library.Prefs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;

import me.leolin.shortcutbadger.ShortcutBadger;

import my.newsroom.gy.R;

import org.json.JSONArray;
import org.json.JSONException;

public class SecondMainActivity extends BaseActivity implements IAsyncTaskCallback,
        CrimeTabContentFragment.OnFragmentInteractionListener,
        SocialFragment.OnFragmentInteractionListener,
        BusinessTabContentFragment.OnFragmentInteractionListener,
        PrimarilyPostFragment.OnFragmentInteractionListener,
        PostItemFragment.OnFragmentInteractionListener {

    /**
     * Id of the category being shown; set by genUI and by MenuFragment.loadPostByMenu.
     */
    public static String currentSelectId;

    /**
     * Check-mark view that MenuFragment hides on its first row click when it has no selection of
     * its own.
     */
    public static View currentSelectRow;

    /**
     * Returns the static map itself, so callers read and change shared state.
     */
    public static HashMap<String, String> getmCategory() {
        return mCategory;
    }

    public static void setmCategory(HashMap<String, String> mCategory) {
        SecondMainActivity.mCategory = mCategory;
    }

    /**
     * Category id to display name. onTaskCompleted fills it, adding "-1" with a fixed label before
     * the server entries.
     */
    private static HashMap<String, String> mCategory = new HashMap<>();

    public static HashMap<String, String> getmFragmentIdMap() {
        return mFragmentIdMap;
    }

    public static void setmFragmentIdMap(HashMap<String, String> mFragmentIdMap) {
        SecondMainActivity.mFragmentIdMap = mFragmentIdMap;
    }

    private static HashMap<String, String> mFragmentIdMap = new HashMap<>();

    public static ArrayList<String> getmFragmentIdList() {
        return mFragmentIdList;
    }

    public static void setmFragmentIdList(ArrayList<String> mFragmentIdList) {
        SecondMainActivity.mFragmentIdList = mFragmentIdList;
    }

    private static ArrayList<String> mFragmentIdList = new ArrayList<>();

    public static FragmentActivity getMainActivity() {
        return mainActivity;
    }

    /**
     * Instance resumed last; it is set in onCreate and onResume and cleared in onDestroy.
     */
    private static FragmentActivity mainActivity;

    /**
     * Requests up to 50 categories with only their id and name. The JSON array response is handled
     * in onTaskCompleted.
     */
    public void setupCategoryMap() {
        HashMap<String, String> params = new HashMap<>();
        params.put("fields", "id,name");
        params.put("per_page", "50");
        HttpUtils.HttpGet task = new HttpUtils.HttpGet(this,
                "https://news-site.example/wp-json/wp/v2/categories/", params, HttpUtils.Type.DETAIL_POST, "", "");
        task.execute();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Set before the layout and the request, so code reached from here can already use
        // getMainActivity().
        mainActivity = this;
        setContentView(R.layout.activity_main_second);
        setEvent();
        setupCategoryMap();

        GCMCommonUtils.startRegistrationService(this, true, true);
        removeBadgeCount();
        resetBadgeReset();
        resetActiveMenu();
    }

    /**
     * Fills a fixed id mapping, appending "-1" first, and stores that list as the ordered
     * preference, replacing any saved order.
     */
    public static void setupSettingItemList() {
        mFragmentIdMap.put("-1", "-1");
        mFragmentIdList.add("-1");

        mFragmentIdMap.put("1", "2005");
        mFragmentIdList.add("1");

        mFragmentIdMap.put("2", "74");
        mFragmentIdList.add("2");

        mFragmentIdMap.put("3", "72");
        mFragmentIdList.add("3");

        mFragmentIdMap.put("4", "122");
        mFragmentIdList.add("4");

        mFragmentIdMap.put("5", "73");
        mFragmentIdList.add("5");

        mFragmentIdMap.put("6", "67");
        mFragmentIdList.add("6");

        mFragmentIdMap.put("7", "123");
        mFragmentIdList.add("7");

        mFragmentIdMap.put("8", "71");
        mFragmentIdList.add("8");

        mFragmentIdMap.put("9", "2000");
        mFragmentIdList.add("9");

        mFragmentIdMap.put("10", "68");
        mFragmentIdList.add("10");
        Prefs.putOrderedStringSet("prefs_id_list_setting", new LinkedHashSet<String>(mFragmentIdList));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The screen in front is the one MenuFragment and BaseFragment reach, also when an earlier
        // list screen comes back after a later one is closed.
        mainActivity = this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the reference only while it still points at this instance, so destroying an older
        // screen keeps the newer one reachable.
        if (mainActivity == this) {
            mainActivity = null;
        }
    }

    @Override
    protected void setEvent() {
        findViewById(R.id.rl_setting).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                View rlSetting = findViewById(R.id.rl_menu);
                MenuFragment menu = new MenuFragment();
                // Disabling the button stops a second tap from adding another menu; MenuFragment
                // re-enables it when it closes.
                findViewById(R.id.rl_setting).setEnabled(false);
                getSupportFragmentManager().beginTransaction().add(rlSetting.getId(), menu).commit();

            }
        });

    }

    @Override
    protected void genUI() {
        View rl_social = findViewById(R.id.rl_social);
        Bundle socialBund = new Bundle();
        socialBund.putString("item_type", "bottom_bar_type");
        SocialFragment social = new SocialFragment();
        social.setArguments(socialBund);
        getSupportFragmentManager().beginTransaction().add(rl_social.getId(), social).commit();

        String currentId = Prefs.getString("prefs_current_id_setting", null);
        if (currentId != null)
            currentSelectId = currentId;
        else if (mCategory.keySet().size() > 0) {
            // onTaskCompleted and setupSettingItemList both append "-1" first, so a list filled by
            // either one gives "-1" here.
            currentSelectId = mFragmentIdList.get(0).toString();
            Prefs.putString("prefs_current_id_setting", currentSelectId + "");
        } else
            currentSelectId = null;
        MenuFragment.loadMenu();
    }

    @Override
    public void onTaskPreExecute() {

    }

    @Override
    public void onTaskProgressUpdate(Integer progress, String action) {

    }

    @Override
    public void onTaskCompleted(String result, String action) {
        // A null or empty result changes nothing. Malformed JSON is printed and genUI is not
        // called.
        if (result != null && !result.isEmpty()) {
            try {
                JSONArray array = new JSONArray(result);
                mCategory.put("-1", "Recent News");
                mFragmentIdMap.put("-1", "Recent News");
                mFragmentIdList.add("-1");
                for (int i = 0; i < array.length(); i++) {
                    if (!(array.getJSONObject(i).getString("id").equals("193"))
                            && !(array.getJSONObject(i).getString("id").equals("1"))) {
                        mCategory.put(array.getJSONObject(i).getString("id"), array.getJSONObject(i).getString("name"));
                        mFragmentIdMap.put(array.getJSONObject(i).getString("id"), array.getJSONObject(i).getString("name"));
                        mFragmentIdList.add(array.getJSONObject(i).getString("id"));
                    }
                    // Id "69" also passes the check above, so its id is appended twice and its
                    // name is replaced by the fixed label. The LinkedHashSet below keeps one copy.
                    if(array.getJSONObject(i).getString("id").equals("69")){
                        mCategory.put(array.getJSONObject(i).getString("id"), "Top Stories");
                        mFragmentIdMap.put(array.getJSONObject(i).getString("id"), "Top Stories");
                        mFragmentIdList.add(array.getJSONObject(i).getString("id"));
                    }

                }

                // The saved order is kept for the ids the server still lists; new ids follow in the
                // server order.
                LinkedHashSet<String> order = new LinkedHashSet<String>(Prefs.getOrderedStringSet("prefs_id_list_setting", new LinkedHashSet<String>()));
                // Example: saved [5,-1,9] and server ids [-1,5,7] give [5,-1] after retainAll and
                // [5,-1,7] after addAll, so 9 is dropped.
                order.retainAll(mFragmentIdList);
                order.addAll(mFragmentIdList);
                Prefs.putOrderedStringSet("prefs_id_list_setting", order);
                genUI();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onFragmentInteraction(Uri uri) {

    }

    private void removeBadgeCount() {
        // Clears the launcher badge and resets the stored badge count to 0.
        ShortcutBadger.removeCount(getApplicationContext());
        Prefs.putInt("prefs_badge_count", 0);
    }

    private void resetBadgeReset() {
        // run() is called directly, so the reset runs synchronously on this thread.
        new BadgeNumberReset(getBaseContext()).run();
    }

    private void resetActiveMenu() {
        // Makes "-1" the current category, so each launch starts there once the categories arrive.
        Prefs.putString("prefs_current_id_setting", "-1");
    }


}
