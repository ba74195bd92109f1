/*
 * Search screen of the dictionary. setupViews runs on create, on resume and after a configuration
 * change: it reloads the language preferences, opens the native search base if it is empty, and
 * connects the list and text field to helper listener classes. A chosen result is mapped through
 * PDJNIInterface.getPath to a topic, subtopic and word, which are saved to the preferences before
 * the activity finishes. The CPenServiceConnector callback is set in onResume and unbound in
 * onPause and onStop. openCPen offers a download, binds the service, or opens its settings screen.
 */
package com.jaldeno.pictdict;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.pen.service.DroidServiceCallback;

import java.util.Locale;

public class SearchView extends Activity {
	Handler handler = new Handler();
	Typeface typeface;

	public DroidServiceCallback serviceCallback = new CPenSearchCallback(this);

	private void setupViews() {
        String PREFS_NAME = "preferences";
        SharedPreferences prefs = getSharedPreferences(PREFS_NAME, 0);
        // Has to run first, because every later step reads LanguagePrefs.instance.
        LanguagePrefs.load(prefs, this.getBaseContext());
		
        typeface = AppUtils.createFont(getApplicationContext().getAssets(), false);
        // A failure here is only logged, so the screen is still built.
        try {
			CPenServiceConnector.setLanguage(eLang.fromInt((int) LanguagePrefs.instance.langA));
		} catch (Exception e) {
			e.printStackTrace();
		}
        
        boolean rtl = PDJNIInterface.isRtL(LanguagePrefs.instance.langA);

		ListView listView = (ListView) findViewById(R.id.listView1);

		Log.i("pictdict", "check search base");
		// An entry count of zero means the native base is not open yet. It is initialized, then
		// openBases runs, in that order, because openBases uses the paths that initialize stores.
		if (0 == PDJNIInterface.getEntryCount()) {
			Log.i("pictdict", "search base not loaded");

			if (ProductEdition.LUX == BuildVariant.edition || BuildVariant.edition == ProductEdition.ITRAVL2) {
				String internalPath = getFilesDir().getAbsolutePath();
				// Replaces the leading "/data" of the files directory with the INTERNAL_STORAGE
				// value: "/data/data/pkg/files" becomes INTERNAL_STORAGE + "/data/pkg/files/". The
				// trailing slash is needed because PDJNIInterface appends file names directly.
				String externalPath = System.getenv("INTERNAL_STORAGE") + internalPath.substring("/data".length()) + "/";
	        	PDJNIInterface.initializeLux(getAssets(), externalPath, AppUtils.getApkPath(this));
	        } else {
	        	PDJNIInterface.initialize(getAssets(), AppUtils.getApkPath(this));
	        }

			int commentLangTo = (int)LanguagePrefs.instance.langA;
			// These editions take the comment target language from
			// LanguagePrefs.defaultLanguageCode instead of langA.
			if (ProductEdition.LUX == BuildVariant.edition || BuildVariant.edition == ProductEdition.ITRAVL2) {
				commentLangTo = LanguagePrefs.defaultLanguageCode();
			}

			Log.i("pictdict", "reload search base");
			PDJNIInterface.openBases((int) LanguagePrefs.instance.langA,
						(int) LanguagePrefs.instance.langB,
						commentLangTo);
		}

		if (listView != null) {
			listView.setAdapter(new SearchResultAdapter(this, rtl));
			listView.setOnItemClickListener(new SearchItemClickListener(this));
			
			EditText searchText = (EditText) findViewById(R.id.editText1);
			if (searchText != null) {
				searchText.addTextChangedListener(new SearchTextWatcher(this, searchText, listView));
				searchText.setOnEditorActionListener(new SearchEditorListener(this, searchText));
				
		        searchText.setImeOptions(EditorInfo.IME_ACTION_GO);
		        
		        searchText.setTypeface(AppUtils.createFont(getAssets(), true));
				searchText.setOnKeyListener(new SearchKeyListener(this));
			}
			
			// searchText may be null here if the layout lacks editText1.
			listView.setOnScrollListener(new SearchScrollListener(this, searchText));
		}
		
		// In these editions the button gets no listener.
		if (BuildVariant.edition == ProductEdition.AMAZON || ProductEdition.LUX == BuildVariant.edition || ProductEdition.ITRAVL2 == BuildVariant.edition) {
	        AppUtils.setButtonClickListener(this, R.id.btn, null);
		} else {
	        AppUtils.setButtonClickListener(this, R.id.btn, new SearchButtonListener(this));
		}
	};

	/**
	 * Three cases: the package is not installed (ask whether to download it), the service is not
	 * connected (bind it), or it is connected (open its settings activity).
	 */
	static void openCPen(SearchView view) {
		if (!view.isCPenInstalled()) {
			new AlertDialog.Builder(view)
					.setTitle(R.string.CPen)
					.setMessage(view.getString(R.string.CPenDownload))
					.setPositiveButton(view.getString(android.R.string.yes), new SearchDialogListener(view))
					.setNegativeButton(view.getString(android.R.string.no), null)
					.show();
		} else if (!CPenServiceConnector.isConnected()) {
			CPenServiceConnector.bindCPenService(view.getApplicationContext());
		} else {
			Intent intent = new Intent(Intent.ACTION_MAIN);
			intent.setComponent(ComponentName.unflattenFromString("com.ctech.cpenservice/.CPenDroidServiceSettings"));
			intent.addCategory(Intent.CATEGORY_LAUNCHER);
			view.startActivity(intent);
		}
	}

	/**
	 * An index of -1 means there is no selection. Otherwise the path is saved and finish returns
	 * to the caller, which can read the new position from the preferences.
	 */
	static void selectSearchResult(SearchView view, int index) {
		if (-1 != index) {
			int[] path = PDJNIInterface.getPath(index, (int) LanguagePrefs.instance.langA);
			if (path != null && 3 == path.length) {
				LanguagePrefs.instance.topic = path[0];
				LanguagePrefs.instance.subTopic = path[1];
				LanguagePrefs.instance.word = path[2];
				LanguagePrefs.save(view.getSharedPreferences("preferences", 0), view.getApplicationContext());
				view.finish();
			}
		}
	}

	static void openCPenDownload(SearchView view) {
		view.startActivity(new Intent(Intent.ACTION_VIEW, CPenServiceConnector.marketUri));
	}
	
	/**
	 * Checks whether the package is installed by looking up its application info.
	 */
	final boolean isCPenInstalled() {
        PackageManager packageManager = getPackageManager();
        try {
            packageManager.getApplicationInfo("com.ctech.cpenservice", 0);
            return true;
        }
        catch (PackageManager.NameNotFoundException localNameNotFoundException) {
            return false;
        }
    }
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		setupViews();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON);
		setContentView(R.layout.search);
		
		setupViews();
	}
	
	@Override
    protected void onPause() {
        super.onPause();
        
        // Unbinding happens in both onPause and onStop.
        CPenServiceConnector.unbindCPenService();
    }    

    @Override
    protected void onResume() {
        super.onResume();
        
        // The callback is set before setupViews, which passes the search language to
        // CPenServiceConnector.
        CPenServiceConnector.setCallback(serviceCallback);
        setupViews();
        // LUX only: focuses the search field and sends the keyboard a locale command.
        if (BuildVariant.edition == ProductEdition.LUX) {
        	final EditText searchText = (EditText) findViewById(R.id.editText1);
        	searchText.requestFocus();
        	
	        KeyboardHelper keyboardHelper;
	        keyboardHelper = new KeyboardHelper(this, searchText);
	        
	        // For the languages listed, the first argument is 512, and for any other language it
	        // is 0. Locale.US keeps the lowercasing of the name independent of the device locale.
	        boolean isSmartLanguage = (LanguagePrefs.instance.langA == eLang.LANG_RUSSIAN.value
					|| LanguagePrefs.instance.langA == eLang.LANG_BULGARIAN.value
					|| LanguagePrefs.instance.langA == eLang.LANG_UKRAINIAN.value
					|| LanguagePrefs.instance.langA == eLang.LANG_ARABIC.value
					|| LanguagePrefs.instance.langA == eLang.LANG_FARSI.value
					|| LanguagePrefs.instance.langA == eLang.LANG_JAPANESE_KANA.value
					|| LanguagePrefs.instance.langA == eLang.LANG_JAPANESE_KANJI.value
					|| LanguagePrefs.instance.langA == eLang.LANG_KOREAN.value
					|| LanguagePrefs.instance.langA == eLang.LANG_CHINESE.value
					|| LanguagePrefs.instance.langA == eLang.LANG_THAI.value);
	        if (isSmartLanguage) {
            	keyboardHelper.sendLocaleCommand(512,
            			eLang.getLangName(LanguagePrefs.instance.langA).toLowerCase(Locale.US));
	        } else {
            	keyboardHelper.sendLocaleCommand(0,
            			eLang.getLangName(LanguagePrefs.instance.langA).toLowerCase(Locale.US));
	        }
        } 
    }
    
    @Override
	protected void onStop() {
		super.onStop();

		CPenServiceConnector.unbindCPenService();
	}
}
