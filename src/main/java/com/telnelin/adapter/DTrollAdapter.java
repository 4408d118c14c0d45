/*
 * Shows the troll image URLs as a grid of 140x140 thumbnails loaded by Picasso, reusing row views
 * through a ViewHolder stored as the view's tag. Tapping a thumbnail hands the whole list to
 * ImageViewActivity through its static banners field and opens it at the tapped index.
 */
package com.telnelin.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.telnelin.activity.ImageViewActivity;
import com.telnelin.activity.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * Adapter for the grid view in troll page
 *
 */
public class DTrollAdapter extends BaseAdapter{
	private Context context;
	private ArrayList<String> trolls;
	private ViewHolder viewHolder;
	private View convertView;
	public DTrollAdapter(Context context, ArrayList<String> trolls){
		this.context = context;
		this.trolls = trolls;		
	}
	
	@Override
	public int getCount() {
		return trolls.size();
	}

	@Override
	public Object getItem(int position) {
		return trolls.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if(null == convertView){
			convertView = LayoutInflater.from(context).inflate(R.layout.list_troll, null);
			viewHolder = new ViewHolder();
			viewHolder.ivTroll = (ImageView)convertView.findViewById(R.id.ivTroll);
			convertView.setTag(viewHolder);
		}
		else{
			viewHolder = (ViewHolder)convertView.getTag();
		}
		Picasso.with(context).load(trolls.get(position)).resize(140,140).placeholder(R.drawable.loading).into(viewHolder.ivTroll);
		// The listener is reattached on every call, so a recycled view opens the position it now
		// shows, not the one it was first built for.
		viewHolder.ivTroll.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ImageViewActivity.banners = trolls;
				Intent i = new Intent(context, ImageViewActivity.class);
				// Starting an activity from a context that is not an Activity requires this
				// new-task flag.
				i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				i.putExtra("position", position);
				context.startActivity(i);				
			}
		});
		return convertView;
	}
	static class ViewHolder{
		ImageView ivTroll;
	}
}
