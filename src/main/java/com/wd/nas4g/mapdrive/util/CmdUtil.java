package com.wd.nas4g.mapdrive.util;

/**
 * Tells which platform the control runs on.
 */
public class CmdUtil {

	/**
	 * Reads the os.name system property on each call.
	 * @return true when the platform is Windows
	 */
	public static boolean isWindows() {
		// The prefix match covers every Windows name, such as "Windows 10".
		return System.getProperty("os.name").startsWith("Windows");
	}
}
