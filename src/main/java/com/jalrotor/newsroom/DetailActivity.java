/*
 * Shows one post in full: image or video, title, author, time, content, and a social bar fragment.
 * The post normally arrives as a JSON string in the intent extra "data". When the extra "mode" is
 * "notification", onCreate instead fetches the post by the "id" extra, and onTaskCompleted writes
 * the response into "data" before calling genUI. genUI picks its parser by mode, so a fetched
 * response and a passed-in string are parsed differently. The back control returns to
 * SecondMainActivity when there is no parent activity.
 */
package com.jalrotor.newsroom;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrotor.Model.Post;
import com.jalrotor.Utils.AsyncTaskUtils;
import com.jalrotor.Utils.DateFormatter;
import com.jalrotor.Utils.HttpUtils;
import com.jalrotor.Utils.IAsyncTaskCallback;
import com.jalrotor.Utils.UiUtils;
import com.squareup.picasso.Picasso;

import im.delight.android.webview.AdvancedWebView;

import java.util.Date;
import java.util.HashMap;

import my.newsroom.gy.R;

/**
 * DetailActivity
 * expand the social and post to the different view
 */
public class DetailActivity extends BaseActivity implements SocialFragment.OnFragmentInteractionListener, IAsyncTaskCallback {

    private static final String TAG = "DetailActivity";
    protected Post post;
    /**
     * Read from the intent in onCreate; genUI relies on it being set before it runs.
     */
    private String mode;
    private String id;
    /**
     * Created only on the notification path.
     */
    private ProgressDialog progressDialog;

    @Override
    protected void setEvent() {
        super.setEvent();
        findViewById(R.id.tv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a parent activity, the list screen is started explicitly; this activity
                // finishes either way.
                if (DetailActivity.this.getParent() == null) {
                    /**
                     * If the parent activity is not define then move back to the parent activity programatically
                     */
                    Intent intent = new Intent(DetailActivity.this, SecondMainActivity.class);
                    startActivity(intent);
                    finish();
                } else {
                    finish();
                }
            }
        });
    }


    /**
     * override this function to set the UI of the activity.
     */
    @Override
    public void genUI() {
        super.genUI();
        String postData = getIntent().getStringExtra("data");
        // Nothing is built when the extra is missing or empty, so the layout keeps its initial
        // views.
        if (postData != null && !postData.isEmpty()) {
            // A notification fetch is parsed with Post.parse; any other extra is read as the Gson
            // form of Post.
            if (mode != null && mode.equals("notification")) {
                this.post = Post.parse(postData, true);
            } else {
                this.post = Post.fromGson(postData, Post.class);
            }

            SocialInDetailFragment socialInDetailFragment = new SocialInDetailFragment();
            Bundle data = new Bundle();
            data.putSerializable("data", post);

            data.putString("item_type", "post_in_bar_type");

            socialInDetailFragment.setArguments(data);


            View rlSocial = findViewById(R.id.rl_social);
            getSupportFragmentManager().beginTransaction().add(rlSocial.getId(), socialInDetailFragment).commit();

            // A post with a video URL loads it in the web view and hides the image. Otherwise the
            // image is shown and downloaded when there is a source URL, or cleared when there is
            // none.
            if (post.getVideo_url() != null && !post.getVideo_url().isEmpty()) {
                findViewById(R.id.img_post).setVisibility(View.GONE);
                findViewById(R.id.webview_post).setVisibility(View.VISIBLE);
                ((AdvancedWebView) findViewById(R.id.webview_post)).loadUrl(post.getVideo_url());

            } else {

                findViewById(R.id.webview_post).setVisibility(View.GONE);
                findViewById(R.id.img_post).setVisibility(View.VISIBLE);

                Picasso picasso = Picasso.with(this);
                ImageView imageView = (ImageView) findViewById(R.id.img_post);
                if (post.getSource_url() != null && !post.getSource_url().isEmpty()) {

                    new AsyncTaskUtils.DownloadImageTask(imageView, picasso, post.getSource_url(), this).execute();
                } else {
                    imageView.setImageDrawable(null);
                }
            }

            TextView tvTitle = (TextView) findViewById(R.id.tv_title);
            // The title, author and time views are made visible only when their field has text.
            if (post.getTitle() != null && !post.getTitle().isEmpty()) {
                tvTitle.setVisibility(View.VISIBLE);
                tvTitle.setText(Html.fromHtml(post.getTitle()));
            }

            TextView tvAuthor = (TextView) findViewById(R.id.tv_author);
            if (post.getAuthor_name() != null && !post.getAuthor_name().isEmpty()) {
                tvAuthor.setVisibility(View.VISIBLE);
                String strAuthor = "by " + post.getAuthor_name();
                tvAuthor.setText(strAuthor);

            }

            TextView tvTime = (TextView) findViewById(R.id.tv_time);
            // The GMT date is parsed with the "yyyy-MM-dd HH:mm:ss" pattern and reformatted for
            // display; if parsing returns null, the raw string is shown.
            if (post.getDate_gmt() != null && !post.getDate_gmt().isEmpty()) {
                tvTime.setVisibility(View.VISIBLE);
                Date date = DateFormatter.formatStringToDate(post.getDate_gmt(), "yyyy-MM-dd HH:mm:ss", "GMT");
                if (date != null) {
                    String strDate = DateFormatter.formatDateToString(date, "MMM dd, yyyy 'at' hh:mm:ss a zzz", null);
                    tvTime.setText(strDate);
                } else {
                    tvTime.setText(post.getDate_gmt());
                }

            }

            TextView tvContent = (TextView) findViewById(R.id.tv_content);
            // Content is drawn in black and rendered from HTML, like the title.
            tvContent.setTextColor(Color.BLACK);
            if (post.getContent() != null && !post.getContent().isEmpty()) {
                tvContent.setVisibility(View.VISIBLE);
                tvContent.setText(Html.fromHtml(post.getContent()));
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before genUI or setEvent look up its views.
        setContentView(R.layout.activity_detail);

        mode = getIntent().getStringExtra("mode");
        id = getIntent().getStringExtra("id");
        if (mode != null && mode.equals("notification")) {
            // opened from a notification: fetch the post before building the UI
            progressDialog = UiUtils.showProcessDialog(this, "Loading...");

            HashMap<String, String> params = new HashMap<>();
            // Requests only these fields of the post.
            params.put("fields", "id,title.rendered,content.rendered,date_gmt,better_featured_image.media_details.sizes.medium.source_url,better_data.author_name,link");
            // This activity is the callback, so the response comes back through onTaskCompleted.
            HttpUtils.HttpGet task = new HttpUtils.HttpGet(this, "https://site.example/wp-json/wp/v2/posts/", params, HttpUtils.Type.DETAIL_POST, id + "", "");
            task.execute();
        } else {
            this.genUI();
        }

        // Attached on both paths, even before a notification fetch completes.
        this.setEvent();

    }

    @Override
    public void onFragmentInteraction(Uri uri) {

    }

    @Override
    public void onTaskPreExecute() {

    }

    @Override
    public void onTaskProgressUpdate(Integer i, String action) {

    }

    @Override
    public void onTaskCompleted(String result, String action) {
        // Stores the response where genUI reads it; because mode is "notification", it is parsed
        // with Post.parse.
        getIntent().putExtra("data", result);
        this.genUI();
        // progressDialog is set only on the notification path, which is the only request this
        // activity starts.
        progressDialog.dismiss();

    }
}
