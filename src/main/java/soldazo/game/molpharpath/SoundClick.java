package soldazo.game.molpharpath;

import android.media.MediaPlayer;

/** The click of a button, played from its start when the "sound_button" preference is on. */
public class SoundClick {

    public void soundClick(boolean on, MediaPlayer player) {
        if (on) {
            player.seekTo(0);
            player.start();
        }
    }
}
