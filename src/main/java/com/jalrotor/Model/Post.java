/*
 * Turns one WordPress REST post object into a serializable bean. It also gives the post back as a
 * Gson JSON string, and as a relative age built from date_gmt. parse reads every part through opt
 * lookups, so an absent part leaves its field null instead of failing; a JSONException stops
 * reading but keeps the fields filled so far. getTime needs date_gmt in the yyyy-MM-dd HH:mm:ss
 * form, read in GMT; any other text yields an empty age.
 */
package com.jalrotor.Model;

import com.google.gson.Gson;
import com.jalrotor.Utils.DateFormatter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.Date;

/**
 * One post of the WordPress REST API, as the list rows and the detail screen show it.
 */
public class Post implements Serializable {
    /**
     * Kept as text: optString turns a numeric REST id such as 5120 into "5120".
     */
    private String id;
    private String categoryId;
    private String title;
    private String content;
    /**
     * Holds one image url, chosen by the isMediumImage flag given to parse; the other size is not
     * kept.
     */
    private String source_url;
    private String author_name;
    private String video_url;
    private String link;
    private String date_gmt;
    /**
     * parse never sets these flags; only the setters do. As non-transient fields, Gson writes them
     * into toGson output too.
     */
    private boolean isSearching;
    private boolean isRecentNews;

    /**
     * Reads a REST post object: the first category, the rendered title and content, the featured
     * image (the medium size when isMediumImage, else the thumbnail), the author, the video url,
     * the link and date_gmt. Missing parts stay null.
     */
    public static Post parse(String json, boolean isMediumImage) {
        Post post = new Post();
        try {
            JSONObject object = new JSONObject(json);
            post.id = object.optString("id", null);
            JSONArray categories = object.optJSONArray("categories");
            // Only the first category is kept; an empty or missing array leaves categoryId null.
            if (categories != null && categories.length() > 0) {
                post.categoryId = categories.getString(0);
            }
            JSONObject title = object.optJSONObject("title");
            if (title != null) post.title = title.optString("rendered", null);
            JSONObject content = object.optJSONObject("content");
            if (content != null) post.content = content.optString("rendered", null);
            JSONObject image = object.optJSONObject("better_featured_image");
            // Any level of better_featured_image, media_details or sizes may be missing; a missing
            // one makes sizes null, so source_url stays null.
            JSONObject sizes = image == null ? null : image.optJSONObject("media_details");
            sizes = sizes == null ? null : sizes.optJSONObject("sizes");
            if (sizes != null) {
                // With isMediumImage true the sizes.medium entry is read, with false
                // sizes.thumbnail; a missing entry leaves source_url null.
                JSONObject size = sizes.optJSONObject(isMediumImage ? "medium" : "thumbnail");
                if (size != null) post.source_url = size.optString("source_url", null);
            }
            JSONObject data = object.optJSONObject("better_data");
            if (data != null) {
                post.author_name = data.optString("author_name", null);
                post.video_url = data.optString("video_url", null);
            }
            post.link = object.optString("link", null);
            post.date_gmt = object.optString("date_gmt", null);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return post;
    }

    public static String toGson(Post post) {
        return new Gson().toJson(post);
    }

    /**
     * Generic, so any class can be decoded with the same Gson call; Post.fromGson(json,
     * Post.class) rebuilds a post from toGson output.
     */
    public static <T> T fromGson(String json, Class<T> type) {
        return new Gson().fromJson(json, type);
    }

    /**
     * How long ago date_gmt was, such as "5 minutes" or "2 days"; empty when there is no date.
     */
    public String getTime() {
        // A value that does not match the pattern, such as "yesterday", parses to null and the age
        // is empty.
        Date date = date_gmt == null ? null
                : DateFormatter.formatStringToDate(date_gmt, "yyyy-MM-dd HH:mm:ss", "GMT");
        if (date == null) return "";
        // Whole minutes since the date: integer division drops the rest, and a future date clamps
        // to 0.
        long minutes = Math.max(0, (System.currentTimeMillis() - date.getTime()) / 60000);
        // Unit lengths in minutes, largest first: 525600, 43200 (30 days), 1440, 60 and 1. The
        // first unit with a nonzero count wins. For example, 65 days is 93600 minutes, which is 0
        // years but 2 months, so the result is "2 months".
        long[] lengths = {60 * 24 * 365, 60 * 24 * 30, 60 * 24, 60, 1};
        String[] units = {"year", "month", "day", "hour", "minute"};
        for (int i = 0; i < lengths.length; i++) {
            long count = minutes / lengths[i];
            // The minute unit is returned even at count 0, so under a minute gives "0 minutes".
            if (count > 0 || i == lengths.length - 1) {
                // Plural s for every count but 1: "1 hour", "0 minutes", "3 days".
                return count + " " + units[i] + (count == 1 ? "" : "s");
            }
        }
        return "";
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getSource_url() {
        return source_url;
    }

    public void setSource_url(String source_url) {
        this.source_url = source_url;
    }

    public String getAuthor_name() {
        return author_name;
    }

    public void setAuthor_name(String author_name) {
        this.author_name = author_name;
    }

    public String getVideo_url() {
        return video_url;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getDate_gmt() {
        return date_gmt;
    }

    public void setDate_gmt(String date_gmt) {
        this.date_gmt = date_gmt;
    }

    public boolean isSearching() {
        return isSearching;
    }

    public void setSearching(boolean searching) {
        isSearching = searching;
    }

    public boolean isRecentNews() {
        return isRecentNews;
    }

    public void setRecentNews(boolean recentNews) {
        isRecentNews = recentNews;
    }
}
