package soldazo.game.molpharpath;

import android.widget.Button;

/**
 * Button colors of the dark ("back" true) and the white layout variant: the picked or pressed
 * button, and the choices that were not picked.
 */
public class ColorsButtonSet {

    public void setBackgrC(boolean back, Button button) {
        button.setBackgroundColor(back ? 0xFF2E7D32 : 0xFFA5D6A7);
        button.setTextColor(back ? 0xFFFFFFFF : 0xFF000000);
    }

    public void setBackgrCSelectNo(boolean back, Button button) {
        button.setBackgroundColor(back ? 0xFF424242 : 0xFFE0E0E0);
        button.setTextColor(back ? 0xFFBDBDBD : 0xFF616161);
    }
}
