package com.telnelin.models;

/**
 * One day of the festival: month text ("SEP"/"OCT"), day of month, weekday and what the day is.
 */
public class DashainDays {

	private String mm;

	private String dd;

	private String DD;

	private String dayName;

	private String dayShortDescription;

	private String dayDescription;

	public DashainDays(String mm, String dd, String DD, String dayName, String dayShortDescription, String dayDescription) {
		this.mm = mm;
		this.dd = dd;
		this.DD = DD;
		this.dayName = dayName;
		this.dayShortDescription = dayShortDescription;
		this.dayDescription = dayDescription;
	}

	public String getMm() {
		return mm;
	}

	public String getDd() {
		return dd;
	}

	public String getDD() {
		return DD;
	}

	public String getDayName() {
		return dayName;
	}

	public String getDayShortDescription() {
		return dayShortDescription;
	}

	public String getDayDescription() {
		return dayDescription;
	}
}
