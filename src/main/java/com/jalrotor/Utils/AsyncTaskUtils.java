/*
 * Starts background network work. An AsyncTask builds a Picasso image request and binds it to an
 * ImageView on the UI thread, and three methods query the WordPress posts endpoint. Each query
 * fills a string map with paging, filter and field-selection parameters and runs httpGetPosts. Its
 * result comes back through the given IAsyncTaskCallback together with the action string.
 */
package com.jalrotor.Utils;

import android.app.Activity;
import android.os.AsyncTask;
import android.support.v4.app.Fragment;
import android.widget.ImageView;

import com.jalrotor.newsroom.BaseActivity;
import com.jalrotor.newsroom.BaseFragment;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.HashMap;

public class AsyncTaskUtils {

    /**
     * doInBackground loads the url given to the constructor, not the execute arguments. A
     * cancelled task returns null, and onPostExecute then binds nothing.
     */
    public static class DownloadImageTask extends AsyncTask<String, Void, RequestCreator> {
        ImageView bmImage;
        Picasso picasso;
        String url;
        Activity act;

        public DownloadImageTask(ImageView bmImage, Picasso picasso, String url, Activity act) {
            this.bmImage = bmImage;
            this.picasso = picasso;
            this.url = url;
            this.act = act;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected RequestCreator doInBackground(String... urls) {
            return isCancelled() ? null : picasso.load(url);
        }

        @Override
        protected void onPostExecute(RequestCreator requestCreator) {
            if (requestCreator != null)
                requestCreator.into(bmImage);
        }
    }

    /**
     * In this activity variant the categories filter is always sent, and the field list leaves out
     * categories. The activity must implement IAsyncTaskCallback, or the cast throws
     * ClassCastException.
     */
    public static void getPosts(BaseActivity act, String categories, String per_page, String page) {

        HashMap<String, String> param = new HashMap<String, String>();
        param.put("categories", categories);
        param.put("per_page", per_page);
        param.put("page", page);
        param.put("fields", "id,title.rendered,date_gmt,better_featured_image.media_details.sizes.thumbnail.source_url,better_featured_image.media_details.sizes.medium.source_url,better_data.author_name,better_data.video_url,link");
        HttpUtils.httpGetPosts httpget = new HttpUtils.httpGetPosts((IAsyncTaskCallback) act, Api.POST_TYPE_NEW_GETTING_URL, param, "");
        httpget.execute();
    }

    public static void getPosts(BaseFragment frag, String categories, String per_page, String page) {

        HashMap<String, String> param = new HashMap<String, String>();
        // The value -1 drops the categories filter, so posts from every category are requested.
        if (!categories.equals("-1")) param.put("categories", categories);
        param.put("per_page", per_page);
        param.put("page", page);
        param.put("fields", "id,categories,title.rendered,date_gmt,better_featured_image.media_details.sizes.thumbnail.source_url,better_featured_image.media_details.sizes.medium.source_url,better_data.author_name,better_data.video_url,link");
        HttpUtils.httpGetPosts httpget = new HttpUtils.httpGetPosts(frag, Api.POST_TYPE_NEW_GETTING_URL, param, "");
        httpget.execute();
    }

    /**
     * The search text is sent without a categories filter, even though categories is a parameter.
     * The action string is passed through so the callback can tell these results apart.
     */
    public static void getPostsByText(Fragment frag, String text, String categories, String per_page, String page, String action) {

        HashMap<String, String> param = new HashMap<String, String>();
        param.put("per_page", per_page);
        param.put("page", page);
        param.put("search", text);
        param.put("fields", "id,categories,title.rendered,date_gmt,better_featured_image.media_details.sizes.thumbnail.source_url,better_featured_image.media_details.sizes.medium.source_url,better_data.author_name,better_data.video_url,link");
        HttpUtils.httpGetPosts httpget = new HttpUtils.httpGetPosts((IAsyncTaskCallback) frag, Api.POST_TYPE_NEW_GETTING_URL, param, action);
        httpget.execute();
    }
}
