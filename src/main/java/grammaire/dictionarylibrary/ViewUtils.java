package grammaire.dictionarylibrary;

import android.content.res.Resources;

public class ViewUtils {

    /**
     * Converts dp to pixels with the screen's density.
     */
    public static int convertDpToPx(int dp) {
        // This uses the system density, not a context's: 100 dp at hdpi (1.5) is 150 px.
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
