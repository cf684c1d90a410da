/*
 * Hosts the main screen: a ViewPager of category pages and a TabLayout whose tabs get custom
 * title-and-icon views, plus a search field and a settings panel that slides in from the bottom.
 * The category order is kept in Prefs under "prefs_id_list_setting" as an ordered set of ids. On
 * first run onCreate seeds that set with every category. onPostCreate then calls loadSetting,
 * genUI and setEvent in that order, so the adapter is rebuilt from the saved ids before the tabs
 * are styled and the listeners wired. The static mainActivity and viewPager let other classes
 * reach the current activity and pager.
 */
package com.jalrotor.newsroom;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrotor.Utils.UiUtils;
import com.jmedeisis.draglinearlayout.DragLinearLayout;
import com.pixplicity.easyprefs.library.Prefs;
import com.transitionseverywhere.Slide;
import com.transitionseverywhere.TransitionManager;
import com.transitionseverywhere.TransitionSet;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

import my.newsroom.gy.R;

public class MainActivity extends BaseActivity
        implements

                   SocialFragment.OnFragmentInteractionListener,
                   VideoItemFragment.OnFragmentInteractionListener,
                   PrimarilyVideoFragment.OnFragmentInteractionListener,
                   PrimarilyPostFragment.OnFragmentInteractionListener,
                   PostItemFragment.OnFragmentInteractionListener,
                   CrimeTabContentFragment.OnFragmentInteractionListener,
                   BusinessTabContentFragment.OnFragmentInteractionListener,
                   SocialItemFragment.OnFragmentInteractionListener,
                   AgricultureItemFragment.OnFragmentInteractionListener,
                   BusinessItemFragment.OnFragmentInteractionListener,
                   EducationItemFragment.OnFragmentInteractionListener,
                   EntertainmentItemFragment.OnFragmentInteractionListener,
                   HealthItemFragment.OnFragmentInteractionListener,
                   SportItemFragment.OnFragmentInteractionListener,
                   BreakingNewItemFragment.OnFragmentInteractionListener,
                   TopStoryItemFragment.OnFragmentInteractionListener,
                   PostDetailDemoFragment.OnFragmentInteractionListener,
                   SettingFragment.OnFragmentInteractionListener
{

    private Toolbar toolbar;

    /**
     * Owns the three index-aligned lists of pages, ids and titles; it is created in onCreate and
     * refilled by loadSetting.
     */
    private ViewPagerAdapter adapter;
    /**
     * Static so other classes can reach the pager; it is reassigned on each onCreate and cleared
     * in onDestroy only by the instance that set it.
     */
    public static ViewPager viewPager;

    /**
     * Loading dialog that is shown and dismissed inside the Done click handler.
     */
    private ProgressDialog progressDialog;

    private TabLayout tabLayout;
    /**
     * The SettingFragment currently added to rl_setting_fragment; a new one replaces it each time
     * the panel opens, and it is removed on close or Done.
     */
    private SettingFragment settingFrag;

    /**
     * Set in onCreate and cleared in onDestroy only by the same instance.
     */
    private static Activity mainActivity;

    /**
     * Static handle set in onCreate so fragments can reach the activity for dialogs; it points at
     * the last created instance until that one is destroyed.
     */
    public static Activity getMainActivity() {
        return mainActivity;
    }

    @Override
    protected void genUI() {
        // Resets the free-space overlay and hides the settings panel before the tabs are restyled.
        findViewById(R.id.rl_free_space).setAlpha(0f);
        findViewById(R.id.scrl_setting_content).setVisibility(View.GONE);

        if (adapter != null) {
            String title;
            String id;
            // The loop runs to getCount(), so only the first five positions get custom views;
            // getTabAt(i) needs tabLayout to already hold a tab at each of those positions.
            for (int i = 0; i < adapter.getCount(); i++) {
                id = adapter.getStrItemId(i);
                // The id is stored as the tab tag so the selection listener can choose icons by
                // id.
                tabLayout.getTabAt(i).setTag(id + "");
                title = adapter.getMFragmentTitleList().get(i);
                View tab_category_view = getLayoutInflater().inflate(R.layout.category_of_tab, null);
                tabLayout.getTabAt(i).setCustomView(tab_category_view);
                TextView tv_title = (TextView) tab_category_view.findViewById(R.id.tv_title);
                ImageView img_category = (ImageView) tab_category_view.findViewById(R.id.img_category);

                tv_title.setText(title);

                // Picks the unselected icon for the id; for example "123" gives health_2x. "2000"
                // and "2005" clear the icon, and an id with no case keeps whatever the inflated
                // layout shows.
                switch (id) {
                    //Social
                    case "2000":
                        img_category.setImageDrawable(null);
                        break;

                    //Agriculture
                    case "2005":
                        img_category.setImageDrawable(null);
                        break;

                    //Politics
                    case "71":
                        img_category.setImageDrawable(getResources().getDrawable(R.drawable.politics_2x));
                        break;

                    //Crime
                    case "72":
                        img_category.setImageDrawable(getResources().getDrawable(R.drawable.crime_2x));
                        break;

                    //Features
                    case "67":
                        img_category.setImageDrawable(getResources().getDrawable(R.drawable.featurenews_2x));
                        break;

                    //Business
                    case "74":
                        img_category.setImageDrawable(getResources().getDrawable(R.drawable.business_2x));
                        break;

                    //Entertainment
                    case "73":
                        img_category.setImageDrawable(getResources().getDrawable(R.drawable.entertainment_2x));
                        break;

                    //Education
                    case "122":
                        img_category.setImageDrawable(getResources().getDrawable(R.drawable.education_2x));
                        break;

                    //Health
                    case "123":
                        img_category.setImageDrawable(getResources().getDrawable(R.drawable.health_2x));
                        break;

                    //Sport
                    case "68":
                        img_category.setImageDrawable(getResources().getDrawable(R.drawable.sport_2x));
                        break;


                }
            }

        }


    }

    @Override
    protected void setEvent() {
        // Done closes the settings panel and rebuilds the pages from the adapter lists, which the
        // drag listener in setDragAndDropForSetting reorders in place.
        findViewById(R.id.tv_done).setOnClickListener(new BaseClickListener() {
            @Override
            public void onClick(View view) {
                progressDialog = UiUtils.showProcessDialog(MainActivity.this, "Loading...");
                super.onClick(view);
                ///set data and re-gen ui


                ((ViewGroup) findViewById(R.id.rl_setting_fragment)).removeAllViews();
                // notifyDataSetChanged makes the pager re-create every page, because
                // getItemPosition returns POSITION_NONE. genUI then reapplies tab tags, custom
                // views and icons.
                getSupportFragmentManager().beginTransaction().remove(settingFrag).commit();
                ((ViewPagerAdapter) viewPager.getAdapter()).notifyDataSetChanged();
                genUI();

                // The transition is started before the visibility and alpha changes below so that
                // the panel slides out to the bottom instead of vanishing at once.
                TransitionManager.beginDelayedTransition((ViewGroup) findViewById(R.id.rl_free_space_and_setting_content), new TransitionSet()
                        .addTransition(new Slide(Gravity.BOTTOM)));
                findViewById(R.id.rl_free_space).setBackgroundColor(Color.TRANSPARENT);
                findViewById(R.id.rl_free_space).setAlpha(1f);
                findViewById(R.id.scrl_setting_content).setVisibility(View.GONE);

                // Dismissed in the same click, after all the synchronous UI work above has run.
                progressDialog.dismiss();

            }
        });
        findViewById(R.id.edt_search).setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                // Only a gained focus brings up the keyboard and the dimmed main area; a lost focus
                // is let go.
                if (hasFocus && findViewById(R.id.edt_search).requestFocus())  //this function for auto request focus to edittext
                {
                    // Shows the keyboard for the search field and dims the main frame to half
                    // alpha over a dark grey background.
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(findViewById(R.id.edt_search), InputMethodManager.SHOW_IMPLICIT);

                    findViewById(R.id.fl_main).setBackgroundColor(Color.parseColor("#333333"));
                    findViewById(R.id.fl_main).setAlpha(0.5f);
                }
            }
        });

        //when clicke search button
        findViewById(R.id.rl_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The field is made visible before requestFocus because a GONE view cannot take
                // focus; gaining focus then runs the focus listener above.
                findViewById(R.id.edt_search).setVisibility(View.VISIBLE);
                findViewById(R.id.edt_search).requestFocus();
            }
        });

        //when click setting button
        findViewById(R.id.rl_setting).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The panel's visibility is the open or closed state: GONE means closed, so this
                // click opens it.
                if (findViewById(R.id.scrl_setting_content).getVisibility() == View.GONE) {

                    // Starting the transition before the changes below makes the panel slide in
                    // from the bottom.
                    TransitionManager.beginDelayedTransition((ViewGroup) findViewById(R.id.rl_free_space_and_setting_content), new TransitionSet()
                            .addTransition(new Slide(Gravity.BOTTOM)));
                    // A new SettingFragment is added on every open; closing removes it again.
                    settingFrag = new SettingFragment();

                    // commit is asynchronous, so the fragment's views appear in
                    // rl_setting_fragment after this handler returns.
                    getSupportFragmentManager().beginTransaction().add(R.id.rl_setting_fragment, settingFrag).commit();
                    // The free space is dimmed while the panel is open and made transparent again
                    // when it closes.
                    findViewById(R.id.rl_free_space).setBackgroundColor(Color.parseColor("#333333"));
                    findViewById(R.id.rl_free_space).setAlpha(0.5f);
                    findViewById(R.id.scrl_setting_content).setVisibility(View.VISIBLE);
                }
                else {
                    TransitionManager.beginDelayedTransition((ViewGroup) findViewById(R.id.rl_free_space_and_setting_content), new TransitionSet()
                            .addTransition(new Slide(Gravity.BOTTOM)));
                    ((ViewGroup) findViewById(R.id.rl_setting_fragment)).removeAllViews();
                    // Removes the fragment that was added when the panel opened, through the
                    // settingFrag reference kept since then.
                    getSupportFragmentManager().beginTransaction().remove(settingFrag).commit();
                    findViewById(R.id.rl_free_space).setBackgroundColor(Color.TRANSPARENT);
                    findViewById(R.id.rl_free_space).setAlpha(1f);
                    findViewById(R.id.scrl_setting_content).setVisibility(View.GONE);
                }
            }
        });



        // All three callbacks are empty.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Selection turns the title orange and swaps in the selected icon, and unselection
        // restores the plain icon and the dark grey title. Both depend on the tag and custom view
        // set in genUI, and a tab without a tag is skipped.
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab != null && tab.getTag() != null) {
                    // Ids with no case below, such as "2000" and "2005", get only the colour
                    // change.
                    TextView tv_title = (TextView) tab.getCustomView().findViewById(R.id.tv_title);
                    tv_title.setTextColor(Color.parseColor("#F88c00"));
                    switch (tab.getTag().toString()) {
                        //Politics
                        case "71":
                            ((ImageView) tab.getCustomView().findViewById(R.id.img_category)).setImageDrawable(getResources().getDrawable(R.drawable.politicsselected_2x));
                            break;

                        //Crime
                        case "72":
                            ((ImageView) tab.getCustomView().findViewById(R.id.img_category)).setImageDrawable(getResources().getDrawable(R.drawable.crimeselected_2x));
                            break;

                        //Features
                        case "67":
                            ((ImageView) tab.getCustomView().findViewById(R.id.img_category)).setImageDrawable(getResources().getDrawable(R.drawable.featurenewsselected_2x));
                            break;

                        //Business
                        case "74":
                            ((ImageView) tab.getCustomView().findViewById(R.id.img_category)).setImageDrawable(getResources().getDrawable(R.drawable.businessselected_2x));
                            break;

                        //Entertainment
                        case "73":
                            ((ImageView) tab.getCustomView().findViewById(R.id.img_category)).setImageDrawable(getResources().getDrawable(R.drawable.entertainmentselected_2x));
                            break;

                        //Education
                        case "122":
                            ((ImageView) tab.getCustomView().findViewById(R.id.img_category)).setImageDrawable(getResources().getDrawable(R.drawable.educationselected_2x));
                            break;

                        //Health
                        case "123":
                            ((ImageView) tab.getCustomView().findViewById(R.id.img_category)).setImageDrawable(getResources().getDrawable(R.drawable.healthselected_2x));
                            break;

                        //Sport
                        case "68":
                            ((ImageView) tab.getCustomView().findViewById(R.id.img_category)).setImageDrawable(getResources().getDrawable(R.drawable.sportselected_2x));
                            break;
                    }

                }

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                if (tab != null && tab.getTag() != null) {
                    // Mirrors the icon choice in genUI, so a tab leaving selection looks as it did
                    // when it was first built.
                    switch (tab.getTag().toString()) {
                        //Politics
                        case "71":
                            ((ImageView) tab.getCustomView().findViewById(R.id.img_category)).setImageDrawable(getResources().getDrawable(R.drawable.politics_2x));
                            break;

                        //Crime
                        case "72":
                            ((ImageView) tab.getCustomView().findViewById(R.id.img_category)).setImageDrawable(getResources().getDrawable(R.drawable.crime_2x));
                            break;

                        //Features
                        case "67":
                            ((ImageView) tab.getCustomView().findViewById(R.id.img_category)).setImageDrawable(getResources().getDrawable(R.drawable.featurenews_2x));
                            break;

                        //Business
                        case "74":
                            ((ImageView) tab.getCustomView().findViewById(R.id.img_category)).setImageDrawable(getResources().getDrawable(R.drawable.business_2x));
                            break;

                        //Entertainment
                        case "73":
                            ((ImageView) tab.getCustomView().findViewById(R.id.img_category)).setImageDrawable(getResources().getDrawable(R.drawable.entertainment_2x));
                            break;

                        //Education
                        case "122":
                            ((ImageView) tab.getCustomView().findViewById(R.id.img_category)).setImageDrawable(getResources().getDrawable(R.drawable.education_2x));
                            break;

                        //Health
                        case "123":
                            ((ImageView) tab.getCustomView().findViewById(R.id.img_category)).setImageDrawable(getResources().getDrawable(R.drawable.health_2x));
                            break;

                        //Sport
                        case "68":
                            ((ImageView) tab.getCustomView().findViewById(R.id.img_category)).setImageDrawable(getResources().getDrawable(R.drawable.sport_2x));
                            break;
                    }
                    TextView tv_title = (TextView) tab.getCustomView().findViewById(R.id.tv_title);
                    tv_title.setTextColor(Color.parseColor("#333333"));
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * Reorders categories by dragging in the settings list. Each swap exchanges the two entries in
     * all three adapter lists and saves the new id order.
     */
    private void setDragAndDropForSetting() {
        settingFrag.setDrag();

        settingFrag.getDragLayout().setOnViewSwapListener(new DragLinearLayout.OnViewSwapListener() {
            @Override
            public void onSwap(View firstView, int firstPosition, View secondView, int secondPosition) {
                List<String> mFragmentIdList=((ViewPagerAdapter) viewPager.getAdapter()).getMFragmentIdList();
                List<String> mFragmentTitleList=((ViewPagerAdapter) viewPager.getAdapter()).getMFragmentTitleList();
                List<Fragment> fragmentList=((ViewPagerAdapter) viewPager.getAdapter()).getMFragmentList();

                Fragment frag1=fragmentList.get(firstPosition);
                // Orders are 1-based. Swapping positions 0 and 2 gives the first fragment order 3
                // and the second order 1, and both are marked as having no data.
                Fragment frag2=fragmentList.get(secondPosition);

                ((BaseFragment)frag1).setOrder(secondPosition+1);
                ((BaseFragment)frag1).setHadData(false);
                ((BaseFragment)frag2).setOrder(firstPosition+1);
                ((BaseFragment)frag2).setHadData(false);

                // Ids and titles are read into locals first and then written crosswise, which
                // keeps the three lists index-aligned.
                String key1=mFragmentIdList.get(firstPosition);
                String key2=mFragmentIdList.get(secondPosition);

                String value1=mFragmentTitleList.get(firstPosition);
                String value2=mFragmentTitleList.get(secondPosition);



                mFragmentIdList.set(firstPosition,key2);
                mFragmentIdList.set(secondPosition,key1);

                mFragmentTitleList.set(firstPosition,value2);
                mFragmentTitleList.set(secondPosition,value1);


                //swap fragment
                fragmentList.set(secondPosition,frag1);
                fragmentList.set(firstPosition,frag2);



                // LinkedHashSet keeps the list order, so loadSetting reads the saved set back in
                // tab order; a repeated id would be kept only once, at its first position.
                Prefs.remove("prefs_id_list_setting");
                Prefs.putOrderedStringSet("prefs_id_list_setting", new LinkedHashSet<String>(mFragmentIdList));



            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only the instance that registered itself clears the statics, so a newer activity created
        // before this one is destroyed keeps its references.
        if (mainActivity == this) {
            mainActivity = null;
            viewPager = null;
        }
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // The order matters: loadSetting fills the adapter and attaches it, genUI needs those
        // lists and the tabs, and setEvent needs the tabs and the pager.
        loadSetting();

        genUI();
        setEvent();

    }

    private void loadSetting() {
        // adapter is created in onCreate, so on this path the lists are emptied and refilled from
        // Prefs rather than appended to, which also drops the entries setupViewPager added.
        if (adapter != null) {
            List<String> mFragmentIdList=adapter.getMFragmentIdList();
            List<String> mFragmentTitleList=adapter.getMFragmentTitleList();
            List<Fragment> fragmentList=adapter.getMFragmentList();
            mFragmentIdList.clear();
            mFragmentTitleList.clear();
            fragmentList.clear();
        }
        // With the default empty set nothing is added. Each saved id maps to a new fragment of its
        // category, and an id with no case is skipped. The saved order becomes the tab order
        // directly; for example "74","72",... puts Business first.
        List<String> itemIdList = new ArrayList<String>(Prefs.getOrderedStringSet("prefs_id_list_setting", new LinkedHashSet<String>()));


        for (int i = 0; i < itemIdList.size(); i++) {
            switch (itemIdList.get(i)) {

                //Agriculture
                case "2005":
                    AgricultureTabContentFragmet agrifragment = new AgricultureTabContentFragmet();
                    adapter.addFragment(agrifragment,"2005", "Agriculture");
                    break;

                //Business
                case "74":
                    BusinessTabContentFragment businessFragment = new BusinessTabContentFragment();
                    adapter.addFragment(businessFragment,"74", "Business");
                    break;

                //Crime
                case "72":
                    CrimeTabContentFragment crimeFragment = new CrimeTabContentFragment();
                    adapter.addFragment(crimeFragment,"72", "Crime");
                    break;

                //Education
                case "122":
                    adapter.addFragment(new EducactionTabContentFragmet(),"122", "Education");
                    break;

                //Entertainment
                case "73":
                    adapter.addFragment(new EnterTainMentTabContentFragmet(),"73", "Entertainment");
                    break;

                //Feature
                case "67":
                    adapter.addFragment(new FeatureTabContentFragment(),"67", "Features");
                    break;

                //Health
                case "123":
                    adapter.addFragment(new HealthTabContentFragment(),"123", "Health");
                    break;

                //Politics
                case "71":
                    adapter.addFragment(new PoliticTabContentFragment(),"71", "Politics");
                    break;

                //Social
                case "2000":

                    adapter.addFragment(new SocialTabContentFragment(),"2000", "Social");
                    break;

                //Sports
                case "68":
                    adapter.addFragment(new SportTabContentFragment(),"68", "Sports");
                    break;
            }
        }

        // setAdapter runs only after the lists are filled, so the pager and tabs start from the
        // loaded order.
        viewPager.setAdapter(adapter);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Registered first so that fragments created below can reach the activity through
        // getMainActivity.
        mainActivity = this;

        // Created before the layout so that setupViewPager can fill it.
        adapter = new ViewPagerAdapter(getSupportFragmentManager());

        setContentView(R.layout.activity_main);
        toolbar = (Toolbar) findViewById(R.id.toolbar);

        // viewPager is static, so it is looked up again in each activity's own layout.
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        // Keeps up to five pages on each side of the current one alive; with getCount() at 5,
        // every page stays created.
        viewPager.setOffscreenPageLimit(5);

        // A null default tells first run apart from a saved but empty set; only on first run are
        // the default categories added and saved.
        if (Prefs.getOrderedStringSet("prefs_id_list_setting", null) == null) {
            setupViewPager(viewPager);
        }


        // tabLayout is null on a fresh instance, so this block runs once per activity.
        if (tabLayout == null) {
            tabLayout = (TabLayout) findViewById(R.id.tabs);
            tabLayout.setupWithViewPager(viewPager);
        }


        // The tab height is fixed at 65 dp, converted to pixels.
        tabLayout.getLayoutParams().height = UiUtils.dpToPx(65);


        // Matches the selected title colour set in the tab selection listener.
        tabLayout.setSelectedTabIndicatorColor(Color.parseColor("#F88c00"));
    }



    /**
     * Adds all ten categories in alphabetical order with orders 1 to 10 and saves their ids as the
     * initial order. loadSetting in onPostCreate clears these entries and builds new fragments
     * from the saved ids.
     */
    public void setupViewPager(ViewPager viewPager) {

        //Create all fragment
        int i = 1;

        AgricultureTabContentFragmet agriTab = new AgricultureTabContentFragmet();
        adapter.addFragment(agriTab,"2005", "Agriculture");
        agriTab.setOrder(i);
        i++;

        BusinessTabContentFragment businessTab = new BusinessTabContentFragment();
        adapter.addFragment(businessTab,"74", "Business");
        businessTab.setOrder(i);
        i++;

        CrimeTabContentFragment crimeTab = new CrimeTabContentFragment();
        adapter.addFragment(crimeTab,"72", "Crime");
        crimeTab.setOrder(i);
        i++;

        EducactionTabContentFragmet educationTab = new EducactionTabContentFragmet();
        adapter.addFragment(educationTab,"122", "Education");
        educationTab.setOrder(i);
        i++;


        EnterTainMentTabContentFragmet entertainmentTab = new EnterTainMentTabContentFragmet();
        adapter.addFragment(entertainmentTab,"73", "Entertainment");
        entertainmentTab.setOrder(i);
        i++;


        FeatureTabContentFragment featureTab = new FeatureTabContentFragment();
        adapter.addFragment(featureTab,"67", "Features");
        featureTab.setOrder(i);
        i++;


        HealthTabContentFragment healthTab = new HealthTabContentFragment();
        adapter.addFragment(healthTab,"123", "Health");
        healthTab.setOrder(i);
        i++;

        PoliticTabContentFragment politicTab = new PoliticTabContentFragment();
        adapter.addFragment(politicTab,"71", "Politics");
        politicTab.setOrder(i);
        i++;


        SocialTabContentFragment socialTab = new SocialTabContentFragment();
        adapter.addFragment(socialTab,"2000", "Social");
        socialTab.setOrder(i);
        i++;

        SportTabContentFragment sportsTab = new SportTabContentFragment();
        adapter.addFragment(sportsTab,"68", "Sports");
        sportsTab.setOrder(i);
        i++;

        Prefs.putOrderedStringSet("prefs_id_list_setting", new LinkedHashSet<String>(adapter.getMFragmentIdList()));

    }


    @Override
    public void onFragmentInteraction(Uri uri) {

    }

    /**
     * Pages, titles and ids live in three parallel lists. addFragment appends to all three
     * together and the drag listener swaps entries in all three together, so index i in each
     * belongs to the same category. The getters return the live lists, which callers change in
     * place.
     */
    static class ViewPagerAdapter extends FragmentStatePagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();
        private final List<String> mFragmentIdList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        public List<String> getMFragmentTitleList() {
            return mFragmentTitleList;
        }

        public List<String> getMFragmentIdList() {
            return mFragmentIdList;
        }


        public List<Fragment> getMFragmentList() {
            return mFragmentList;
        }
        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        // Only the first five tabs are shown
        @Override
        public int getCount() {
            return 5;
        }

        /**
         * Appends to all three lists so they stay the same length.
         */
        public void addFragment(Fragment fragment, String id, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
            mFragmentIdList.add(id);
        }

        /**
         * Parses the stored id as a number, so "2005" gives 2005; an id that is not a decimal
         * integer throws NumberFormatException.
         */
        public long getItemId(int position) {
            return Integer.parseInt(mFragmentIdList.get(position));
        }


        public String getStrItemId(int position) {
            return mFragmentIdList.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }

        @Override
        public int getItemPosition(Object object) {
            // Reporting every page as gone makes each notifyDataSetChanged destroy and re-create
            // all pages through getItem, so swapped list entries show up at their new positions.
            return FragmentStatePagerAdapter.POSITION_NONE;
        }
    }

}
