/*
 * Shows one vocabulary entry: its word, UK pronunciation text, a favorite toggle, a UK audio
 * button and a speech-practice button. When arguments are present, onCreate loads the entry by row
 * id. onCreateView then binds the views and wires the three buttons. The speech button launches
 * the platform recognizer, and onActivityResult scores each returned transcript with compareString
 * and stores the best as a 0–5 star preference keyed by the entry id. The title is passed to
 * CustomSpanWordUtils.init with this fragment as its TranslateWordListenner, and translateWord
 * serves those calls through a single dictionary dialog.
 */
package grammaire.dictionarylibrary.fragments;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import grammaire.archigenie_francais.grammaire_exercices_cours.R;
import grammaire.dictionarylibrary.CustomSpanWordUtils;
import grammaire.dictionarylibrary.DicApp;
import grammaire.dictionarylibrary.DictionaryDialogGlobe;
import grammaire.dictionarylibrary.TranslateWordListenner;
import grammaire.dictionarylibrary.TrungstormsixHelper;
import grammaire.dictionarylibrary.entities.Vocabulary;
import grammaire.dictionarylibrary.entities.VocabularyDao;

import java.util.ArrayList;

public class VocFragment extends Fragment implements TranslateWordListenner {

    ImageView imgFav;
    TextView tvTitle;
    private Vocabulary vocabulary;
    private OnFragmentInteractionListener mListener;
    MediaPlayer player;
    /**
     * Request code that onActivityResult matches to pick out the speech result; results under any
     * other code are ignored.
     */
    protected static final int RESULT_SPEECH = 1;
    ImageView btnSpeak;
    TextView tvPronun;
    TrungstormsixHelper helper;
    ImageView playAudio;
    private int stars=0;
    private Long vocId;
    VocabularyDao vocabularyDao;
    /**
     * Created on the first translateWord call and reused for every later one.
     */
    DictionaryDialogGlobe dicDialog;
    private static final String ARG_VOC_ID = "voc";
    View rootView;

    public VocFragment() {
        // Required empty public constructor
    }

    /**
     * Puts the id in the arguments Bundle, which the framework keeps when it recreates the
     * fragment, so onCreate can reload the entry by id.
     */
    public static VocFragment newInstance(Long vocId) {
        VocFragment fragment = new VocFragment();
        Bundle args = new Bundle();
        args.putLong(ARG_VOC_ID,vocId);
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Needs imgFav bound and vocabulary non-null, so it is only reached once onCreateView has
     * found the views.
     */
    private void setFav() {

        if (vocabulary.getFavorite()) {
            imgFav.setImageResource(R.drawable.ic_action_favorite);
        } else {
            imgFav.setImageResource(R.drawable.ic_action_favorite_outline);
        }
    }

    public void ClickView() {
        checkSpeak();
    }

    /**
     * Asks for free-form US English, with a prompt naming the expected word, and the transcripts
     * come back through onActivityResult under RESULT_SPEECH. When no activity handles the intent
     * a toast is shown instead, through helper, which is only assigned in onCreateView.
     */
    public void checkSpeak() {
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE,"en-US");
        intent.putExtra(RecognizerIntent.EXTRA_PROMPT,"Try to say: "+vocabulary.getWord()+"!");

        try {
            startActivityForResult(intent, RESULT_SPEECH);
        } catch (ActivityNotFoundException a) {
            helper.toast("Aucune reconnaissance vocale sur cet appareil!");
        }
    }

    /**
     * Returns a 0–100 score. An exact match, raw or trimmed, gives 100. Otherwise count gets one
     * point per character of expected found anywhere in result, plus one per position where both
     * strings hold the same character, minus the length difference. The total is then divided by
     * twice the length of expected. Example: for expected "cat" and result "cut", the first loop
     * finds c and t (2) and the position loop matches c and t (4). The lengths are equal, so the
     * score is 4 / 2 / 3 × 100 ≈ 66.7.
     */
    public float compareString(String expected,String result) {
        float stars = 0;
        if (expected.equals(result)) {

            stars = 100;

        } else {
            expected = expected.trim();
            result = result.trim();
            if(expected.equals(result)) {
                stars = 100;
            } else {
                int count = 0;
                char[] chars = expected.toCharArray();
                // Only membership is checked, so a letter repeated in expected scores each time
                // even when result holds it once.
                for (char ch : chars) {
                    if (result.indexOf(ch) >= 0) {
                        count++;
                    }

                }
                int index=0;
                // Compares position by position from the start and stops at the end of the shorter
                // string, so an extra character early in result shifts every later comparison.
                for (char c:chars) {

                    if (index < result.length()) {
                        if (c == result.charAt(index)) {
                            count++;
                        }
                        index++;
                    } else {
                        break;
                    }
                }
                // Penalise the length difference between expected and recognised text
                count = Math.max(0, count - Math.abs(expected.length() - result.length()));
                // The cast applies to count before dividing, so this is floating-point division.
                // Each loop adds at most one point per character of expected, which keeps the
                // score at or below 100.
                float percent = (float) count / 2 / expected.length();
                percent = percent * 100;
                Log.v("text", expected + " " + result + " Total words: " + chars.length + " Count: " + count + " Percent value: " + percent);
                stars = percent;
            }
        }
        return stars;
    }
    public void favorite(ImageView v) {
        vocabulary.setFavorite(!vocabulary.getFavorite());
        vocabularyDao.update(vocabulary);
        setFav();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case RESULT_SPEECH: {
                // A cancelled recognition or a missing intent leaves the stored stars unchanged.
                if (resultCode == Activity.RESULT_OK && data != null) {

                    ArrayList<String> text = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                    float percent = 0;
                    // Keeps the best score among all the alternatives the recognizer returned and
                    // stops early on a perfect one.
                    for (String result:text) {
                        percent = Math.max(percent,compareString(vocabulary.getWord(),result));
                        if (percent == 100) {
                            break;
                        } else {
                            Log.v("text",result+" "+percent);
                        }
                    }
                    // Maps 0–100 onto 0–5 stars by rounding, so the 66.7 from the example above
                    // becomes round(3.33) = 3.
                    int stars = Math.round(percent / 20);
                    helper.setIntPref(vocabulary.getId()+"_stars",stars);
                }
                break;
            }

        }
    }




    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // This check keeps mListener non-null from attach until onDetach clears it.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    /**
     * Forwards to the host only while attached and does nothing after onDetach.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, vocabulary stays null here and must be supplied through setVoc before
        // onCreateView, which reads it directly.
        if (getArguments() != null) {
            vocId = getArguments().getLong(ARG_VOC_ID);
            DicApp dicApp = new DicApp(getContext());
            vocabulary = dicApp.getDaoSession().getVocabularyDao().loadByRowId(vocId);
        }

    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_voc, container, false);
        tvTitle = (TextView) rootView.findViewById(R.id.tvTitle);
        tvPronun = (TextView) rootView.findViewById(R.id.tvPronun);
        imgFav = (ImageView) rootView.findViewById(R.id.imgFav);
        btnSpeak = (ImageView) rootView.findViewById(R.id.btnSpeak);
        playAudio = (ImageView) rootView.findViewById(R.id.playAudio);
        DicApp dicApp = new DicApp(getContext());
        // The DAO is only obtained here, so favorite can run only after the view has been created.
        vocabularyDao = dicApp.getDaoSession().getVocabularyDao();
        tvTitle.setText(vocabulary.getWord());
        CustomSpanWordUtils.init(tvTitle, this);

        helper = new TrungstormsixHelper(getActivity());
        setFav();
        tvPronun.setText(vocabulary.getEn_uk_pron());
        btnSpeak.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkSpeak();
            }
        });
        imgFav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                favorite(imgFav);
            }
        });
        playAudio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playAudio(playAudio);
            }
        });
        return rootView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * Each tap builds a new MediaPlayer on the entry's UK audio source, prepares it asynchronously
     * and starts it in onPrepared. The icon shows the active state until completion resets it and
     * releases that player. If setting the source or preparing throws, the player is released at
     * once and the icon is restored.
     */
    public void playAudio(final ImageView v) {

        if (vocabulary != null) {
            v.setImageResource(R.drawable.ic_sound_active);
            try {

                player = new MediaPlayer();
                player.setDataSource(vocabulary.getEn_uk_mp3());
                player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        mp.start();
                    }
                });
                player.prepareAsync();
            } catch (Exception e){
                e.printStackTrace();
                player.release();
                player = null;
                v.setImageResource(R.drawable.ic_sound);
            }
            if(player !=null){
                player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        v.setImageResource(R.drawable.ic_sound);
                        mp.release();
                    }
                });
            }
        }
    }
    /**
     * Only replaces the entry, and the views keep their old content until onCreateView runs again.
     */
    public void setVoc(Vocabulary voc) {
        vocabulary = voc;
    }
    @Override
    public void translateWord(String word) {
        if (dicDialog == null) {
            dicDialog = new DictionaryDialogGlobe(getActivity());
        }
        dicDialog.translate(word);
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

}
