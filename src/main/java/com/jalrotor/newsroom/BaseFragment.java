/*
 * Base fragment that loads pages of posts through AsyncTaskUtils, receives them as a JSON array
 * string in its task callbacks, and adds one child fragment per post into ll_content inside a
 * scroll view. loadTime is the page number shared by all paths. A value of 1 means a fresh load:
 * onTaskPreExecute answers it with placeholder rows, and onTaskCompleted clears the container and
 * shows the first post large. Reaching the end of the scroll view requests the next page, by text
 * search when isSearching is set. Subclasses must set viv, mScrollView and catId in onCreateView
 * before genUI runs.
 */
package com.jalrotor.newsroom;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;

import com.jalrotor.Model.Post;
import com.jalrotor.Utils.AsyncTaskUtils;
import com.jalrotor.Utils.IAsyncTaskCallback;
import com.jalrotor.Utils.UiUtils;
import com.jalrotor.control.ObservableScrollView;

import java.util.ArrayList;
import java.util.List;

import my.newsroom.gy.R;

import org.json.JSONArray;
import org.json.JSONException;

public class BaseFragment extends Fragment implements IAsyncTaskCallback {
    protected View viv;
    protected ViewGroup ll_content;

    protected int order;

    /**
     * Set once any page returns posts; the tab subclasses check it to skip reloading.
     */
    protected boolean isHadData = false;

    /**
     * Holds only the posts of the latest page, because it is cleared on each completed task.
     */
    List<Post> postData = new ArrayList<>();
    /**
     * Accumulates every parsed post across pages and searches, and is never cleared here.
     */
    public List<Post> postDataAll = new ArrayList<>();

    /**
     * Page number last requested; 1 marks a fresh load that replaces the list.
     */
    public int loadTime = 0;
    public String catId;

    protected ProgressDialog progressDialog;

    protected View edt_search;


    protected List<Fragment> fragmentItemList = new ArrayList<>();

    protected ObservableScrollView mScrollView;


    public String getCurrentText() {

        return currentText;
    }

    public void setCurrentText(String currentText) {

        this.currentText = currentText;
    }

    private String currentText;


    protected boolean isSearching = false;
    protected boolean isRecentNews = false;
    protected List<Fragment> fragmentTempItemList = new ArrayList<>();

    protected void genUI() {
        loadTime = 1;
        // A category id of "-1" marks the recent-news listing, and that flag is set on every post
        // shown. catId must not be null here.
        if (catId.equals("-1")) {
            isRecentNews = true;

        }
        progressDialog = UiUtils.showProcessDialog(SecondMainActivity.getMainActivity(), "Loading...");

        // The last argument is the page number, kept equal to loadTime.
        AsyncTaskUtils.getPosts(this, this.catId, "7", "1");


    }

    public void loadSearchData(String text) {
        this.currentText = text;
        // Empty text turns searching off, so later pages come from the plain listing, but this
        // first request still goes through getPostsByText.
        if (text.isEmpty()) {
            this.isSearching = false;
        } else {
            this.isSearching = true;
        }
        loadTime = 1;
        progressDialog = UiUtils.showProcessDialog(getActivity(), "Loading...");
        AsyncTaskUtils.getPostsByText(this, text, this.catId, "7", "1", "search");

        // Needs mScrollView, so this may only be called after onCreateView.
        mScrollView.startLoad();
    }

    public void setEvent() {
        if (this.mScrollView != null) {
            // Each run resets the scroll view's load state and replaces its listener; the tab
            // subclasses call this on every visibility change.
            this.mScrollView.completeLoad();

            // load the next page when the scroll view reaches its end
            this.mScrollView.setScrollViewListener(new ObservableScrollView.ScrollViewListener() {
                @Override
                public void onScrollEnded(ObservableScrollView scrollView, int x, int y, int oldX, int oldY) {
                    progressDialog = UiUtils.showProcessDialog(getActivity(), "Loading...");
                    if (isSearching) {

                        // Pre-increment advances the page before the request: with loadTime 1,
                        // page "2" is requested and loadTime becomes 2.
                        AsyncTaskUtils.getPostsByText(BaseFragment.this, currentText, catId, "7", "" + (++loadTime), "search");
                    } else {

                        AsyncTaskUtils.getPosts(BaseFragment.this, catId, "7", "" + (++loadTime));
                    }

                    mScrollView.startLoad();
                }
            });
        }
    }

    public int getOrder() {

        return order;
    }


    public boolean isHadData() {
        return isHadData;
    }

    public void setHadData(boolean hadData) {
        isHadData = hadData;
    }

    public void setOrder(int order) {
        this.order = order;
    }


    @Override
    public void onTaskPreExecute() {
        // Only a fresh load gets placeholders: one large primary item and six plain items, each
        // given an empty Post.
        if (loadTime == 1) {
            // placeholder items shown while the first page is loading
            ll_content = (ViewGroup) viv.findViewById(R.id.ll_content);
            TempPrimarilyPostFragment primarilyPostFragment = new TempPrimarilyPostFragment();

            getChildFragmentManager().beginTransaction().add(ll_content.getId(), primarilyPostFragment).commit();

            Bundle data = new Bundle();
            data.putSerializable("data", new Post());
            primarilyPostFragment.setArguments(data);
            fragmentTempItemList.add(primarilyPostFragment);


            for (int i = 0; i < 6; i++) {
                TempPostItemFragment fragment = new TempPostItemFragment();

                fragmentTempItemList.add(fragment);

                Bundle data2 = new Bundle();
                data2.putSerializable("data", new Post());
                fragment.setArguments(data2);

                getChildFragmentManager().beginTransaction().add(ll_content.getId(), fragment).commit();


            }
        }
    }

    @Override
    public void onTaskProgressUpdate(Integer i, String action) {

    }

    @Override
    public void onTaskCompleted(String listStr, String action) {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        if (!isAdded()) {
            return;  // MenuFragment.loadMenu removed this list before its reply came
        }
        ll_content = (ViewGroup) viv.findViewById(R.id.ll_content);
        if (loadTime == 1) {
            mScrollView.scrollTo(0, 0);
            // A fresh load scrolls to the top and removes every row, including the placeholders,
            // before the new page is added.
            ll_content.removeAllViews();
        }

        try {
            // With a null or empty result no posts are added, which leaves the container empty on
            // a fresh load.
            postData.clear();
            if (listStr != null && !listStr.isEmpty()) {

                JSONArray postArray = new JSONArray(listStr);


                if (postArray != null) {
                    for (int i = 0; i < postArray.length(); i++) {
                        Post post = Post.parse(postArray.getJSONObject(i).toString(), true);
                        postData.add(post);
                        // The object is parsed a second time, so postDataAll holds separate Post
                        // objects from those handed to the row fragments.
                        postDataAll.add(Post.parse(postArray.getJSONObject(i).toString(), true));

                    }

                }
            }
            if (postData.size() > 0) {
                isHadData = true;
            }
            if (postData.size() >= 0) {
                for (int i = 0; i < postData.size(); i++) {
                    // The first post of a fresh load gets a large fragment, the video variant when
                    // it has a video URL. Every other post gets a plain item fragment, chosen the
                    // same way.
                    if (i == 0 && loadTime == 1) {
                        Post post = postData.get(i);
                        post.setSearching(isSearching);
                        post.setRecentNews(isRecentNews);

                        if (post.getVideo_url() != null && !post.getVideo_url().isEmpty()) {
                            PrimarilyVideoFragment primarilyVideoFragment = new PrimarilyVideoFragment();

                            getChildFragmentManager().beginTransaction().add(ll_content.getId(), primarilyVideoFragment).commit();
                            fragmentItemList.add(primarilyVideoFragment);
                            Bundle data = new Bundle();
                            data.putSerializable("data", post);
                            primarilyVideoFragment.setArguments(data);
                        } else {
                            PrimarilyPostFragment primarilyPostFragment = new PrimarilyPostFragment();

                            getChildFragmentManager().beginTransaction().add(ll_content.getId(), primarilyPostFragment).commit();
                            fragmentItemList.add(primarilyPostFragment);
                            Bundle data = new Bundle();
                            data.putSerializable("data", post);
                            primarilyPostFragment.setArguments(data);
                        }
                    } else {

                        Post post = postData.get(i);

                        // Each post is stamped with the current search and recent-news flags
                        // before it is passed in the fragment arguments.
                        post.setSearching(isSearching);
                        post.setRecentNews(isRecentNews);

                        if (post.getVideo_url() != null && !post.getVideo_url().isEmpty()) {

                            VideoItemFragment videoItemFragment = new VideoItemFragment();
                            fragmentItemList.add(videoItemFragment);

                            Bundle data = new Bundle();
                            data.putSerializable("data", post);
                            videoItemFragment.setArguments(data);

                            getChildFragmentManager().beginTransaction().add(ll_content.getId(), videoItemFragment).commit();
                        } else {
                            PostItemFragment postItemFragment = new PostItemFragment();
                            fragmentItemList.add(postItemFragment);
                            Bundle data = new Bundle();
                            data.putSerializable("data", post);
                            postItemFragment.setArguments(data);

                            getChildFragmentManager().beginTransaction().add(ll_content.getId(), postItemFragment).commit();
                        }
                    }
                }


            }


        } catch (JSONException e) {
            // A malformed array leaves the try before any row is added, though posts parsed before
            // the error remain in postData and postDataAll.
            e.printStackTrace();
        }

        // Always reached, so the scroll view leaves its loading state even after a parse error.
        if (this.mScrollView != null) {
            this.mScrollView.completeLoad();
        }
    }
}
