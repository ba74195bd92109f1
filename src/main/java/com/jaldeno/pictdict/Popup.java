/*
 * Activity showing a popup with buy and quit buttons, which keeps the time it should next appear
 * under "NEXT_SHOW_DATE" in the shared "preferences" file. Each time it is created, that time
 * moves 45 days ahead. stopShowing stores zero instead. The button listeners live in separate
 * classes, which call back into stopShowing or openWebsite.
 */
package com.jaldeno.pictdict;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.ImageButton;

import java.util.Calendar;

public class Popup extends Activity {
	/**
	 * Milliseconds since the epoch, 45 calendar days after now in the local time zone.
	 */
	public static long getNextShowDate() {
		Calendar cal = Calendar.getInstance();
	    cal.add(Calendar.DATE, 45);

	    return cal.getTime().getTime();
	}
	
    final void saveNextShowDate(long date) {
        final SharedPreferences globalPrefs = getSharedPreferences("preferences", MODE_PRIVATE);
        SharedPreferences.Editor editor = globalPrefs.edit();
        editor.putLong("NEXT_SHOW_DATE", date); 
        // commit writes synchronously, so the value is stored before this method returns.
        editor.commit();
    }

    /**
     * Zero tells the grid to show the popup no more.
     */
    static void stopShowing(Popup popup) {
        popup.saveNextShowDate(0);
    }
    
	private void setupButtons() {
		ImageButton buy_button = (ImageButton) findViewById(R.id.buy_button);
		if (buy_button != null) {
			// Alpha 0 makes the button's image invisible while the button still takes clicks.
			buy_button.setAlpha(0);
			buy_button.setOnClickListener(new PopupOkListener(this));
		}

		ImageButton quit_button = (ImageButton) findViewById(R.id.quit_button);
		if (quit_button != null) {
			quit_button.setAlpha(0);
			quit_button.setOnClickListener(new PopupCloseListener(this));
		}
	}

	static void openWebsite(Popup popup) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.vendor.example"));
		try {
			popup.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			// no browser available; ignore
		}
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Wires the buttons again after a configuration change.
		setupButtons();
	}	
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON);
        setContentView(R.layout.popup);
        
        // Opening the popup always moves the next showing 45 days later.
        saveNextShowDate(getNextShowDate());            
        setupButtons();
	}
}
