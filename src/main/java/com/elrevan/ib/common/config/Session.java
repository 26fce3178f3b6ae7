package com.elrevan.ib.common.config;

import android.text.TextUtils;

/**
 * Holds the server URL, token and login flag for the whole process.
 */
public class Session {

    private static volatile Session instance;


    private String serverUrl;
    private String token;
    private boolean loggedIn;


    private Session() {}

    /**
     * Returns the shared instance and creates it on the first call.
     */
    public static Session getInstance(){
        if(instance != null){
            return instance;
        }

        synchronized (Session.class){
            if (instance == null) {
                instance = new Session();
            }
        }

        return instance;
    }

    public boolean isLoggedIn() {
        return loggedIn;
    }

    public void setLoggedIn(boolean loggedIn) {
        this.loggedIn = loggedIn;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getServerUrl() {
        if (TextUtils.isEmpty(serverUrl)||serverUrl.startsWith("http://")||serverUrl.startsWith("https://")) {
            return serverUrl;
        }
        if (TextUtils.isEmpty(serverUrl)){
            return serverUrl;
        }

        return "http://"+ serverUrl;
    }

    public void setServerUrl(String serverUrl) {
        this.serverUrl = serverUrl;
    }
}
