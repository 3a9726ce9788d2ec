/*
 * Robolectric tests of the dictionary dialogs, opened from the launcher's dictionary button or by
 * calling DictionaryDialogGlobe directly. The entry dialog sends a typed word to the translation
 * dialog, switches tabs, opens the saved-word list, records the chosen target language in default
 * shared preferences, and saves or unsaves words in the greenDAO vocabulary table. Other tests
 * cover the translation dialog's language spinner, the offer to install the translate app and the
 * audio played for a word. The static helpers idle the main looper so animations and posted loads
 * finish before views are read, and the other dictionary test classes reuse them.
 */
package grammaire.dictionarylibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.Spinner;

import com.rey.material.widget.EditText;

import grammaire.archigenie_francais.grammaire_exercices_cours.AllArticlesListViewActivityTest;
import grammaire.archigenie_francais.grammaire_exercices_cours.R;
import grammaire.dictionarylibrary.entities.Vocabulary;
import grammaire.dictionarylibrary.entities.VocabularyDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class DictionaryDialogGlobeTest {

    /** Lets the dialogs' animations end. */
    static void settle() {
        // One second of main-looper time lets the dialogs' show and dismiss animations end before
        // isShowing or the latest dialog is checked.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    /** Opens the entry dialog the way the app does: the launcher's dictionary button. */
    static Dialog openEntryDialog(Activity launcher) {
        launcher.findViewById(R.id.dictionary).performClick();
        settle();
        // getLatestDialog returns the most recently created dialog, so callers must open dialogs
        // in the order they read them.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    static String translationUrl() {
        settle();
        // After settle() the translation dialog is the latest one, and its webtrans WebView holds
        // the address built from the word and the languages.
        WebView web = (WebView) ShadowDialog.getLatestDialog().findViewById(R.id.webtrans);
        return shadowOf(web).getLastLoadedUrl();
    }

    static int drawableOf(ImageView view) {
        // The shadow records the resource id a drawable was built from, which lets tests tell the
        // filled and outline favorite icons apart.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    /** Lets a player play this address, and holds the next player created. */
    static ShadowMediaPlayer[] nextPlayer(String url) {
        // Robolectric's player needs media info for each data source it is given, so the address
        // is registered with a 500 ms duration before the code under test uses it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(500, 0));
        // A one-element array lets the anonymous listener hand back the shadow; it is filled only
        // when a player is created, so callers read player[0] after acting.
        final ShadowMediaPlayer[] player = new ShadowMediaPlayer[1];
        ShadowMediaPlayer.setCreateListener(new ShadowMediaPlayer.CreateListener() {
            @Override
            public void onCreate(android.media.MediaPlayer mediaPlayer, ShadowMediaPlayer shadow) {
                player[0] = shadow;
            }
        });
        return player;
    }

    static SharedPreferences preferences() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    @Test
    public void translateButtonAndSearchKeyOpenTheTypedWordsTranslation() {
        Activity launcher = AllArticlesListViewActivityTest.launch();
        Dialog entry = openEntryDialog(launcher);
        ((EditText) entry.findViewById(R.id.word)).setText("maison");
        // The Traduire button closes the entry dialog and opens the translation of the typed word.
        entry.findViewById(R.id.translate).performClick();
        settle();
        assertFalse(entry.isShowing());
        assertTrue(translationUrl().endsWith("/maison"));

        entry = openEntryDialog(launcher);
        EditText word = (EditText) entry.findViewById(R.id.word);
        word.setText("chat");
        // The keyboard's search action does the same as the button.
        word.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        settle();
        assertFalse(entry.isShowing());
        assertTrue(translationUrl().endsWith("/chat"));
    }

    @Test
    public void entryDialogTabsAndWordListIcon() {
        Activity launcher = AllArticlesListViewActivityTest.launch();
        Dialog entry = openEntryDialog(launcher);
        // The tabs are switched by a touch-down event rather than a click, so one ACTION_DOWN is
        // dispatched to each.
        MotionEvent touch = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0);
        entry.findViewById(R.id.tab2).dispatchTouchEvent(touch);
        // The second tab hides the meaning area and the first shows it again.
        assertEquals(View.GONE, entry.findViewById(R.id.meaningWrapper).getVisibility());
        entry.findViewById(R.id.tab1).dispatchTouchEvent(touch);
        assertEquals(View.VISIBLE, entry.findViewById(R.id.meaningWrapper).getVisibility());

        // The word list icon starts ListVocDicActivity from the launcher.
        entry.findViewById(R.id.imgWordList).performClick();
        assertEquals(ListVocDicActivity.class.getName(),
                shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void chosenLanguageIsRecordedRestoredAndTranslatesATypedWord() {
        Activity launcher = AllArticlesListViewActivityTest.launch();
        Dialog entry = openEntryDialog(launcher);
        Spinner languages = (Spinner) entry.findViewById(R.id.chooseLanguage);
        // Selecting position 44 stores the language code and the position, as a string, in default
        // preferences; the dialog stays open because no word is typed yet.
        languages.setSelection(44);
        ShadowLooper.idleMainLooper();
        assertEquals("ja", preferences().getString("language", null));
        assertEquals("44", preferences().getString("language_po", null));
        assertTrue(entry.isShowing());

        // the Traduire button opens the typed word into the chosen language
        ((EditText) entry.findViewById(R.id.word)).setText("fromage");
        entry.findViewById(R.id.translate).performClick();
        // The word goes out with the stored code as target, and the translation dialog's own
        // spinner starts at the same position.
        assertEquals("https://translate.google.com/#fr/ja/fromage", translationUrl());
        assertEquals(44, ((Spinner) ShadowDialog.getLatestDialog().findViewById(R.id.dynamic_spinner))
                .getSelectedItemPosition());

        // a word typed first: choosing a language opens it at once
        entry = openEntryDialog(launcher);
        ((EditText) entry.findViewById(R.id.word)).setText("pomme");
        // With a word already typed, a selection change translates it at once and closes the entry
        // dialog.
        languages.setSelection(31);
        settle();
        assertFalse(entry.isShowing());
        assertEquals("https://translate.google.com/#fr/de/pomme", translationUrl());

        // A new launcher and dialog read the stored position back, so the choice outlives the
        // dialog.
        Dialog again = openEntryDialog(AllArticlesListViewActivityTest.launch());
        assertEquals(31, ((Spinner) again.findViewById(R.id.chooseLanguage)).getSelectedItemPosition());
    }

    @Test
    public void saveIconSavesTheTypedWordAndUnsavesItNextTime() {
        Activity launcher = AllArticlesListViewActivityTest.launch();
        Dialog entry = openEntryDialog(launcher);
        ImageView save = (ImageView) entry.findViewById(R.id.save);
        ((EditText) entry.findViewById(R.id.word)).setText("maison");
        // Saving inserts one Vocabulary row for the word and turns the icon to the filled
        // favorite.
        save.performClick();
        // A fresh DicApp opens the same database file, so it sees the row the dialog saved.
        VocabularyDao dao = new DicApp(launcher).getDaoSession().getVocabularyDao();
        List<Vocabulary> saved = dao.loadAll();
        assertEquals(1, saved.size());
        assertEquals("maison", saved.get(0).getWord());
        assertEquals(R.drawable.ic_action_favorite, drawableOf(save));

        // a word saved before the dialog was last opened is found too, and a second word is kept
        entry.dismiss();
        settle();
        entry = openEntryDialog(launcher);
        ((EditText) entry.findViewById(R.id.word)).setText("chat");
        save.performClick();
        ((EditText) entry.findViewById(R.id.word)).setText("maison");
        // Tapping save for a word already stored removes it, leaving only chat and the outline
        // icon.
        save.performClick();
        saved = dao.loadAll();
        assertEquals(1, saved.size());
        assertEquals("chat", saved.get(0).getWord());
        assertEquals(R.drawable.ic_action_favorite_outline, drawableOf(save));
    }

    @Test
    public void translationDialogShowsStoresAndLoadsTheChosenLanguage() {
        Activity launcher = AllArticlesListViewActivityTest.launch();
        DictionaryDialogGlobe dictionary = new DictionaryDialogGlobe(launcher);
        // getTranslate opens the translation dialog directly; with no language stored yet the
        // target is English.
        dictionary.getTranslate("chat", false);
        assertEquals("https://translate.google.com/#fr/en/chat", translationUrl());

        Spinner languages = (Spinner) ShadowDialog.getLatestDialog().findViewById(R.id.dynamic_spinner);
        // Choosing position 85 reloads the page with the new code at once and stores code, English
        // name and position.
        languages.setSelection(85);
        assertEquals("https://translate.google.com/#fr/es/chat", translationUrl());
        assertEquals("es", preferences().getString("language", null));
        assertEquals("Spanish", preferences().getString("language_name", null));
        assertEquals("85", preferences().getString("language_po", null));

        // The next dialog starts at the stored position and translates into the stored language.
        dictionary.getTranslate("chien", false);
        Dialog next = ShadowDialog.getLatestDialog();
        assertEquals(85, ((Spinner) next.findViewById(R.id.dynamic_spinner)).getSelectedItemPosition());
        assertEquals("https://translate.google.com/#fr/es/chien", translationUrl());
    }

    @Test
    public void translateAppOfferOpensTheStoreOrItsWebPageAndNoCloses() {
        Activity launcher = AllArticlesListViewActivityTest.launch();
        DictionaryDialogGlobe dictionary = new DictionaryDialogGlobe(launcher);
        // show_dia_cai_app opens the offer; yes first starts a market: intent for the translate
        // app.
        dictionary.show_dia_cai_app();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
        assertEquals(Uri.parse("market://details?id=com.google.android.apps.translate"),
                shadowOf(launcher).getNextStartedActivity().getData());

        // no store app: the web page
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        Intent web = new Intent(Intent.ACTION_VIEW,
                Uri.parse("http://play.google.com/store/apps/details?id=com.google.android.apps.translate"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "browser.Main";
        shadowOf(launcher.getPackageManager()).addResolveInfoForIntent(web, browser);
        dictionary.show_dia_cai_app();
        Dialog offer = ShadowDialog.getLatestDialog();
        offer.findViewById(R.id.btn_yes).performClick();
        assertEquals(web.getData(), shadowOf(launcher).getNextStartedActivity().getData());
        // The offer closes after yes.
        assertFalse(offer.isShowing());

        dictionary.show_dia_cai_app();
        offer = ShadowDialog.getLatestDialog();
        // No closes the offer without starting anything.
        offer.findViewById(R.id.btn_no).performClick();
        assertFalse(offer.isShowing());
        assertEquals(null, shadowOf(launcher).getNextStartedActivity());
    }

    @Test
    public void speechWordPlaysTheWordsAudioAddress() {
        Activity launcher = AllArticlesListViewActivityTest.launch();
        DictionaryDialogGlobe dictionary = new DictionaryDialogGlobe(launcher);
        // The expected address joins the words with plus signs and turns the line break into a
        // dot.
        String url = "http://audio-host.example/audios/get_audios.php?q=pomme+de+terre.cuite";
        ShadowMediaPlayer[] player = nextPlayer(url);
        dictionary.speechWord("pomme de terre\ncuite");
        // Idling lets the player prepare and then start.
        ShadowLooper.idleMainLooper();
        assertEquals(DataSource.toDataSource(url), player[0].getDataSource());
        assertEquals(ShadowMediaPlayer.State.STARTED, player[0].getState());
    }
}
