/*
 * Robolectric tests that drive the screens through real clicks and check the results in the "Save"
 * preferences, button colours, pictures and started activities. Each test seeds preferences,
 * builds an activity through create, start and resume, acts on it, and reads the outcome back from
 * the same preferences or from the intents it recorded.
 */
package soldazo.game.molpharpath;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class GameTest {

    private SharedPreferences save;

    @Before
    public void setUp() {
        // Robolectric's MediaPlayer.create returns null for media it was not told about.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
        // Music.player is static and outlives any activity. Without this reset, a player from an
        // earlier test would still exist and Music.create would skip building a new one.
        Music.player = null;
        save = RuntimeEnvironment.getApplication().getSharedPreferences("Save", Context.MODE_PRIVATE);
    }

    /**
     * The step is written before the screen is built, so the screen opens at step k.
     */
    private Level_11 level(int k) {
        save.edit().putInt("k", k).apply();
        return Robolectric.buildActivity(Level_11.class).setup().get();
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Returns the drawable resource id that the image was created from, read through its
     * Robolectric shadow.
     */
    private static int picture(Activity a) {
        ImageView img = a.findViewById(R.id.imageView);
        return shadowOf(img.getDrawable()).getCreatedFromResId();
    }

    private static int color(Activity a, int id) {
        return ((ColorDrawable) a.findViewById(id).getBackground()).getColor();
    }

    /**
     * getNextStartedActivity consumes the recorded intent, so a second call on the same activity
     * sees the following intent, if there is one.
     */
    private static String started(Activity a) {
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    // Level_11

    @Test
    public void step0ShowsThePayAndNextAddsIt() {
        Level_11 a = level(0);
        assertEquals("1", text(a, R.id.textView1_1));
        assertEquals(R.drawable.money, picture(a));
        assertEquals("+2000", text(a, R.id.textMoney));
        click(a, R.id.ButtonNext);
        // Starting from an empty save, the test expects 3000: the pay of 2000 added to a base of
        // 1000.
        assertEquals(3000, save.getInt("grivna_sum", 0));
        assertEquals(1, save.getInt("k", 0));
        assertEquals(Level_11.class.getName(), started(a));

        // With way_2_2 set to 1 the pay rises to 2250, so a sum of 1000 becomes 3250.
        save.edit().putInt("grivna_sum", 1000).putInt("way_2_2", 1).apply();
        a = level(0);
        assertEquals("+2250", text(a, R.id.textMoney));
        click(a, R.id.ButtonNext);
        assertEquals(3250, save.getInt("grivna_sum", 0));
    }

    @Test
    public void step1Option2PaysOnceAndCountsOnlyTheFirstChoice() {
        Level_11 a = level(1);
        View next = a.findViewById(R.id.ButtonNext);
        // Next stays hidden until a choice is made.
        assertEquals(View.INVISIBLE, next.getVisibility());
        click(a, R.id.Button1_2);
        assertEquals(a.getString(R.string.Level11_2_2_2), text(a, R.id.textView4));
        assertEquals("+1000000", text(a, R.id.textMoney));
        assertEquals(0xFF2E7D32, color(a, R.id.Button1_2));
        assertEquals(0xFF424242, color(a, R.id.Button1_1));
        // Option 2 records way 2, adds 1000000 to the sum of 1000 to give 1001000, and advances k
        // to 2.
        assertEquals(2, save.getInt("way_10_2", 0));
        assertEquals(1001000, save.getInt("grivna_sum", 0));
        assertEquals(2, save.getInt("k", 0));
        assertEquals(View.VISIBLE, next.getVisibility());

        // A second, different choice must leave the saved way and the highlighted button as they
        // were.
        click(a, R.id.Button1_1);
        assertEquals(2, save.getInt("way_10_2", 0));
        assertEquals(0xFF2E7D32, color(a, R.id.Button1_2));
    }

    @Test
    public void step1Options1And3TakeTheOtherWay() {
        for (int id : new int[] {R.id.Button1_1, R.id.Button1_3}) {
            // Way 2 is seeded first, so reading 0 shows that the click overwrote the value. A
            // missing key would return the default of 2 and fail the check.
            save.edit().putInt("way_10_2", 2).apply();
            click(level(1), id);
            assertEquals(0, save.getInt("way_10_2", 2));
        }
    }

    @Test
    public void step2OtherWayGoesOnToLevel12() {
        Level_11 a = level(2);
        assertEquals(R.drawable.glass2, picture(a));
        click(a, R.id.ButtonNext);
        // Leaving for Level_12 resets k to 0. The default of 2 makes a missing key fail the check.
        assertEquals(0, save.getInt("k", 2));
        // peekNextStartedActivity keeps the intent, so the next line can still take it to build
        // Level_12.
        assertEquals(Level_12.class.getName(), shadowOf(a).peekNextStartedActivity().getComponent().getClassName());

        Level_12 b = Robolectric.buildActivity(Level_12.class, shadowOf(a).getNextStartedActivity()).setup().get();
        assertEquals("Level 12", text(b, R.id.textView1));
        b.onBackPressed();
        assertEquals(ActivityMain.class.getName(), started(b));
    }

    @Test
    public void step2EndingReturnsToTheMenu() {
        // A way of 2 selects the ending branch at step 2.
        save.edit().putInt("way_10_2", 2).apply();
        Level_11 a = level(2);
        assertEquals(R.drawable.dead, picture(a));
        assertEquals(a.getString(R.string.Level11_3_1), text(a, R.id.textView2));
        assertEquals("To menu", text(a, R.id.ButtonNext));
        assertTrue(save.getBoolean("lock_end2", false));
        // Level 1 marks the ending, which is what makes the menu's Play reset k.
        assertEquals(1, save.getInt("level", 0));
        click(a, R.id.ButtonNext);
        assertEquals(ActivityMain.class.getName(), started(a));
    }

    @Test
    public void backOpensTheMenu() {
        Level_11 a = level(0);
        a.onBackPressed();
        assertEquals(ActivityMain.class.getName(), started(a));
    }

    @Test
    public void whiteVariant() {
        // Setting back to false selects the white layout.
        save.edit().putBoolean("back", false).apply();
        Level_11 a = level(1);
        ViewGroup content = a.findViewById(android.R.id.content);
        // In the white variant the layout root is painted white.
        assertEquals(0xFFFFFFFF, ((ColorDrawable) content.getChildAt(0).getBackground()).getColor());
        click(a, R.id.Button1_1);
        assertEquals(0xFFA5D6A7, color(a, R.id.Button1_1));
        assertEquals(0xFFE0E0E0, color(a, R.id.Button1_3));
    }

    @Test
    public void clickSoundFollowsTheSettingAndIsReleasedWithTheScreen() {
        List<MediaPlayer> players = new ArrayList<>();
        // Each created player is recorded, and the check takes the most recently created one as
        // that screen's click player.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        for (boolean on : new boolean[] {true, false}) {
            save.edit().putBoolean("sound_button", on).apply();
            click(level(1), R.id.Button1_1);
            assertEquals(on, players.get(players.size() - 1).isPlaying());
        }
        ActivityController<Level_11> c = Robolectric.buildActivity(Level_11.class).setup();
        c.destroy();
        // destroy() must release the screen's player, which leaves it in the END state.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(c.get().m).getState());
    }

    // ActivityMain and Music

    private ActivityMain play() {
        ActivityMain a = Robolectric.buildActivity(ActivityMain.class).setup().get();
        click(a, R.id.ButtonPlay);
        return a;
    }

    @Test
    public void playStartsLevel11() {
        ActivityMain a = play();
        assertEquals("Play", text(a, R.id.ButtonPlay));
        assertEquals(Level_11.class.getName(), started(a));
        assertTrue(a.isFinishing());
    }

    @Test
    public void playStartsOverOnlyAfterAnEnding() {
        // Level 1 resets k from 2 to 0, while any other level, here 11, leaves the saved k alone.
        save.edit().putInt("level", 1).putInt("k", 2).apply();
        play();
        assertEquals(0, save.getInt("k", 2));
        save.edit().putInt("level", 11).putInt("k", 1).apply();
        play();
        assertEquals(1, save.getInt("k", 0));
    }

    @Test
    public void musicPlaysAcrossScreensUntilTheAppIsLeft() {
        ActivityController<ActivityMain> main = Robolectric.buildActivity(ActivityMain.class).setup();
        assertTrue(Music.player.isPlaying());
        click(main.get(), R.id.ButtonPlay);
        // Play clears stopService, so pausing the menu keeps the music playing.
        main.pause();
        ActivityController<Level_11> level = Robolectric.buildActivity(Level_11.class).setup();
        click(level.get(), R.id.ButtonNext);
        // Next also counts as navigation, so this pause keeps the music on.
        level.pause();
        assertTrue(Music.player.isPlaying());
        level = Robolectric.buildActivity(Level_11.class).setup();
        level.get().onBackPressed();
        level.pause();
        assertTrue(Music.player.isPlaying());

        // A pause with no navigation before it pauses the music, and resume starts it again.
        level = Robolectric.buildActivity(Level_11.class).setup().pause();
        assertFalse(Music.player.isPlaying());
        level.resume();
        assertTrue(Music.player.isPlaying());
    }

    // AdsHelper

    @Test
    public void offlineShowsADialogThatOnlyExitCloses() {
        Context app = RuntimeEnvironment.getApplication();
        // With no active network, AdsHelper shows its dialog while the screen is being set up.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Level_11 a = level(0);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertFalse(shadowOf(dialog).isCancelable());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Pending main-looper tasks run before the check that the screen is finishing.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(a.isFinishing());
    }

    @Test
    public void onlineShowsNoDialog() {
        // Robolectric reports a connected network by default, so no dialog appears.
        level(0);
        assertNull(ShadowDialog.getLatestDialog());
    }
}
