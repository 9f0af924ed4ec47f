/*
 * Runs one level of the story as a sequence of three screens, picking the screen from the step
 * counter "k" kept in the "Save" preferences. Step 0 shows a money reward, step 1 offers three
 * choices, and step 2 shows an outcome that depends on the "way_10_2" value written by the step 1
 * choice. Each step is its own launch of this activity: the Next button writes the updated counter
 * and money, then restarts Level_11, moves on to Level_12, or returns to the main menu. The
 * counterLine flag limits each screen to one choice, and stopService tells the music helper
 * whether the app is leaving or only switching screens.
 */
package soldazo.game.molpharpath;

import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.akexorcist.localizationactivity.ui.LocalizationActivity;

import soldazo.game.molpharpath.adsv2.AdsHelper;

public class Level_11 extends LocalizationActivity {

    ColorsButtonSet colorsButtonSet = new ColorsButtonSet();
    /**
     * Set once any of the three choice buttons is handled, so later taps on any of them do nothing
     * until the activity is launched again.
     */
    public boolean counterLine = false;
    SoundClick soundClick = new SoundClick();
    /**
     * Passed to Music.onPause. It stays true unless Next or Back is pressed, and those set it to
     * false just before starting the next activity.
     */
    public boolean stopService = true;
    /**
     * Click sound shared by every button here; it is released in onDestroy.
     */
    MediaPlayer m;


    @Override
    protected void onCreate(Bundle saveInstanceState) {
        super.onCreate(saveInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if(getSupportActionBar()!=null) {
            getSupportActionBar().hide();
        }

        SharedPreferences sPref = getSharedPreferences("Save",MODE_PRIVATE);

        SharedPreferences.Editor ed = sPref.edit();

        // The defaults (step 0, 1000 money, 1 karma) apply until a value has been saved.
        int k = sPref.getInt("k",0);
        boolean back = sPref.getBoolean("back", true);
        int grivna_sum = sPref.getInt("grivna_sum",1000);
        int karma_sum = sPref.getInt("karma_sum",1);
        int way_10_2 = sPref.getInt("way_10_2",0);
        int way_2_2 = sPref.getInt("way_2_2",0);

        // Written on every launch so that the Next handler reads 11 here; only the step 2 ending
        // on the "dead" path replaces it with 1.
        ed.putInt("level",11);
        ed.apply();

        if (back == true) {
            setContentView(R.layout.level);
        }
        else {
            setContentView(R.layout.level_white);
        }

        final boolean SoundButton = sPref.getBoolean("sound_button",true);
        m = MediaPlayer.create(this, R.raw.drill_switch);


        final TextView Title = findViewById(R.id.textView1);
        final TextView Number = findViewById(R.id.textView1_1);
        final TextView Text1 = findViewById(R.id.textView2);
        final TextView Line = findViewById(R.id.textView3);
        final TextView Line_Click = findViewById(R.id.textView4);
        final TextView Karma = findViewById(R.id.textKarma);
        final TextView Grivna = findViewById(R.id.textMoney);

        final Button Button1_1 = findViewById(R.id.Button1_1);
        final Button Button1_2 = findViewById(R.id.Button1_2);
        final Button Button1_3 = findViewById(R.id.Button1_3);
        final TextView GrivnaText = findViewById(R.id.grivna);
        final TextView KarmaText = findViewById(R.id.karma);
        final Button Button_Next = findViewById(R.id.ButtonNext);
        final ImageView imgGrivna = findViewById(R.id.imageGrivna);
        final ImageView imgKarma = findViewById(R.id.imageKarma);

        GrivnaText.setText(grivna_sum + "");
        KarmaText.setText(karma_sum + "");

        final ImageView img = findViewById(R.id.imageView);

        Number.setText(""+(k+1));

        AnimationUtils.loadAnimation(this, R.anim.alpha);
        Title.setText(R.string.Level11);
        Button_Next.setText(R.string.Button_Next);

        String imgSrc = "";

        // Picks the picture from the step. For example, k=2 with way_10_2=2 gives "dead", and k=2
        // with any other way gives "glass2"; any k outside 0..2 falls back to "money".
        if (k == 0) imgSrc = "money";
        else
        if (k == 1) imgSrc = "rain";
        else {
            if (k == 2 && way_10_2 != 2) imgSrc = "glass2";
            else
            if (k == 2 && way_10_2 == 2) imgSrc = "dead";
            else imgSrc = "money";
        }

        // Looks drawables up by name at runtime; a name with no matching resource yields id 0.
        int id = img.getContext().getResources().getIdentifier(imgSrc,
                "drawable", img.getContext().getPackageName());

        int id_G = img.getContext().getResources().getIdentifier("grivna",
                "drawable", img.getContext().getPackageName());
        int id_K = img.getContext().getResources().getIdentifier("karma",
                "drawable", img.getContext().getPackageName());

        img.setImageResource(id);
        imgGrivna.setImageResource(id_G);
        imgKarma.setImageResource(id_K);

        img.setImageResource(id);
        // Both reward labels start hidden; only step 0 and the second choice at step 1 show the
        // money label.
        Karma.setVisibility(View.GONE);
        Grivna.setVisibility(View.GONE);
        Button_Next.setText(R.string.Button_Next);
        switch (k){
            case 0:
                try {
                    Button_Next.setVisibility(View.VISIBLE);
                    Line_Click.setVisibility(View.GONE);
                    Karma.setVisibility(View.GONE);
                    LinearLayout button_3 = findViewById(R.id.Buttons_3);
                    button_3.setVisibility(View.GONE);
                    Text1.setText(R.string.Level11_1);
                    Line.setText(R.string.Level11_3);
                    Grivna.setText(R.string.Grivna_p_2000);

                    // The text and reward label shown here match the amount the Next handler adds
                    // for the same way_2_2 values.
                    if (way_2_2 == 1 || way_2_2 == 2){
                        Line.setText(R.string.Level11_2);
                        Grivna.setText(R.string.Grivna_p_2250);
                    }

                    Grivna.setVisibility(View.VISIBLE);
                    ed.apply();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 1:
                try {
                    // Next stays hidden at step 1 until a choice handler makes it visible, so this
                    // step can't be skipped without choosing.
                    Button_Next.setVisibility(View.INVISIBLE);
                    Text1.setText(R.string.Level11_2_1);
                    Line.setText(R.string.Level11_2_2_options);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 2:
                try {
                    Button_Next.setVisibility(View.VISIBLE);
                    Line.setVisibility(View.GONE);
                    Line_Click.setVisibility(View.GONE);
                    Karma.setVisibility(View.GONE);
                    // At steps 0 and 2 the choice row is hidden, so only Next can move the level
                    // on.
                    LinearLayout button_3 = findViewById(R.id.Buttons_3);
                    button_3.setVisibility(View.GONE);
                    if(way_10_2 == 2){
                        Button_Next.setText(R.string.To_Menu);
                        Text1.setText(R.string.Level11_3_1);

                        // Records that this ending has been reached.
                        ed.putBoolean("lock_end2",true);

                        // level 1 makes the next button return to the main menu
                        ed.putInt("level",1);
                        ed.apply();
                    }
                    else {
                        Text1.setText(R.string.Level11_4_1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }

        Button1_1.setText(R.string.Button_1);
        Button1_2.setText(R.string.Button_2);
        Button1_3.setText(R.string.Button_3);

        Line_Click.setVisibility(View.GONE);

        Button1_1.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                try {
                    // Stores k+1 before Next is pressed. At step 1 the Next handler then writes
                    // nothing to k and simply relaunches, which opens step 2.
                    if(!counterLine) {
                        soundClick.soundClick(SoundButton, m);
                        colorsButtonSet.setBackgrC(back, Button1_1);
                        colorsButtonSet.setBackgrCSelectNo(back, Button1_2);
                        colorsButtonSet.setBackgrCSelectNo(back, Button1_3);

                        SharedPreferences sPref = getSharedPreferences("Save", MODE_PRIVATE);
                        SharedPreferences.Editor ed = sPref.edit();
                        if (k == 1) {
                            Line_Click.setText(R.string.Level11_2_2_1);
                            // The first and third choices store way 0, so step 2 shows the
                            // non-fatal outcome.
                            ed.putInt("way_10_2", 0);
                        }

                        Line_Click.setVisibility(View.VISIBLE);
                        ed.putInt("k", k + 1);
                        Button_Next.setVisibility(View.VISIBLE);
                        ed.apply();

                        counterLine = true;
                    }
                }
                catch (Exception e){
                    e.printStackTrace();
                }
            }
        });

        Button1_2.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                try {
                    if(!counterLine) {
                        soundClick.soundClick(SoundButton, m);
                        colorsButtonSet.setBackgrC(back, Button1_2);
                        colorsButtonSet.setBackgrCSelectNo(back, Button1_1);
                        colorsButtonSet.setBackgrCSelectNo(back, Button1_3);

                        SharedPreferences sPref = getSharedPreferences("Save", MODE_PRIVATE);
                        SharedPreferences.Editor ed = sPref.edit();
                        if (k == 1) {
                            Line_Click.setText(R.string.Level11_2_2_2);
                            // This is the only choice that stores way 2, which leads step 2 to the
                            // "dead" picture and the menu ending. It also adds 1,000,000 to the
                            // money captured at launch, for example 1000 to 1001000.
                            ed.putInt("way_10_2", 2);
                            Grivna.setVisibility(View.VISIBLE);
                            Grivna.setText(R.string.Grivna_p_1000000);
                            ed.putInt("grivna_sum",grivna_sum+1000000);
                        }
                        Line_Click.setVisibility(View.VISIBLE);
                        ed.putInt("k", k + 1);
                        Button_Next.setVisibility(View.VISIBLE);
                        ed.apply();

                        counterLine = true;
                    }
                }
                catch (Exception e){
                    e.printStackTrace();
                }
            }
        });

        Button1_3.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                try {
                    if(!counterLine) {
                        soundClick.soundClick(SoundButton, m);

                        colorsButtonSet.setBackgrC(back, Button1_3);
                        colorsButtonSet.setBackgrCSelectNo(back, Button1_1);
                        colorsButtonSet.setBackgrCSelectNo(back, Button1_2);

                        SharedPreferences sPref = getSharedPreferences("Save", MODE_PRIVATE);
                        SharedPreferences.Editor ed = sPref.edit();
                        if (k == 1) {
                            Line_Click.setText(R.string.Level11_2_2_3);
                            ed.putInt("way_10_2", 0);
                        }

                        Line_Click.setVisibility(View.VISIBLE);
                        ed.putInt("k", k + 1);
                        ed.apply();
                        Button_Next.setVisibility(View.VISIBLE);
                        counterLine = true;
                    }
                }
                catch (Exception e){
                    e.printStackTrace();
                }
            }
        });

        Button_Next.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                try {
                    // Cleared before leaving so that the onPause that follows is told this is a
                    // move between screens.
                    stopService = false;
                    soundClick.soundClick(SoundButton, m);
                    colorsButtonSet.setBackgrC(back, Button_Next);

                    SharedPreferences sPref = getSharedPreferences("Save", MODE_PRIVATE);
                    SharedPreferences.Editor ed = sPref.edit();

                    // Defaults to 1 if the key is missing, although onCreate has already written
                    // 11 or, on the ending path, 1.
                    int level = sPref.getInt("level", 1);

                    // The ending path goes back to the menu without resetting k.
                    if (level == 1) {
                        Intent intent = new Intent(Level_11.this, ActivityMain.class);
                        startActivity(intent);
                        finish();
                    }
                    else {
                        if (k < 2) {
                            if (k == 0 || k == 2 ) {
                                ed.putInt("k", k + 1);
                                ed.apply();
                            }

                            // Both puts use the same key before apply, so the later one wins. For
                            // example, with 1000 saved and way_2_2 = 1, the stored sum becomes
                            // 3250, not 3000.
                            if (k == 0) {
                                ed.putInt("grivna_sum", grivna_sum + 2000);
                                if (way_2_2 == 1 || way_2_2 == 2) ed.putInt("grivna_sum", grivna_sum + 2250);
                                ed.apply();
                            }

                            // Launching this activity again rereads k, which now holds the next
                            // step.
                            Intent intent = new Intent(Level_11.this, Level_11.class);
                            startActivity(intent);
                            finish();
                        } else {
                            // Resets the counter so the next time this level runs it starts at
                            // step 0, then opens the following level.
                            ed.putInt("k", 0);
                            ed.apply();
                            Intent intent = new Intent(Level_11.this, Level_12.class);
                            startActivity(intent);
                            finish();
                        }
                    }
                }
                catch (Exception e){
                    e.printStackTrace();
                }
            }});

    }

    @Override
    public void onBackPressed() {
        // Back always goes to the main menu and leaves the saved step unchanged, so the level
        // resumes at the same screen later.
        try {
            stopService = false;
            Intent intent = new Intent(Level_11.this, ActivityMain.class);
            startActivity(intent);
            finish();
        }
        catch(Exception e){
            e.printStackTrace();
        }

        finish();

    }
    @Override
    protected void onResume() {
        super.onResume();

        // Lets the shared music helper resume whenever this screen returns to the foreground.
        Music.onResume();
        // Checked on every resume, not just the first launch.
        AdsHelper.showExitDialogIfOffline(this);
    }
    @Override
    protected void onPause() {
        // Runs before super.onPause with the current flag, so the helper can tell leaving the app
        // from switching activities.
        Music.onPause(stopService);
        super.onPause();
    }
    @Override
    protected void onDestroy() {
        // MediaPlayer.create returns null when the player can't be created, hence the null check
        // before releasing.
        if (m != null) m.release();
        super.onDestroy();
    }

}
