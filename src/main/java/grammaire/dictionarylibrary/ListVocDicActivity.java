/*
 * Lists the words saved in the greenDAO vocabulary table and opens a translation dialog for the
 * tapped word. All rows are loaded once in onCreate. When there are none, the list is hidden and a
 * message is shown, and no adapter or dialog is created.
 */
package grammaire.dictionarylibrary;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import grammaire.archigenie_francais.grammaire_exercices_cours.R;
import grammaire.dictionarylibrary.adapter.VocListViewAdapter;
import grammaire.dictionarylibrary.entities.DaoSession;
import grammaire.dictionarylibrary.entities.Vocabulary;
import grammaire.dictionarylibrary.entities.VocabularyDao;

import java.util.List;

public class ListVocDicActivity extends AppCompatActivity {
    ListView listView;
    VocListViewAdapter adapter;
    TextView noData;
    List<Vocabulary> vocs;
    DictionaryDialogGlobe dictionaryDialogGlobe;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_voc_dic);
        DaoSession daoSession = new DicApp(this).getDaoSession();
        VocabularyDao vocabularyDao = daoSession.getVocabularyDao();
        setTitle("Word Lists!");

          // loadAll returns every stored Vocabulary row. The adapter is built from this same list,
          // so the position i in the click handler indexes it directly.
          vocs = vocabularyDao.loadAll();
         listView = (ListView) findViewById(R.id.listVocs);
         noData = (TextView) findViewById(R.id.noData);
        if(vocs.size() > 0) {
            listView.setVisibility(View.VISIBLE);
            noData.setVisibility(View.GONE);
            dictionaryDialogGlobe = new DictionaryDialogGlobe(this);
            adapter = new VocListViewAdapter(ListVocDicActivity.this, vocs);
            listView.setAdapter(adapter); // set Adapter into ListView
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    dictionaryDialogGlobe.translate(vocs.get(i).getWord());
                }
            });
        }
        else
        {
            listView.setVisibility(View.GONE);
            noData.setText("No word is added in the list, please look up and add word to list first!");
            noData.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onResume() {
        // adapter is null when the table was empty at creation. Notifying only redraws rows from
        // the list loaded in onCreate; the table is not queried again here.
        if(adapter !=null) {
            adapter.notifyDataSetChanged();
        }
        super.onResume();
    }
}
