package com.jalrotor.Utils;

/**
 * Interface for callbacks of async tasks
 */

public interface IAsyncTaskCallback {
    /**
     * Callbacks used by the HTTP tasks; action echoes the request tag.
     */
    void onTaskPreExecute();

    void onTaskProgressUpdate(Integer progress, String action);

    void onTaskCompleted(String result, String action);
}
