/*
 * Backs a list of plain strings, one row each. getView reuses a row through the ViewHolder kept in
 * its tag, sets that row's text, and gives its share button a listener. The listener sends the
 * text at the row's current position to another app as an ACTION_SEND intent, started through the
 * activity passed in.
 */
package com.telnelin.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.telnelin.activity.R;

import java.util.ArrayList;

/**
 * Adapter for the text list in sms page; each row shares its text
 *
 */
public class DTextAdapter extends BaseAdapter{
	private Context context;
	private ArrayList<String> texts;
	private Activity activity;
	private ViewHolder viewHolder;

	/**
	 * The list is stored by reference, so getCount and getView see any later change made to that
	 * same list; context only inflates rows, and activity starts the share intent.
	 */
	public DTextAdapter(Context context, ArrayList<String> texts, Activity activity){
		this.context = context;
		this.texts = texts;
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return texts.size();
	}

	@Override
	public Object getItem(int position) {
		return texts.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A new row is inflated and its two views looked up once, then kept in the tag; a recycled
		// row gets its holder back from the tag and skips findViewById.
		if(null == convertView){
			convertView = LayoutInflater.from(context).inflate(R.layout.list_text, null);
			viewHolder = new ViewHolder();
			viewHolder.tvText = (TextView)convertView.findViewById(R.id.tvText);
			viewHolder.btnTextShare = (Button)convertView.findViewById(R.id.btnTextShare);
			convertView.setTag(viewHolder);
		}
		else{
			viewHolder = (ViewHolder)convertView.getTag();
		}
		viewHolder.tvText.setText(texts.get(position));
		// A new listener is set on every bind, so a recycled button shares the text of the
		// position it now shows, not the row it was first built for.
		viewHolder.btnTextShare.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent sharingIntent = new Intent(Intent.ACTION_SEND);
				sharingIntent.setType("text/plain");
				sharingIntent.putExtra(Intent.EXTRA_TEXT, texts.get(position));
				activity.startActivity(sharingIntent);
			}
		});
		return convertView;
	}
	static class ViewHolder{
		TextView tvText;
		Button btnTextShare;
	}
}
