/*
 * Supplies a pager with one BannerFragment per image URL in the banners list, building each page
 * on demand and rebuilding pages whenever the data set changes.
 */
package com.telnelin.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.telnelin.fragment.BannerFragment;

import java.util.ArrayList;

/**
 * Adapter for the viewPager of dashain banner
 *
 */
public class BannerAdapter extends FragmentStatePagerAdapter{
	public ArrayList<String> banners;
	public BannerAdapter(FragmentManager fm, ArrayList<String> banners) {
		super(fm);
		this.banners = banners;
	}

	@Override
	public Fragment getItem(int position) {
		BannerFragment bannerFragment = new BannerFragment();
		// The fragment instance is kept across configuration changes rather than recreated.
		bannerFragment.setRetainInstance(true);
		bannerFragment.setImageUrl(banners.get(position));
		return bannerFragment;
	}

	@Override
	public int getCount() {
		return banners.size();
	}
	
	/**
	 * Returning POSITION_NONE makes the pager drop every existing page on notifyDataSetChanged and
	 * rebuild it from the current list.
	 */
	@Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

}
