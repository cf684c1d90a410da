/*
 * Shows the saved category order from the preference "prefs_id_list_setting" as a drag-sortable
 * list, with each id's name looked up in SecondMainActivity's category map. Choosing a row stores
 * the id through loadPostByMenu, which rebuilds the shared content fragment, and then closes the
 * menu. Pressing Enter in the search box passes the text to that same shared fragment and also
 * closes the menu. Dropping a dragged row rewrites the stored order and rebuilds the list. The
 * static field fragment is set only by loadMenu and is read by genUI and the row-click and search
 * handlers, so loadMenu must run before any of them.
 */
package com.jalrotor.newsroom;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.jalrotor.Utils.UiUtils;
import com.jalrotor.control.StableArrayAdapter;
import com.mobeta.android.dslv.DragSortController;
import com.mobeta.android.dslv.DragSortListView;
import com.pixplicity.easyprefs.library.Prefs;
import com.transitionseverywhere.Slide;
import com.transitionseverywhere.TransitionManager;
import com.transitionseverywhere.TransitionSet;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;

import my.newsroom.gy.R;

public class MenuFragment extends Fragment {
    // the fragment initialization parameters, e.g. ARG_ITEM_NUMBER
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    private SettingFragment settingFrag;
    private OnFragmentInteractionListener mListener;
    /**
     * Check-mark view of the row last chosen in this menu; it starts null and is seeded on the
     * first row click.
     */
    View currentSelect;
    /**
     * Category id of the row last clicked, read from the row's hidden tv_id text rather than from
     * its position.
     */
    String id="";

    private View viv;
    /**
     * Content fragment shared by every MenuFragment and by loadPostByMenu; each loadMenu call
     * points it at a new instance.
     */
    private static BaseFragment fragment;
    private DragSortController mController;
    /**
     * Packs both strings into the arguments bundle so they survive re-creation; onCreate reads
     * them back.
     */
    public static MenuFragment newInstance(String param1, String param2) {
        MenuFragment fragment = new MenuFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    public MenuFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    /**
     * Builds an id-to-name map in stored order, so the adapter shows rows in that order. For
     * example, stored ids ["-1", "5"] give map entries "-1" then "5", with their names from
     * getmCategory(). An id missing from the category map maps to null.
     */
    private void genUI() {
        // The ordered set is copied into a list so entries can be read by index.
        final List<String> mFragmentIdList =
                new ArrayList<String>(Prefs.getOrderedStringSet("prefs_id_list_setting", new LinkedHashSet<String>()));
        final LinkedHashMap<String, String> mapData = new LinkedHashMap();
        for(int j = 0; j < mFragmentIdList.size(); j++) {
            mapData.put(mFragmentIdList.get(j),SecondMainActivity.getmCategory().get(mFragmentIdList.get(j)));
        }
        genExpandListView(mapData);
        // Shows the blur overlay while the menu is open; onDestroy hides it again.
        getActivity().findViewById(R.id.rblv_blur).setVisibility(View.VISIBLE);
        // The shared fragment's current search text is restored into the box only when it is
        // non-empty.
        if (fragment.getCurrentText() != null && !fragment.getCurrentText().isEmpty()) {
            edt_search.setText(fragment.getCurrentText());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getActivity().findViewById(R.id.rblv_blur).setVisibility(View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    /**
     * Replaces whatever is in rl_content with a fresh content fragment and makes it the shared
     * target for search and category loads. Each call removes the previous fragment and its state.
     */
    public static void loadMenu() {
        ViewGroup rl_content = (ViewGroup) SecondMainActivity.getMainActivity().findViewById(R.id.rl_content);
        rl_content.removeAllViews();
        // A new instance is created on each call; commit() only schedules the transaction, so the
        // fragment is attached later on the main thread.
        fragment = new CommonContentFragmet();
        SecondMainActivity.getMainActivity().getSupportFragmentManager()
                .beginTransaction().replace(rl_content.getId(), fragment).commit();
    }

    private void closeKeyboard() {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the search box's window token, so setEvent must have assigned edt_search first.
        imm.hideSoftInputFromWindow(edt_search.getWindowToken(), 0);
    }

    public DragSortController buildController(DragSortListView dslv) {
        DragSortController controller = new DragSortController(dslv);
        // Drags start only from the drag_handle view inside a row, not from the whole row.
        controller.setDragHandleId(R.id.drag_handle);
        return controller;
    }
    EditText edt_search;
    private ProgressDialog progressDialog;
    /**
     * Wires every control of the inflated layout; it reads viv, so it must run after inflation, as
     * onCreateView does.
     */
    private void setEvent() {
        final View imgvSetting = viv.findViewById(R.id.imgv_setting);
        View tvDone = viv.findViewById(R.id.tv_done);
        final View imgvClose = viv.findViewById(R.id.imgv_close);

        edt_search = (EditText) viv.findViewById(R.id.edt_search);
        final DragSortListView dragListView = (DragSortListView) viv.findViewById(R.id.exp_list_view);

        mController = buildController(dragListView);

        // The same controller is both the float-view manager and the touch listener, so touching
        // the handle starts a drag.
        dragListView.setFloatViewManager(mController);
        dragListView.setOnTouchListener(mController);
        dragListView.setDragEnabled(true);
        dragListView.setDropListener(new DragSortListView.DropListener() {
            @Override
            public void drop(int from, int to) {
                // Position 0 is kept fixed: drops from or onto the first row are ignored.
                if (from != 0 && to != 0) {
                    List<String> mFragmentIdList =
                            new ArrayList<String>(Prefs.getOrderedStringSet("prefs_id_list_setting", new LinkedHashSet<String>()));

                    // Positions match indices in the stored order because genUI builds the rows
                    // from that same order. Example: order [a,b,c,d] and drop(1,3) removes b to
                    // give [a,c,d], then inserts it at 3 to give [a,c,d,b].
                    String movedItem = mFragmentIdList.get(from);

                    // Removing by value removes the right entry because the ordered set holds each
                    // id once.
                    mFragmentIdList.remove(movedItem);
                    mFragmentIdList.add(to, movedItem);

                    Prefs.remove("prefs_id_list_setting");
                    Prefs.putOrderedStringSet("prefs_id_list_setting", new LinkedHashSet<String>(mFragmentIdList));

                    // Rebuilds the rows so that positions match the newly stored order.
                    genUI();
                }
            }
        });

        // Only logs drag moves; the list is reordered in the drop listener.
        dragListView.setDragListener(new DragSortListView.DragListener() {
            @Override
            public void drag(int from, int to) {
                if (from != 0 && to != 0) {
                    Log.i("TAG", "drag: from=" + from + ", to=" + to);
                }
            }
        });

        edt_search.setOnKeyListener(new View.OnKeyListener() {
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                switch (keyCode) {
                    case KeyEvent.KEYCODE_ENTER:
                        // Acts on ACTION_UP only, so one Enter press starts one search and not
                        // two. Returning false lets the key event continue to its default
                        // handling.
                        if (event.getAction() == KeyEvent.ACTION_UP) {
                            closeKeyboard();
                            // The text goes to the shared content fragment; appending "" turns the
                            // Editable into a String.
                            fragment.loadSearchData(edt_search.getText() + "");
                            getActivity().getSupportFragmentManager()
                                    .beginTransaction().remove(MenuFragment.this).commit();
                            // Re-enables the activity's setting button, which the activity
                            // disables when it opens this menu.
                            getActivity().findViewById(R.id.rl_setting).setEnabled(true);
                        }
                        break;
                    default:
                        break;
                }
                return false;
            }
        });

        imgvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closeKeyboard();
                // Closes the menu the same way as a search, but without passing any text.
                getActivity().findViewById(R.id.rl_setting).setEnabled(true);
                getActivity().getSupportFragmentManager()
                        .beginTransaction().remove(MenuFragment.this).commit();
            }
        });

        // This is the same list view as dragListView, looked up again as a plain ListView.
        ListView listView = (ListView) viv.findViewById(R.id.exp_list_view);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The flag is cleared on the current shared fragment before loadPostByMenu
                // replaces that fragment.
                fragment.isSearching = false;
                View rlCheck = view.findViewById(R.id.rl_check);
                MenuFragment.this.id = (((TextView) view.findViewById(R.id.tv_id)).getText() + "");
                loadPostByMenu(MenuFragment.this.id);

                // Picks the check mark to hide: the one remembered here, else the activity's
                // currentSelectRow, else this row's own check mark.
                if (MenuFragment.this.currentSelect == null
                        && SecondMainActivity.currentSelectRow != null) {
                    MenuFragment.this.currentSelect = SecondMainActivity.currentSelectRow;
                } else if (MenuFragment.this.currentSelect == null
                        && SecondMainActivity.currentSelectRow == null) {
                    MenuFragment.this.currentSelect = rlCheck;
                }
                // Hides the previous check mark and then toggles this row's. Example: clicking the
                // row that is already remembered hides its check mark, and the toggle then makes
                // it visible again.
                MenuFragment.this.currentSelect.setVisibility(View.INVISIBLE);
                MenuFragment.this.currentSelect = rlCheck;
                if (rlCheck.getVisibility() == View.INVISIBLE)
                    rlCheck.setVisibility(View.VISIBLE);
                else if (rlCheck.getVisibility() == View.VISIBLE)
                    rlCheck.setVisibility(View.INVISIBLE);
                // Reuses the close button's handler to hide the keyboard, re-enable the setting
                // button and remove the menu.
                imgvClose.performClick();
            }
        });
        tvDone.setOnClickListener(new BaseClickListener() {
            @Override
            public void onClick(View view) {
                // All of this runs synchronously, so the dialog is dismissed within this same
                // call.
                progressDialog = UiUtils.showProcessDialog(getActivity(), "Loading...");
                super.onClick(view);
                // clean all views
                ((ViewGroup) viv.findViewById(R.id.rl_setting_fragment)).removeAllViews();
                genUI();
                // The delayed transition must begin before the visibility change so that hiding
                // the settings panel slides it toward the bottom.
                TransitionManager.beginDelayedTransition((ViewGroup) viv.findViewById(R.id.rl_free_space_and_setting_content),
                        new TransitionSet().addTransition(new Slide(Gravity.BOTTOM)));
                viv.findViewById(R.id.scrl_setting_content).setVisibility(View.GONE);
                progressDialog.dismiss();
            }
        });
        imgvSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The settings icon toggles drag mode and then rebuilds the list.
                dragListView.setDragEnabled(!dragListView.isDragEnabled());
                genUI();
            }
        });
    }

    /**
     * Static so that other screens, such as NewFragment's category badge, can switch the category.
     * The id is set before loadMenu creates the new content fragment, and it is saved so
     * SecondMainActivity.genUI can restore it later.
     */
    public static void loadPostByMenu(String selectedId) {
        SecondMainActivity.currentSelectId = selectedId;
        loadMenu();
        Prefs.putString("prefs_current_id_setting", SecondMainActivity.currentSelectId);
    }

    private void genExpandListView(LinkedHashMap<String, String> dataMap) {
        ListView listView = (ListView) viv.findViewById(R.id.exp_list_view);
        // The adapter receives the whole ordered map.
        ArrayAdapter<String> listAdapter = new StableArrayAdapter(
                getContext(),
                1,
                dataMap);

        listView.setAdapter(listAdapter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        viv = inflater.inflate(R.layout.fragment_menu, container, false);
        // setEvent enables dragging, and the next lines turn it off again, so the list opens with
        // drag mode off until the settings icon is tapped.
        setEvent();
        DragSortListView listView = (DragSortListView) viv.findViewById(R.id.exp_list_view);
        listView.setDragEnabled(false);
        genUI();
        return viv;
    }

    public void onButtonPressed(Uri uri) {
        // Forwards the uri only while a listener is set; onDetach clears the listener.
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
