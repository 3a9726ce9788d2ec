/*
 * Shows one lesson's HTML, passed in the launching intent, in a WebView under a toolbar titled
 * with the lesson name, with a banner ad below. A static countdown shared by all instances,
 * together with counters in AllArticlesListViewActivity, gates interstitial ads. The timer starts
 * only while AllArticlesListViewActivity.counter, which onBackPressed raises, is below three and
 * no timer is running, and it flags that activity when it ends. The menu either drafts a one-hour
 * calendar reminder or sends the page's selected text to DictionaryDialogGlobe through
 * translateWord. After each page load, the WebViewClient blocks link clicks in the page.
 */
package grammaire.archigenie_francais.grammaire_exercices_cours;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.provider.CalendarContract;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewStub;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import grammaire.dictionarylibrary.DictionaryDialogGlobe;

import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

public class WebViewActivity extends AppCompatActivity {
    public boolean activeCompteur = true;
    TimerTask doThis;
    Timer timer;
    public boolean isActiveAds=false;
    public boolean isActiveAds2=false;
    public static int isActiveAds3;
    Context context;
    InterstitialAd interstitialAd;
    private AdView adView;
    private CountDownTimer mCountDownTimer2;
private String lessonName;
    /**
     * Static guard shared by every instance: 1 while the shared countdown runs and 0 otherwise, so
     * reopening lessons never starts a second timer. onFinish sets it back to 0.
     */
    public static int isActiveAds4 ;
/**
 * Holds the shared countdown; being static, it keeps running after the lesson that started it has
 * finished.
 */
public static    CountDownTimer mCountDownTimer;

     InterstitialAd mInterstitialAd;
     WebView myWebView;
     WebView wv;
    static int i;
    private static int intervalMillis = 1000;
    private static int delayMillis = 20000;
    /**
     * Built during activity construction on the main thread, so it posts to the main looper.
     */
    final Handler handler = new Handler();
    private Runnable task;

    private Runnable task2;
    private Runnable task3;

    JavaScriptInterface JSInterface;
    DictionaryDialogGlobe dicDialogGlobe;
    CountDownTimer timer2;


    CountDownTimer timer3;

    private static WebViewActivity instance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        this.setSupportActionBar(toolbar);
        // Both extras come from the launching intent; lessonName is kept in a field because the
        // reminder menu item uses it later.
        final String html = getIntent().getStringExtra("html");
         lessonName = getIntent().getStringExtra("lesson_name");

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        getSupportActionBar().setTitle(lessonName);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        Log.d("TAG_createTimer", String.valueOf(isActiveAds3));

        // Example: with counter at 2 and no timer running, a 200 s timer starts and isActiveAds4
        // becomes 1. A lesson opened within those 200 s skips this block even though counter is
        // still below 3.
        if(AllArticlesListViewActivity.counter <3 && isActiveAds4==0)
        {
            mCountDownTimer=createTimer();
            isActiveAds4 =1;
        }
        // The WebView and the banner live in activity_web_view, which is inflated into this stub.
        // The findViewById calls below must come after inflate() or they return null.
        ViewStub stub = (ViewStub) findViewById(R.id.layout_stub);

        stub.setLayoutResource(R.layout.activity_web_view);
        stub.inflate();
        adView = (AdView) findViewById(R.id.mAdView2);
        AdRequest adRequest = new AdRequest.Builder().setRequestAgent("android_studio:ad_template")
                .build();
        adView.loadAd(adRequest);


        /** Creating the WebView */
        myWebView = (WebView) findViewById(R.id.webViewArcticle);
        WebSettings webSettings = myWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);

        // The client is a field, already built when onCreate runs, so it is attached before the
        // first load and its onPageFinished fires for that load.
        myWebView.setWebViewClient(webViewClient);
        myWebView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);

        //Java Script Interface
        wv = (WebView)findViewById(R.id.webViewArcticle);
        WebSettings settings = wv.getSettings();
        settings.setJavaScriptEnabled(true);

        JSInterface = new JavaScriptInterface(this);
        // Page script reaches this object as window.JSInterface.
        wv.addJavascriptInterface(JSInterface,"JSInterface");
        wv.loadDataWithBaseURL(null,html, "text/html", "utf-8", null);

        // Used by translateWord to show lookups for the selected text.
        dicDialogGlobe = new DictionaryDialogGlobe(this);
    }


    private static CountDownTimer createTimer() {
                         // Runs for 200000 ms (200 s) with a tick every 1000 ms, so about 200
                         // ticks log the remaining seconds. It is built in a static method, so the
                         // static timer that outlives a lesson holds no reference to its activity.
                         return new CountDownTimer(200000, 1000) {
                             public void onTick(long millisUntilFinished) {
                                 Log.d("TAG_createTimer", String.valueOf(millisUntilFinished / 1000));
                             }


                             @Override
                             public void onFinish()
                             {
                                 // Raises a flag in AllArticlesListViewActivity once the 200 s run
                                 // ends; clearing isActiveAds4 lets the next lesson opened start a
                                 // new timer.
                                 AllArticlesListViewActivity.isActiveAds2 = 2;
                                 isActiveAds4 =0;

                                 Log.d("TAG_createTimer", String.valueOf(isActiveAds3));
                             }
                         }.start();
    }

  @Override
  public void onBackPressed()
     {
        super.onBackPressed();

         // Each lesson left through back or the toolbar's up arrow, which routes here, raises the
         // shared counter that onCreate checks.
         AllArticlesListViewActivity.counter++;
        finish();
        handler.removeCallbacks(task);
        handler.removeCallbacks(task2);
        // Releases the WebView; myWebView must not be used after this call.
        myWebView.destroy();
    }

    /**
     * Creates an interstitial and starts loading it but shows nothing; displayInterstitial has to
     * be called later, once loading has completed.
     */
    public void prepareAd() {
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.admob_interstitial_id));
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.webview_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Example: begin is now and end is now + 60*60*1000 = 3,600,000 ms, an hour-long event
        // titled with the reminder text and described as that text, then ':' and the lesson name.
        // ACTION_EDIT with the event item type lets a calendar app prefill a new event.
        if (id == R.id.create_reminder_menu_item) {
            Intent intent = new Intent();
            intent.setType("vnd.android.cursor.item/event");
            intent.putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, new Date().getTime());
            intent.putExtra(CalendarContract.EXTRA_EVENT_END_TIME, new Date().getTime() + 60 * 60 * 1000);
            intent.putExtra(CalendarContract.Events.TITLE, getString(R.string.text_reminder_about_lesson));
            intent.putExtra(CalendarContract.Events.DESCRIPTION, getString(R.string.text_reminder_about_lesson) + ":" + lessonName);
            intent.setAction(Intent.ACTION_EDIT);
            startActivity(intent);
        } if(id == R.id.translate){
            if(isConnectingToInternet()) {

                // Returns the page's current selection as a string; evaluateJavascript hands it
                // back JSON-encoded, so the text arrives wrapped in quotes.
                String javascript = "(function(){return window.getSelection().toString()})()";
                // Below KITKAT this item does nothing, because evaluateJavascript exists only from
                // API 19.
                if(  Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    myWebView.evaluateJavascript(javascript, new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String value) {
                            // The callback runs on the UI thread. The value is put on the
                            // clipboard and then read back, so the selection is also left on the
                            // clipboard.
                            ClipboardManager clipboard = (ClipboardManager)getSystemService(CLIPBOARD_SERVICE);
                            ClipData clip = ClipData.newPlainText("label",value);
                            if(clipboard == null) return;
                            clipboard.setPrimaryClip(clip);
                            try {
                                str = String.valueOf(clipboard.getPrimaryClip().getItemAt(0).getText());
                                // Undoes the JSON form by dropping quotes and turning each
                                // backslash-n pair into a space. Example: a selection of chat and
                                // noir on two lines arrives as quote, chat, backslash, n, noir,
                                // quote and ends as chat noir. An empty selection arrives as two
                                // quotes and ends empty.
                                str = str.replace("\"", "");
                                str = str.replace("\\n", " ");
                                if (!str.equals("")) {
                                    translateWord(str);
                                    try {
                                        // A synthetic ESCAPE key-down is sent to the WebView once
                                        // a non-empty lookup has started.
                                        KeyEvent event = new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ESCAPE, 0, 0);
                                        event.dispatch(myWebView);
                                    } catch (Exception e) {
                                        throw new AssertionError(e);
                                    }
                                } else{
                                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.noshar), Toast.LENGTH_SHORT).show();
                                }
                            }catch (Exception e){}
                        }
                    });

                }
            }
            else
                {
                Toast.makeText(getApplicationContext(),getResources().getString(R.string.connectionfail),Toast.LENGTH_SHORT).show();
            }
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Last selection cleaned by the translate branch; static, so all instances share it.
     */
    public static String str = "";
    public void displayInterstitial()
    {
        // Precondition: prepareAd or LoadFullAd2 must have set mInterstitialAd first. An ad that
        // has not finished loading is skipped, not queued.
        if(mInterstitialAd.isLoaded())
        {  Log.e("Full","Full ADS ");
            mInterstitialAd.show(); }
    }
    private void LoadFullAd2()
    {
        AdRequest adRequest = new AdRequest.Builder().setRequestAgent("android_studio:ad_template").build();

        // This request, which carries a test device id, is the one passed to loadAd below.
        AdRequest adRequest2 = new AdRequest.Builder()
                .addTestDevice("339F6E7CCA009EE534B39AB1F2B7BDFF")
                .build();

        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.admob_interstitial_id));

        mInterstitialAd.loadAd(adRequest2);


        // As soon as the ad loads it is shown; isActiveAds3 and the shared lesson counter then
        // return to 0, so the count toward the next timer restarts.
        mInterstitialAd.setAdListener(new AdListener()
        {
            @Override
            public void onAdLoaded()
            {
                displayInterstitial();

                isActiveAds3 = 0;
                AllArticlesListViewActivity.counter = 0;
                Log.d("TAG_createTimer", String.valueOf(isActiveAds3));
            }
            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdClosed() {
            }
        });
    }
    private boolean isConnectingToInternet(){
        ConnectivityManager connectivity = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivity.getActiveNetworkInfo();
        // No active network, or one that exists but is not connected, counts as offline.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    public void translateWord(final String str)
    {
        // Moves the lookup onto the UI thread, since the dialog must be touched there, while
        // JavaScript bridge methods run on another thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run()
            {
                dicDialogGlobe.translate(str);
            }
        });
    }

    // creating our interface class for JavaScript
    // via an Android class
    public class JavaScriptInterface {

        /**
         * Context given at construction; onCreate passes the activity itself.
         */
        Context mContext;

        /* Instantiate the interface and set the context */
        JavaScriptInterface(Context c) {
            mContext = c;
        }

        /**
         * On API 17 and above, only methods carrying this annotation can be called from page
         * script; changeActivity is the one such method here.
         */
        @JavascriptInterface
        public void changeActivity() {
        }
    }



    // creating a WebViewClient
    private final WebViewClient webViewClient = new WebViewClient() {
        // adding a callback method

        @Override
        public void onPageFinished(WebView view, String url) {
            // After each load, including the second load in onCreate, a javascript: URL runs in
            // the page and sets each existing anchor's onclick to return false, which cancels
            // navigation. Anchors added later by page script are not covered.
            super.onPageFinished(view, url);
            // disable every link in the loaded page
            view.loadUrl("javascript:" +
                    "var elements = document.getElementsByTagName('a');" +
                    "for (var i = 0; i <elements.length; i++) {" +
                    "elements[i].onclick=function() {return(false);};" + "};");
        }
    };

}
