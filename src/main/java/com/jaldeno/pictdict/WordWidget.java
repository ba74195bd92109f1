/*
 * Prepares the content of one word widget. The constructor initializes the native dictionary for
 * the edition, loads language preferences and opens bases for langA and langB. It then picks a
 * random word by drawing a topic, a subtopic within it and a word within that, and keeps both
 * labels and the image. updateRemoteViews copies colors, image and labels into a RemoteViews.
 */
package com.jaldeno.pictdict;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.widget.RemoteViews;

public final class WordWidget {
	private String sourceLabel = null;

	private String targetLabel = null;

	private Bitmap image = null;

	/**
	 * Below SDK 14, editions other than LUX and ITRAVL2 report Farsi, Hindi, Armenian, Thai and
	 * Vietnamese as unsupported; all other cases are supported.
	 */
	private static boolean isLanguageSupported(int langUid) {
		boolean result = true;
		if ((BuildVariant.edition != ProductEdition.LUX) && (BuildVariant.edition != ProductEdition.ITRAVL2)) {	
			if ((Build.VERSION.SDK_INT < 14) 
				&& (langUid == eLang.LANG_FARSI.value || langUid == eLang.LANG_HINDI.value 
				|| langUid == eLang.LANG_ARMENIAN.value || langUid == eLang.LANG_THAI.value
				|| langUid == eLang.LANG_VIETNAMESE.value)) {
				result = false;
			}
		}
		return result;
	}

	/**
	 * Native init must precede openBases, and settings must load before it because the language
	 * ids come from LanguagePrefs.
	 */
	public WordWidget(Context context) {
		if ((ProductEdition.LUX == BuildVariant.edition) || (ProductEdition.ITRAVL2 == BuildVariant.edition)) {
			String dataPath = context.getFilesDir().getAbsolutePath();
			// Replaces the leading /data of the files directory with the INTERNAL_STORAGE root,
			// e.g. /data/data/p/files becomes <root>/data/p/files/.
			String internalPath = System.getenv("INTERNAL_STORAGE") + dataPath.substring("/data".length()) + "/";
			PDJNIInterface.initializeLux(context.getAssets(), internalPath, AppUtils.getApkPath(context));
		} else {
			PDJNIInterface.initialize(context.getAssets(), AppUtils.getApkPath(context));
		}
		LanguagePrefs.load(context.getSharedPreferences("preferences", 0), context);
		PDJNIInterface.openBases((int)LanguagePrefs.instance.langA, (int)LanguagePrefs.instance.langB, (int)LanguagePrefs.instance.langA);
		// Math.random() is below 1, so each index is below its array's length; each draw depends
		// on the indexes drawn before it.
		int topicIndex = (int)(Math.random() * PDJNIInterface.getTopic().length);
		int subTopicIndex = (int)(Math.random() * PDJNIInterface.getSubTopic(topicIndex).length);
		int wordIndex = (int)(Math.random() * PDJNIInterface.getWords(topicIndex, subTopicIndex).length);
		sourceLabel = PDJNIInterface.GetSrcLabel(topicIndex, subTopicIndex, wordIndex);
		targetLabel = PDJNIInterface.GetTrgLabel(topicIndex, subTopicIndex, wordIndex);
		image = PDJNIInterface.getImage(topicIndex, subTopicIndex, wordIndex);
		// Only the labels are replaced, so the image still shows for an unsupported language.
		if (!isLanguageSupported((int)LanguagePrefs.instance.langA)) {
			sourceLabel = context.getResources().getString(R.string.lang_not_supported);
		}
		if (!isLanguageSupported((int)LanguagePrefs.instance.langB)) {
			targetLabel = context.getResources().getString(R.string.lang_not_supported);
		}
	}

	public final void updateRemoteViews(RemoteViews views) {
		// LUX and ITRAVL2 keep the layout background; elsewhere a widgetTransparent of 0 gives
		// black and any other value gives transparent, with white text in every branch.
		if ((ProductEdition.LUX == BuildVariant.edition) || (ProductEdition.ITRAVL2 == BuildVariant.edition)) {
			views.setInt(R.id.text_source, "setTextColor", Color.WHITE);
			views.setInt(R.id.text_target, "setTextColor", Color.WHITE);
		} else if (LanguagePrefs.instance.widgetTransparent == 0L) {
			views.setInt(R.id.widget_view, "setBackgroundColor", Color.BLACK);
			views.setInt(R.id.text_source, "setTextColor", Color.WHITE);
			views.setInt(R.id.text_target, "setTextColor", Color.WHITE);
		} else {
			views.setInt(R.id.widget_view, "setBackgroundColor", Color.TRANSPARENT);
			views.setInt(R.id.text_source, "setTextColor", Color.WHITE);
			views.setInt(R.id.text_target, "setTextColor", Color.WHITE);
		}
		views.setImageViewBitmap(R.id.widget_word_image, image);
		views.setTextViewText(R.id.text_source, sourceLabel);
		views.setTextViewText(R.id.text_target, targetLabel);
	}
}
