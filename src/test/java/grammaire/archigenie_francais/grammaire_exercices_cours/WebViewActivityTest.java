/*
 * Robolectric tests of the lesson screen, reached as a user would: a tap on a row of the
 * launcher's list, then WebViewActivity started from the captured intent. They cover the loaded
 * HTML and its link-disabling script, how the up arrow and back key count lessons and close, the
 * ad timer, the calendar reminder, and the translate menu item when offline, with no selection and
 * with a word. The activities keep counters and a timer in static fields that outlive each test,
 * so resetStatics clears them first; without it results would depend on test order.
 */
package grammaire.archigenie_francais.grammaire_exercices_cours;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.CountDownTimer;
import android.provider.CalendarContract;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    @Before
    public void resetStatics() {
        AllArticlesListViewActivity.counter = 0;
        AllArticlesListViewActivity.isActiveAds2 = 0;
        WebViewActivity.isActiveAds4 = 0;
        WebViewActivity.mCountDownTimer = null;
    }

    /** Taps the lesson at this position in the launcher's list and opens the lesson it starts. */
    static WebViewActivity openLesson(int position) {
        Activity launcher = AllArticlesListViewActivityTest.launch();
        shadowOf((ListView) launcher.findViewById(R.id.lessons)).performItemClick(position);
        Intent intent = shadowOf(launcher).getNextStartedActivity();
        // setup() runs onCreate, so the page load and the ad timer start inside openLesson.
        return Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
    }

    static ShadowWebView page(Activity activity) {
        return shadowOf((WebView) activity.findViewById(R.id.webViewArcticle));
    }

    @Test
    public void readsTheLessonWithItsLinksDisabled() {
        WebViewActivity activity = openLesson(0);
        Toolbar toolbar = (Toolbar) activity.findViewById(R.id.toolbar);
        assertEquals("Les articles", toolbar.getTitle());
        assertNotNull(toolbar.getNavigationIcon());
        assertTrue(activity.findViewById(R.id.mAdView2) instanceof AdView);

        ShadowWebView page = page(activity);
        assertTrue(page.getLastLoadDataWithBaseURL().data.contains("<h2>Les articles</h2>"));
        assertNotNull(page.getJavascriptInterface("JSInterface"));
        WebView webView = (WebView) activity.findViewById(R.id.webViewArcticle);
        // Robolectric's WebView loads no page, so onPageFinished is invoked directly; the activity
        // answers by loading a javascript: URL that walks the page's anchors.
        page.getWebViewClient().onPageFinished(webView, "about:blank");
        assertTrue(page.getLastLoadedUrl().startsWith("javascript:"));
        assertTrue(page.getLastLoadedUrl().contains("getElementsByTagName('a')"));
    }

    @Test
    public void upArrowAndBackKeyEachCountOneLessonAndClose() {
        WebViewActivity first = openLesson(0);
        Toolbar toolbar = (Toolbar) first.findViewById(R.id.toolbar);
        // The navigation icon is an ImageButton child of the Toolbar, so clicking every
        // ImageButton child performs the up action.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) toolbar.getChildAt(i).performClick();
        }
        // Each close adds one to counter, so the up arrow here gives 1 and the back key below
        // gives 2.
        assertEquals(1, AllArticlesListViewActivity.counter);
        assertTrue(first.isFinishing());
        // The lesson's WebView is destroyed on the way out.
        assertTrue(page(first).wasDestroyCalled());

        WebViewActivity second = openLesson(1);
        second.onBackPressed();
        assertEquals(2, AllArticlesListViewActivity.counter);
        assertTrue(second.isFinishing());
    }

    @Test
    public void adTimerRunsOnceForTwoHundredSecondsWhileFewerThanThreeLessonsAreRead() {
        openLesson(0);
        // The timer lives in a static field, so a second lesson opened while it runs reuses it
        // instead of starting another.
        CountDownTimer timer = WebViewActivity.mCountDownTimer;
        assertNotNull(timer);
        openLesson(1);
        assertSame(timer, WebViewActivity.mCountDownTimer);

        // Idling 199 s then 1 s shows isActiveAds2 turns to 2 exactly at the 200 s mark, not
        // before.
        ShadowLooper.idleMainLooper(199, TimeUnit.SECONDS);
        assertEquals(0, AllArticlesListViewActivity.isActiveAds2);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(2, AllArticlesListViewActivity.isActiveAds2);

        // With counter still 0 and the first timer finished, opening a lesson builds a new timer.
        openLesson(2);
        CountDownTimer next = WebViewActivity.mCountDownTimer;
        assertNotSame(timer, next);

        ShadowLooper.idleMainLooper(200, TimeUnit.SECONDS);
        // At counter 3 no new timer is made even though the last one has ended, and isActiveAds4
        // stays 0.
        AllArticlesListViewActivity.counter = 3;
        openLesson(0);
        assertSame(next, WebViewActivity.mCountDownTimer);
        assertEquals(0, WebViewActivity.isActiveAds4);
    }

    @Test
    public void reminderIsACalendarEventOfAnHourAboutTheLesson() {
        WebViewActivity activity = openLesson(2);
        // The times taken before and after the click bracket the begin time, since the activity
        // reads the clock while building the intent.
        long before = System.currentTimeMillis();
        shadowOf(activity).clickMenuItem(R.id.create_reminder_menu_item);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_EDIT, intent.getAction());
        assertEquals("vnd.android.cursor.item/event", intent.getType());
        String text = activity.getString(R.string.text_reminder_about_lesson);
        assertEquals(text, intent.getStringExtra(CalendarContract.Events.TITLE));
        // The description is the reminder text, a colon, then the lesson title, so position 2 must
        // be the past participle agreement lesson.
        assertEquals(text + ":L'accord du participe passé", intent.getStringExtra(CalendarContract.Events.DESCRIPTION));
        long begin = intent.getLongExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, 0);
        assertTrue(begin >= before && begin <= System.currentTimeMillis());
        // End minus begin must be one hour, within a 1000 ms tolerance.
        assertEquals(60 * 60 * 1000, intent.getLongExtra(CalendarContract.EXTRA_EVENT_END_TIME, 0) - begin, 1000);
    }

    @Test
    public void translateIsRefusedOfflineAndWithoutSelection() {
        WebViewActivity activity = openLesson(0);
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        // A null active network makes the activity show the connectionfail toast and evaluate no
        // JavaScript.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        shadowOf(activity).clickMenuItem(R.id.translate);
        assertEquals(activity.getString(R.string.connectionfail), ShadowToast.getTextOfLatestToast());
        assertNull(page(activity).getLastEvaluatedJavascript());

        shadowOf(connectivity).setActiveNetworkInfo(online);
        shadowOf(activity).clickMenuItem(R.id.translate);
        // evaluateJavascript hands back a JSON-encoded string, so a quoted empty string means
        // nothing is selected; this gives the noshar toast and no dialog.
        page(activity).getLastEvaluatedJavascriptCallback().onReceiveValue("\"\"");
        assertEquals(activity.getString(R.string.noshar), ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void translateCopiesTheSelectionAndOpensItsTranslation() {
        WebViewActivity activity = openLesson(0);
        shadowOf(activity).clickMenuItem(R.id.translate);
        // A selected word arrives quoted as JSON; the activity copies it to the clipboard and
        // opens the translation dialog.
        page(activity).getLastEvaluatedJavascriptCallback().onReceiveValue("\"article\"");

        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString().contains("article"));
        View translation = ShadowDialog.getLatestDialog().findViewById(R.id.webtrans);
        // The dialog's WebView loads its address in a posted task, so the looper is idled before
        // it is read; the expected address translates French into English.
        ShadowLooper.idleMainLooper();
        assertEquals("https://translate.google.com/#fr/en/article", shadowOf((WebView) translation).getLastLoadedUrl());
    }

    @Test
    public void interstitialGoesThroughTheAdsStandIn() {
        WebViewActivity activity = openLesson(0);
        // The interstitial path is driven directly and must leave the lesson open.
        activity.prepareAd();
        activity.displayInterstitial();
        assertFalse(activity.isFinishing());
    }
}
