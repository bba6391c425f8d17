package com.dalnetra.copypastephotoeditor.adapter;

/**
 * One cell of the gallery grid: a label and the path of its image.
 */
public class Item {
	private String title;
	private String imageUrl;

	/**
	 * Both fields are set only here, so an Item never changes after it is built.
	 */
	public Item(String title, String imageUrl) {
		this.title = title;
		this.imageUrl = imageUrl;
	}

	public String getTitle() {
		return title;
	}

	public String getImageUrl() {
		return imageUrl;
	}
}
