package com.telnelin.fragment;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.telnelin.activity.HomeActivity;
import com.telnelin.activity.PlayerControlsDemoActivity;
import com.telnelin.activity.R;
import com.telnelin.adapter.DVideoAdapter;
import com.telnelin.dao.CacheItem;
import com.telnelin.dao.DAOCache;
import com.telnelin.dao.TelneLinMetadata;
import com.telnelin.models.DVideosItem;
import com.telnelin.utils.ConnectionDetector;
import com.telnelin.utils.HTTPRequestHandler;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists videos fetched from the network, or from the cached response when offline. A tap opens the
 * player for that video.
 */
public class VideoFragment extends Fragment {
	/**
	 * The fragment argument representing the section number for a fragment.
	 */
	private static final String ARG_SECTION_NUMBER = "section_number";

	private ListView lvVideos;
	/**
	 * Static, so loaded items are shared across instances and survive view recreation. The click
	 * handler reads from this same list. Null means loading never began; empty means no fetch has
	 * given rows yet.
	 */
	private static ArrayList<DVideosItem> videos;	
	private DVideoAdapter adpDashainVideos;
	private GetVideoTask taskVideos;
	// flag for Internet connection status
	private boolean isInternetConnected = false;
	private ConnectionDetector cd;


	/**
	 * Returns a new instance of this fragment for the given section number.
	 */
	public static VideoFragment newInstance(int sectionNumber) {
		// The section number is stored in arguments so it survives framework recreation.
		VideoFragment fragment = new VideoFragment();
		Bundle args = new Bundle();
		args.putInt(ARG_SECTION_NUMBER, sectionNumber);
		fragment.setArguments(args);
		return fragment;
	}

	/**
	 * A public no-argument constructor is needed when the framework recreates the fragment.
	 */
	public VideoFragment() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_videos, container,
				false);

		lvVideos = (ListView) rootView.findViewById(R.id.lvVideos);
		cd = new ConnectionDetector(getActivity().getApplicationContext());
		isInternetConnected = cd.isConnectingToInternet();

		if(isInternetConnected) {
			// Fetch until a load has given rows. Once one has, the existing list is bound.
			if (taskVideos == null && (videos == null || videos.isEmpty())) {
				taskVideos = new GetVideoTask();
				taskVideos.execute();
			} else {
				adpDashainVideos = new DVideoAdapter(getActivity()
						.getApplicationContext(), videos);
				lvVideos.setAdapter(adpDashainVideos);
			}
		} else {
			//Getting objects from caches
			if(videos==null || videos.size()==0){
				videos = new ArrayList<DVideosItem>();
				DAOCache daoCache = new DAOCache(getActivity());
				CacheItem cacheItem = daoCache.retrieveEntries(TelneLinMetadata.URL_VIDEOS);
				String jsonStr = cacheItem.getBody();

				if (jsonStr != null) {
					try {
						JSONObject jsonObj = new JSONObject(jsonStr);

						// Getting JSON Array node
						JSONArray videosArray = jsonObj.getJSONArray("youtube");

						// Every entry needs "title", "linkcode" and "description". A missing field
						// ends the loop, and earlier entries are kept.
						for (int i = 0; i < videosArray.length(); i++) {
							JSONObject c = videosArray.getJSONObject(i);

							String title = c.getString("title");
							String linkCode = c.getString("linkcode");
							String description = c.getString("description");

							videos.add(new DVideosItem(title, description, linkCode));
						}

					} catch (JSONException e) {
						e.printStackTrace();
					}
				} else {
					Log.e("HTTP Request Handler", "Couldn't get any data from the url");
				}
			}
			//Updating the view
			if (videos.size() != 0) {
				adpDashainVideos = new DVideoAdapter(getActivity()
						.getApplicationContext(), videos);
				lvVideos.setAdapter(adpDashainVideos);
			}
		}
		
		//Setting onlistitemclicklistener
		lvVideos.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// The position indexes the static list, which is the same list the adapter was
				// built from.
				Intent intent = new Intent(getActivity(), PlayerControlsDemoActivity.class);
				intent.putExtra("title", videos.get(position).getTitle());
				intent.putExtra("description", videos.get(position).getDescription());
				intent.putExtra("linkCode", videos.get(position).getLinkCode());

				// Stops the service held by HomeActivity before the player activity starts.
				getActivity().stopService(HomeActivity.service);

				startActivity(intent);
			}
		});


		return rootView;

	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// The task is not cancelled. It still completes and its rows become the static list.
		taskVideos = null;
	}

	private class GetVideoTask extends AsyncTask<Void, Void, Void> {

		// Filled off the main thread and made the static list in onPostExecute, so no list that
		// an adapter shows changes under it.
		private final ArrayList<DVideosItem> loaded = new ArrayList<>();

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// This runs on the UI thread before the background work. The list stays empty until
			// the fetch is done.
			videos = new ArrayList<>();
		}

		@Override
		protected Void doInBackground(Void... arg0) {
			// Creating service handler class instance
			HTTPRequestHandler sh = new HTTPRequestHandler();

			// Making a request to url and getting response
			String jsonStr = sh.makeServiceCall(TelneLinMetadata.URL_VIDEOS, 1);

			// A response without any JSON object is treated as no data
			if (jsonStr != null && jsonStr.indexOf("{") >= 0) {
				// Leading text before the first '{' is removed, e.g. "z{\"youtube\":[]}" becomes
				// "{\"youtube\":[]}".
				jsonStr = jsonStr.substring(jsonStr.indexOf("{"));
				try {
					System.out.println(jsonStr);
					//Cache the jsonStr string
					DAOCache daoCache = new DAOCache(getActivity());
					
					JSONObject jsonObj = new JSONObject(jsonStr);

					// Getting JSON Array node
					JSONArray videosArray = jsonObj.getJSONArray("youtube");

					for (int i = 0; i < videosArray.length(); i++) {
						JSONObject c = videosArray.getJSONObject(i);

						String title = c.getString("title");
						String linkCode = c.getString("linkcode");
						String description = c.getString("description");

						loaded.add(new DVideosItem(title, description, linkCode));
					}
					// The body is cached once it has parsed, under the same URL key the offline
					// branch reads.
					daoCache.updateEntries(new CacheItem(TelneLinMetadata.URL_VIDEOS, jsonStr));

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
			videos = loaded;
			try {
				// If the fragment has been detached, getActivity() is null. The catch skips
				// binding, and the loaded list remains for the next view.
				adpDashainVideos = new DVideoAdapter(getActivity()
						.getApplicationContext(), videos);
				lvVideos.setAdapter(adpDashainVideos);
			} catch (Exception e) {
				e.printStackTrace();
			}
			taskVideos = null;
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
			taskVideos = null;
		}
	}

}
