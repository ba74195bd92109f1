/*
 * Start screen showing the topic image grid. onCreate loads LanguagePrefs, initialises the native
 * library (LUX and ITRAVL2 also get an external storage path) and opens the bases. It may then
 * show a Popup or a rating dialog, depending on the edition and on stored counters. onResume
 * reopens the bases, sets a new ImageGridAdapter, and decides whether taps on the grid are
 * enabled. The KEY edition checks a system property, the stored "val" flag or an installed suite
 * package; MARKET runs LicenseCheckRunnable on a new thread; every other edition enables the grid
 * at once. gridReady, set only by enableGrid, gates the settings and search actions.
 */
package com.jaldeno.pictdict;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.GridView;

import java.lang.reflect.InvocationTargetException;
import java.util.Date;

public class PDGridView extends Activity {
    /**
     * Holds the key dialog once it is shown; while it is set, showKeyDialog shows nothing.
     */
    AlertDialog retryDialog;
    com.b.a.a.a.i downloader;
    boolean gridReady = false;
    final String suitePrefix = "com.jaldeno.suite.";
    /**
     * Created with the activity on the UI thread, so runnables posted from the license-check
     * thread run on that thread.
     */
    Handler handler = new Handler();

    private void openMainAndSearch() {
        // Does nothing until the grid is enabled and the base has entries. It resets topic,
        // subtopic and word to 0, saves them, then starts Main and puts SearchView above it.
        if (this.gridReady && PDJNIInterface.getEntryCount() > 0) {
            LanguagePrefs.instance.topic = 0;
            LanguagePrefs.instance.subTopic = 0;
            LanguagePrefs.instance.word = 0;
            LanguagePrefs.save(getSharedPreferences("preferences", 0), getApplicationContext());
            startActivity(new Intent(this, Main.class));
            startActivity(new Intent(this, SearchView.class));
        }
    }

    // Unlocks the grid when the check passed, otherwise reports the failure on the UI thread.
    static void onLicenseChecked(PDGridView view, boolean allowed) {
        if (allowed) {
            view.markAcknowledgedAndEnable();
        } else if (!view.isFinishing()) {
            view.handler.post(new LicenseDeniedRunnable(view));
        }
    }

    private void enableGrid() {
        GridView gv = (GridView) findViewById(R.id.gridView);
        // Until this listener is set, taps on the grid do nothing.
        gv.setOnItemClickListener(new GridItemClickListener(this));
        this.gridReady = true;
    }

    static void showLicenseDialog(PDGridView view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(view);
        builder.setTitle(2131034126);
        builder.setPositiveButton(view.getString(2131034127), new RetryCheckClickListener(view));
        builder.setNegativeButton(view.getString(2131034128), new ExitClickListener(view));
        builder.setOnKeyListener(new LicenseDialogKeyListener(view));
        builder.setCancelable(false);
        builder.show();
    }

    private boolean isSuiteInstalled() {
        boolean z = false;
        for (ApplicationInfo ai : getPackageManager().getInstalledApplications(128)) {
            String packageName = ai.packageName;
            // Matches a package whose name is the suite prefix followed by exactly four more
            // characters; the loop stops at the first match.
            if (packageName.length() == "com.jaldeno.suite.".length() + 4 && "com.jaldeno.suite.".compareTo(packageName.substring(0, "com.jaldeno.suite.".length())) == 0) {
                z = true;
                break;
            }
        }
        return z;
    }

    final void showKeyDialog() {
        if (this.retryDialog == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            EditText edittext = new EditText(this);
            edittext.setInputType(524432);
            builder.setView(edittext);
            builder.setTitle(2131034125);
            builder.setPositiveButton(getString(17039370), new KeyCheckClickListener(this, edittext));
            builder.setNegativeButton(getString(2131034127), new ClearAndExitClickListener(this));
            builder.setOnKeyListener(new SearchKeyIgnoreListener(this));
            builder.setCancelable(false);
            this.retryDialog = builder.show();
        }
    }

    final void markAcknowledgedAndEnable() {
        // Stores "val" as true with a synchronous commit; later resumes of the KEY edition enable
        // the grid from this flag.
        SharedPreferences.Editor editor = getSharedPreferences("preferences", 0).edit();
        editor.putBoolean("val", true);
        editor.commit();
        enableGrid();
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.grid);
        LanguagePrefs.load(getSharedPreferences("preferences", 0), getBaseContext());
        if (ProductEdition.LUX == BuildVariant.edition || BuildVariant.edition == ProductEdition.ITRAVL2) {
            String internalStoragePath = getFilesDir().getAbsolutePath();
            // Built from the INTERNAL_STORAGE environment variable plus the files path without its
            // first five characters: "/data/data/pkg/files" gives "/data/pkg/files", and a "/" is
            // added at the end.
            String externalSdCardPath = System.getenv("INTERNAL_STORAGE") + internalStoragePath.substring(5) + "/";
            PDJNIInterface.initializeLux(getAssets(), externalSdCardPath, AppUtils.getApkPath(this));
        } else {
            PDJNIInterface.initialize(getAssets(), AppUtils.getApkPath(this));
        }
        int languageCodeForDefaultBase = BuildVariant.edition == ProductEdition.LUX || BuildVariant.edition == ProductEdition.ITRAVL2 ? LanguagePrefs.defaultLanguageCode() : (int) LanguagePrefs.instance.langA;
        PDJNIInterface.openBases((int) LanguagePrefs.instance.langA, (int) LanguagePrefs.instance.langB, languageCodeForDefaultBase);
        if (!(ProductEdition.LUX == BuildVariant.edition || ProductEdition.ITRAVL2 == BuildVariant.edition)) {
            SharedPreferences prefs = getSharedPreferences("preferences", 0);
            // Stored -1 (absent) schedules a first date from Popup.getNextShowDate; 0 turns the
            // popup off; a stored date already past shows the Popup.
            long nextShowDate = prefs.getLong("NEXT_SHOW_DATE", -1);
            if (0 != nextShowDate) {
                if (-1 == nextShowDate) {
                    prefs.edit().putLong("NEXT_SHOW_DATE", Popup.getNextShowDate()).commit();
                } else if (new Date(nextShowDate).before(new Date())) {
                    startActivity(new Intent(this, Popup.class));
                }
            }
        }
        if (BuildVariant.edition == ProductEdition.MARKET) {
            SharedPreferences pref = getSharedPreferences("apprater", 0);
            if (!pref.getBoolean("dontshowagain", false)) {
                SharedPreferences.Editor editor = pref.edit();
                // Each launch adds one to the count, and the first-launch time is recorded only
                // once.
                long launch_count = pref.getLong("launch_count", 0) + 1;
                editor.putLong("launch_count", launch_count);
                long date_firstLaunch = pref.getLong("date_firstlaunch", 0);
                if (date_firstLaunch == 0) {
                    date_firstLaunch = System.currentTimeMillis();
                    editor.putLong("date_firstlaunch", date_firstLaunch);
                }
                // At 10 or more launches the prompt is shown and the count resets to 0, so it
                // returns after another 10 launches unless "dontshowagain" gets set.
                if (launch_count >= 10 && System.currentTimeMillis() >= date_firstLaunch + 0L) {
                    String appName = getPackageName();
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setMessage(R.string.RateMsg);
                    builder.setPositiveButton(getString(R.string.RateNow), new RateDialogPositiveListener(editor, this, appName));
                    builder.setNeutralButton(getString(R.string.RateLater), null);
                    builder.setNegativeButton(getString(R.string.no_thanks), new DontShowAgainListener(editor));
                    builder.show();
                    editor.putLong("launch_count", 0);
                }
                // The commit runs after the dialog is shown, so the count reset is saved whichever
                // button is tapped, or none.
                editor.commit();
            }
        }
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.grid, menu);
        return super.onCreateOptionsMenu(menu);
    }

    protected void onDestroy() {
        super.onDestroy();
        if (this.downloader != null) {
            this.downloader.a();
        }
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_settings:
                // Settings opens only after the grid is enabled.
                if (this.gridReady) {
                    startActivity(new Intent(this, Settings.class));
                    break;
                }
                break;
            case R.id.menu_search:
                openMainAndSearch();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    public boolean onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        menu.findItem(R.id.menu_search).setVisible(PDJNIInterface.getEntryCount() > 0);
        return true;
    }

    protected void onResume() {
        super.onResume();
        LanguagePrefs.load(getSharedPreferences("preferences", 0), getBaseContext());
        // The same edition rule as in onCreate picks the language for the default base.
        int languageCodeForDefaultBase = BuildVariant.edition == ProductEdition.LUX || BuildVariant.edition == ProductEdition.ITRAVL2 ? LanguagePrefs.defaultLanguageCode() : (int) LanguagePrefs.instance.langA;
        PDJNIInterface.openBases((int) LanguagePrefs.instance.langA, (int) LanguagePrefs.instance.langB, languageCodeForDefaultBase);
        ((GridView) findViewById(R.id.gridView)).setAdapter(new ImageGridAdapter(this));
        if (ProductEdition.KEY == BuildVariant.edition) {
            boolean unknownLanguage;
            try {
                Class systemProperties = Class.forName("android.os.SystemProperties");
                // Reads the "ro.language" system property through reflection, with "unknown" as
                // the default; a missing property counts as an unknown language.
                unknownLanguage = ((String) systemProperties.getMethod("get", new Class[]{String.class, String.class}).invoke(systemProperties, new Object[]{"ro.language", "unknown"})).equals("unknown");
            } catch (ClassNotFoundException e) {
                // Each reflection failure falls back to the unknown-language rule: the key dialog
                // shows unless "val" is stored or a suite package is installed.
                if (!getSharedPreferences("preferences", 0).getBoolean("val", false) && !isSuiteInstalled()) {
                    showKeyDialog();
                    return;
                } else {
                    enableGrid();
                    return;
                }
            } catch (NoSuchMethodException e2) {
                if (!getSharedPreferences("preferences", 0).getBoolean("val", false) && !isSuiteInstalled()) {
                    showKeyDialog();
                    return;
                } else {
                    enableGrid();
                    return;
                }
            } catch (IllegalArgumentException e3) {
                if (!getSharedPreferences("preferences", 0).getBoolean("val", false) && !isSuiteInstalled()) {
                    showKeyDialog();
                    return;
                } else {
                    enableGrid();
                    return;
                }
            } catch (IllegalAccessException e4) {
                if (!getSharedPreferences("preferences", 0).getBoolean("val", false) && !isSuiteInstalled()) {
                    showKeyDialog();
                    return;
                } else {
                    enableGrid();
                    return;
                }
            } catch (InvocationTargetException e5) {
                if (!getSharedPreferences("preferences", 0).getBoolean("val", false) && !isSuiteInstalled()) {
                    showKeyDialog();
                    return;
                } else {
                    enableGrid();
                    return;
                }
            } catch (Throwable th) {
                // For any other throwable the same rule is applied first, and then the throwable
                // is rethrown.
                if (getSharedPreferences("preferences", 0).getBoolean("val", false) || isSuiteInstalled()) {
                    enableGrid();
                } else {
                    showKeyDialog();
                }
                throw th;
            }
            // With a known language the grid is enabled without further checks.
            if (unknownLanguage) {
                if (!getSharedPreferences("preferences", 0).getBoolean("val", false) && !isSuiteInstalled()) {
                    showKeyDialog();
                } else {
                    enableGrid();
                }
            } else {
                enableGrid();
            }
        } else if (ProductEdition.MARKET == BuildVariant.edition) {
            // The license check runs off the UI thread; onLicenseChecked then stores the flag or
            // posts the denial back through handler.
            new Thread(new LicenseCheckRunnable(this)).start();
        } else {
            enableGrid();
        }
    }

    public boolean onSearchRequested() {
        // Returns true so the search key is consumed even while the grid is not yet enabled.
        openMainAndSearch();
        return true;
    }
}
