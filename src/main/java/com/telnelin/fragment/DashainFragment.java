/*
 * Builds the festival tab from a JSON array stored in a raw resource. Each time the view is
 * created, every array element becomes a DashainDays, and the list goes to DashainDaysAdapter. The
 * same list feeds the click listener, which looks up the tapped day by position, so a row and the
 * day it opens always match. A tap copies all six of that day's fields into extras and starts
 * DashainDaysDetailsActivity.
 */
package com.telnelin.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.telnelin.activity.DashainDaysDetailsActivity;
import com.telnelin.activity.R;
import com.telnelin.adapter.DashainDaysAdapter;
import com.telnelin.models.DashainDays;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Scanner;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists the days of the festival, shipped with the app in res/raw; a tap opens the day's details.
 */
public class DashainFragment extends Fragment {
	/**
	 * The fragment argument representing the section number for a fragment.
	 */
	private static final String ARG_SECTION_NUMBER = "section_number";

	private ListView lvDashainDays;
	private ArrayList<DashainDays> days;
	private DashainDaysAdapter adpDashainDays;

	/**
	 * Returns a new instance of this fragment for the given section number.
	 */
	public static DashainFragment newInstance(int sectionNumber) {
		DashainFragment fragment = new DashainFragment();
		Bundle args = new Bundle();
		args.putInt(ARG_SECTION_NUMBER, sectionNumber);
		fragment.setArguments(args);
		return fragment;
	}

	public DashainFragment() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_dashain, container,
				false);

		lvDashainDays = (ListView) rootView.findViewById(R.id.lvDashainDays);
		// The list is rebuilt from the resource on each view creation, so no earlier state carries
		// over.
		days = new ArrayList<DashainDays>();
		InputStream in = getResources().openRawResource(R.raw.dashain_days);
		try {
			// The "\\A" delimiter makes the whole stream one token, so next() returns the full
			// file; an empty resource makes next() throw NoSuchElementException, which this catch
			// does not cover.
			JSONArray daysArray = new JSONArray(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
			for (int i = 0; i < daysArray.length(); i++) {
				JSONObject d = daysArray.getJSONObject(i);
				// getString throws JSONException on a missing key, which ends the loop; days added
				// before that stay in the list and are still shown.
				days.add(new DashainDays(d.getString("mm"), d.getString("dd"), d.getString("DD"),
						d.getString("dayName"), d.getString("dayShortDescription"), d.getString("dayDescription")));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		adpDashainDays = new DashainDaysAdapter(getActivity(), days);
		lvDashainDays.setAdapter(adpDashainDays);

		lvDashainDays.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// position indexes the same list the adapter shows, so row 28 opens the 29th day
				// parsed.
				DashainDays day = days.get(position);
				Intent intent = new Intent(getActivity(), DashainDaysDetailsActivity.class);
				// These keys carry the day to the details screen; for row 28 it shows "23 OCT",
				// the weekday, the name, the short description and the description.
				intent.putExtra("DD_title", day.getDayName());
				intent.putExtra("DD_short_description", day.getDayShortDescription());
				intent.putExtra("DD_description", day.getDayDescription());
				intent.putExtra("DD_mm", day.getMm());
				intent.putExtra("DD_dd", day.getDd());
				intent.putExtra("DD_DD", day.getDD());
				startActivity(intent);
			}
		});

		return rootView;
	}
}
