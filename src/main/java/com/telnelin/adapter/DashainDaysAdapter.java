/*
 * Renders the festival day list: each DashainDays row shows month and date, a day label, a name
 * and a short description, colours holiday rows red and others black, and labels how many days
 * remain until that date. The countdown from daysRemaining also decides the row background, which
 * is highlighted when it reads Today and white otherwise. Holidays are picked by list position in
 * isHoliday, so they depend on the order of the days list.
 */
package com.telnelin.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnelin.activity.R;
import com.telnelin.models.DashainDays;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;

/**
 * Adapter for the list view in dashain page
 * 
 *
 */
public class DashainDaysAdapter extends BaseAdapter{
	private Context context;
	private ArrayList<DashainDays> days;
	private ViewHolder viewHolder;
	private View convertView;
	
	public DashainDaysAdapter(Context context, ArrayList<DashainDays> days){
		this.context = context;
		this.days = days;
	}
	
	@Override
	public int getCount() {
		return days.size();
	}

	@Override
	public Object getItem(int position) {
		return days.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if(null == convertView){
			convertView = LayoutInflater.from(context).inflate(R.layout.list_days, null);
			viewHolder = new ViewHolder();
			viewHolder.llListDays = (LinearLayout)convertView.findViewById(R.id.llListDays);
			viewHolder.tvDayNoMonth = (TextView)convertView.findViewById(R.id.tvDayNoMonth);
			viewHolder.tvDay = (TextView)convertView.findViewById(R.id.tvDay);
			viewHolder.tvDayName = (TextView)convertView.findViewById(R.id.tvDayName);
			viewHolder.tvDayShortDescription = (TextView)convertView.findViewById(R.id.tvDayShortDescription);
			viewHolder.tvDayRemaining = (TextView)convertView.findViewById(R.id.tvDayRemaining);
			convertView.setTag(viewHolder);
		}
		else{
			viewHolder = (ViewHolder)convertView.getTag();
		}
		viewHolder.tvDayNoMonth.setText(days.get(position).getMm() + " " + days.get(position).getDd());
		viewHolder.tvDay.setText(days.get(position).getDD());
		viewHolder.tvDayName.setText(days.get(position).getDayName());
		viewHolder.tvDayShortDescription.setText(days.get(position).getDayShortDescription());
		
		
		// Both branches set every text colour because rows are recycled; without the else, a
		// reused row would keep red text from a holiday it showed before.
		if (isHoliday(position)) {
			viewHolder.tvDay.setTextColor(context.getResources().getColor(R.color.red));
			viewHolder.tvDayName.setTextColor(context.getResources().getColor(R.color.red));
			viewHolder.tvDayShortDescription.setTextColor(context.getResources().getColor(R.color.red));
			viewHolder.tvDayNoMonth.setTextColor(context.getResources().getColor(R.color.red));
		}
		
		else{
			viewHolder.tvDay.setTextColor(context.getResources().getColor(R.color.black));
			viewHolder.tvDayName.setTextColor(context.getResources().getColor(R.color.black));
			viewHolder.tvDayShortDescription.setTextColor(context.getResources().getColor(R.color.black));
			viewHolder.tvDayNoMonth.setTextColor(context.getResources().getColor(R.color.black));
		}
		
		
		String daysRemaining = daysRemaining(days.get(position).getMm(), days.get(position).getDd());
		// The background follows the same pattern and is reset to white, so a recycled row does
		// not stay highlighted.
		if(daysRemaining.equals("Today")){
			viewHolder.llListDays.setBackgroundColor(context.getResources().getColor(R.color.highlight));
		}
		else{
			viewHolder.llListDays.setBackgroundColor(context.getResources().getColor(R.color.white));
		}
		viewHolder.tvDayRemaining.setText(daysRemaining);
		return convertView;
	}
	
	/**
	 * check if the specified position is a holiday or not
	 */
	private boolean isHoliday(int position) {
		boolean isHoliday = false;

		// Cases fall through to a single assignment, so any listed index such as 6 returns true
		// and an unlisted one such as 1 keeps false.
		switch (position) {
		case 0:
		case 2:
		case 6:
		case 7:
		case 8:
		case 9:
		case 12:
		case 16:
		case 23:
		case 28:
		case 29:
		case 30:
		case 34:
			isHoliday = true;
		}

		return isHoliday;
	}
	
	/**
	 * find the days remaining to reach the specified date
	 */
	private String daysRemaining(String mm, String dd){
		// Only the month names OCT and SEP, in any case, are turned into numbers; any other name
		// fails to parse, the exception is caught, and the method returns the initial "0".
		SimpleDateFormat myFormat = new SimpleDateFormat("dd MM yyyy");
		if(mm.equalsIgnoreCase("OCT")){
			mm = "10";
		}
		else if(mm.equalsIgnoreCase("SEP")){
			mm = "9";
		}
		// Both the target and today's date are placed in the year 2014, so only month and day are
		// compared. For example, a target of "3" OCT against today's date of 28 September gives "3
		// 10 2014" minus "28 9 2014", which is five days, shown as "5 days left".
		String inputString = dd + " " + mm + " 2014";
		Calendar calendar = Calendar.getInstance();		
		// Calendar months count from zero, so one is added to match the 1-based MM field.
		int month = (calendar.get(Calendar.MONTH)+1);
		int day = calendar.get(Calendar.DAY_OF_MONTH);
		String inputString2 = day + " " + month + " 2014";
		String  daysRemaining = "0";
		try {
		    Date date1 = myFormat.parse(inputString);
		    Date date2 = myFormat.parse(inputString2);
		    long diff = date1.getTime() - date2.getTime();
		    // The millisecond difference is converted to whole days, dropping any remainder; a
		    // negative count yields an empty label and zero yields Today.
		    long daysRe = TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS);
		    if(daysRe<0){
		    	daysRemaining = "";
		    }
		    else if(daysRe == 0){
		    	daysRemaining = "Today";
		    }
		    else{
		    	daysRemaining = daysRe + " days left";
		    }
		} 
		catch(Exception e) {
		    e.printStackTrace();
		}
		return daysRemaining;
	}
	static class ViewHolder{
		LinearLayout llListDays;
		TextView tvDayNoMonth;
		TextView tvDay;
		TextView tvDayName;
		TextView tvDayShortDescription;
		TextView tvDayDescription;
		TextView tvDayRemaining;
	}

}
