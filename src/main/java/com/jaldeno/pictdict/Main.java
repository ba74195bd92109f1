/*
 * Main dictionary screen. On each resume it reloads LanguagePrefs from the "preferences" store and
 * opens the native bases for the language pair through PDJNIInterface. It then fills a topic
 * spinner, a subtopic spinner, a word list and an entry view. setupSubTopicSpinner, setupWordList
 * and onWordSelected rebuild each level from the topic, subTopic and word indices held in the
 * shared LanguagePrefs.instance, and then redraw the entry. Two flag buttons play the source or
 * target recording through SoundPlayer. Menu items send the cleaned source label to external
 * TRANSLATE or EXPLAIN intents, or open search and settings. Playback stops whenever the screen
 * pauses or stops.
 */
package com.jaldeno.pictdict;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.Toast;

import java.io.File;

public class Main extends Activity {
    View entryView;

    private ArrayAdapter createAdapter(String[] entries) {
        // The adapter uses the regular font and aligns text right-to-left when langA is a
        // right-to-left language.
        return new AlignedSpinnerAdapter(this, this, entries, AppUtils.createFont(getAssets(), false), PDJNIInterface.isRtL(LanguagePrefs.instance.langA));
    }

    /**
     * Keeps the part before the first "/" and removes the first bracketed span. For "apple [fruit]
     * / pomme" the split gives "apple [fruit] ", with "[" at 6 and "]" at 12, and the result trims
     * to "apple". Trimming happens only when both brackets are found.
     */
    private static String cleanLabel(String label) {
        String result = label.split("/")[0];
        int posStart = result.indexOf("[");
        int posEnd = result.indexOf("]");
        if (posStart != -1 && posEnd != -1) {
            result = (result.substring(0, posStart) + result.substring(posEnd + 1, result.length())).trim();
        }
        return result;
    }

    private void playSound(int type) {
        // The pair is passed to SoundPlayer before the check. If the sound set for this type is
        // not loaded, Settings opens instead of playing anything.
        SoundPlayer.playPair(LanguageConfig.getInstance(getAssets()), (int) LanguagePrefs.instance.langA, (int) LanguagePrefs.instance.langB);
        if (!SoundPlayer.isLoaded(type)) {
            startActivity(new Intent(this, Settings.class));
            return;
        }
        LanguagePrefs prefs = LanguagePrefs.instance;
        long soundID;
        // Type 0 looks up the source recording and any other value looks up the target; an id of
        // -1 means no recording exists, and nothing plays.
        if (type == 0) {
            soundID = PDJNIInterface.GetSourceSoundID(prefs.topic, prefs.subTopic, prefs.word);
        } else {
            soundID = PDJNIInterface.GetTargetSoundID(prefs.topic, prefs.subTopic, prefs.word);
        }
        if (-1 != soundID) {
            SoundPlayer.playSound(soundID, type);
        }
    }

    private void setFlagIcon(long langId, int buttonId) {
        Bitmap src = PDJNIInterface.getFlagImage(langId);
        Bitmap dest = BitmapFactory.decodeResource(getResources(), R.drawable.speaker);
        DisplayMetrics m = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(m);
        // In landscape only half the width counts. If the effective width is 240 px or less, for
        // example a 480x320 screen in landscape, the compact layout is used.
        boolean adjustSize = (m.widthPixels > m.heightPixels ? m.widthPixels / 2 : m.widthPixels) <= 240;
        int w = adjustSize ? dest.getWidth() : src.getWidth() + dest.getWidth();
        int h = dest.getHeight();
        Bitmap bmOverlay = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        // Compact layout: the canvas is only as wide as the speaker icon, and the flag is centred
        // behind it at reduced alpha. Otherwise the flag sits to the right of the speaker, centred
        // vertically on the speaker's height.
        if (adjustSize) {
            Canvas canvas = new Canvas(bmOverlay);
            Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
            paint.setAlpha(100);
            canvas.drawBitmap(src, (w - src.getWidth()) / 2, (h - src.getHeight()) / 2, paint);
            paint.setAlpha(255);
            canvas.drawBitmap(dest, 0.0f, 0.0f, paint);
        } else {
            Canvas canvas = new Canvas(bmOverlay);
            Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
            canvas.drawBitmap(src, dest.getWidth(), (h - src.getHeight()) / 2, paint);
            canvas.drawBitmap(dest, 0.0f, 0.0f, paint);
        }
        ((ImageButton) findViewById(buttonId)).setImageBitmap(bmOverlay);
    }

    private void fillEntryLabels(View view) {
        Typeface boldTF = AppUtils.createFont(getAssets(), true);
        LanguagePrefs prefs = LanguagePrefs.instance;
        // labelA gets the target label in bold at size 20; labelB and comment are passed null and
        // 0.
        AppUtils.setTextViewContent(view, R.id.labelA, PDJNIInterface.GetTrgLabel(prefs.topic, prefs.subTopic, prefs.word), boldTF, 20);
        AppUtils.setTextViewContent(view, R.id.labelB, PDJNIInterface.GetTrgExLabel(prefs.topic, prefs.subTopic, prefs.word), null, 0);
        AppUtils.setTextViewContent(view, R.id.comment, PDJNIInterface.GetComment(prefs.topic, prefs.subTopic, prefs.word), null, 0);
        ImageView image = (ImageView) view.findViewById(R.id.image);
        if (image != null) {
            image.setImageBitmap(PDJNIInterface.getImage(prefs.topic, prefs.subTopic, prefs.word));
        }
    }

    static void requestSound(Main main, int type) {
        main.playSound(type);
    }

    final void setupSubTopicSpinner() {
        Spinner subTopicSpinner = (Spinner) findViewById(R.id.subtopics);
        if (subTopicSpinner != null) {
            ArrayAdapter aa = createAdapter(PDJNIInterface.getSubTopic(LanguagePrefs.instance.topic));
            aa.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            subTopicSpinner.setAdapter(aa);
            // The listener is detached while the saved index is selected and attached again
            // afterwards, so the selection is made with no listener in place.
            subTopicSpinner.setOnItemSelectedListener(null);
            subTopicSpinner.setSelection((int) LanguagePrefs.instance.subTopic, true);
            subTopicSpinner.setOnItemSelectedListener(new SubTopicSelectionListener(this));
        }
        // The word list is rebuilt even when this layout has no subtopic spinner.
        setupWordList();
    }

    final void setupWordList() {
        ListView words = (ListView) findViewById(R.id.list);
        boolean rtl = PDJNIInterface.isRtL(LanguagePrefs.instance.langA);
        if (words != null) {
            String[] wordsList = PDJNIInterface.getWords(LanguagePrefs.instance.topic, LanguagePrefs.instance.subTopic);
            words.setFocusableInTouchMode(true);
            // A new adapter and new listeners are set on each call; the saved word is then
            // selected and its entry shown.
            words.setAdapter(new TextListAdapter(this, wordsList, rtl, words));
            words.setOnItemClickListener(new ItemClickHighlighter(this));
            words.setOnKeyListener(new KeyNavigationListener(this));
            words.setOnFocusChangeListener(new FocusSelectionListener(this, words));
            words.setSelection((int) LanguagePrefs.instance.word);
            refreshEntry();
        }
    }

    // Stores the selected word and shows its entry.
    static void onWordSelected(Main main) {
        ListView words = (ListView) main.findViewById(R.id.list);
        // getSelectedItemPosition returns -1 when nothing is selected, and then nothing is saved
        // or redrawn.
        int selected = words.getSelectedItemPosition();
        if (selected != -1) {
            LanguagePrefs.instance.word = selected;
            // Each selection is saved right away (mode 0, private), so the next onResume restores
            // the same word.
            LanguagePrefs.save(main.getSharedPreferences("preferences", 0), main.getApplicationContext());
            main.refreshEntry();
        }
    }

    protected final void refreshEntry() {
        View newView = findViewById(R.id.view);
        if (newView != null) {
            fillEntryLabels(newView);
        }
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Allows the device to lock while the screen-on state holds.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON);
        setContentView(R.layout.main);
        // The storage directory is created before SoundPlayer is built with it and with the
        // internal files directory.
        File f = new File(AppUtils.getStoragePath(getApplicationContext()));
        f.mkdirs();
        new SoundPlayer(AppUtils.getStoragePath(getApplicationContext()), getFilesDir().toString());
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return super.onCreateOptionsMenu(menu);
    }

    public boolean onKeyUp(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // This key swaps languages A and B, saves them, and runs onResume again to rebuild
            // every list, flag and entry for the new pair.
            case 78:
                LanguagePrefs.instance.swapLanguages();
                LanguagePrefs.save(getSharedPreferences("preferences", 0), getApplicationContext());
                onResume();
                return true;
            case 97:
                // With Shift held this key plays the source recording (type 0); otherwise it plays
                // the target recording (type 1).
                if (event.isShiftPressed()) {
                    playSound(0);
                } else {
                    playSound(1);
                }
                return true;
            default:
                return super.onKeyUp(keyCode, event);
        }
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        String itemLabel;
        Intent intent;
        switch (item.getItemId()) {
            case R.id.menu_translate:
                LanguagePrefs prefs = LanguagePrefs.instance;
                itemLabel = cleanLabel(PDJNIInterface.GetSrcLabel(prefs.topic, prefs.subTopic, prefs.word));
                // The action name ends with langA's name. If no app handles it, a toast says the
                // language is not supported; the explain item below fails silently instead.
                String action = "com.jaldeno.exchange.TRANSLATE." + eLang.getLangName(prefs.langA);
                try {
                    intent = new Intent(action);
                    intent.putExtra("TEXT", itemLabel);
                    startActivity(intent);
                    break;
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(this, getResources().getString(R.string.lang_not_supported), Toast.LENGTH_SHORT).show();
                    break;
                }
            case R.id.menu_explain:
                LanguagePrefs prefs2 = LanguagePrefs.instance;
                itemLabel = cleanLabel(PDJNIInterface.GetSrcLabel(prefs2.topic, prefs2.subTopic, prefs2.word));
                String action2 = "com.jaldeno.exchange.EXPLAIN." + eLang.getLangName(LanguagePrefs.instance.langA);
                try {
                    intent = new Intent(action2);
                    intent.putExtra("TEXT", itemLabel);
                    startActivity(intent);
                    break;
                } catch (ActivityNotFoundException e2) {
                    break;
                }
            case R.id.menu_search:
                // Search opens only when the open base has entries.
                if (PDJNIInterface.getEntryCount() > 0) {
                    startActivity(new Intent(this, SearchView.class));
                    break;
                }
                break;
            case R.id.menu_settings:
                startActivity(new Intent(this, Settings.class));
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    protected void onPause() {
        super.onPause();
        SoundPlayer.stopAll();
    }

    public boolean onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // Explain and translate stay hidden unless an app is installed that handles the action for
        // the current langA.
        menu.findItem(R.id.menu_explain).setVisible(AppUtils.isIntentAvailable(getApplicationContext(), "com.jaldeno.exchange.EXPLAIN." + eLang.getLangName(LanguagePrefs.instance.langA)));
        menu.findItem(R.id.menu_translate).setVisible(AppUtils.isIntentAvailable(getApplicationContext(), "com.jaldeno.exchange.TRANSLATE." + eLang.getLangName(LanguagePrefs.instance.langA)));
        menu.findItem(R.id.menu_search).setVisible(PDJNIInterface.getEntryCount() > 0);
        return true;
    }

    protected void onResume() {
        super.onResume();
        SharedPreferences prefs = getSharedPreferences("preferences", 0);
        LanguagePrefs.load(prefs, getBaseContext());
        // LUX and ITRAVL2 editions open the default base with LanguagePrefs.defaultLanguageCode();
        // other editions use langA.
        int languageCodeForDefaultBase = BuildVariant.edition == ProductEdition.LUX || BuildVariant.edition == ProductEdition.ITRAVL2 ? LanguagePrefs.defaultLanguageCode() : (int) LanguagePrefs.instance.langA;
        PDJNIInterface.openBases((int) LanguagePrefs.instance.langA, (int) LanguagePrefs.instance.langB, languageCodeForDefaultBase);
        Spinner topicSpinner = (Spinner) findViewById(R.id.topics);
        if (topicSpinner != null) {
            ArrayAdapter aa = createAdapter(PDJNIInterface.getTopic());
            aa.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            topicSpinner.setAdapter(aa);
            topicSpinner.setOnItemSelectedListener(null);
            // The same detach-select-reattach order as the subtopic spinner, so restoring the
            // saved topic is done without the listener attached.
            topicSpinner.setSelection((int) LanguagePrefs.instance.topic, true);
            topicSpinner.setOnItemSelectedListener(new TopicSelectionListener(this));
        }
        setupSubTopicSpinner();
        AppUtils.setButtonClickListener(this, R.id.settings, new OpenSettingsClickListener(this));
        // With an empty base, the search button gets a null listener.
        AppUtils.setButtonClickListener(this, R.id.search, PDJNIInterface.getEntryCount() != 0 ? new OpenSearchClickListener(this) : null);
        AppUtils.setButtonClickListener(this, R.id.options1, new FirstOptionListener(this));
        AppUtils.setButtonClickListener(this, R.id.options2, new SecondOptionListener(this));
        // The LUX edition hides the settings and search buttons.
        if (ProductEdition.LUX == BuildVariant.edition) {
            findViewById(R.id.settings).setVisibility(View.GONE);
            findViewById(R.id.search).setVisibility(View.GONE);
        }
        // The flags are drawn again on each resume, so a language swap shows up on the buttons.
        setFlagIcon(LanguagePrefs.instance.langA, R.id.options1);
        setFlagIcon(LanguagePrefs.instance.langB, R.id.options2);
        // This fills the entry even in layouts without a word list, where setupWordList does not
        // refresh it.
        View newView = findViewById(R.id.view);
        if (newView != null) {
            fillEntryLabels(newView);
        }
    }

    public boolean onSearchRequested() {
        // Returns true so the search key is consumed even when there is nothing to search.
        if (PDJNIInterface.getEntryCount() > 0) {
            startActivity(new Intent(this, SearchView.class));
        }
        return true;
    }

    protected void onStop() {
        super.onStop();
        SoundPlayer.stopAll();
    }
}
