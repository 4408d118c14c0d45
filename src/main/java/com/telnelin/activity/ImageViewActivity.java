package com.telnelin.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBarActivity;
import android.view.View;

import com.telnelin.adapter.BannerAdapter;
import com.telnelin.utils.ConnectionDetector;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.ironsource.mobilcore.CallbackResponse;
import com.ironsource.mobilcore.MobileCore;

import java.util.ArrayList;

public class ImageViewActivity extends ActionBarActivity {
	
	/**
	 * Read when the pager adapter is built, so it must be set before this activity starts. It is
	 * kept in the saved state, so a screen recreated in a new process gets it back.
	 */
	public static ArrayList<String> banners;
	
	ViewPager vpBanner;

	BannerAdapter adpBanner;
	
	private int position;
	
	public static final String TAG = "detailsActivity";
	
	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_imageview);
		
		/*Offerwall*/
		MobileCore.init(this, "YOUR_MOBILECORE_DEV_HASH",
				MobileCore.LOG_TYPE.DEBUG, MobileCore.AD_UNITS.ALL_UNITS);
		
		if (savedInstanceState != null) {
			banners = savedInstanceState.getStringArrayList("banners");
		}
		/* Getting the specific image position */
		position = getIntent().getIntExtra("position", 0);
		vpBanner = (ViewPager) findViewById(R.id.pager);
		adpBanner = new BannerAdapter(getSupportFragmentManager(), banners);
		vpBanner.setAdapter(adpBanner);
		// Called after setAdapter so the pager has pages to select from.
		vpBanner.setCurrentItem(position);
		
		/* ADMOB */
		AdView mAdViewTop = (AdView) findViewById(R.id.adViewTop);
		AdView mAdViewBottom = (AdView) findViewById(R.id.adViewBottom);

		/* Is internet connected? */
		ConnectionDetector cd = new ConnectionDetector(getApplicationContext());
		if (cd.isConnectingToInternet()) {
			/* Internet connected */
			mAdViewTop.setVisibility(View.GONE);
			mAdViewBottom.setVisibility(View.VISIBLE);

			AdRequest adRequestTop = new AdRequest.Builder().build();
			AdRequest adRequestBottom = new AdRequest.Builder().build();

			mAdViewTop.loadAd(adRequestTop);
			mAdViewBottom.loadAd(adRequestBottom);
		} else {
			/* Internet not connected */
			mAdViewTop.setVisibility(View.GONE);
			mAdViewBottom.setVisibility(View.GONE);
		}
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putStringArrayList("banners", banners);
	}
	
	/**
	 * Back does not call super; finish() runs only when the offer wall confirms.
	 */
	@Override
	public void onBackPressed() {
		/*Offerwall*/
		MobileCore.showOfferWall(this, new CallbackResponse() {
		@Override
		public void onConfirmation(TYPE arg0) {
				/* Close the activity once the offer wall is done */
				finish();
			}
		});
		}

}
