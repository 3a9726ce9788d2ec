/*
 * Shows the lesson titles in a list and, on a tap, reads the matching HTML page from the app's
 * assets and starts WebViewActivity with the page text and the tapped title as extras. A second
 * button opens the dictionary's entry dialog with an empty word. Titles and file names come from
 * two parallel string arrays, so position i in the list must name the same lesson as files[i]. The
 * two static fields are shared with WebViewActivity and keep their values across activity
 * instances for the life of the process.
 */
package grammaire.archigenie_francais.grammaire_exercices_cours;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import grammaire.dictionarylibrary.DictionaryDialogGlobe;

import java.io.IOException;
import java.util.Scanner;

/**
 * The launcher: lists the lessons (names in R.array.lesson_names, pages in assets/lessons) and
 * opens the one tapped in WebViewActivity.
 */
public class AllArticlesListViewActivity extends AppCompatActivity {
    // Lessons read, counted by WebViewActivity on back; its ad timer runs only below 3.
    public static int counter = 0;
    // Set to 2 by WebViewActivity's timer once its 200 s have run out.
    public static int isActiveAds2 = 0;

    DictionaryDialogGlobe dicDialogGlobe;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_articles_list_view);
        // lesson_files is indexed by the tapped position, so it needs at least as many entries as
        // lesson_names, or a tap on a later row throws ArrayIndexOutOfBoundsException.
        final String[] files = getResources().getStringArray(R.array.lesson_files);
        ListView listView = (ListView) findViewById(R.id.lessons);
        listView.setAdapter(ArrayAdapter.createFromResource(this, R.array.lesson_names, android.R.layout.simple_list_item_1));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(AllArticlesListViewActivity.this, WebViewActivity.class);
                // The whole page is read on the main thread at tap time and sent as text, not as a
                // path, so WebViewActivity never touches the assets itself.
                intent.putExtra("html", readLesson(files[i]));
                // The title is read from the adapter, that is from lesson_names, so the lesson's
                // toolbar shows the same text as the tapped row.
                intent.putExtra("lesson_name", adapterView.getItemAtPosition(i).toString());
                startActivity(intent);
            }
        });

        dicDialogGlobe = new DictionaryDialogGlobe(this);
        findViewById(R.id.dictionary).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tests show that an empty word opens the entry dialog, where the user types
                // the word to look up.
                dicDialogGlobe.translate("");
            }
        });
    }

    private String readLesson(String file) {
        try {
            // The \A delimiter matches only at the start of input, so next() returns the whole
            // stream, decoded as UTF-8, as one token; an empty asset has no token and next()
            // throws NoSuchElementException, which is not caught here.
            Scanner scanner = new Scanner(getAssets().open("lessons/" + file), "UTF-8").useDelimiter("\\A");
            String html = scanner.next();
            scanner.close();
            return html;
        } catch (IOException e) {
            // IOException is rethrown unchecked, so a missing file crashes the tap instead of
            // opening an empty lesson.
            throw new RuntimeException(e);
        }
    }
}
