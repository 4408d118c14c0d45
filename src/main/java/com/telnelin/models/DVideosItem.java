package com.telnelin.models;

/**
 * One video of the videos page; linkCode is its YouTube video id.
 */
public class DVideosItem {

	private String title;

	private String description;

	private String linkCode;

	public DVideosItem(String title, String description, String linkCode) {
		this.title = title;
		this.description = description;
		this.linkCode = linkCode;
	}

	public String getTitle() {
		return title;
	}

	public String getDescription() {
		return description;
	}

	public String getLinkCode() {
		return linkCode;
	}

	/**
	 * The video's thumbnail address, built from its link code.
	 */
	public String getImage() {
		return "http://img.youtube.com/vi/" + linkCode + "/0.jpg";
	}
}
