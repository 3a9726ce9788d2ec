/*
 * Robolectric tests for the vocabulary cards shown by VocsActivity, run against two words saved
 * through the app's DAO before each test. Each test reaches a card through the pager's adapter and
 * drives its views by clicks, span taps, recognizer results or media player state. Outcomes are
 * read back from the views, from the database through stored, and from default shared preferences.
 * The activity is built only after both rows are inserted, because its pager is filled from the
 * rows that exist when it starts.
 */
package grammaire.dictionarylibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.speech.RecognizerIntent;
import android.text.Spannable;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import grammaire.archigenie_francais.grammaire_exercices_cours.R;
import grammaire.dictionarylibrary.entities.Vocabulary;
import grammaire.dictionarylibrary.entities.VocabularyDao;
import grammaire.dictionarylibrary.fragments.VocFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class VocFragmentTest {
    /**
     * The same value is seeded into the first word and expected as the player's data source, so
     * both checks refer to one URL.
     */
    static final String UK_AUDIO = "http://audio-host.example/uk/maison.mp3";
    VocabularyDao dao;
    VocsActivity activity;
    ViewPager pager;

    @Before
    public void showTwoSavedWords() {
        dao = new DicApp(RuntimeEnvironment.getApplication()).getDaoSession().getVocabularyDao();
        // The first word has a pronunciation and UK audio and is not a favourite; the second has
        // no audio and is saved as a favourite, which gives each test one card of each kind.
        dao.insert(new Vocabulary(null, "la maison", "", "", "/mɛ.zɔ̃/", UK_AUDIO, "", "", null, 0, null, false));
        dao.insert(new Vocabulary(null, "chat", "", "", "/ʃa/", "", "", "", null, 0, null, true));
        activity = Robolectric.buildActivity(VocsActivity.class).setup().get();
        // The pager is the activity's whole content view, so it is the single child of the content
        // frame.
        pager = (ViewPager) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    /** The saved row as the database holds it now, not as this session cached it. */
    Vocabulary stored(String word) {
        // greenDAO hands back cached entities from its identity scope, so a query without clearing
        // that scope could return the object the card changed in memory.
        dao.detachAll();
        return dao.queryBuilder().where(VocabularyDao.Properties.Word.eq(word)).unique();
    }

    VocFragment card(int position) {
        // Going through the adapter returns the fragment the pager shows at that position, so its
        // getView is the layout the assertions read.
        return (VocFragment) pager.getAdapter().instantiateItem(pager, position);
    }

    @Test
    public void oneCardASavedWordWithTappableWords() {
        assertEquals(2, pager.getAdapter().getCount());
        View card = card(0).getView();
        TextView title = (TextView) card.findViewById(R.id.tvTitle);
        assertEquals("la maison", title.getText().toString());
        assertEquals("/mɛ.zɔ̃/", ((TextView) card.findViewById(R.id.tvPronun)).getText().toString());
        assertEquals(R.drawable.ic_action_favorite_outline, DictionaryDialogGlobeTest.drawableOf((ImageView) card.findViewById(R.id.imgFav)));

        // The title is expected to carry one clickable span per word, here "la" and "maison".
        ClickableSpan[] words = ((Spannable) title.getText()).getSpans(0, title.length(), ClickableSpan.class);
        assertEquals(2, words.length);
        // Tapping the second span should look up only that word, which is why the translation URL
        // must end in the single word.
        words[1].onClick(title);
        assertTrue(DictionaryDialogGlobeTest.translationUrl().endsWith("/maison"));

        // Moving the pager to the second position makes sure that card's view is available.
        pager.setCurrentItem(1);
        View second = card(1).getView();
        assertEquals("chat", ((TextView) second.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals(R.drawable.ic_action_favorite, DictionaryDialogGlobeTest.drawableOf((ImageView) second.findViewById(R.id.imgFav)));
    }

    @Test
    public void favouriteIconFlipsAndStoresTheFlag() {
        ImageView fav = (ImageView) card(0).getView().findViewById(R.id.imgFav);
        fav.performClick();
        assertEquals(R.drawable.ic_action_favorite, DictionaryDialogGlobeTest.drawableOf(fav));
        assertTrue(stored("la maison").getFavorite());
        fav.performClick();
        assertEquals(R.drawable.ic_action_favorite_outline, DictionaryDialogGlobeTest.drawableOf(fav));
        assertFalse(stored("la maison").getFavorite());
    }

    @Test
    public void speakButtonAsksTheRecognizerAndStoresTheScoreAsStars() {
        card(0).getView().findViewById(R.id.btnSpeak).performClick();
        Intent asked = shadowOf(activity).getNextStartedActivity();
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, asked.getAction());
        assertEquals("Try to say: la maison!", asked.getStringExtra(RecognizerIntent.EXTRA_PROMPT));

        Intent heard = new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS,
                new ArrayList<>(Arrays.asList("la raison", "la maison ")));
        shadowOf(activity).receiveResult(asked, Activity.RESULT_OK, heard);
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(activity);
        long id = stored("la maison").getId();
        // Stars are keyed by the word's database id plus "_stars", and -1 as the default shows
        // that nothing was written.
        assertEquals(5, preferences.getInt(id + "_stars", -1));
    }

    @Test
    public void playIconPlaysTheUkAudio() {
        ShadowMediaPlayer[] player = DictionaryDialogGlobeTest.nextPlayer(UK_AUDIO);
        ImageView play = (ImageView) card(0).getView().findViewById(R.id.playAudio);
        play.performClick();
        assertEquals(DataSource.toDataSource(UK_AUDIO), player[0].getDataSource());
        // Preparation is asynchronous, so the player stays in PREPARING until the main looper
        // runs.
        assertEquals(ShadowMediaPlayer.State.PREPARING, player[0].getState());
        ShadowLooper.idleMainLooper();
        assertEquals(ShadowMediaPlayer.State.STARTED, player[0].getState());
        assertEquals(R.drawable.ic_sound_active, DictionaryDialogGlobeTest.drawableOf(play));

        // a word with no UK audio: that player is released and the icon reset
        pager.setCurrentItem(1);
        play = (ImageView) card(1).getView().findViewById(R.id.playAudio);
        play.performClick();
        // Clicking play on a card without UK audio is expected to release the earlier player,
        // which leaves it in END.
        assertEquals(ShadowMediaPlayer.State.END, player[0].getState());
        assertEquals(R.drawable.ic_sound, DictionaryDialogGlobeTest.drawableOf(play));
    }

    @Test
    public void compareStringScoresPresenceAndPositionLessTheLengthDifference() {
        VocFragment card = card(0);
        assertEquals(100f, card.compareString("maison", "maison"), 0f);
        // Leading and trailing spaces are expected not to lower the score.
        assertEquals(100f, card.compareString("maison", " maison "), 0f);
        // c and t are found and in place: 4 of 6 points
        assertEquals(66.67f, card.compareString("cat", "cut"), 0.01f);
        // 12 points less 1 for the extra letter, of 12
        assertEquals(91.67f, card.compareString("maison", "maisons"), 0.01f);
        // Nothing matches and the lengths differ by 6, yet the expected score is 0, not a negative
        // number.
        assertEquals(0f, card.compareString("oui", "xyzxyzxyz"), 0f);
    }
}
