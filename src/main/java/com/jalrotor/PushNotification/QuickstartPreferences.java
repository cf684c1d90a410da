package com.jalrotor.PushNotification;

public class QuickstartPreferences {

    // Preference keys and broadcast action used during GCM registration.
    public static final String TOKEN_GCM = "";
    public static final String SENT_TOKEN_TO_SERVER = "sentTokenToServer";
    public static final String REGISTRATION_COMPLETE = "registrationComplete";

}
