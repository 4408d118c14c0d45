// Stand-in for Facebook's sign-in session (no sign-in here): nobody is ever signed in.
package com.facebook;

public class Session {

    public static Session getActiveSession() {
        return null;
    }

    public boolean isOpened() {
        return false;
    }
}
