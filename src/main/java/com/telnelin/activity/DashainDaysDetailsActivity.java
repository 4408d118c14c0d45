/*
 * Displays the details of one day sent by the launching screen. onCreate binds five text views,
 * reads six string extras from the starting Intent and copies them into the views. Every key
 * starts with DD_, so a caller must use exactly those keys. getStringExtra returns null for a
 * missing key.
 */
package com.telnelin.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.widget.TextView;

public class DashainDaysDetailsActivity extends ActionBarActivity{
	
	private TextView tvDetailsTitle;
	
	private TextView tvDetailsShortDescription;
	
	private TextView tvDetailsDescription;
	
	private TextView tvDetailsDayMonth;
	
	private TextView tvDetailsDD;
	
	private String title;
	
	private String shortDescription;
	
	private String description;
	
	private String mm;
	
	private String dd;
	
	private String DD;
	
	@Override
    protected void onCreate(Bundle savedInstanceState){
		
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_dashain_days_details);
		
		tvDetailsTitle = (TextView) findViewById(R.id.tvDetailsTitle);
		
		tvDetailsShortDescription = (TextView) findViewById(R.id.tvDetailsShortDescription);
		
		tvDetailsDescription = (TextView) findViewById(R.id.tvDetailsDescription);
		
		tvDetailsDayMonth = (TextView) findViewById(R.id.tvDetailsDayMonth);
		
		tvDetailsDD = (TextView) findViewById(R.id.tvDetailsDD);
		
		Intent i = getIntent();
		
		title = i.getStringExtra("DD_title");
		
		shortDescription = i.getStringExtra("DD_short_description");
		
		description = i.getStringExtra("DD_description");
		
		mm = i.getStringExtra("DD_mm");
		
		dd = i.getStringExtra("DD_dd");
		
		DD = i.getStringExtra("DD_DD");
		
		tvDetailsTitle.setText(title);
		
		tvDetailsShortDescription.setText(shortDescription);
		
		tvDetailsDescription.setText(description);
		
		// Joins day then month with one space, so dd "5" and mm "Oct" give "5 Oct". A missing
		// extra shows as the text null, because string concatenation converts null that way.
		tvDetailsDayMonth.setText(dd + " " + mm);
		
		tvDetailsDD.setText(DD);
	}

}
