package com.km.blurborder.customgallery;

/**
 * <code>GalleryImageSelectedListener</code> is Gallery selected Image Listener
 * It have <code>onImageSelected</code> method callback that is triggered when an image is selected from gallery
 * you will get Image path as method params to load Selected Image
 *
 */
public interface GalleryImageSelectedListener {
	/**
	 * Method provides path of selected bitmap
	 * @param path path of the selected image
	 */
	public void onImageSelected(String path);
}
