/*
 * Shows the menu, creates the shared music player and, on Play, opens Level_11 and closes itself.
 * Play clears stopService before leaving, so the onPause that follows leaves the music running
 * into the next screen. Any other pause, such as leaving the app, pauses it.
 */
package soldazo.game.molpharpath;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import com.akexorcist.localizationactivity.ui.LocalizationActivity;

/** The main menu and launcher. Play opens level 11. */
public class ActivityMain extends LocalizationActivity {

    public boolean stopService = true;

    @Override
    protected void onCreate(Bundle saveInstanceState) {
        super.onCreate(saveInstanceState);
        setContentView(R.layout.activity_main);
        // Only the first call builds the player, and later visits to the menu reuse it.
        Music.create(this);

        findViewById(R.id.ButtonPlay).setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                // This must run before finish(), because onPause reads the flag and would
                // otherwise pause the music.
                stopService = false;
                SharedPreferences sPref = getSharedPreferences("Save", MODE_PRIVATE);
                // Level 1 is a new game or a reached ending: level 11 starts again from step 0.
                if (sPref.getInt("level", 1) == 1) {
                    sPref.edit().putInt("k", 0).apply();
                }
                Intent intent = new Intent(ActivityMain.this, Level_11.class);
                startActivity(intent);
                finish();
            }
        });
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
