/*
 * Builds the seven tabs of the main pager: getItem creates each tab's fragment through its
 * newInstance factory, passing the 1-based section number. getPageTitle returns the matching title
 * string from resources, upper-cased in the device locale. The two switches and getCount must
 * agree, since a position without a case gives a null fragment and a null title.
 */
package com.telnelin.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.telnelin.activity.R;
import com.telnelin.fragment.DGreetingsFragment;
import com.telnelin.fragment.DInformationCornerFragment;
import com.telnelin.fragment.DSMSFragment;
import com.telnelin.fragment.DTrollFragment;
import com.telnelin.fragment.DashainFragment;
import com.telnelin.fragment.SettingsFragment;
import com.telnelin.fragment.VideoFragment;

import java.util.Locale;

/**
 * Adapter of the Main Viewpager
 * 
 *
 */
public class SectionPagerAdapter extends FragmentPagerAdapter {
	private Context context;
	public SectionPagerAdapter(FragmentManager fm, Context context) {
	super(fm);
		this.context = context;
	}
	@Override
	public Fragment getItem(int position) {
		Fragment fragment = null;
		switch (position) {
		case 0:
			fragment = DashainFragment.newInstance(position + 1);
			break;
		case 1:
			fragment = DSMSFragment.newInstance(position+1);
			break;
		case 2:
			fragment = DGreetingsFragment.newInstance(position + 1);
			break;
		case 3:
			fragment = VideoFragment.newInstance(position + 1);
			break;
		case 4:
			fragment = DInformationCornerFragment.newInstance(position + 1);
			break;
		case 5:
			fragment = DTrollFragment.newInstance(position + 1);
			break;
		case 6:
			fragment = SettingsFragment.newInstance(position + 1);
			break;
		}
		return fragment;
	}

	@Override
	public int getCount() {
		// This count must equal the number of cases in getItem and getPageTitle; raising it
		// without adding cases would hand the pager a null fragment.
		return 7;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		Locale l = Locale.getDefault();
		String title = null;
		switch (position) {
		case 0:
			// The title resources are not in numeric order: position 1 uses title_section5 and
			// position 5 uses title_section2, so reordering tabs means editing both switches
			// together.
			title = context.getResources().getString(R.string.title_section1).toUpperCase(l);
			break;
		case 1:
			title = context.getResources().getString(R.string.title_section5).toUpperCase(l);
			break;
		case 2:
			title = context.getResources().getString(R.string.title_section3).toUpperCase(l);
			break;
		case 3:
			title = context.getResources().getString(R.string.title_section8).toUpperCase(l);
			break;
		case 4:
			title = context.getResources().getString(R.string.title_section6).toUpperCase(l);
			break;
		case 5:
			title = context.getResources().getString(R.string.title_section2).toUpperCase(l);
			break;
		case 6:
			title = context.getResources().getString(R.string.title_section7).toUpperCase(l);
			break;
		}
		return title;
	}
}
