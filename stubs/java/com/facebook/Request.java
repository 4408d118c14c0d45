// Stand-in for a Facebook Graph request (no sign-in here): it holds its callback until it is run.
package com.facebook;

import android.graphics.Bitmap;

public class Request {

    public interface Callback {
        void onCompleted(Response response);
    }

    final Callback callback;

    private Request(Callback callback) {
        this.callback = callback;
    }

    public static Request newUploadPhotoRequest(Session session, Bitmap image, Callback callback) {
        return new Request(callback);
    }
}
