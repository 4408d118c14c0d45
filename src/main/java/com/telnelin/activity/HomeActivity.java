package com.telnelin.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;

import com.telnelin.adapter.SectionPagerAdapter;
import com.telnelin.service.MusicService;

/**
 * The start: the seven swipeable tabs, the background music and the menu to the mantras.
 */
public class HomeActivity extends ActionBarActivity {

	/**
	 * The background music service, started here; the video page and the settings page stop it.
	 */
	public static Intent service;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home);

		ViewPager pager = (ViewPager) findViewById(R.id.pager);
		pager.setAdapter(new SectionPagerAdapter(getSupportFragmentManager(), this));

		service = new Intent(this, MusicService.class);
		startService(service);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.home, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.action_mantras) {
			startActivity(new Intent(this, AshirbadMantrasActivity.class));
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
