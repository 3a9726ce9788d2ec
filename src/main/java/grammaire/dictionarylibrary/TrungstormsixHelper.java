/*
 * Wraps an Activity to give the dictionary code its default shared preferences, a network check,
 * short toasts and the absolute path of the app's private files directory. The preferences are
 * fetched once in the constructor, and each setter writes with apply(), which updates memory at
 * once and disk in the background.
 */
package grammaire.dictionarylibrary;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;
import android.widget.Toast;

/**
 * The dictionary's small helpers: its preferences, the connection check, toasts and the file
 * directory that audio is cached in.
 */
public class TrungstormsixHelper {
    Activity activity;
    SharedPreferences preferences;

    public TrungstormsixHelper(Activity activity) {
        this.activity = activity;
        // The package's default preferences file, so values written here are seen by any other
        // code reading default preferences, as the tests do for keys like language.
        this.preferences = PreferenceManager.getDefaultSharedPreferences(activity);
    }

    public int getIntPref(String key, int defaultValue) {
        return preferences.getInt(key, defaultValue);
    }

    public void setIntPref(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    public void setPrefString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public boolean isInternetConnected() {
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivity.getActiveNetworkInfo();
        // With no active network the manager returns null, so being offline yields false instead
        // of a NullPointerException; a network that exists but is still connecting also yields
        // false.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    public void toast(String message) {
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }

    public static String getFileDir(Context context) {
        // Static and taking any Context, since it needs neither the preferences nor the wrapped
        // activity.
        return context.getFilesDir().getAbsolutePath();
    }
}
