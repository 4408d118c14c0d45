/*
 * Shows one info item passed in through the starting Intent. Its title, category, short text and
 * long text go into text views, and Picasso fetches an image from a location string. After the
 * content, it runs the same connection check as the other screens and loads a bottom banner ad
 * only when online. The back button goes through an offer wall before the screen closes.
 * MobileCore.init runs first in onCreate so the offer wall is ready when back is pressed.
 */
package com.telnelin.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnelin.utils.ConnectionDetector;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.ironsource.mobilcore.CallbackResponse;
import com.ironsource.mobilcore.MobileCore;
import com.squareup.picasso.Picasso;

public class InfoCornerActivity  extends ActionBarActivity{
	
	private TextView tvInfoTitle;
	
	private TextView tvInfoCategory;
	
	private TextView tvInfoShortDescription;
	
	private ImageView ivInfoImage;
	
	private TextView tvInfoDescription;
	
	private String title;
	
	private String category;
	
	private String shortDescription;
	
	private String image;
	
	private String description;
	
	@Override
    protected void onCreate(Bundle savedInstanceState){
		
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_infocorner);
		
		/*Offerwall*/
		MobileCore.init(this, "YOUR_MOBILECORE_DEV_HASH",
				MobileCore.LOG_TYPE.DEBUG, MobileCore.AD_UNITS.ALL_UNITS);
		
		// Extras are read with info_ keys, and each missing one comes back as null.
		Intent i = getIntent();
		
		title = i.getStringExtra("info_title");
		
		category = i.getStringExtra("info_category");
		
		shortDescription = i.getStringExtra("info_short_description");
		
		image = i.getStringExtra("info_image");
		
		description = i.getStringExtra("info_description");
		
		tvInfoTitle = (TextView) findViewById(R.id.tvInfoTitle);
		
		tvInfoCategory = (TextView) findViewById(R.id.tvInfoCategory);
		
		tvInfoShortDescription = (TextView) findViewById(R.id.tvInfoShortDescription);
		
		ivInfoImage = (ImageView) findViewById(R.id.ivInfoImage);
		
		tvInfoDescription = (TextView) findViewById(R.id.tvInfoDescription);
		
		tvInfoTitle.setText(title);
		
		tvInfoCategory.setText(category);
		
		tvInfoShortDescription.setText(shortDescription);
		
		// Picasso shows the loading drawable while the image at the given location is fetched,
		// then swaps in the result. The request uses the application context, not this activity.
		Picasso.with(getApplicationContext()).load(image)
		.placeholder(R.drawable.loading).into(ivInfoImage);
		
		tvInfoDescription.setText(description);
		
		/* ADMOB */
		AdView mAdViewTop = (AdView) findViewById(R.id.adViewTop);
		AdView mAdViewBottom = (AdView) findViewById(R.id.adViewBottom);

		/* Is internet connected? */
		ConnectionDetector cd = new ConnectionDetector(getApplicationContext());
		// As on the other screens, only the bottom banner is ever made visible.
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
	
	/**
	 * The default handler is not called, so back only shows the offer wall, and finish in its
	 * callback is what closes the screen.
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
