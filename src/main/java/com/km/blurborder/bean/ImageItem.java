package com.km.blurborder.bean;

/**
 * One image of a grid: its title and the path of its file.
 */
public class ImageItem {

	private String title;
	private String imagePath;

	public ImageItem(String title, String imagePath) {
		this.title = title;
		this.imagePath = imagePath;
	}

	public String getTitle() {
		return title;
	}

	public String getImagePath() {
		return imagePath;
	}
}
