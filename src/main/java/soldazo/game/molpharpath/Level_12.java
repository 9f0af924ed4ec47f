/*
 * Shows a level screen in the dark or white layout chosen by the "back" preference, titled with
 * the Level12 string, with the three-button group and the Next button hidden. Back opens the menu
 * and first clears stopService, so the music keeps playing. Any other pause stops it through
 * Music.onPause.
 */
package soldazo.game.molpharpath;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.akexorcist.localizationactivity.ui.LocalizationActivity;

/** Level 12, opened after Level_11's step 2. Its steps are not part of this source. */
public class Level_12 extends LocalizationActivity {

    public boolean stopService = true;

    @Override
    protected void onCreate(Bundle saveInstanceState) {
        super.onCreate(saveInstanceState);
        // The screen runs fullscreen, and the action bar is hidden only when the theme supplies
        // one.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }

        // This defaults to true, so with no saved choice the dark layout is used.
        boolean back = getSharedPreferences("Save", MODE_PRIVATE).getBoolean("back", true);
        setContentView(back ? R.layout.level : R.layout.level_white);
        ((TextView) findViewById(R.id.textView1)).setText(R.string.Level12);
        findViewById(R.id.Buttons_3).setVisibility(View.GONE);
        findViewById(R.id.ButtonNext).setVisibility(View.GONE);
    }

    @Override
    public void onBackPressed() {
        stopService = false;
        startActivity(new Intent(Level_12.this, ActivityMain.class));
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Music.onResume();
    }

    @Override
    protected void onPause() {
        Music.onPause(stopService);
        super.onPause();
    }
}
