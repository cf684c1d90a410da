/*
 * Holds the server endpoints as constants: the WordPress REST post and category URLs, the push
 * register and badge reset URLs, and a version string.
 */
package com.jalrotor.Utils;

public class Api {
    public static final String VERSION = "4.1";
    public static final String POST_TYPE_NEW_GETTING_URL = "https://portal.example/wp-json/wp/v2/posts/";
    public static final String CATEGORY_GETTING_URL = "https://portal.example/wp-json/wp/v2/categories/";
    public static final String DEVICE_REGISTER_URL = "https://portal.example/pnfw/register";
    public static final String BADGE_NUMBER_RESET_URL = "https://portal.example/pnfw/badge_number_reset";
}
