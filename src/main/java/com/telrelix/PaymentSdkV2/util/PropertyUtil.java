/*
 * Loads and saves java.util.Properties files, from the assets or from the file system.
 * loadProperties and saveProperties are synchronized on the class, so within this process neither
 * runs while the other does. An unreadable file reads as empty, and a failed save is only printed.
 */
package com.telrelix.PaymentSdkV2.util;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

public class PropertyUtil {

	/**
	 * A value of a properties file bundled in the assets; defValue when the file or key is missing.
	 */
	public static String getPropertyFromAssets(Context context, String key, String defValue, String assetName) {
		Properties properties = new Properties();
		try {
			InputStream is = context.getAssets().open(assetName);
			properties.load(is);
			is.close();
		} catch (IOException e) {
			return defValue;
		}
		return properties.getProperty(key, defValue);
	}

	/**
	 * The properties of a file; empty when there is no such file. Loads and saves exclude each
	 * other, so a load never sees a file half written.
	 */
	public static synchronized Properties loadProperties(String filePath) {
		Properties properties = new Properties();
		File file = new File(filePath);
		if (file.exists()) {
			try {
				InputStream is = new FileInputStream(file);
				// When a read fails partway, the keys read so far are kept.
				properties.load(is);
				is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return properties;
	}

	public static synchronized void saveProperties(String filePath, Properties properties) {
		File file = new File(filePath);
		// Creates the parent folders first, so the first save into a new data folder succeeds.
		file.getParentFile().mkdirs();
		try {
			// FileOutputStream truncates the file before store writes, so the whole file is
			// replaced.
			OutputStream os = new FileOutputStream(file);
			properties.store(os, null);
			os.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public static boolean isEmptyProperty(String filePath) {
		// A missing file counts as empty.
		return loadProperties(filePath).isEmpty();
	}
}
