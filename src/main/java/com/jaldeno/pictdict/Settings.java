/*
 * Settings screen: on every resume it reloads the shared preferences into LanguagePrefs.instance
 * and rebinds all views, so changes made by its listeners or by other screens are shown. Each
 * language's sound row shows whether its pack is in phone memory, on the card or in neither place,
 * and its click and long-click lead to download or deletion dialogs. Downloads go to a separate
 * progress screen, but only after the storage state and free space are checked. updateWidgets
 * sends an update broadcast to the widgets that are placed.
 */
package com.jaldeno.pictdict;

import android.app.Activity;
import android.app.AlertDialog;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

/**
 * The settings screen: languages A and B, the home-screen widget's update interval and
 * background, and the sound pack of each of the two languages.
 */
public class Settings extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here, not only in onCreate, picks up values that another screen saved while
        // this one was in the background.
        LanguagePrefs.load(getSharedPreferences("preferences", 0), getApplicationContext());
        setupViews();
    }

    /**
     * Binds every view to the current settings; safe to call again after any change.
     */
    final void setupViews() {
        LanguagePrefs prefs = LanguagePrefs.instance;
        // Language ids are stored as longs, but the lookup takes an int, hence the casts.
        LanguageItem itemA = languageItem((int) prefs.langA);
        LanguageItem itemB = languageItem((int) prefs.langB);

        Button langA = (Button) findViewById(R.id.settingsLangA);
        langA.setText(itemA.name);
        // The flag tells the shared listener class which of the two languages its button changes.
        langA.setOnClickListener(new SettingsLanguageListener(this, true));
        Button langB = (Button) findViewById(R.id.settingsLangB);
        langB.setText(itemB.name);
        langB.setOnClickListener(new SettingsLanguageListener(this, false));
        findViewById(R.id.settingsSwap).setOnClickListener(new SettingsSwapListener(this));

        // The selection is set before the listener, so that showing the stored choice stores nothing.
        int[] minutes = getResources().getIntArray(R.array.widget_update_minutes);
        // Stays 0, the first entry, when the stored minutes match no entry; if several entries
        // match, the last match wins.
        int updatePos = 0;
        for (int i = 0; i < minutes.length; i++) {
            if (minutes[i] == prefs.widget) {
                updatePos = i;
            }
        }
        Spinner update = (Spinner) findViewById(R.id.settingsWidgetUpdate);
        // Removing the listener first also covers a second call, when the listener from the
        // earlier binding is still attached.
        update.setOnItemSelectedListener(null);
        update.setAdapter(createAdapter(R.array.widget_update_labels));
        update.setSelection(updatePos, true);
        update.setOnItemSelectedListener(new WidgetSelectedListener(this, minutes));

        Spinner background = (Spinner) findViewById(R.id.settingsWidgetBackground);
        background.setOnItemSelectedListener(null);
        background.setAdapter(createAdapter(R.array.widget_background_labels));
        // Only a stored 1 selects position 1; any other value, including an unset one, selects
        // position 0.
        background.setSelection(prefs.widgetTransparent == 1 ? 1 : 0, true);
        background.setOnItemSelectedListener(new TransparencySelectedListener(this));

        // When this is null, setupSoundRow finds no entry and hides both sound rows.
        LanguageConfig config = LanguageConfig.getInstance(getAssets());
        // Both rows get both items, because the long-click listener needs the names of both
        // languages.
        setupSoundRow(R.id.settingsSoundA, true, itemA, itemB, config);
        setupSoundRow(R.id.settingsSoundB, false, itemA, itemB, config);
    }

    private ArrayAdapter createAdapter(int arrayId) {
        ArrayAdapter adapter = ArrayAdapter.createFromResource(this, arrayId, android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        return adapter;
    }

    private void setupSoundRow(int viewId, boolean isA, LanguageItem itemA, LanguageItem itemB, LanguageConfig config) {
        TextView row = (TextView) findViewById(viewId);
        LanguageItem item = isA ? itemA : itemB;
        LanguageEntry entry = config == null ? null : config.getLanguage(item.language.value);
        // A language without a sound pack in config.xml has no row.
        if (entry == null || entry.files == null) {
            row.setVisibility(View.GONE);
            return;
        }
        String path = packPath(entry);
        String status;
        if (path == null) {
            // The size is rounded up to whole megabytes by adding 1048575 before dividing by
            // 1048576: 1 byte shows as 1, and 1048577 bytes as 2.
            status = getString(R.string.StrTVStatusSize, Long.valueOf((entry.totalSize + 1048575L) / 1048576L));
        } else {
            // A path under the app's files directory counts as phone memory; any other path is
            // reported as the card.
            int place = path.startsWith(getFilesDir().toString()) ? R.string.DownloadTargetMem : R.string.DownloadTarget;
            status = getString(R.string.StrTVStatusLoc, getString(place));
        }
        row.setVisibility(View.VISIBLE);
        row.setText(getString(R.string.TrueVoice) + " - " + item.name + "\n" + status);
        row.setOnClickListener(new SettingsItemClickListener(this, entry));
        row.setOnLongClickListener(new SettingsLongClickListener(this, isA, itemA.name, itemB.name, entry, item));
    }

    /**
     * Where the pack is (phone memory first, as SoundPlayer looks), ending in a separator; null
     * when it is in neither place.
     */
    private String packPath(LanguageEntry entry) {
        // Because phone memory is checked first, a pack present in both places is reported, and
        // deleted, from memory.
        String memory = getFilesDir() + File.separator;
        if (AppUtils.areAudioFilesPresent(memory, entry)) {
            return memory;
        }
        String card = AppUtils.getStoragePath(this) + File.separator;
        if (AppUtils.areAudioFilesPresent(card, entry)) {
            return card;
        }
        return null;
    }

    private LanguageItem languageItem(int id) {
        eLang language = eLang.fromInt(id);
        // The display name is the string resource found under the enum constant's name, and that
        // resource id is kept with the item.
        int nameId = AppUtils.findIntConstant(R.string.class, language.name());
        return new LanguageItem(getString(nameId), language, nameId);
    }

    /**
     * Brings the placed home-screen widgets up to date with what was just saved.
     */
    final void updateWidgets() {
        AppWidgetManager manager = AppWidgetManager.getInstance(this);
        if (manager == null) {
            return;
        }
        int[] ids = manager.getAppWidgetIds(new ComponentName(this, PictDictWidget.class));
        // Nothing is sent when no widget of this provider is placed.
        if (ids != null && ids.length != 0) {
            Intent intent = new Intent(this, PictDictWidget.class);
            // The standard update action and the id list address exactly the placed widgets of
            // this provider.
            intent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
            intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids);
            sendBroadcast(intent);
        }
    }

    /**
     * Opens the choice of language A (isPrimary) or B among the installed languages.
     */
    final void chooseLanguage(boolean isPrimary, long langA, long langB) {
        // Ids come from the app's assets and from the storage directory; a null result from the
        // asset listing is treated as empty.
        ArrayList found = AppUtils.listPd2Ids(getAssets());
        if (found == null) {
            found = new ArrayList();
        }
        found.addAll(AppUtils.listPd2IdsInDir(AppUtils.getStoragePath(this)));
        ArrayList ids = new ArrayList();
        ArrayList<LanguageItem> items = new ArrayList<LanguageItem>();
        // The same language can be found in both places; ids seen before are skipped, so each
        // language is listed once.
        for (int i = 0; i < found.size(); i++) {
            if (!ids.contains(found.get(i))) {
                ids.add(found.get(i));
                items.add(languageItem(((Integer) found.get(i)).intValue()));
            }
        }
        // Sorting happens after de-duplication, so a dialog index maps straight into items.
        Collections.sort(items, new LanguageNameComparator(this));

        long current = isPrimary ? langA : langB;
        String[] names = new String[items.size()];
        // With -1 nothing is checked when the current language is not among those found.
        int checked = -1;
        for (int i = 0; i < names.length; i++) {
            names[i] = items.get(i).name;
            if (items.get(i).language.value == current) {
                checked = i;
            }
        }
        // The listener gets the sorted list, so the chosen index maps back to its language.
        new AlertDialog.Builder(this)
            .setSingleChoiceItems(names, checked, new LanguageChoiceListener(this, items, isPrimary))
            .show();
    }

    /**
     * Offers a download of the pack when it is on the device in neither place.
     */
    final void showItemDialog(LanguageEntry entry) {
        // Nothing is offered when the pack is already present; the row then only shows where it
        // is.
        if (packPath(entry) != null) {
            return;
        }
        // Index 0 is the card target and index 1 phone memory, in this order.
        String[] targets = new String[] {getString(R.string.DownloadTarget), getString(R.string.DownloadTargetMem)};
        new AlertDialog.Builder(this)
            .setTitle(R.string.TrueVoice)
            .setItems(targets, new SettingsDialogListener(this, entry))
            .show();
    }

    final void startDownload(LanguageEntry entry, boolean toCard) {
        String path;
        if (toCard) {
            String state = Environment.getExternalStorageState();
            // Read-only is checked first because that state is also not MEDIA_MOUNTED and would
            // otherwise get the insert-card message.
            if (Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
                showMessage(R.string.StrSDcard, R.string.StrSDcardReadOnly);
                return;
            }
            if (!Environment.MEDIA_MOUNTED.equals(state)) {
                showMessage(R.string.StrSDcard, R.string.StrSDcardInsert);
                return;
            }
            path = AppUtils.getStoragePath(this) + File.separator;
        } else {
            path = getFilesDir() + File.separator;
        }
        File dir = new File(path);
        // The directory is created first, since getUsableSpace returns 0 for a path that does not
        // exist and would refuse every download.
        dir.mkdirs();
        // Free space must cover the whole pack: 30 MB free against a 40 MB pack shows the no-space
        // message.
        if (dir.getUsableSpace() < entry.totalSize) {
            showMessage(R.string.TrueVoice, R.string.DownloadNoSpace);
            return;
        }
        // The download screen gets the server address, the target directory ending in a separator,
        // and the pack id, and does the transfer itself.
        Intent intent = new Intent(this, DownloadProgress.class);
        intent.putExtra("url", getString(R.string.sound_server_url));
        intent.putExtra("path", path);
        intent.putExtra("id", entry.id);
        startActivity(intent);
    }

    private void showMessage(int titleId, int messageId) {
        new AlertDialog.Builder(this)
            .setTitle(titleId)
            .setMessage(messageId)
            .setPositiveButton(android.R.string.ok, null)
            .show();
    }

    /**
     * Asks before deleting the pack of the language called name; code is its LANG_* string id.
     */
    final void confirmDeletion(String name, LanguageEntry entry, int code) {
        // Deletion works on the first place found, which is the same one the row reports.
        String path = packPath(entry);
        if (path == null) {
            return;
        }
        new AlertDialog.Builder(this)
            .setMessage(getString(R.string.DeleteSnd, name))
            .setPositiveButton(android.R.string.ok, new SettingsConfirmListener(this, path, entry))
            .setNegativeButton(android.R.string.cancel, null)
            .show();
    }
}
