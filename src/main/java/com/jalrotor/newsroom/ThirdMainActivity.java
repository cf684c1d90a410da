/*
 * Hosts the main screen: a social fragment in the bottom area, a slide-in menu fragment, and a row
 * of main menu items built from categories fetched over HTTP. onCreate builds the fragments and
 * restores the selected id, wires the settings button, then starts a category GET that passes this
 * activity as its callback. onTaskCompleted fills the static category and id collections, keeps or
 * replaces the selection, saves the id order to Prefs and only then builds the menu row. The
 * static fields hold state that other classes read: the selected id, the id map and list, and the
 * running activity.
 */
package com.jalrotor.newsroom;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrotor.Utils.Api;
import com.jalrotor.Utils.HttpUtils;
import com.jalrotor.Utils.IAsyncTaskCallback;
import com.pixplicity.easyprefs.library.Prefs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;

import my.newsroom.gy.R;

import org.json.JSONArray;
import org.json.JSONException;

public class ThirdMainActivity extends BaseActivity implements
        CrimeTabContentFragment.OnFragmentInteractionListener,
        SocialFragment.OnFragmentInteractionListener,
        BusinessTabContentFragment.OnFragmentInteractionListener,
        PrimarilyPostFragment.OnFragmentInteractionListener,
        PostItemFragment.OnFragmentInteractionListener,
        IAsyncTaskCallback
{
    /**
     * Category id to name, filled only by onTaskCompleted; being static it outlives the activity,
     * so a later fetch adds to or overwrites earlier entries instead of starting empty.
     */
    private static HashMap<String,String> mCategory = new HashMap<String, String>();



    public static HashMap<String, String> getmCategory() {
        return mCategory;
    }

    public static void setmCategory(HashMap<String, String> mCategory) {
        ThirdMainActivity.mCategory = mCategory;
    }

    /**
     * Menu key to title, with the list holding keys in display order; neither is cleared before
     * adding, so a second fetch appends its ids to the list again while the map just overwrites.
     */
    private static HashMap<String,String> mFragmentIdMap = new HashMap<>();
    private static ArrayList<String> mFragmentIdList = new ArrayList<>();

    public static HashMap<String, String> getmFragmentIdMap() {
        return mFragmentIdMap;
    }

    public static void setmFragmentIdMap(HashMap<String, String> mFragmentIdMap) {
        ThirdMainActivity.mFragmentIdMap = mFragmentIdMap;
    }

    public static ArrayList<String> getmFragmentIdList() {
        return mFragmentIdList;
    }

    public static void setmFragmentIdList(ArrayList<String> mFragmentIdList) {
        ThirdMainActivity.mFragmentIdList = mFragmentIdList;
    }

    /**
     * Selected category id, restored from Prefs in genUI and changed by a menu click or by
     * onTaskCompleted.
     */
    public static long currentSelectId = 0;

    public static View currentSelectRow = null;

    private static FragmentActivity mainActivity;

    public static FragmentActivity getMainActivity() {
        return mainActivity;
    }

    /**
     * Asks only for the id and name fields, which are the two that onTaskCompleted reads from each
     * returned object.
     */
    public void setupCategoryMap() {

        HashMap<String, String> params = new HashMap<>();
        params.put("fields", "id,name");

        HttpUtils.HttpGet httpGet = new HttpUtils.HttpGet(this, Api.CATEGORY_GETTING_URL,
                params, HttpUtils.Type.DETAIL_POST, "", "");
        httpGet.execute();

    }
    /**
     * Seeds keys "1" to "10" in order with fixed values; calling it twice appends the keys again
     * to the list, though the set saved to Prefs drops the repeats.
     */
    public static void setupSettingItemList() {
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

        // A LinkedHashSet keeps the list's order while removing duplicate ids before saving.
        Prefs.putOrderedStringSet("prefs_id_list_setting", new LinkedHashSet<String>(mFragmentIdList));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Stored statically so getMainActivity can hand this instance to other classes; it is
        // replaced on every onCreate and cleared when this instance is destroyed.
        mainActivity=this;
        setContentView(R.layout.activity_main_third);

        // genUI must run before setupCategoryMap so the selection is restored before
        // onTaskCompleted checks it.
        genUI();
        setEvent();
        setupCategoryMap();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only clears the reference if it still points here, so destroying an older instance does
        // not wipe a newer one set by its own onCreate.
        if (mainActivity == this) {
            mainActivity = null;
        }
    }

    @Override
    protected void setEvent() {
        findViewById(R.id.rl_setting).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                View rl_menu = findViewById(R.id.rl_menu);
                MenuFragment fragment = new MenuFragment();
                // Disabling the button stops repeated taps from adding several MenuFragments on
                // top of each other.
                findViewById(R.id.rl_setting).setEnabled(false);
                getSupportFragmentManager().beginTransaction().add(rl_menu.getId(), fragment).commit();
            }
        });
    }

    @Override
    protected void genUI() {
        View rl_social = findViewById(R.id.rl_social);

        Bundle param = new Bundle();

        param.putString("item_type", "bottom_bar_type");

        SocialFragment fragment = new SocialFragment();
        fragment.setArguments(param);
        getSupportFragmentManager().beginTransaction().add(rl_social.getId(), fragment).commit();

        // Falls back to 1 when no selection has been saved yet.
        currentSelectId = Prefs.getLong("prefs_current_id_setting",1);
        MenuFragment.loadMenu();
    }

    private void processClickMainMenuItem() {

    }

    private void genMenu(){
        ViewGroup rl_main_menu_container = (ViewGroup) findViewById(R.id.rl_main_menu);

        rl_main_menu_container.removeAllViews();

        // Needs at least five ids in the list; with fewer, get(i) throws before the row is
        // complete.
        for (int i = 0; i < 5; i++){
            View item = getLayoutInflater().inflate(R.layout.main_menu_item, null);
            TextView tv_main_menu_title = (TextView) item.findViewById(R.id.tv_main_menu_item);
            // For fetched categories the map value is the category name, so the item shows the
            // name and keeps the id as its tag.
            tv_main_menu_title.setText(mFragmentIdMap.get(mFragmentIdList.get(i)));

            item.setTag(mFragmentIdList.get(i));

            LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Equal weights give the five items equal shares of the row's width.
            p.weight = 20;
            item.setLayoutParams(p);

            rl_main_menu_container.addView(item);

            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String id = item.getTag().toString();
                    // The tag is the id string, so an id that is not a whole number makes
                    // parseLong throw here.
                    ThirdMainActivity.currentSelectId = Long.parseLong(id);
                    MenuFragment.loadMenu();


                    // Saved so genUI restores this selection the next time the activity is
                    // created.
                    Prefs.putLong("prefs_current_id_setting", ThirdMainActivity.currentSelectId);

                }
            });
        }
    }

    @Override
    public void onTaskPreExecute() {

    }

    @Override
    public void onTaskProgressUpdate(Integer complete, String uniq_action) {

    }

    /**
     * Runs with the category response text and rebuilds the menu row after parsing it.
     */
    @Override
    public void onTaskCompleted(String response, String uniq_action) {
        JSONArray jsonArray = null;

        try {
            jsonArray = new JSONArray(response);

            for(int i=0;i<jsonArray.length();i++) {
                mCategory.put( jsonArray.getJSONObject(i).getString("id") , jsonArray.getJSONObject(i).getString("name"));
                mFragmentIdMap.put(jsonArray.getJSONObject(i).getString("id") , jsonArray.getJSONObject(i).getString("name"));
                mFragmentIdList.add(jsonArray.getJSONObject(i).getString("id"));
            }

            // Example: a saved selection of 1 with returned ids "5" and "7" has no key "1", so the
            // selection becomes 5 and the menu reloads.
            if(mCategory.keySet().size()>0 && !mCategory.containsKey(ThirdMainActivity.currentSelectId + "")) {
                // A restored selection that names a category stays; otherwise the first listed id
                // is selected and loaded. An empty response leaves the previous selection untouched.
                ThirdMainActivity.currentSelectId = Long.parseLong(mFragmentIdList.get(0));
                MenuFragment.loadMenu();
            }
            Prefs.putOrderedStringSet("prefs_id_list_setting", new LinkedHashSet<String>(mFragmentIdList));


        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Outside the try, so the row is still built from the existing ids when the response fails
        // to parse.
        genMenu();
    }

    @Override
    public void onFragmentInteraction(Uri uri) {

    }
}
