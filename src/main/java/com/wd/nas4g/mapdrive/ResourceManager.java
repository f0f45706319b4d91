package com.wd.nas4g.mapdrive;

import java.util.ResourceBundle;

import javax.swing.ImageIcon;

/**
 * Hands out the control's images and texts, shipped on the classpath beside this class.
 */
public class ResourceManager {

	/**
	 * Loaded once when the class initializes, so a missing bundle fails the first use of any
	 * method here.
	 */
	private static final ResourceBundle messages = ResourceBundle.getBundle("com.wd.nas4g.mapdrive.messages");

	/**
	 * @return the network drive icon
	 */
	public static ImageIcon getDriveImage() {
		return getImage("drive.png");
	}

	/**
	 * @return the icon of the mount action
	 */
	public static ImageIcon getPlusImage() {
		return getImage("plus.png");
	}

	/**
	 * @return the icon of the unmount action
	 */
	public static ImageIcon getEjectImage() {
		return getImage("eject.png");
	}

	/**
	 * @return the animated icon shown while a drive is loading or unloading
	 */
	public static ImageIcon getLoaderImage() {
		return getImage("loader.gif");
	}

	/**
	 * @param key the key of the text in messages.properties
	 * @return the text for the key
	 */
	public static String getMessage(String key) {
		// An unknown key throws MissingResourceException rather than returning null.
		return messages.getString(key);
	}

	// Loads an image from the images folder beside this class
	private static ImageIcon getImage(String name) {
		// The path is relative to this class's package. The icon's description becomes the
		// resource URL, which tests use to tell icons apart.
		return new ImageIcon(ResourceManager.class.getResource("images/" + name));
	}
}
