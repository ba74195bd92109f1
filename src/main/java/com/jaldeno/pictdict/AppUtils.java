/*
 * Static helpers: a lookup of int constants by reflection, edition-dependent font and storage
 * locations, XML attribute reading, listing of numbered .pd2 files, view setup, and checks on an
 * audio pack's files. LUX and ITRAVL2 use device paths where other editions use assets and
 * external storage. Each helper handles errors its own way: some rethrow unchecked, some print and
 * return null, and one returns an empty string.
 */
package com.jaldeno.pictdict;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.os.Environment;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.NoSuchElementException;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

public final class AppUtils
{
	/**
	 * Searches only the public fields from getFields for a static int of that name; if none
	 * matches, the Exception is rethrown through sneakyThrow, so it escapes without a throws
	 * clause.
	 */
	public static int findIntConstant(Class inClass, String fieldName) {
		int result = 0;
		try {
			Field[] fields = inClass.getFields();
			boolean found = false;
			for (int i = 0; i < fields.length; i++) {
				Field field = fields[i];
				if (Modifier.isStatic(field.getModifiers()) && field.getType() == Integer.TYPE
				    && field.getName().equals(fieldName)) {
					result = field.getInt(null);
					found = true;
					break;
				}
			}
			if (!found) {
				throw new Exception("Value is not presented in " + inClass.getName() + ": " + fieldName);
			}
		} catch (Throwable throwable) {
			throw sneakyThrow(throwable);
		}
		return result;
	}

	public static Typeface createFont(AssetManager assetManager, boolean forLearnedLang) {
		// Uses langB when forLearnedLang is true, else langA; a null name from eLang.getFont
		// yields a null Typeface, LUX and ITRAVL2 names are file paths, and other editions name
		// files under fonts/ in the assets.
		String fontName = eLang.getFont(forLearnedLang ? LanguagePrefs.instance.langB : LanguagePrefs.instance.langA);
		Typeface base; 
		if ((BuildVariant.edition == ProductEdition.LUX) || (BuildVariant.edition == ProductEdition.ITRAVL2)) {
			base = fontName == null ? null : Typeface.createFromFile(fontName);
		} else {
			base = fontName == null ? null : Typeface.createFromAsset(assetManager, "fonts/" + fontName);
		}
		return base;
	}

	public static String getStoragePath(Context context) {
		String appName = context.getPackageName();
		String result;
		if ((ProductEdition.LUX == BuildVariant.edition) || (BuildVariant.edition == ProductEdition.ITRAVL2)) {
			result = System.getenv("INTERNAL_STORAGE") + "/sound";
		} else {
			result = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/" + appName + "/files";
		}
		return result;
	}

	public static String getXmlAttribute(Node node, String name, String defaultValue) {
		NamedNodeMap attributes = node.getAttributes();
		Node item = attributes.getNamedItem(name);
		String result;
		// A null default makes the attribute required, so its absence throws
		// NoSuchElementException; otherwise the default stands in.
		if (item == null) {
			if (defaultValue == null) {
				throw new NoSuchElementException("no XML element found: " + name);
			} else {
				result = defaultValue;
			}
		} else {
			result = item.getNodeValue();
		}
		return result;
	}

	public static ArrayList listPd2Ids(AssetManager assetManager) {
		ArrayList result = null;
		try {
			String[] assets = assetManager.list("");
			result = new ArrayList();
			for (String asset : assets) {
				// Takes the first two characters as the id, e.g. 07foo.pd2 gives 7; names ending
				// in ex.pd2 are skipped, and a non-numeric prefix makes parseInt throw.
				if (asset.endsWith(".pd2") && !asset.endsWith("ex.pd2")) {
					int id = Integer.parseInt(asset.substring(0, 2));
					result.add(Integer.valueOf(id));
				}
			}
		} catch (IOException exception) {
			exception.printStackTrace();
		}
		return result;
	}

	public static ArrayList listPd2IdsInDir(String dir) {
		ArrayList result = null;
		String[] files = new File(dir).list();
		result = new ArrayList();
		// list() returns null for a missing or unreadable directory, which here gives an empty
		// list rather than null.
		if (files != null) {
			for (String file : files) {
				if (file.endsWith(".pd2") && !file.endsWith("ex.pd2")) {
					int id = Integer.parseInt(file.substring(0, 2));
					result.add(Integer.valueOf(id));
				}
			}
		}
		return result;
	}

	public static void setButtonClickListener(Activity activity, int id, View.OnClickListener listener) {
		ImageButton button = (ImageButton)activity.findViewById(id);
		if (button != null) {
			if (listener != null) {
				button.setOnClickListener(listener);
			}
			// A null listener hides the button instead of clearing its handler.
			button.setVisibility(listener == null ? View.GONE : View.VISIBLE);
		}
	}

	public static void setTextViewContent(View parent, int id, String content, Typeface font, int size) {
		TextView textView = (TextView)parent.findViewById(id);
		if (textView != null) {
			textView.setText(content);
			textView.setTypeface(font);
			// A size of 0 keeps the layout's text size, and other sizes apply only on LUX and
			// ITRAVL2; empty content hides the view, and content must not be null.
			if (size != 0) {
				if ((ProductEdition.LUX == BuildVariant.edition) || (ProductEdition.ITRAVL2 == BuildVariant.edition)) {
					textView.setTextSize(size);
				}
			}
			textView.setVisibility(content.length() == 0 ? View.GONE : View.VISIBLE);
		}
	}

	public static void deleteAudioFiles(String basePath, LanguageEntry packInfo) {
		for (AudioFile file : packInfo.files) {
			// Names are appended to basePath directly, so it must end with a separator; empty
			// names are skipped, as in the download task.
			if (file.name.length() != 0) {
				new File(basePath + file.name).delete();
			}
		}
	}

	public static boolean isIntentAvailable(Context context, String action) {
		PackageManager packageManager = context.getPackageManager();
		Intent intent = new Intent(action);
		List list = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
		return list.size() > 0;
	}

	public static String getApkPath(Context context) {
		String path = "";
		try {
			PackageInfo info = context.getPackageManager().getPackageInfo(context.getApplicationContext().getPackageName(), 0);
			path = info.applicationInfo.sourceDir;
		}
		catch (PackageManager.NameNotFoundException e) {
			path = "";
		}
		return path;
	}

	public static boolean areAudioFilesPresent(String path, LanguageEntry packInfo) {
		boolean result = false;
		for (AudioFile file : packInfo.files) {
			// The first named file missing on disk gives false; empty names are ignored, so a pack
			// listing only empty names counts as present.
			if ((file.name.length() != 0) && (!new File(path + file.name).exists())) {
				return result;
			}
		}
		result = true;
		return result;
	}

	/**
	 * The unchecked generic cast lets any Throwable be thrown without a throws clause; the return
	 * type only lets callers write throw.
	 */
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
		throw (T) t;
	}
}
