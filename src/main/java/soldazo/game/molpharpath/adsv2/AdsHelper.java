package soldazo.game.molpharpath.adsv2;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.appcompat.app.AlertDialog;

import soldazo.game.molpharpath.R;

/** The game runs online only. The ads themselves are not part of this source. */
public class AdsHelper {

    /** Offline, shows a dialog that only its Exit button closes, and Exit closes the app. */
    public static void showExitDialogIfOffline(final Activity activity) {
        ConnectivityManager cm =
                (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();
        if (network != null && network.isConnected()) return;

        new AlertDialog.Builder(activity)
                .setMessage(R.string.Need_network)
                .setCancelable(false)
                .setPositiveButton(R.string.Exit, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        activity.finishAffinity();
                    }
                })
                .show();
    }
}
