package com.telnelin.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

/**
 * Shows troll images in a grid. Items are fetched once from the network, or read from the cached
 * response when offline.
 */
public class DTrollFragment extends Fragment {
	/**
	 * The fragment argument representing the section number for a fragment.
	 */
	private static final String ARG_SECTION_NUMBER = "section_number";

	private GridView gvTrolls;
	/**
	 * Static, so the loaded list is shared across instances and survives view recreation. Null
	 * means loading has never begun; empty means no fetch has given rows yet.
	 */
	private static ArrayList<String> trolls;	
	private DTrollAdapter adpTrolls;
	private GetTrollsTask taskTrolls;
	// flag for Internet connection status
	private boolean isInternetConnected = false;
	// Connection detector class
	private ConnectionDetector cd;


	/**
	 * Returns a new instance of this fragment for the given section number.
	 */
	public static DTrollFragment newInstance(int sectionNumber) {
		// Arguments hold the section number because they are restored when the framework recreates
		// the fragment.
		DTrollFragment fragment = new DTrollFragment();
		Bundle args = new Bundle();
		args.putInt(ARG_SECTION_NUMBER, sectionNumber);
		fragment.setArguments(args);
		return fragment;
	}

	/**
	 * A public no-argument constructor is required for framework recreation.
	 */
	public DTrollFragment() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_troll, container,
				false);

		gvTrolls = (GridView) rootView.findViewById(R.id.lvDashainTroll);

		cd = new ConnectionDetector(getActivity().getApplicationContext());
		isInternetConnected = cd.isConnectingToInternet();

		if(isInternetConnected) {
			System.out.println("Internet connected");		
			
			  // A fetch starts only when this view runs none and no rows were loaded. Otherwise
			  // the existing static list is bound.
			  if (taskTrolls == null && (trolls == null || trolls.isEmpty())) {
				taskTrolls = new GetTrollsTask();
				taskTrolls.execute();
			} else {
				adpTrolls = new DTrollAdapter(getActivity()
						.getApplicationContext(), trolls);
				gvTrolls.setAdapter(adpTrolls);
			} 
		} else {
			//Getting objects from caches
			if(trolls==null || trolls.size()==0){
				trolls = new ArrayList<>();
				DAOCache daoCache = new DAOCache(getActivity());
				CacheItem cacheItem = daoCache.retrieveEntries(TelneLinMetadata.URL_TROLLS);
				String jsonStr = cacheItem.getBody();
				if (jsonStr != null) {
					try {
						JSONObject jsonObj = new JSONObject(jsonStr);

						// Getting JSON Array node
						JSONArray trollsArray = jsonObj.getJSONArray("trolls");

						for (int i = 0; i < trollsArray.length(); i++) {

							JSONObject s = trollsArray.getJSONObject(i);
							String body = s.getString("body");						
							trolls.add(body);
						}

					} catch (JSONException e) {
						e.printStackTrace();
					}
				} else {
					Log.e("HTTP Request Handler", "Couldn't get any data from the url");
				}
			}
			
			if (trolls.size() != 0) {
				adpTrolls = new DTrollAdapter(getActivity()
						.getApplicationContext(), trolls);
				gvTrolls.setAdapter(adpTrolls);
			}
		}

		return rootView;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Dropping the reference does not stop the task. Its rows still become the static list.
		taskTrolls = null;
	}

	private class GetTrollsTask extends AsyncTask<Void, Void, Void> {

		// Filled off the main thread and made the static list in onPostExecute, so no list that
		// an adapter shows changes under it.
		private final ArrayList<String> loaded = new ArrayList<>();

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// This is set on the UI thread before the background work. The list stays empty until
			// the fetch is done.
			trolls = new ArrayList<>();
		}

		@Override
		protected Void doInBackground(Void... arg0) {
			// Making a request to url and getting response
			System.out.println("Loading url for trolls");

			// Creating service handler class instance
			HTTPRequestHandler sh = new HTTPRequestHandler();
			String jsonStr = sh.makeServiceCall(TelneLinMetadata.URL_TROLLS, 1);

			// A response without any JSON object is treated as no data
			if (jsonStr != null && jsonStr.indexOf("{") >= 0) {
				// Skips anything before the first '{', e.g. "ab{\"trolls\":[]}" gives
				// "{\"trolls\":[]}".
				jsonStr = jsonStr.substring(jsonStr.indexOf("{"));
				try {
					//Cache the jsonStr string 
					DAOCache daoCache = new DAOCache(getActivity());
					
					JSONObject jsonObj = new JSONObject(jsonStr);

					// Getting JSON Array node
					JSONArray trollsArray = jsonObj.getJSONArray("trolls");

					// On a malformed entry the loop stops, and the items already added are kept.
					for (int i = 0; i < trollsArray.length(); i++) {

						JSONObject s = trollsArray.getJSONObject(i);
						String body = s.getString("body");						
						loaded.add(body);
					}
					// The trimmed body is stored under its URL once it has parsed, which is the
					// entry the offline branch reads back.
					daoCache.updateEntries(new CacheItem(TelneLinMetadata.URL_TROLLS,jsonStr));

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
			trolls = loaded;
			// With the fragment detached, getActivity() is null. The exception is caught and only
			// the binding is skipped.
			try {
				adpTrolls = new DTrollAdapter(getActivity()
						.getApplicationContext(), trolls);
				gvTrolls.setAdapter(adpTrolls);

			} catch (Exception e) {
				e.printStackTrace();
			}
			taskTrolls = null;
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
			taskTrolls = null;
		}
	}

}
