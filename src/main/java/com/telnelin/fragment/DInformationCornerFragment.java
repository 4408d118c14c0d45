/*
 * Shows information items in a list backed by a static list that every instance shares. When
 * online with no rows held, it starts GetInfoCornerTask. The task downloads the info page, builds
 * an InformationCornerItem from five strings in each infos entry, overwrites the cached body, and
 * swaps the list in on the main thread. When offline, the fragment reuses any held rows or
 * rebuilds them from the body that DAOCache stored for the info URL. The task field is cleared on
 * finish, cancel and view destruction, so a later view can fetch again while the list is empty.
 */
package com.telnelin.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.telnelin.activity.R;
import com.telnelin.adapter.InformationCornerAdapter;
import com.telnelin.dao.CacheItem;
import com.telnelin.dao.DAOCache;
import com.telnelin.dao.TelneLinMetadata;
import com.telnelin.models.InformationCornerItem;
import com.telnelin.utils.ConnectionDetector;
import com.telnelin.utils.HTTPRequestHandler;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class DInformationCornerFragment extends Fragment {

    private ConnectionDetector cd;
    private boolean isInternetConnected = false;

    private ListView lvInformationCorner;
    private InformationCornerAdapter adpInformationCorner;

    private GetInfoCornerTask taskInfos;
    /**
     * Static, so it is shared by all instances and kept across view recreation. Once a fetch has
     * given rows, no further fetch is started.
     */
    private static ArrayList<InformationCornerItem> infos;

    private static final String ARG_SECTION_NUMBER = "section_number";

    /**
     * Puts the section number into the arguments bundle, which the framework restores when it
     * recreates the fragment.
     */
    public static DInformationCornerFragment newInstance(int sectionNumber) {
        DInformationCornerFragment fragment = new DInformationCornerFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_SECTION_NUMBER, sectionNumber);
        fragment.setArguments(args);
        return fragment;
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_informationcorner, container, false);
        lvInformationCorner = (ListView) rootView.findViewById(R.id.lvDashainInformationCorner);

        cd = new ConnectionDetector(getActivity().getApplicationContext());
        // Connectivity is read once per view creation and decides which branch runs.
        isInternetConnected = cd.isConnectingToInternet();

        if (isInternetConnected) {
            // Fetches only when no task is held and the list has no rows. Otherwise it reuses the
            // current list.
            if (taskInfos == null && (infos == null || infos.isEmpty())) {
                taskInfos = new GetInfoCornerTask();
                taskInfos.execute();
            } else {
                adpInformationCorner = new InformationCornerAdapter(getActivity().getApplicationContext(), infos);
                lvInformationCorner.setAdapter(adpInformationCorner);
            }
        } else {

            if (infos != null && infos.size() != 0) {
                adpInformationCorner = new InformationCornerAdapter(getActivity().getApplicationContext(), infos);
                lvInformationCorner.setAdapter(adpInformationCorner);
            } else {
                // Offline: fall back to the cached response
                infos = new ArrayList<InformationCornerItem>();

                // Reads the body stored for the info URL, which the task writes after its last
                // successful parse.
                final DAOCache daoInformationCorner = new DAOCache(getActivity());
                final CacheItem cacheItem = daoInformationCorner.retrieveEntries(TelneLinMetadata.URL_INFO);

                final String jsonString = cacheItem.getBody();

                if (jsonString != null) {
                    try {

                        daoInformationCorner.updateEntries(new CacheItem(TelneLinMetadata.URL_INFO, jsonString));

                        final JSONObject jsonObj = new JSONObject(jsonString);
                        final JSONArray jsonArray = jsonObj.getJSONArray("infos");

                        // Each entry needs all five keys. The first missing key throws, the catch
                        // prints it, and the loop stops while keeping the items already added. For
                        // example, with three entries where the second lacks category, only the
                        // first item is kept.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            final JSONObject c = jsonArray.getJSONObject(i);
                            final String image = c.getString("image");
                            final String title = c.getString("title");
                            final String category = c.getString("category");
                            final String shortDescription = c.getString("shortDescription");
                            final String description = c.getString("description");

                            infos.add(new InformationCornerItem(image, title, category, shortDescription, description));
                        }
                    } catch (final Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    Log.e("HTTP Request Handler", "Couldn't get any data from the url");
                }
                // Without any parsed item no adapter is set, so the list view stays empty.
                if (infos.size() != 0) {
                    adpInformationCorner = new InformationCornerAdapter(getActivity().getApplicationContext(), infos);
                    lvInformationCorner.setAdapter(adpInformationCorner);
                }
            }
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the reference lets the next view start a fetch if infos is still empty. A
        // running task is not stopped and still reaches onPostExecute.
        taskInfos = null;
    }

    /**
     * Does the download in the background. onPreExecute and onPostExecute run on the main thread,
     * so the static list and the views change only there.
     */
    private class GetInfoCornerTask extends AsyncTask<Void, Void, Void> {

        // Filled off the main thread and made the static list in onPostExecute, so no list that an
        // adapter shows changes under it.
        private final ArrayList<InformationCornerItem> loaded = new ArrayList<InformationCornerItem>();

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the main thread before the fetch. The static list stays empty until the
            // fetch is done.
            infos = new ArrayList<InformationCornerItem>();
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            HTTPRequestHandler sh = new HTTPRequestHandler();
            String jsonStr = sh.makeServiceCall(TelneLinMetadata.URL_INFO, 1);
            // A response without any JSON object is treated as no data
            if (jsonStr != null && jsonStr.indexOf("{") >= 0) {
                // Drop anything preceding the JSON payload
                jsonStr = jsonStr.substring(jsonStr.indexOf("{"));
                try {
                    // The DAO is created before parsing but used only after the whole array has
                    // parsed, so any missing key skips the cache write.
                    final DAOCache daoCache = new DAOCache(getActivity());

                    final JSONObject jsonObj = new JSONObject(jsonStr);
                    final JSONArray jsonArray = jsonObj.getJSONArray("infos");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        final JSONObject c = jsonArray.getJSONObject(i);
                        final String image = c.getString("image");
                        final String title = c.getString("title");
                        final String category = c.getString("category");
                        final String shortDescription = c.getString("shortDescription");
                        final String description = c.getString("description");
                        loaded.add(new InformationCornerItem(image, title, category, shortDescription, description));
                    }
                    // The response is cached once it has parsed, so a body that fails to parse
                    // keeps the cached copy.
                    daoCache.updateEntries(new CacheItem(TelneLinMetadata.URL_INFO, jsonStr));

                } catch (final Exception e) {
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
            // Installs the list even when it is empty, so a failed fetch leaves infos empty and
            // the next online view starts a new task.
            infos = loaded;
            // If the fragment has been detached, getActivity returns null and the exception is
            // caught and printed. infos still keeps the loaded items.
            try {
                adpInformationCorner = new InformationCornerAdapter(getActivity().getApplicationContext(), infos);
                lvInformationCorner.setAdapter(adpInformationCorner);
            } catch (final Exception e) {
                e.printStackTrace();
            }
            // Cleared last, after the adapter attempt, whether or not that attempt succeeded.
            taskInfos = null;
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            // onPostExecute is not called after cancellation, so infos keeps the empty list from
            // onPreExecute.
            taskInfos = null;
        }
    }
}
