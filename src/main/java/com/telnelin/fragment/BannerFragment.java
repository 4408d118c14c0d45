/*
 * Shows one remote image, which Picasso loads behind a placeholder, and offers two share actions.
 * The general share button builds a send intent that carries the image address. The Facebook
 * button checks for an open session and asks the user to log in when there is none or it is
 * closed. publishPhoto downloads the image as a bitmap, uploads it through the Facebook SDK, and
 * reports the outcome with a toast from the request callback.
 */
package com.telnelin.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.telnelin.activity.R;
import com.facebook.FacebookRequestError;
import com.facebook.Request;
import com.facebook.RequestAsyncTask;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.model.GraphObject;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.net.URI;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows one remote image with share buttons. setImageUrl must be called before the view is
 * created, because onCreateView loads that address immediately.
 */
public class BannerFragment extends Fragment {
    /**
     * Read when the view is created and read again each time the share button is pressed, so a
     * later call to setImageUrl changes what is shared but not what is shown.
     */
    private String imageUrl;

    private ImageView ivBanner;
    private Button btnMoreShareOption;
    private Button btnShareOnFacebookImage;
    private static final String TAG = "BannerFragment";


    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_banner, container, false);

        ivBanner = (ImageView) rootView.findViewById(R.id.ivFullScreenImage);
        btnMoreShareOption = (Button) rootView.findViewById(R.id.btnMoreShareOption);
        btnShareOnFacebookImage = (Button) rootView.findViewById(R.id.btnShareOnFacebookImage);
        // Picasso shows the loading drawable until the download finishes, then puts the image into
        // the view asynchronously.
        Picasso.with(getActivity().getApplicationContext())
                .load(getImageUrl())
                .placeholder(R.drawable.loading)
                .into(ivBanner);

        btnMoreShareOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                sharingIntent.setType("image/jpeg");
                try {

                    // A malformed address throws while being converted through URL and URI. That
                    // exception, or any failure in startActivity, is caught and printed, and
                    // nothing is shown to the user.
                    URL url = new URL(getImageUrl());
                    URI uri = url.toURI();
                    // The remote address itself is passed as the stream extra; no file is
                    // downloaded first.
                    sharingIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse(uri.toString()));
                    startActivity(sharingIntent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        btnShareOnFacebookImage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                System.out.println("Publish photo on facebook");
                Session session = Session.getActiveSession();
                // A missing session and a closed session both show the same login prompt.
                if (session != null) {
                    if (session.isOpened()) {
                        System.out.println("OPEN");
                    } else {
                        Toast.makeText(getActivity().getApplicationContext(), "Please, Login with facebook to share.", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getActivity().getApplicationContext(), "Please, Login with facebook to share.", Toast.LENGTH_SHORT).show();
                }
            }
        });
        return rootView;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    /**
     * Does nothing if there is no active session, or if the address is null or empty. Otherwise it
     * fetches the bitmap synchronously with Picasso's get, which blocks the calling thread. It
     * then runs the upload request on a RequestAsyncTask, whose callback shows the result.
     */
    @SuppressWarnings("deprecation")
    private void publishPhoto(String bitmapUrl) {
        final Session session = Session.getActiveSession();
        if (session != null) {

            System.out.println("Request callback");
            final Request.Callback callback = new Request.Callback() {
                @Override
                public void onCompleted(Response response) {
                    System.out.println("Getting GraphObject");
                    GraphObject graphObject = response.getGraphObject();
                    System.out.println("Getting JSONObject");
                    // A failed request may carry no graph object; its missing id is then logged.
                    JSONObject innerJSONObject = graphObject != null ? graphObject.getInnerJSONObject() : new JSONObject();

                    try {
                        // Reads the posted photo's id only so that a missing id is logged as a
                        // parse error; the value itself is discarded.
                        innerJSONObject.getString("id");
                    } catch (JSONException e) {
                        Log.i(TAG, "JSON error " + e.getMessage());
                    }

                    FacebookRequestError error = response.getError();
                    // The toast depends only on the request error, not on whether an id was found.
                    if (error != null) {
                        Toast.makeText(getActivity().getApplicationContext(), "Sorry! Failed to publish photo.",
                                Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(
                                getActivity().getApplicationContext(),
                                "Posted Successfully." + " Happy Dashain 2014.",
                                Toast.LENGTH_LONG).show();
                    }
                }
            };

            if (bitmapUrl != null && !bitmapUrl.equals("")) {
                Bitmap bitmap = null;
                try {
                    bitmap = Picasso.with(getActivity().getApplicationContext())
                            .load(bitmapUrl)
                            .get();
                    Request request = Request.newUploadPhotoRequest(session,
                            bitmap, callback);
                    RequestAsyncTask task = new RequestAsyncTask(request);
                    task.execute();
                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(getActivity().getApplicationContext(), "Sorry! Failed to publish photo.",
                            Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
}
