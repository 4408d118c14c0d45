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
import com.telnelin.adapter.DTextAdapter;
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
 * Shows SMS texts loaded from the network when online, or from the cached response when offline.
 */
public class DSMSFragment extends Fragment {
	/**
	 * The fragment argument representing the section number for a fragment.
	 */
	private static final String ARG_SECTION_NUMBER = "section_number";

	private ListView lvDashainText;
	/**
	 * Static, so the loaded list outlives each fragment and view instance. Null means no load has
	 * started yet.
	 */
	private static ArrayList<String> smss;	
	private DTextAdapter adpDashainText;
	private GetSMSTask taskSMS;
	private ConnectionDetector cd;
	// flag for Internet connection status
	private boolean isInternetConnected = false;

	/**
	 * Returns a new instance of this fragment for the given section number.
	 */
	public static DSMSFragment newInstance(int sectionNumber) {
		// The section number goes into arguments because the framework keeps arguments when it
		// recreates the fragment.
		DSMSFragment fragment = new DSMSFragment();
		Bundle args = new Bundle();
		args.putInt(ARG_SECTION_NUMBER, sectionNumber);
		fragment.setArguments(args);
		return fragment;
	}

	/**
	 * The framework needs a public no-argument constructor to recreate the fragment.
	 */
	public DSMSFragment() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_text, container,
				false);

		lvDashainText = (ListView) rootView.findViewById(R.id.lvDashainText);
		cd = new ConnectionDetector(getActivity().getApplicationContext());
		isInternetConnected = cd.isConnectingToInternet();

		if(isInternetConnected) {
			// Fetch until a fetch has given rows. Later views bind that same list instead of
			// fetching again.
			if (taskSMS == null && (smss == null || smss.isEmpty())) {
				taskSMS = new GetSMSTask();
				taskSMS.execute();
			} else {
				adpDashainText = new DTextAdapter(getActivity()
						.getApplicationContext(), smss, getActivity());
				lvDashainText.setAdapter(adpDashainText);
			}
		} else {
			//Getting objects from caches
			if(smss==null || smss.size()==0){
				smss = new ArrayList<String>();
				DAOCache daoCache = new DAOCache(getActivity());
				CacheItem cacheItem = daoCache.retrieveEntries(TelneLinMetadata.URL_SMS);
				String jsonStr = cacheItem.getBody();
				if (jsonStr != null) {
					try {
						JSONObject jsonObj = new JSONObject(jsonStr);
						// Getting JSON Array node
						JSONArray sms = jsonObj.getJSONArray("sms");

						for (int i = 0; i < sms.length(); i++) {

							JSONObject s = sms.getJSONObject(i);
							String body = s.getString("body");						
							System.out.println("SMS:: "+body);
							smss.add(body);
						}

					} catch (JSONException e) {
						e.printStackTrace();
					}
				} else {
					Log.e("HTTP Request Handler", "Couldn't get any data from the url");
				}
			}
			//Update View
			if(smss.size()!=0){
				adpDashainText = new DTextAdapter(getActivity()
						.getApplicationContext(), smss, getActivity());
				lvDashainText.setAdapter(adpDashainText);
			}
		}

		return rootView;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// The running task is not cancelled here. Its results still become the static list.
		taskSMS = null;
	}

	private class GetSMSTask extends AsyncTask<Void, Void, Void> {

		// Filled off the main thread and made the static list in onPostExecute, so no list that
		// an adapter shows changes under it.
		private final ArrayList<String> loaded = new ArrayList<>();

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// This runs on the UI thread before the background work starts. The list stays empty
			// until the fetch is done.
			smss = new ArrayList<>();
		}

		@Override
		protected Void doInBackground(Void... arg0) {
			// Creating service handler class instance
			HTTPRequestHandler sh = new HTTPRequestHandler();

			// Making a request to url and getting response
			String jsonStr = sh.makeServiceCall(TelneLinMetadata.URL_SMS, 1);

			// A response without any JSON object is treated as no data
			if (jsonStr != null && jsonStr.indexOf("{") >= 0) {
				// Text before the first '{' is dropped, e.g. "x{\"sms\":[]}" becomes
				// "{\"sms\":[]}".
				jsonStr = jsonStr.substring(jsonStr.indexOf("{"));
				try {
					//Cache the jsonStr string
					DAOCache daoCache = new DAOCache(getActivity());

					JSONObject jsonObj = new JSONObject(jsonStr);
					// Getting JSON Array node
					JSONArray sms = jsonObj.getJSONArray("sms");

					// If an entry fails to parse, the bodies added before it stay in the list.
					for (int i = 0; i < sms.length(); i++) {

						JSONObject s = sms.getJSONObject(i);
						String body = s.getString("body");						
						System.out.println("SMS:: "+body);
						loaded.add(body);
					}
					// The body is cached once it has parsed, so a body that fails to parse keeps
					// the cached copy.
					daoCache.updateEntries(new CacheItem(TelneLinMetadata.URL_SMS, jsonStr));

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
			smss = loaded;
			// getActivity() is null if the fragment is no longer attached. The catch then skips
			// binding, and the list stays in the static field for the next view.
			try {
				adpDashainText = new DTextAdapter(getActivity()
						.getApplicationContext(), smss, getActivity());
				lvDashainText.setAdapter(adpDashainText);
			} catch (Exception e) {
				e.printStackTrace();
			}
			taskSMS = null;
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
			taskSMS = null;
		}
	}

}
