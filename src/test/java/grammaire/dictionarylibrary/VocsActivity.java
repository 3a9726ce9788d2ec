/*
 * Hosts the vocabulary cards in a ViewPager that it builds in code and sets as its only content.
 * It loads every saved Vocabulary row and passes the list to VocsPagerAdapter, one card per word.
 * It implements the cards' interaction listener so they can be attached, and ignores the callback.
 */
package grammaire.dictionarylibrary;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import grammaire.dictionarylibrary.adapter.VocsPagerAdapter;
import grammaire.dictionarylibrary.entities.Vocabulary;
import grammaire.dictionarylibrary.fragments.VocFragment;

import java.util.List;

/** README's example caller of the vocabulary cards. */
public class VocsActivity extends AppCompatActivity implements VocFragment.OnFragmentInteractionListener {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewPager pager = new ViewPager(this);
        // The fragment adapter adds its cards to this container by view id, so a pager built in
        // code needs a generated id.
        pager.setId(View.generateViewId());
        setContentView(pager);
        List<Vocabulary> vocs = new DicApp(this).getDaoSession().getVocabularyDao().loadAll();
        pager.setAdapter(new VocsPagerAdapter(getSupportFragmentManager(), vocs));
    }

    @Override
    public void onFragmentInteraction(Uri uri) {
    }
}
