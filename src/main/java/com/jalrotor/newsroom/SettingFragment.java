/*
 * Shows the category rows of a settings screen as a list the user can reorder by dragging, and
 * stores that order as an ordered string set under "prefs_id_list_setting". onCreateView inflates
 * the layout and calls genUI, which reads the stored order (seeding it through
 * SecondMainActivity.setupSettingItemList when it is empty), passes it to SecondMainActivity and
 * adds one child fragment per known id into the DragLinearLayout. onResume then calls setDrag,
 * which makes the rows draggable and writes the new order back to preferences after each swap. viv
 * must already be set by onCreateView before setDrag or getDragLayout run.
 */
package com.jalrotor.newsroom;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jmedeisis.draglinearlayout.DragLinearLayout;
import com.pixplicity.easyprefs.library.Prefs;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;

import my.newsroom.gy.R;

public class SettingFragment extends BaseFragment {
    /**
     * Argument keys written by newInstance and read back in onCreate.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    private OnFragmentInteractionListener mListener;

    private static boolean isPostBack = false;

    public SettingFragment() {
        // Required empty public constructor
    }


    /**
     * Puts both strings in an arguments Bundle rather than fields, so the framework restores them
     * when it recreates the fragment; onCreate copies them into mParam1 and mParam2.
     */
    public static SettingFragment newInstance(String param1, String param2) {
        SettingFragment fragment = new SettingFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null when the fragment was built with the plain constructor, so both
        // params then stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    /**
     * Builds a new list of ten fixed id strings on each call, in a fixed order, without reading or
     * writing preferences.
     */
    public static List<String> genTemporarySettingData() {
        List<String> mFragmentIdList = new ArrayList<>();
        mFragmentIdList.add("2005");
        mFragmentIdList.add("74");
        mFragmentIdList.add("72");
        mFragmentIdList.add("122");
        mFragmentIdList.add("73");
        mFragmentIdList.add("67");
        mFragmentIdList.add("123");
        mFragmentIdList.add("71");
        mFragmentIdList.add("2000");
        mFragmentIdList.add("68");

        return mFragmentIdList;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, after onCreateView has set viv, so the drag handles are registered
        // again and the swap listener is replaced each time.
        setDrag();
    }


    public DragLinearLayout getDragLayout() {
        // Returns the same layout that setDrag configures; viv is null until onCreateView runs.
        return (DragLinearLayout) viv.findViewById(R.id.ll_main);
    }

    public void setDrag() {
        // Only the children present in the layout when this runs are made draggable.
        DragLinearLayout dragLinearLayout = (DragLinearLayout) viv.findViewById(R.id.ll_main);

        /*
         * Make every child draggable, using the child itself as the drag handle.
         */
        for (int i = 0; i < dragLinearLayout.getChildCount(); i++) {
            View child = dragLinearLayout.getChildAt(i);
            dragLinearLayout.setViewDraggable(child, child);
        }

        /*
         * Persist the new item order whenever two views are swapped.
         */
        dragLinearLayout.setOnViewSwapListener(new DragLinearLayout.OnViewSwapListener() {
            @Override
            public void onSwap(View firstView, int firstPosition, View secondView, int secondPosition) {
                // The list is rebuilt from the stored ordered set on each swap, so the stored
                // order is the single source of truth. genUI adds a row only for the ids "1" to
                // "10", so positions index those ids in stored order.
                List<String> mFragmentIdList = new ArrayList<>(Prefs.getOrderedStringSet("prefs_id_list_setting", new LinkedHashSet<String>()));
                // A copy is filtered so that mFragmentIdList keeps the ids that have no row and
                // only the row ids are swapped.
                List<String> rowIdList = new ArrayList<>(mFragmentIdList);
                // retainAll keeps the stored order. For example, stored ["3","2005","1"] gives
                // rows ["3","1"]; a swap of positions 0 and 1 picks "3" and "1", finds them at
                // indexes 0 and 2, and stores ["1","2005","3"].
                rowIdList.retainAll(Arrays.asList("1", "2", "3", "4", "5", "6", "7", "8", "9", "10"));
                String key1 = rowIdList.get(firstPosition);
                String key2 = rowIdList.get(secondPosition);
                int index1 = mFragmentIdList.indexOf(key1);
                int index2 = mFragmentIdList.indexOf(key2);
                mFragmentIdList.set(index1, key2);
                mFragmentIdList.set(index2, key1);

                // Clears the old entry so that the new ordered set replaces it as a whole.
                Prefs.remove("prefs_id_list_setting");
                // LinkedHashSet keeps the list order; the list came from a set and a swap only
                // exchanges two entries, so no id is dropped as a duplicate.
                Prefs.putOrderedStringSet("prefs_id_list_setting", new LinkedHashSet<>(mFragmentIdList));

            }
        });
    }

    @Override
    public void genUI() {
        DragLinearLayout ll_main = (DragLinearLayout) viv.findViewById(R.id.ll_main);
        ArrayList<String> mFragmentIdList;

        // An empty stored set means no order has been saved yet: it is seeded first and then read
        // again, and both branches pass the same list to SecondMainActivity.
        if (Prefs.getOrderedStringSet("prefs_id_list_setting", new LinkedHashSet<String>()).size() == 0) {
            SecondMainActivity.setupSettingItemList();
            mFragmentIdList = new ArrayList<>(Prefs.getOrderedStringSet("prefs_id_list_setting", new LinkedHashSet<String>()));
            SecondMainActivity.setmFragmentIdList(mFragmentIdList);
        } else {
            mFragmentIdList = new ArrayList<>(Prefs.getOrderedStringSet("prefs_id_list_setting", new LinkedHashSet<String>()));
            SecondMainActivity.setmFragmentIdList(mFragmentIdList);
        }
        // Rows are appended in list order, so the on-screen order matches the stored order; each
        // id from "1" to "10" maps to one SettingItemFragment subclass, and any other id is
        // skipped. Each row is added in its own transaction.
        for (int i = 0; i < mFragmentIdList.size(); i++) {
            String id = mFragmentIdList.get(i);
            if (id.equals("1")) {
                SettingItemFragment item = new AgricultureItemFragment();
                this.getChildFragmentManager()
                        .beginTransaction()
                        .add(ll_main.getId(), item).commit();
            } else if (id.equals("9")) {
                SettingItemFragment item = new SocialItemFragment();
                this.getChildFragmentManager()
                        .beginTransaction()
                        .add(ll_main.getId(), item).commit();
            } else if (id.equals("3")) {
                SettingItemFragment item = new CrimeItemFragment();
                this.getChildFragmentManager()
                        .beginTransaction()
                        .add(ll_main.getId(), item).commit();
            } else if (id.equals("8")) {
                SettingItemFragment item = new PolitiItemFragment();
                this.getChildFragmentManager()
                        .beginTransaction()
                        .add(ll_main.getId(), item).commit();
            } else if (id.equals("6")) {
                SettingItemFragment item = new FeatureItemFragment();
                this.getChildFragmentManager()
                        .beginTransaction()
                        .add(ll_main.getId(), item).commit();
            } else if (id.equals("2")) {
                SettingItemFragment item = new BusinessItemFragment();
                this.getChildFragmentManager()
                        .beginTransaction()
                        .add(ll_main.getId(), item).commit();
            } else if (id.equals("5")) {
                SettingItemFragment item = new EntertainmentItemFragment();
                this.getChildFragmentManager()
                        .beginTransaction()
                        .add(ll_main.getId(), item).commit();
            } else if (id.equals("4")) {
                SettingItemFragment item = new EducationItemFragment();
                this.getChildFragmentManager()
                        .beginTransaction()
                        .add(ll_main.getId(), item).commit();
            } else if (id.equals("7")) {
                SettingItemFragment item = new HealthItemFragment();
                this.getChildFragmentManager()
                        .beginTransaction()
                        .add(ll_main.getId(), item).commit();
            } else if (id.equals("10")) {
                SettingItemFragment item = new SportItemFragment();
                this.getChildFragmentManager()
                        .beginTransaction()
                        .add(ll_main.getId(), item).commit();
            }
        }
    }

    /**
     * Root of the inflated layout; genUI, setDrag and getDragLayout all look up ll_main through
     * it.
     */
    private View viv;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        viv = inflater.inflate(R.layout.fragment_setting, container, false);
        // Runs before the view is returned because the child fragments are added into ll_main
        // inside viv.
        genUI();
        return viv;
    }

    public void onButtonPressed(Uri uri) {
        // Does nothing while mListener is null, and onDetach sets it back to null.
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
