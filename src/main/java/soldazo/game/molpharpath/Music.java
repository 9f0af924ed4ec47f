package soldazo.game.molpharpath;

import android.content.Context;
import android.media.MediaPlayer;

/**
 * The background music: one looping player for the whole app. ActivityMain creates it, and each
 * screen plays it on resume and pauses it only when the app is left (stopService true).
 */
public class Music {

    static MediaPlayer player;

    static void create(Context context) {
        if (player == null) {
            player = MediaPlayer.create(context.getApplicationContext(), R.raw.music);
            player.setLooping(true);
        }
    }

    public static void onResume() {
        if (player != null) player.start();
    }

    public static void onPause(boolean stopService) {
        if (player != null && stopService) player.pause();
    }
}
