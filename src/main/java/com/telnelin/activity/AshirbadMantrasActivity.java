/*
 * Shows a static screen with a bottom banner ad that loads only when a network connection is
 * found. The back button is turned into an offer-wall step. onCreate sets up the offer-wall
 * library before any ads are touched, and onBackPressed relies on that setup to show the wall and
 * close the screen from its callback.
 */
package com.telnelin.activity;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.View;

import com.telnelin.utils.ConnectionDetector;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.ironsource.mobilcore.CallbackResponse;
import com.ironsource.mobilcore.MobileCore;

public class AshirbadMantrasActivity extends ActionBarActivity{
	
	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_ashirbad_mantras);
		
		/*Offerwall*/
		MobileCore.init(this, "YOUR_MOBILECORE_DEV_HASH",
				MobileCore.LOG_TYPE.DEBUG, MobileCore.AD_UNITS.ALL_UNITS);
		
		/* ADMOB */
		AdView mAdViewTop = (AdView) findViewById(R.id.adViewTop);
		AdView mAdViewBottom = (AdView) findViewById(R.id.adViewBottom);

		/* Is internet connected? */
		ConnectionDetector cd = new ConnectionDetector(getApplicationContext());
		// The top banner is hidden in both branches. Only the bottom one ever becomes visible, and
		// only when connected.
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
	 * The default back handling is not called, so the activity closes only when the offer wall's
	 * confirmation callback calls finish.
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
