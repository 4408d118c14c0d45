/*
 * Shows greeting texts in a grid, taken from a static list that survives view recreation. When
 * online with no rows held, it starts GetGreetingsTask. The task downloads the greetings page,
 * collects the body string of each greetings entry, and overwrites the cached copy in the
 * database. It then swaps the list in and builds the adapter. When offline, the fragment reuses
 * any held rows or parses the cached body from DAOCache. The task reference is cleared on finish,
 * on cancel and on view destruction, which lets a later view fetch again while the list is empty.
 */
package com.telnelin.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.telnelin.activity.R;
import com.telnelin.adapter.DTrollAdapter;
import com.telnelin.dao.CacheItem;
import com.telnelin.dao.DAOCache;
import com.telnelin.dao.TelneLinMetadata;
import com.telnelin.utils.ConnectionDetector;
import com.telnelin.utils.HTTPRequestHandler;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DGreetingsFragment extends Fragment {

    private ConnectionDetector cd;
    private boolean isInternetConnected = false;

    private GridView gvGreetings;
    private DTrollAdapter adpGreetings;

    /**
     * Static, so the list outlives views and instances. Once a fetch has given rows, no further
     * fetch is started in this process.
     */
    private static ArrayList<String> greetings;
    private GetGreetingsTask taskGreetings;

    private static final String ARG_SECTION_NUMBER = "section_number";

    public DGreetingsFragment() {
    }

    /**
     * Puts the section number into the arguments bundle, which the framework restores when it
     * recreates the fragment.
     */
    public static DGreetingsFragment newInstance(int sectionNumber) {
        DGreetingsFragment fragment = new DGreetingsFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_SECTION_NUMBER, sectionNumber);
        fragment.setArguments(args);
        return fragment;
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_troll, container, false);
        gvGreetings = (GridView) rootView.findViewById(R.id.lvDashainTroll);

        gvGreetings.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

            }
        });

        cd = new ConnectionDetector(getActivity().getApplicationContext());
        // Connectivity is checked once per view creation; a later change does not alter which
        // branch ran.
        isInternetConnected = cd.isConnectingToInternet();
        if (isInternetConnected) {
            // Fetches only when no task is held and the list has no rows. Otherwise it reuses the
            // list.
            if (taskGreetings == null && (greetings == null || greetings.isEmpty())) {
                taskGreetings = new GetGreetingsTask();
                taskGreetings.execute();
            } else {
                adpGreetings = new DTrollAdapter(getActivity().getApplicationContext(), greetings);
                gvGreetings.setAdapter(adpGreetings);
            }
        } else {
            if (greetings != null && greetings.size() != 0) {

                adpGreetings = new DTrollAdapter(getActivity().getApplicationContext(), greetings);
                gvGreetings.setAdapter(adpGreetings);
            } else {
                // Offline: fall back to the cached response
                greetings = new ArrayList<String>();

                // Reads the last stored body for the greetings URL, which is the same row the task
                // overwrites after a successful parse.
                final DAOCache daoGreetings = new DAOCache(getActivity());
                final CacheItem cacheItem = daoGreetings.retrieveEntries(TelneLinMetadata.URL_GREETINGS);

                final String jsonString = cacheItem.getBody();
                if (jsonString != null) {
                    try {
                        final JSONObject jsonObj = new JSONObject(jsonString);
                        // Expects an object whose greetings array holds objects that each have a
                        // body string. A missing key throws and is printed, and the greetings
                        // added before it are kept; for example, if the third of five entries
                        // lacks body, two greetings remain.
                        final JSONArray jsonArray = jsonObj.getJSONArray("greetings");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            final JSONObject c = jsonArray.getJSONObject(i);
                            final String greeting = c.getString("body");
                            greetings.add(greeting);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    Log.e("HTTP Request Handler", "Couldn't get any data from the url");
                }
                // The adapter is set only when at least one greeting was parsed, so an empty
                // result leaves the grid without an adapter.
                if (greetings.size() != 0) {
                    adpGreetings = new DTrollAdapter(getActivity().getApplicationContext(), greetings);
                    gvGreetings.setAdapter(adpGreetings);
                }
            }
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the reference lets the next view start a fetch if the list is still empty. A
        // running task is not stopped and still reaches onPostExecute.
        taskGreetings = null;
    }

    /**
     * Does the download in the background. onPreExecute and onPostExecute run on the main thread,
     * so the static list and the views change only there.
     */
    private class GetGreetingsTask extends AsyncTask<Void, Void, Void> {

        // Filled off the main thread and made the static list in onPostExecute, so no list that an
        // adapter shows changes under it.
        private final ArrayList<String> loaded = new ArrayList<String>();

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the main thread before the fetch. The static list stays empty until the
            // fetch is done.
            greetings = new ArrayList<String>();
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            HTTPRequestHandler sh = new HTTPRequestHandler();
            String jsonStr = sh.makeServiceCall(TelneLinMetadata.URL_GREETINGS, 1);

            // A response without any JSON object is treated as no data
            if (jsonStr != null && jsonStr.indexOf("{") >= 0) {
                // Drop anything preceding the JSON payload
                jsonStr = jsonStr.substring(jsonStr.indexOf("{"));
                try {
                    DAOCache daoGreetings = new DAOCache(getActivity());

                    JSONObject jsonObj = new JSONObject(jsonStr);
                    JSONArray jsonArray = jsonObj.getJSONArray("greetings");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject c = jsonArray.getJSONObject(i);
                        String greeting = c.getString("body");

                        loaded.add(greeting);
                    }
                    // The response is cached once it has parsed, so a body that fails to parse
                    // keeps the cached copy.
                    daoGreetings.updateEntries(new CacheItem(TelneLinMetadata.URL_GREETINGS, jsonStr));

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                Log.e("HTTP Request Handler", "Couldn't get any data from the url");
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Replaces the static list even when the download or parse produced nothing, so an
            // empty result lets the next online view fetch again.
            greetings = loaded;
            // If the fragment has been detached, getActivity returns null and the resulting
            // exception is caught and printed. The loaded list is still kept.
            try {
                adpGreetings = new DTrollAdapter(getActivity().getApplicationContext(), greetings);
                gvGreetings.setAdapter(adpGreetings);

            } catch (final Exception e) {
                e.printStackTrace();
            }
            taskGreetings = null;
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            // onPostExecute is not called after cancellation, so the static list keeps the empty
            // list from onPreExecute.
            taskGreetings = null;
        }
    }
}
