package com.jalrotor.Utils;

import android.os.AsyncTask;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * HTTP requests as AsyncTasks that report to an IAsyncTaskCallback: onTaskPreExecute before the
 * request, onTaskCompleted(body, action) after it, with a null body when the request fails. When
 * the system property newsroom.server is set (such as http://127.0.0.1:8080), it replaces the
 * scheme and host of every url.
 */
public class HttpUtils {

    public enum Type {
        DETAIL_POST
    }

    static String server(String url) {
        String server = System.getProperty("newsroom.server");
        return server == null || server.isEmpty() ? url : url.replaceFirst("^[A-Za-z]+://[^/]+", server);
    }

    static String encode(Map<String, String> params) throws UnsupportedEncodingException {
        StringBuilder query = new StringBuilder();
        if (params != null) {
            for (Map.Entry<String, String> param : params.entrySet()) {
                if (query.length() > 0) query.append('&');
                query.append(URLEncoder.encode(param.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(param.getValue(), "UTF-8"));
            }
        }
        return query.toString();
    }

    /**
     * Sends a GET with the params as query, or a POST with them as a form body, and returns the
     * body of a 2xx answer, else null.
     */
    public static String request(String method, String url, Map<String, String> params) {
        HttpURLConnection connection = null;
        try {
            String query = encode(params);
            boolean isPost = "POST".equals(method);
            connection = (HttpURLConnection) new URL(server(url)
                    + (isPost || query.isEmpty() ? "" : "?" + query)).openConnection();
            connection.setRequestMethod(method);
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            if (isPost) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                OutputStream out = connection.getOutputStream();
                out.write(query.getBytes("UTF-8"));
                out.close();
            }
            if (connection.getResponseCode() / 100 != 2) return null;
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) body.write(buffer, 0, n);
            in.close();
            return body.toString("UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (connection != null) connection.disconnect();
        }
    }

    private abstract static class Task extends AsyncTask<Void, Void, String> {
        final IAsyncTaskCallback callback;
        final String method;
        final String url;
        final Map<String, String> params;
        final String action;

        Task(IAsyncTaskCallback callback, String method, String url, Map<String, String> params, String action) {
            this.callback = callback;
            this.method = method;
            this.url = url;
            this.params = params;
            this.action = action;
        }

        @Override
        protected void onPreExecute() {
            callback.onTaskPreExecute();
        }

        @Override
        protected String doInBackground(Void... voids) {
            return request(method, url, params);
        }

        @Override
        protected void onPostExecute(String result) {
            callback.onTaskCompleted(result, action);
        }
    }

    /**
     * Gets a list of posts; the action is handed back with the result.
     */
    public static class httpGetPosts extends Task {
        public httpGetPosts(IAsyncTaskCallback callback, String url, Map<String, String> params, String action) {
            super(callback, "GET", url, params, action);
        }
    }

    /**
     * Gets url + id, such as one post by its id, or the whole list with an empty id.
     */
    public static class HttpGet extends Task {
        public HttpGet(IAsyncTaskCallback callback, String url, Map<String, String> params, Type type, String id, String action) {
            super(callback, "GET", url + id, params, action);
        }
    }

    /**
     * Posts the params as a form body.
     */
    public static class HttpPost extends Task {
        public HttpPost(IAsyncTaskCallback callback, String url, Map<String, String> params) {
            super(callback, "POST", url, params, "");
        }
    }
}
