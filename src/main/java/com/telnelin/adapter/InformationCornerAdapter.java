/*
 * Binds each InformationCornerItem to a card showing its title, category, short description and a
 * Picasso-loaded image, recycling rows through a tagged ViewHolder. Tapping the card opens
 * InfoCornerActivity with all five item fields passed as intent extras. The share button fires a
 * plain-text ACTION_SEND intent carrying the title as subject and the full description as body.
 */
package com.telnelin.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnelin.activity.InfoCornerActivity;
import com.telnelin.activity.R;
import com.telnelin.models.InformationCornerItem;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * Adapter for the list view in information corner page
 * 
 *
 */
public class InformationCornerAdapter extends BaseAdapter{
	private Context context;
	private ArrayList<InformationCornerItem> infos;
	private ViewHolder viewHolder;
	private View convertView;
	
	public InformationCornerAdapter(Context context, ArrayList<InformationCornerItem> infos){
		this.context = context;
		this.infos = infos;
	}
	
	@Override
	public int getCount() {
		return infos.size();
	}

	@Override
	public Object getItem(int position) {
		return infos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if(null == convertView){
			// A null convertView means a fresh card is inflated and its child views are cached in
			// a holder; otherwise the holder stored as its tag is reused.
			convertView = LayoutInflater.from(context).inflate(R.layout.list_infocorner_block, null);
			viewHolder = new ViewHolder();
			viewHolder.ivInfoCorner = (ImageView)convertView.findViewById(R.id.ivInfoCorner);
			viewHolder.tvInfoCornerTitle = (TextView)convertView.findViewById(R.id.tvInfoCornerTitle);
			viewHolder.tvInfoCornerCategory = (TextView)convertView.findViewById(R.id.tvInfoCornerCategory);
			viewHolder.tvInfoCornerShortDescription = (TextView)convertView.findViewById(R.id.tvInfoCornerShortDescription);
			viewHolder.btnInfoShare = (ImageButton)convertView.findViewById(R.id.btnInfoShare);
			convertView.setTag(viewHolder);
		}
		else{
			viewHolder = (ViewHolder)convertView.getTag();
		}
		viewHolder.tvInfoCornerTitle.setText(infos.get(position).getTitle());
		viewHolder.tvInfoCornerCategory.setText(infos.get(position).getCategory());
		viewHolder.tvInfoCornerShortDescription.setText(infos.get(position).getShortDescription());
		Picasso.with(context).load(infos.get(position).getImage()).placeholder(R.drawable.loading).into(viewHolder.ivInfoCorner);
		// Both listeners are set on each call rather than only when inflating, so a recycled row
		// acts on the position it currently displays.
		convertView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent i = new Intent(context, InfoCornerActivity.class);
				i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				// The full description is not shown on the card and reaches the detail screen only
				// through these extras, under these key names.
				i.putExtra("info_title", infos.get(position).getTitle());
				i.putExtra("info_category", infos.get(position).getCategory());
				i.putExtra("info_short_description", infos.get(position).getShortDescription());
				i.putExtra("info_image", infos.get(position).getImage());
				i.putExtra("info_description", infos.get(position).getDescription());
				context.startActivity(i);
				
			}
		});
		viewHolder.btnInfoShare.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// setFlags replaces any existing flags with the new-task flag, so the send can
				// start from a context that is not an Activity.
				Intent sharingIntent = new Intent(Intent.ACTION_SEND);
				sharingIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				sharingIntent.setType("text/plain");
				String shareSubject = infos.get(position).getTitle();
				// The subject carries the title and the body carries the full description, so
				// receiving apps get the complete text rather than the short summary.
				String shareText = infos.get(position).getDescription();
				sharingIntent.putExtra(Intent.EXTRA_SUBJECT, shareSubject);
				sharingIntent.putExtra(Intent.EXTRA_TEXT, shareText);
				context.startActivity(sharingIntent);		
			}
		});
		return convertView;
	}
	static class ViewHolder{
		ImageView ivInfoCorner;
		TextView tvInfoCornerTitle;
		TextView tvInfoCornerCategory;
		TextView tvInfoCornerShortDescription;
		Button btnRead;
		ImageButton btnInfoShare;
	}

}
