/*
 * Reads and writes the SDK's properties files under external storage. Every write loads the whole
 * file, changes it and saves it back inside a lock on PreferenceUtil.class, so two writers in this
 * process cannot lose each other's change; PropertyUtil's own lock covers each single load or
 * save. A diamond change updates DIAMOND_NUM and adds its tag in the same write, so the balance
 * and the pending tags move together until removeTagFromProperties drops the synced ones.
 */
package com.telrelix.PaymentSdkV2.util;

import android.content.Context;
import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.Properties;
import java.util.Set;

/**
 * The SDK's records under the external storage's .joysdk/data, shared by every game on the device
 * that uses it. user.properties keeps the diamonds, the ADD and MIN tags of earnings and spends
 * not yet synced with the server, the downloaded and shared ad ids and the ads being downloaded.
 * Each app keeps the view and click counts of its ad wall in <package>.properties until they
 * are sent.
 */
public class PreferenceUtil {
	private static final String DIAMOND_NUM = "DIAMOND_NUM";
	private static final String DOWNLOAD_IDS = "DOWNLOAD_IDS";
	private static final String SHARE_IDS = "SHARE_IDS";
	private static final String LOADING_TIME = "LOADING_TIME";
	private final Context mContext;

	private PreferenceUtil(Context context) {
		mContext = context;
	}

	public static PreferenceUtil getInstance(Context context) {
		// Returns a new wrapper on each call; only updateCountViews uses its context.
		return new PreferenceUtil(context);
	}

	private static String getUserPath() {
		return FileUtil.getExternalStorageDirectory() + "/.joysdk/data/user.properties";
	}

	public int getDiamondNum() {
		// Gives 0 when the file or the key is missing.
		return getIntPrefValue(DIAMOND_NUM, getUserPath());
	}

	/**
	 * Sets the balance outright and leaves the pending tags untouched.
	 */
	public void updateDiamondNum(int diamondNum) {
		synchronized (PreferenceUtil.class) {
			Properties properties = PropertyUtil.loadProperties(getUserPath());
			properties.setProperty(DIAMOND_NUM, String.valueOf(diamondNum));
			PropertyUtil.saveProperties(getUserPath(), properties);
		}
	}

	/**
	 * Credits an ad's diamonds and tags them ADD under its id, with its action type and the time.
	 */
	public void addDiamondNum(int num, String adId, int actionType) {
		changeDiamondNum(num, "ADD", adId, String.valueOf(actionType));
	}

	/**
	 * Takes a charge point's price off the diamonds and tags it MIN under the time.
	 */
	public void minDiamondNum(int num, String chargePoint) {
		// The amount is negated here and stored back as its absolute value, so the tag holds the
		// price and the balance drops by it.
		changeDiamondNum(-num, "MIN", null, chargePoint);
	}

	/**
	 * A tag is {tag}_NUM{key} = the amount and {tag}_TYPE_TIME{key} = type_milliseconds.
	 */
	private void changeDiamondNum(int num, String tag, String key, String type) {
		synchronized (PreferenceUtil.class) {
			Properties properties = PropertyUtil.loadProperties(getUserPath());
			long time = System.currentTimeMillis();
			// Spends carry no id, so the time becomes the key. Bumping the time past keys already
			// taken keeps two spends in the same millisecond apart: if MIN_NUM1700 exists, the
			// next spend becomes 1701, and that bumped time is also written into its TYPE_TIME.
			if (key == null) {
				while (properties.containsKey(tag + "_NUM" + time)) {
					time++;
				}
				key = String.valueOf(time);
			}
			// A missing balance counts as 0, so an ADD of 5 on a new file stores DIAMOND_NUM=5.
			int diamondNum = Integer.parseInt(properties.getProperty(DIAMOND_NUM, "0")) + num;
			properties.setProperty(DIAMOND_NUM, String.valueOf(diamondNum));
			// The tag keeps only the magnitude; ADD or MIN in its name carries the sign, which
			// getDiamondIncrement restores.
			properties.setProperty(tag + "_NUM" + key, String.valueOf(Math.abs(num)));
			// For example, 5 diamonds from ad 42 with action type 3 give ADD_NUM42=5 and
			// ADD_TYPE_TIME42=3_<millis>, and a spend on charge point 7 gives
			// MIN_TYPE_TIME<millis>=7_<millis>.
			properties.setProperty(tag + "_TYPE_TIME" + key, type + "_" + time);
			PropertyUtil.saveProperties(getUserPath(), properties);
		}
	}

	/**
	 * Collects whatever follows prefix in each matching key, so ADD_NUM42 gives 42; these are the
	 * keys that removeTagFromProperties later takes.
	 */
	private static ArrayList<String> getTagList(String prefix) {
		ArrayList<String> keys = new ArrayList<String>();
		for (String name : PropertyUtil.loadProperties(getUserPath()).stringPropertyNames()) {
			if (name.startsWith(prefix)) {
				keys.add(name.substring(prefix.length()));
			}
		}
		return keys;
	}

	public ArrayList<String> getAddTagList() {
		return getTagList("ADD_NUM");
	}

	public ArrayList<String> getMinTagList() {
		return getTagList("MIN_NUM");
	}

	/**
	 * What the tags not yet synced add up to: earnings less spends.
	 */
	public int getDiamondIncrement() {
		Properties properties = PropertyUtil.loadProperties(getUserPath());
		int increment = 0;
		// Adds the ADD amounts and subtracts the MIN amounts, so ADD_NUM42=5 and MIN_NUM1700=3
		// give 2; a value that is not a number throws NumberFormatException.
		for (String name : properties.stringPropertyNames()) {
			// The _NUM prefixes skip the TYPE_TIME entries, which hold type_time strings rather
			// than amounts.
			if (name.startsWith("ADD_NUM")) {
				increment += Integer.parseInt(properties.getProperty(name));
			} else if (name.startsWith("MIN_NUM")) {
				increment -= Integer.parseInt(properties.getProperty(name));
			}
		}
		return increment;
	}

	/**
	 * Drops the given ADD and MIN tags, once the server has them; tags made since stay.
	 */
	public void removeTagFromProperties(ArrayList<String> addKeys, ArrayList<String> minKeys) {
		synchronized (PreferenceUtil.class) {
			// Removing the listed keys, rather than clearing every tag, keeps any tag written
			// after the caller built its lists, such as a spend made while the sync was running.
			Properties properties = PropertyUtil.loadProperties(getUserPath());
			for (String key : addKeys) {
				properties.remove("ADD_NUM" + key);
				properties.remove("ADD_TYPE_TIME" + key);
			}
			for (String key : minKeys) {
				properties.remove("MIN_NUM" + key);
				properties.remove("MIN_TYPE_TIME" + key);
			}
			PropertyUtil.saveProperties(getUserPath(), properties);
		}
	}

	/**
	 * The tag amounts are kept as plain numbers.
	 */
	public int getEncryptPrefValue(String key, String filePath) {
		return getIntPrefValue(key, filePath);
	}

	public int getIntPrefValue(String key, String filePath) {
		// A missing key gives 0; a stored value that is not an int throws NumberFormatException.
		return Integer.parseInt(PropertyUtil.loadProperties(filePath).getProperty(key, "0"));
	}

	public String getStringPrefValue(String key, String filePath) {
		// A missing key gives the empty string.
		return PropertyUtil.loadProperties(filePath).getProperty(key, "");
	}

	private static Set<String> getIdSet(Properties properties, String key) {
		String ids = properties.getProperty(key, "");
		// The ids are stored as one comma-joined value. LinkedHashSet drops duplicates and keeps
		// first-seen order, and the empty token that a missing value or a stray comma produces is
		// removed, so "" gives an empty set.
		Set<String> idSet = new LinkedHashSet<String>(Arrays.asList(ids.split(",")));
		idSet.remove("");
		return idSet;
	}

	private static void addToIdSet(String key, String id) {
		synchronized (PreferenceUtil.class) {
			Properties properties = PropertyUtil.loadProperties(getUserPath());
			Set<String> idSet = getIdSet(properties, key);
			// Adding an id that is already present changes nothing, but the file is still
			// rewritten.
			idSet.add(id);
			properties.setProperty(key, TextUtils.join(",", idSet));
			PropertyUtil.saveProperties(getUserPath(), properties);
		}
	}

	public Set<String> getDownloadSetIds() {
		return getIdSet(PropertyUtil.loadProperties(getUserPath()), DOWNLOAD_IDS);
	}

	public Set<String> getShareSetIds() {
		return getIdSet(PropertyUtil.loadProperties(getUserPath()), SHARE_IDS);
	}

	public void updateDownloadIds(String adId) {
		addToIdSet(DOWNLOAD_IDS, adId);
	}

	public void updateShareIds(String adId) {
		addToIdSet(SHARE_IDS, adId);
	}

	/**
	 * The day (yyyy-MM-dd) a package's download started; today when none is pending.
	 */
	public String getLoadingTime(String pkgName) {
		// The default is today's date in the device's default time zone and locale.
		return PropertyUtil.loadProperties(getUserPath()).getProperty(LOADING_TIME + pkgName,
				new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
	}

	public void removeLoadingAds(String adId, String pkgName) {
		synchronized (PreferenceUtil.class) {
			Properties properties = PropertyUtil.loadProperties(getUserPath());
			// Only the package's start day is removed, so getLoadingTime answers today again
			// afterwards.
			properties.remove(LOADING_TIME + pkgName);
			PropertyUtil.saveProperties(getUserPath(), properties);
		}
	}

	/**
	 * Counts a view (isShow) or a click of name in this app's count file.
	 */
	public void updateCountViews(String name, boolean isShow) {
		// Each app has its own count file, so games that share user.properties still keep separate
		// counts.
		String filePath = FileUtil.getExternalStorageDirectory() + "/.joysdk/data/"
				+ mContext.getPackageName() + ".properties";
		// The key is the kind followed by the name, for example SHOWad1 or CLICKad1.
		String key = (isShow ? "SHOW" : "CLICK") + name;
		synchronized (PreferenceUtil.class) {
			Properties properties = PropertyUtil.loadProperties(filePath);
			// The read and the increment happen under the lock, so concurrent counts in this
			// process are not lost; a missing key starts at 0.
			properties.setProperty(key, String.valueOf(Integer.parseInt(properties.getProperty(key, "0")) + 1));
			PropertyUtil.saveProperties(filePath, properties);
		}
	}

	/**
	 * The names counted in a count file.
	 */
	public ArrayList<String> getListCountViews(String filePath) {
		Set<String> names = new LinkedHashSet<String>();
		for (String key : PropertyUtil.loadProperties(filePath).stringPropertyNames()) {
			// Strips SHOW (4 letters) or otherwise CLICK (5 letters); a name counted both ways is
			// listed once, so SHOWad1 and CLICKad1 give just ad1.
			names.add(key.startsWith("SHOW") ? key.substring(4) : key.substring(5));
		}
		return new ArrayList<String>(names);
	}

	public void clearCountViews(String filePath) {
		synchronized (PreferenceUtil.class) {
			// Writes an empty file, which drops every count, so this belongs after the counts have
			// been sent.
			PropertyUtil.saveProperties(filePath, new Properties());
		}
	}
}
