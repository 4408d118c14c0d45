/*
 * Binds each DVideosItem to a list row showing its trimmed title and description and a
 * Picasso-loaded thumbnail with a loading placeholder. Rows are inflated once and then recycled:
 * the ViewHolder kept in the view's tag holds the looked-up child views, so later calls skip
 * findViewById.
 */
package com.telnelin.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnelin.activity.R;
import com.telnelin.models.DVideosItem;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * Adapter for the video list in video page
 *
 */
public class DVideoAdapter extends BaseAdapter{
	private Context context;
	private ArrayList<DVideosItem> videos;
	private ViewHolder viewHolder;
	
	public DVideoAdapter(Context context, ArrayList<DVideosItem> videos){
		this.context = context;
		this.videos = videos;
	}

	@Override
	public int getCount() {
		return videos.size();
	}

	@Override
	public Object getItem(int position) {
		return videos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parentView) {
		
		// A null convertView means no recycled row is available, so the layout is inflated and its
		// views are cached; otherwise the cached holder is read back from the tag.
		if(null == convertView){
			convertView = LayoutInflater.from(context).inflate(R.layout.list_video, null);
			viewHolder = new ViewHolder();
			viewHolder.ivVideoImage = (ImageView)convertView.findViewById(R.id.ivVideoImage);
			viewHolder.tvVideoTitle = (TextView)convertView.findViewById(R.id.tvVideoTitle);
			viewHolder.tvVideoDescription = (TextView)convertView.findViewById(R.id.tvVideoDescription);
			convertView.setTag(viewHolder);
		}
		else{
			viewHolder = (ViewHolder)convertView.getTag();
		}
		// Title and description must be non-null, since each is trimmed before display.
		viewHolder.tvVideoTitle.setText(videos.get(position).getTitle().trim());
		viewHolder.tvVideoDescription.setText(videos.get(position).getDescription().trim());
		Picasso.with(context).load(videos.get(position).getImage()).placeholder(R.drawable.loading).into(viewHolder.ivVideoImage);
		return convertView;
	}


	static class ViewHolder{
		ImageView ivVideoImage;
		TextView tvVideoTitle;
		TextView tvVideoDescription;
	}
}
