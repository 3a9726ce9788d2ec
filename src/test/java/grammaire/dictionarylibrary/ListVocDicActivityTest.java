/*
 * Robolectric tests of the saved-word list, opened from the entry dialog's list icon after words
 * are inserted straight into the vocabulary table. They check the empty message, one row per saved
 * word with its title and favorite icon, a tap opening the word's translation, and the play icon
 * with no audio, with a cached file, and with a stream fetched from a local HTTP server and
 * written to the files directory. Players are captured through
 * DictionaryDialogGlobeTest.nextPlayer so each test can read a player's data source and state.
 */
package grammaire.dictionarylibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import grammaire.archigenie_francais.grammaire_exercices_cours.AllArticlesListViewActivityTest;
import grammaire.archigenie_francais.grammaire_exercices_cours.R;
import grammaire.dictionarylibrary.entities.Vocabulary;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class ListVocDicActivityTest {

    /** Saves a word as the dictionary stores it. */
    static void save(Activity activity, String word, String pronunciation, String audio, boolean favorite) {
        // The null id lets greenDAO assign one; word, pronunciation, audio address and favorite
        // flag are what these tests vary, and the other fields are left empty, zero or null.
        new DicApp(activity).getDaoSession().getVocabularyDao().insert(
                new Vocabulary(null, word, pronunciation, audio, "", "", "", "", null, 0, null, favorite));
    }

    /** Opens the word list from the entry dialog's list icon. */
    static ListVocDicActivity openWordList(Activity launcher) {
        DictionaryDialogGlobeTest.openEntryDialog(launcher).findViewById(R.id.imgWordList).performClick();
        Intent intent = shadowOf(launcher).getNextStartedActivity();
        return Robolectric.buildActivity(ListVocDicActivity.class, intent).setup().get();
    }

    static View row(ListVocDicActivity list, int position) {
        ListView listView = (ListView) list.findViewById(R.id.listVocs);
        // populateItems makes the ListView create its rows, so getChildAt returns views instead of
        // null.
        shadowOf(listView).populateItems();
        return listView.getChildAt(position);
    }

    @Test
    public void noSavedWordShowsTheNoDataMessageAndNoList() {
        ListVocDicActivity list = openWordList(AllArticlesListViewActivityTest.launch());
        assertEquals(View.GONE, list.findViewById(R.id.listVocs).getVisibility());
        TextView noData = (TextView) list.findViewById(R.id.noData);
        assertEquals(View.VISIBLE, noData.getVisibility());
        // With no rows the list is hidden and the no-data text is shown instead.
        assertTrue(noData.getText().toString().startsWith("No word is added"));
    }

    @Test
    public void savedWordsAreRowsAndATapTranslatesTheWord() {
        Activity launcher = AllArticlesListViewActivityTest.launch();
        save(launcher, "maison", "/mɛ.zɔ̃/", "", true);
        save(launcher, "chat", "/ʃa/", "", false);
        ListVocDicActivity list = openWordList(launcher);
        assertEquals(View.GONE, list.findViewById(R.id.noData).getVisibility());
        // One row per saved word, in insertion order as the next checks show.
        assertEquals(2, ((ListView) list.findViewById(R.id.listVocs)).getCount());

        View first = row(list, 0);
        // The title is the word, a space, then the pronunciation.
        assertEquals("maison /mɛ.zɔ̃/", ((TextView) first.findViewById(R.id.tvVocTitle)).getText().toString());
        assertEquals(R.drawable.ic_action_favorite, DictionaryDialogGlobeTest.drawableOf((ImageView) first.findViewById(R.id.imgFav)));
        assertEquals(R.drawable.ic_action_favorite_outline,
                DictionaryDialogGlobeTest.drawableOf((ImageView) row(list, 1).findViewById(R.id.imgFav)));

        // Tapping row 1 opens the translation of chat.
        shadowOf((ListView) list.findViewById(R.id.listVocs)).performItemClick(1);
        assertTrue(DictionaryDialogGlobeTest.translationUrl().endsWith("/chat"));
    }

    @Test
    public void playIconReleasesAPlayerWithNoAudioAndEachPlayerThatEnds() throws Exception {
        Activity launcher = AllArticlesListViewActivityTest.launch();
        // An empty file named after the last part of the audio address is expected to be played
        // instead of the address.
        File cached = new File(launcher.getFilesDir(), "chat.mp3");
        cached.createNewFile();
        save(launcher, "maison", "", "", true);
        save(launcher, "chat", "", "http://audio-host.example/chat.mp3", false);
        ListVocDicActivity list = openWordList(launcher);

        // saved from the entry dialog with no audio address: nothing is started
        ShadowMediaPlayer[] player = DictionaryDialogGlobeTest.nextPlayer("http://audio-host.example/none.mp3");
        ImageView play = (ImageView) row(list, 0).findViewById(R.id.imgPlay);
        // With an empty audio address the created player is released at once, ending in END, and
        // the icon stays the idle sound image.
        play.performClick();
        assertEquals(ShadowMediaPlayer.State.END, player[0].getState());
        assertEquals(R.drawable.ic_sound, DictionaryDialogGlobeTest.drawableOf(play));

        // a second tap while the first plays: the first to end releases itself, not the second
        player = DictionaryDialogGlobeTest.nextPlayer(launcher.getFilesDir() + "//chat.mp3");
        play = (ImageView) row(list, 1).findViewById(R.id.imgPlay);
        play.performClick();
        ShadowMediaPlayer first = player[0];
        // At 300 ms the first 500 ms player is still playing when the second tap creates another;
        // 200 ms more ends the first, which releases itself and leaves the second started.
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        play.performClick();
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        assertEquals(ShadowMediaPlayer.State.END, first.getState());
        assertEquals(ShadowMediaPlayer.State.STARTED, player[0].getState());
    }

    @Test
    public void playIconPlaysTheWordsAudioAndCachesIt() throws Exception {
        // 2048 bytes of one fixed value give a known length to compare with the cached file.
        final byte[] audio = new byte[2048];
        Arrays.fill(audio, (byte) 7);
        // Port 0 lets the system pick a free port, which is read back to build the address.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/maison.mp3", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                exchange.getResponseHeaders().set("Content-Type", "audio/mpeg");
                exchange.sendResponseHeaders(200, audio.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(audio);
                }
            }
        });
        server.start();
        try {
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/maison.mp3";
            ShadowMediaPlayer[] player = DictionaryDialogGlobeTest.nextPlayer(url);
            Activity launcher = AllArticlesListViewActivityTest.launch();
            save(launcher, "maison", "/mɛ.zɔ̃/", url, true);
            ListVocDicActivity list = openWordList(launcher);
            ImageView play = (ImageView) row(list, 0).findViewById(R.id.imgPlay);
            play.performClick();
            assertEquals(DataSource.toDataSource(url), player[0].getDataSource());
            // the tap returns while the stream is prepared, and it plays once prepared
            assertEquals(ShadowMediaPlayer.State.PREPARING, player[0].getState());
            ShadowLooper.idleMainLooper();
            assertEquals(ShadowMediaPlayer.State.STARTED, player[0].getState());
            // Once playing, the icon switches to the active sound image.
            assertEquals(R.drawable.ic_sound_active, DictionaryDialogGlobeTest.drawableOf(play));

            File cached = new File(list.getFilesDir(), "maison.mp3");
            // The file is written in the background, so the test polls up to 100 times, 50 ms
            // apart, about 5 s in all, idling the looper each time, until the file reaches the
            // full 2048 bytes.
            for (int i = 0; i < 100 && cached.length() < audio.length; i++) {
                Thread.sleep(50);
                ShadowLooper.idleMainLooper();
            }
            assertEquals(audio.length, cached.length());
        } finally {
            // The server is stopped even when an assertion fails, freeing its port.
            server.stop(0);
        }
    }
}
