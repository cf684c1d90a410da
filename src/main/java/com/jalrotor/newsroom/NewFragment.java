/*
 * Fills a post card from a Post passed as serialized "data" in the fragment arguments: its image,
 * title, time and author line, and, for search results or recent news, a category badge. setEvent
 * makes the whole card clickable. A click fetches the full post by id over HTTP with this fragment
 * as the callback, and onTaskCompleted opens DetailActivity with the result. viv is never assigned
 * here, so genUI, setEvent and genSocialBar need it to be set first.
 */
package com.jalrotor.newsroom;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrotor.Model.Post;
import com.jalrotor.Utils.AsyncTaskUtils;
import com.jalrotor.Utils.HttpUtils;
import com.jalrotor.Utils.IAsyncTaskCallback;
import com.jalrotor.Utils.UiUtils;
import com.squareup.picasso.Picasso;

import java.util.HashMap;

import my.newsroom.gy.R;

public class NewFragment extends Fragment implements IAsyncTaskCallback{
    protected View viv;
    protected Post post;
    protected String id;
    protected ProgressDialog progressDialog;

    /**
     * Passes the same post and item type to a SocialFragment added as a child fragment inside
     * rl_social. Each call adds another one.
     */
    protected void genSocialBar(String itemType) {
        Bundle socialBund = new Bundle();
        socialBund.putSerializable("data", post);
        socialBund.putString("item_type", itemType);
        SocialFragment social = new SocialFragment();
        social.setArguments(socialBund);
        View rl_social = viv.findViewById(R.id.rl_social);
        getChildFragmentManager().beginTransaction().add(rl_social.getId(), social).commit();
    }

    public void genUI() {
        // Does nothing when the fragment has no arguments.
        if (getArguments() != null) {
            post = (Post) getArguments().getSerializable("data");
            // The id is kept for the detail request that setEvent sends.
            id = post.getId();
            ImageView img_post = (ImageView) viv.findViewById(R.id.img_post);
            // The image is downloaded asynchronously only when there is a non-empty source URL.
            // Otherwise the drawable is cleared.
            if (post.getSource_url() != null && !post.getSource_url().isEmpty()) {
                new AsyncTaskUtils.DownloadImageTask(img_post, Picasso.with(getActivity()), post.getSource_url(), getActivity())
                        .execute();
            } else {
                img_post.setImageDrawable(null);
            }

            TextView tvTitle = (TextView) viv.findViewById(R.id.tv_title);
            if (post.getTitle() != null && !post.getTitle().isEmpty())
                tvTitle.setText(Html.fromHtml(post.getTitle()));
            else tvTitle.setText("");

            TextView tvTime = (TextView) viv.findViewById(R.id.tv_time);
            // Layouts without a tv_time view skip this line.
            if (tvTime != null) {
                if (post.getTime() != null && !post.getTime().isEmpty()) {
                    String authorName = post.getAuthor_name();
                    // The time_ago string receives the post time and the author name as its two
                    // format arguments.
                    String strTimeAgo = getString(R.string.time_ago, post.getTime(), authorName);
                    tvTime.setText(strTimeAgo);
                } else tvTime.setText("");
            }

            View rlNewType = viv.findViewById(R.id.rl_new_type);
            // The badge shows the category name for the post's category id. The id is stored in
            // the frame's tag for onCategoryClick.
            if ((post.isSearching() || post.isRecentNews()) && rlNewType != null) {
                rlNewType.setVisibility(View.VISIBLE);
                String category = SecondMainActivity.getmCategory().get(post.getCategoryId());
                TextView tvNewType = (TextView) viv.findViewById(R.id.new_type);
                tvNewType.setText(category);

                FrameLayout frameLayout = (FrameLayout) viv.findViewById(R.id.fl_new_type);
                if (frameLayout != null) {
                    frameLayout.setTag(post.getCategoryId());
                    frameLayout.setOnClickListener(onCategoryClick);
                }
            } else if (rlNewType != null) rlNewType.setVisibility(View.GONE);
        }
    }

    View.OnClickListener onCategoryClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Reads the id that genUI stored in the tag. A null or empty id does nothing.
            String catId = (String) view.getTag();
            Log.i("TAG", "onClick: category" + catId);
            if (catId != null && !catId.isEmpty()) {
                MenuFragment.loadPostByMenu(catId);
            }
        }
    };

    public void setEvent() {
        viv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog stays up until onTaskCompleted dismisses it.
                progressDialog = UiUtils.showProcessDialog(getActivity(), "Loading...");
                HashMap<String, String> param = new HashMap<>();
                param.put("fields", "id,title.rendered,content.rendered,date_gmt,better_featured_image.media_details.sizes.medium.source_url,better_data.author_name,link");
                // The request names this fragment as its callback, so the response arrives in
                // onTaskCompleted.
                HttpUtils.HttpGet task = new HttpUtils.HttpGet(NewFragment.this, "https://news-site.example/wp-json/wp/v2/posts/", param, HttpUtils.Type.DETAIL_POST, id + "", "");
                task.execute();
            }
        });
    }

    @Override
    public void onTaskPreExecute() {

    }

    @Override
    public void onTaskProgressUpdate(Integer progress, String action) {

    }

    @Override
    public void onTaskCompleted(String result, String action) {
        // The dialog is dismissed even when the result is empty.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        // The fetched post goes to the detail screen in its Gson form.
        if (result != null && !result.isEmpty() && getActivity() != null) {
            Intent intent = new Intent(getActivity(), DetailActivity.class);
            intent.putExtra("data", Post.toGson(Post.parse(result, true)));
            startActivity(intent);
        }
    }
}
