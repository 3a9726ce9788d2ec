/*
 * A list row for one vocabulary entry, showing the word with its US pronunciation as HTML, a
 * favorite icon that reflects the stored flag, and a play button. setVoc binds the inflated views
 * and stores the entry. A tap on play then runs playAudio, which plays the US audio from a cached
 * file under the helper's file directory when one exists. Otherwise it streams the audio from its
 * URL while Ion writes the copy for the next tap.
 */
package grammaire.dictionarylibrary.view;

import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.koushikdutta.ion.Ion;

import grammaire.archigenie_francais.grammaire_exercices_cours.R;
import grammaire.dictionarylibrary.TrungstormsixHelper;
import grammaire.dictionarylibrary.entities.Vocabulary;

import java.io.File;
import java.io.IOException;
import java.net.URL;

public class VocItemView extends RelativeLayout {
    ImageView imgFav;
    TextView tvVocTitle;
    ImageView imgPlay;
    Vocabulary voc;
    Context mContext;
    MediaPlayer player;


    public VocItemView(Context context) {
        super(context);
        mContext = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.item_list_voc_dic,this,true);
    }
    public VocItemView(Context context,AttributeSet set) {
        super(context,set);
        mContext = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.item_list_voc_dic,this,true);
    }

    /**
     * Does nothing until setVoc has stored an entry.
     */
    public void playAudio(View view) {

        if (voc != null) {
            final ImageView imgPlay = (ImageView) view;
            imgPlay.setImageResource(R.drawable.ic_sound_active);
            try {
                player = new MediaPlayer();
                URL url = new URL(voc.getEn_us_mp3());
                // The cache path is the file directory plus the URL's path and query, so each
                // distinct audio URL maps to its own file. A malformed URL throws
                // MalformedURLException, which is an IOException, so it takes the catch branch.
                final File tmpFile = new File(TrungstormsixHelper.getFileDir(mContext)+"/"+url.getFile());
                if (!tmpFile.exists()) {
                    // Cache the file in the background and stream it this time
                    Ion.with(mContext)
                            .load(voc.getEn_us_mp3())

                            .write(tmpFile);
                    player.setDataSource(voc.getEn_us_mp3());

                } else {
                    player.setDataSource(TrungstormsixHelper.getFileDir(mContext)+"/" + url.getFile());
                }
                // Preparation is asynchronous, so a remote source buffers off the calling thread
                // and playback starts once the player is prepared.
                player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        mp.start();
                    }
                });
                player.prepareAsync();
            } catch (IOException e){
                e.printStackTrace();
                // A source that can't be read leaves nothing to play: the player is released.
                player.release();
                player = null;
                imgPlay.setImageResource(R.drawable.ic_sound);
            }

            if(player !=null){
                // When playback finishes, or the stream fails, the icon is reset and that player is
                // released, so each tap creates a fresh player.
                player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        imgPlay.setImageResource(R.drawable.ic_sound);
                        mp.release();
                    }
                });
            }
        }
    }
    /**
     * Looks the child views up on every call, so it can run again when the row is reused for
     * another entry. The context must be an Activity because of the cast below.
     */
    public void setVoc(Vocabulary vocabulary) {
        imgFav = (ImageView) findViewById(R.id.imgFav);
        tvVocTitle = (TextView) findViewById(R.id.tvVocTitle);
        imgPlay = (ImageView) findViewById(R.id.imgPlay);
        String text = vocabulary.getWord() +" " + vocabulary.getEn_us_pron();
        tvVocTitle.setText(Html.fromHtml(text));
        new TrungstormsixHelper((Activity)mContext);
        if (vocabulary.getFavorite()) {
            imgFav.setImageResource(R.drawable.ic_action_favorite);
        } else {
            imgFav.setImageResource(R.drawable.ic_action_favorite_outline);
        }
        imgPlay.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                playAudio(v);
            }
        });
        // Assigned last, and playAudio reads it only on a later tap.
        voc = vocabulary;
    }
}
