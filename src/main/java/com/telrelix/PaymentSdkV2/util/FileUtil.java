/*
 * Builds paths under the external storage root, where every record the SDK keeps is stored.
 */
package com.telrelix.PaymentSdkV2.util;

import android.os.Environment;

import java.io.File;

public class FileUtil {

	public static String getExternalStorageDirectory() {
		return Environment.getExternalStorageDirectory().getAbsolutePath();
	}

	/**
	 * Names of the files in a folder under the external storage; null when there is no such folder.
	 */
	public static String[] getDirectoryFiles(String directory) {
		// directory is appended to the root unchanged, so it needs its own leading slash; "/data",
		// for example, names a folder directly under the root.
		return new File(getExternalStorageDirectory() + directory).list();
	}
}
