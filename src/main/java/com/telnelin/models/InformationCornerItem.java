/*
 * An immutable holder for one information-corner article. The constructor takes the image, title,
 * category, short description and full description, in that order, and each getter returns its
 * field as given.
 */
package com.telnelin.models;

/**
 * One article of the information corner.
 */
public class InformationCornerItem {

	private String image;

	private String title;

	private String category;

	private String shortDescription;

	private String description;

	public InformationCornerItem(String image, String title, String category, String shortDescription, String description) {
		this.image = image;
		this.title = title;
		this.category = category;
		this.shortDescription = shortDescription;
		this.description = description;
	}

	public String getImage() {
		return image;
	}

	public String getTitle() {
		return title;
	}

	public String getCategory() {
		return category;
	}

	public String getShortDescription() {
		return shortDescription;
	}

	public String getDescription() {
		return description;
	}
}
