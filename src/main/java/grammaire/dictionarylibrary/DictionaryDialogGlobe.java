/*
 * Shows a translation dialog for French words and opens a web translator for the chosen target
 * language. The constructor reads the language list into the parallel `items` and `languages`
 * arrays and builds the dialog once. After that, `translate` (also reached through
 * `translateWord`) fills the input and calls `getTranslate`. `getTranslate` loads the translator
 * page in a second, WebView-based dialog and saves the chosen language to preferences.
 * Pronunciation, meaning and example fields are shared state: the render methods fill them, and
 * the save button writes them into a `Vocabulary` row or deletes the row matching the typed word.
 */
package grammaire.dictionarylibrary;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.text.Html;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.rey.material.app.Dialog;
import com.rey.material.widget.EditText;

import grammaire.archigenie_francais.grammaire_exercices_cours.R;
import grammaire.dictionarylibrary.entities.DaoSession;
import grammaire.dictionarylibrary.entities.Vocabulary;
import grammaire.dictionarylibrary.entities.VocabularyDao;
import grammaire.dictionarylibrary.view.RowMeaning;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements `TranslateWordListenner` so that views handed this object can start a new lookup
 * through `translateWord`.
 */
public class DictionaryDialogGlobe implements TranslateWordListenner {
    Activity activity;
    /**
     * Languages that were read, kept index-aligned with `items` so a spinner position from
     * `getTranslate` picks the matching code and name.
     */
    ArrayList<Language> languages = new ArrayList();

    /**
     * Spinner labels for `getTranslate`'s language picker, sized to the full JSON array in
     * `initCustomDialog`.
     */
    String[] items;
    Dialog dialog;
    Context context;
    EditText word_input;
    DaoSession daoSession;
    VocabularyDao vocabularyDao;
    TrungstormsixHelper helper;
    ImageView imgSave;
    JSONArray jsonarr;

    /**
     * Number of saved rows for the typed word as of the last save tap; it decides whether the next
     * tap inserts or deletes.
     */
    long count = 0L;
    /**
     * Word being looked up, set by `translate` before trimming and cleared when the dialog is
     * dismissed; the audio button and the lowercase retry read it.
     */
    private String currentWord = "";
    /**
     * Pronunciation text and audio URLs: `setEnUK` and `setEnUs` read them, and the save button
     * copies them into the `Vocabulary` row.
     */
    private String en_uk_mp3 = "";
    private String  en_uk_pron = "";
    private String en_us_mp3 = "";
    private String en_us_pron = "";
    Spinner select_language;
    boolean is_show_popup = true;
    /**
     * JSON text of the last rendered meanings and examples, copied into the saved row;
     * `setMeaningAndExamples` updates them.
     */
    private String mean = "";
    private String str_examples = "";
    ArrayList<TextView> wordList;

    /**
     * The dialog must exist before `translate` or `speechWord` run, because both reach into it;
     * calling `initCustomDialog` at the end ensures that.
     */
    public DictionaryDialogGlobe(Activity activity) {
        this.activity = activity;
        this.context = activity.getApplicationContext();
        this.helper = new TrungstormsixHelper(activity);
        this.daoSession = new DicApp(activity).getDaoSession();
        this.vocabularyDao = daoSession.getVocabularyDao();
        initCustomDialog();


    }



    /**
     * Parses the language list, then builds the Material dialog and wires every control. The
     * `dialog == null` guard means the listeners are attached only the first time this runs on an
     * instance.
     */
    private void initCustomDialog() {
        // Each entry pairs a language code, later placed in translate URLs, with the name shown in
        // the spinner.
        String json = "[{\"key\":\"en\",\"name\":\"English\"},{\"key\":\"am\",\"name\":\"Amharic\"},{\"key\":\"sq\",\"name\":\"Albanian\"},{\"key\":\"ar\",\"name\":\"Arabic\"},{\"key\":\"hy\",\"name\":\"Armenian\"},{\"key\":\"az\",\"name\":\"Azerbaijani\"},{\"key\":\"xh\",\"name\":\"Bantu\"},{\"key\":\"eu\",\"name\":\"Basque\"},{\"key\":\"be\",\"name\":\"Belarusian\"},{\"key\":\"bn\",\"name\":\"Bengali\"},{\"key\":\"bs\",\"name\":\"Bosnian\"},{\"key\":\"bg\",\"name\":\"Bulgarian\"},{\"key\":\"ca\",\"name\":\"Catalan\"},{\"key\":\"ceb\",\"name\":\"Cebuano\"},{\"key\":\"ny\",\"name\":\"Chichewa\"},{\"key\":\"zh-CN\",\"name\":\"Chinese\"},{\"key\":\"co\",\"name\":\"Corsican\"},{\"key\":\"ht\",\"name\":\"Creole in Haiti\"},{\"key\":\"hr\",\"name\":\"Croatian\"},{\"key\":\"cs\",\"name\":\"Czech\"},{\"key\":\"da\",\"name\":\"Danish\"},{\"key\":\"nl\",\"name\":\"Dutch\"},{\"key\":\"af\",\"name\":\"Dutch (South Africa)\"},{\"key\":\"en\",\"name\":\"English\"},{\"key\":\"et\",\"name\":\"Estonian\"},{\"key\":\"tl\",\"name\":\"Filipino\"},{\"key\":\"fi\",\"name\":\"Finnish\"},{\"key\":\"fr\",\"name\":\"French\"},{\"key\":\"fy\",\"name\":\"Frisian language\"},{\"key\":\"gl\",\"name\":\"Galician\"},{\"key\":\"ka\",\"name\":\"George\"},{\"key\":\"de\",\"name\":\"German\"},{\"key\":\"gu\",\"name\":\"Gujarati Language\"},{\"key\":\"ha\",\"name\":\"Hausa language\"},{\"key\":\"haw\",\"name\":\"Hawaiian\"},{\"key\":\"iw\",\"name\":\"Hebrew\"},{\"key\":\"hi\",\"name\":\"Hindi\"},{\"key\":\"hmn\",\"name\":\"Hmong language\"},{\"key\":\"hu\",\"name\":\"Hungarian\"},{\"key\":\"is\",\"name\":\"Icelandic\"},{\"key\":\"ig\",\"name\":\"Igbo\"},{\"key\":\"id\",\"name\":\"Indonesian language\"},{\"key\":\"ga\",\"name\":\"Irish\"},{\"key\":\"it\",\"name\":\"Italian\"},{\"key\":\"ja\",\"name\":\"Japanese\"},{\"key\":\"jw\",\"name\":\"Javanese\"},{\"key\":\"mn\",\"name\":\"Kalmuck\"},{\"key\":\"kn\",\"name\":\"Kannada\"},{\"key\":\"kk\",\"name\":\"Kazakh\"},{\"key\":\"km\",\"name\":\"Khmer language\"},{\"key\":\"ko\",\"name\":\"Korean\"},{\"key\":\"ku\",\"name\":\"Kurdish language\"},{\"key\":\"ky\",\"name\":\"Kyrgyz\"},{\"key\":\"lo\",\"name\":\"Laos\"},{\"key\":\"la\",\"name\":\"Latin\"},{\"key\":\"lv\",\"name\":\"Latvian\"},{\"key\":\"lt\",\"name\":\"Lithuanian\"},{\"key\":\"lb\",\"name\":\"Luxembourgish\"},{\"key\":\"mk\",\"name\":\"Macedonian\"},{\"key\":\"mg\",\"name\":\"Malagasy\"},{\"key\":\"ms\",\"name\":\"Malay\"},{\"key\":\"ml\",\"name\":\"Malayalam\"},{\"key\":\"mt\",\"name\":\"Maltese\"},{\"key\":\"mi\",\"name\":\"Maori\"},{\"key\":\"mr\",\"name\":\"Marathi\"},{\"key\":\"my\",\"name\":\"Myanmar language\"},{\"key\":\"ne\",\"name\":\"Nepali\"},{\"key\":\"no\",\"name\":\"Norwegian\"},{\"key\":\"ps\",\"name\":\"Pashto\"},{\"key\":\"fa\",\"name\":\"Persian\"},{\"key\":\"pl\",\"name\":\"Polish language\"},{\"key\":\"pt\",\"name\":\"Portuguese\"},{\"key\":\"pa\",\"name\":\"Punjabi\"},{\"key\":\"ro\",\"name\":\"Romanian\"},{\"key\":\"ru\",\"name\":\"Russian\"},{\"key\":\"sm\",\"name\":\"Samoan\"},{\"key\":\"gd\",\"name\":\"Scottish Gaelic\"},{\"key\":\"sr\",\"name\":\"Serbian\"},{\"key\":\"st\",\"name\":\"Sesotho\"},{\"key\":\"sn\",\"name\":\"Shona language\"},{\"key\":\"sd\",\"name\":\"Sindhi language\"},{\"key\":\"si\",\"name\":\"Sinhala\"},{\"key\":\"sk\",\"name\":\"Slovak\"},{\"key\":\"sl\",\"name\":\"Slovenian\"},{\"key\":\"so\",\"name\":\"Somali\"},{\"key\":\"es\",\"name\":\"Spanish\"},{\"key\":\"su\",\"name\":\"Sunda\"},{\"key\":\"sw\",\"name\":\"Swahili\"},{\"key\":\"sv\",\"name\":\"Swedish\"},{\"key\":\"tg\",\"name\":\"Tajik language\"},{\"key\":\"ta\",\"name\":\"Tamil\"},{\"key\":\"te\",\"name\":\"Telugu\"},{\"key\":\"th\",\"name\":\"Thai\"},{\"key\":\"el\",\"name\":\"The Greek language\"},{\"key\":\"tr\",\"name\":\"Turkish\"},{\"key\":\"uk\",\"name\":\"Ukrainian\"},{\"key\":\"ur\",\"name\":\"Urdu\"},{\"key\":\"uz\",\"name\":\"Uzbek\"},{\"key\":\"vi\",\"name\":\"Vietnamese\"},{\"key\":\"cy\",\"name\":\"Welsh\"},{\"key\":\"yi\",\"name\":\"Yiddish\"},{\"key\":\"yo\",\"name\":\"Yoruba language\"},{\"key\":\"zu\",\"name\":\"Zulu language\"}]";
        // Starting from a new list keeps `languages` aligned with the `items` array that is
        // rebuilt on the next line.
        languages = new ArrayList();

        try {
             // A parse failure is swallowed, which would leave `items` and `languages` empty or
             // partly filled; later spinner lookups depend on both.
             jsonarr = new JSONArray(json);
            items = new String[jsonarr.length()];
            for (int i = 0; i < jsonarr.length(); i++) {
                JSONObject json_data = jsonarr.getJSONObject(i);
                Language language = new Language();
                language.name = json_data.getString("name");
                language.id = json_data.getString("key");
                // Entries with an empty name are left out of languages but still take a slot in
                // items, which would leave a null label in the spinner. The JSON literal has no
                // such entries, so the two stay aligned.
                if(language.name!=""&&language.name!=null){
                items[i] = json_data.getString("name");
                languages.add(language);
                }
            }

        } catch (Exception e) {
        }
        if (dialog == null) {
            dialog = new Dialog(activity);

            // Clearing the input and `currentWord` on dismiss makes the next `dialog.show()` start
            // blank. Handlers that dismiss after translating read the text first.
            dialog
                    .setOnDismissListener(new DialogInterface.OnDismissListener() {
                        public void onDismiss(DialogInterface dialog) {
                            word_input.setText("");
                            currentWord = "";

                        }
                    });
            // Makes the hardware volume keys control media volume while the dialog is focused,
            // which matches the audio played through `MediaPlayer`.
            dialog
                    .setVolumeControlStream(AudioManager.STREAM_MUSIC);
            dialog
                    .applyStyle(R.style.CustomeDialog).title("Traduire le français en ...")
                    .contentView(R.layout.dialog_translate).cancelable(true);
            // Opens the saved-vocabulary list screen. This dialog stays as it is.
            dialog.findViewById(R.id.imgWordList).setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    activity.startActivity(new Intent(activity,ListVocDicActivity.class));
                }
            });


            select_language = (Spinner) dialog.findViewById(R.id.chooseLanguage);
            // Restores the last chosen position. -1 is the sentinel for "never chosen", and in
            // that case the spinner keeps its default selection.
            int optionChoose =  helper.getIntPref("langPos",-1);
            if(optionChoose != -1)
                select_language.setSelection(optionChoose);

            // Each selection stores the language and, if a word is typed, opens its translation
            // straight away and dismisses this dialog.
            select_language.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                public void onItemSelected(AdapterView<?> parent, final View view, int position, long id) {

                    // The flash runs only while no position is stored. The lines below store one
                    // during this same call, so later selections skip it.
                    if(helper.getIntPref( "langPos",-1)== -1){
                                              // Blends the row's background through four fixed
                                              // colors and ends at the view's drawing-cache
                                              // background color, over 800 ms.
                                              ValueAnimator anim = ValueAnimator.ofArgb(Color.parseColor("#00ff00"),Color.parseColor("#00fff0"),Color.parseColor("#f0ff0f"),Color.parseColor("#f0af0f"), view.getDrawingCacheBackgroundColor());
                            anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                @Override
                                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                                    view.setBackgroundColor((Integer) valueAnimator.getAnimatedValue());
                                }
                            });
                            anim.setDuration(800);
                            anim.start();


                    }



                    // Position must stay within R.array.size_values. That array is read here, not
                    // the JSON list, so the two must keep the same length and order as the
                    // spinner. Stored under the keys that getTranslate reads.
                    helper.setPrefString( "language", activity.getResources().getStringArray(R.array.size_values)[position]);
                    helper.setPrefString( "language_po", "" + position);
                    helper.setIntPref( "langPos", position);
                    // With an empty input the selection is only remembered; nothing is translated
                    // or dismissed.
                    if (!word_input.getText().toString().equals("")) {
                        getTranslate(word_input.getText().toString(), false);

                        dialog.dismiss();
                    }

                }

                public void onNothingSelected(AdapterView<?> parent) {


                }
            });

            // The two tabs toggle the meaning section. Returning false lets the touch go on to the
            // view's normal handling, so pressed-state and click behaviour still apply.
            dialog.findViewById(R.id.tab1).setOnTouchListener(new View.OnTouchListener() {
                public boolean onTouch(View v, MotionEvent event) {
                    dialog.findViewById(R.id.tab1).setPressed(true);
                    dialog.findViewById(R.id.tab2).setPressed(false);
                    dialog.findViewById(R.id.meaningWrapper).setVisibility(View.VISIBLE);
                    return false;
                }
            });
            dialog.findViewById(R.id.tab2).setOnTouchListener(new View.OnTouchListener() {
                public boolean onTouch(View v, MotionEvent event) {
                    dialog.findViewById(R.id.tab1).setPressed(false);
                    dialog.findViewById(R.id.tab2).setPressed(true);
                    dialog.findViewById(R.id.meaningWrapper).setVisibility(View.GONE);
                    return false;
                }
            });
            word_input = (EditText) dialog.findViewById(R.id.word);

            dialog.findViewById(R.id.translate).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Reads the input before `dismiss`, because the dismiss listener clears it.
                    getTranslate(word_input.getText().toString(), true);
                    dialog.dismiss();
                }
            });
            word_input.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    // Only the IME search action translates. Returning true consumes it, and other
                    // actions return false so the keyboard handles them as usual.
                    if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                        getTranslate(word_input.getText().toString(), false);
                        dialog.dismiss();
                        return true;
                    }
                    return false;
                }
            });
            ImageView play = (ImageView) dialog.findViewById(R.id.playAudio);
            play.setImageResource(R.drawable.ic_sound);

            // The save icon shows the saved state: filled after an insert, outline after a delete.
            imgSave = (ImageView) dialog.findViewById(R.id.save);
            imgSave.setOnClickListener(new View.OnClickListener() {

                public void onClick(View v) {
                    // count is the number of rows saved for the typed word: at zero a tap inserts
                    // it. Otherwise the tap removes it and resets count.
                    count = vocabularyDao.queryBuilder()
                            .where(VocabularyDao.Properties.Word.eq(word_input.getText().toString())).count();
                    // Example: typed "chat" with no row yet gives a count of 0, so a row with the
                    // current `mean`, `str_examples` and pronunciation fields is inserted. A
                    // second tap finds count 1 and deletes it.
                    if (count <= 0L) {
                        Vocabulary vocabulary = new Vocabulary();
                        vocabulary.setWord(word_input.getText().toString());
                        vocabulary.setMean(mean);
                        vocabulary.setExamples(str_examples);
                        vocabulary.setEn_uk_pron(en_uk_pron); vocabulary.setEn_uk_mp3(en_uk_mp3); vocabulary.setEn_us_mp3(en_us_mp3);vocabulary.setEn_us_pron(en_us_pron);
                        vocabularyDao.insert(vocabulary);
                        imgSave.setImageResource(R.drawable.ic_action_favorite);
                    } else {
                        // The lookup uses the input text, as the insert does, so the row saved
                        // for the typed word is the one removed.
                        List<Vocabulary> removeWord = vocabularyDao.queryBuilder()
                                .where(VocabularyDao.Properties.Word.eq(word_input.getText().toString())).list();
                        vocabularyDao.delete(removeWord.get(0));
                        imgSave.setImageResource(R.drawable.ic_action_favorite_outline);
                        count = 0L;
                        // Clears the session's cached entities after the delete, so later queries
                        // read fresh rows rather than cached objects.
                        daoSession.clear();
                    }
                }
            });

        }
    }

    /**
     * Opens a web translator dialog for `text` into `language`. The spinner here lists three fixed
     * codes, and its listener does nothing on selection.
     */
    private void dich(String language, String text) {


        android.app.Dialog customDialog = new android.app.Dialog(activity);
        customDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        customDialog.setCancelable(true);
        customDialog.setContentView(R.layout.show_dialog_web);
        ArrayAdapter<String> ad = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, new String[]{"en", "vi", "jp"});
        Spinner sp = (Spinner) customDialog.findViewById(R.id.dynamic_spinner);
        sp.setAdapter(ad);
        sp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {


            }

            public void onNothingSelected(AdapterView<?> parent) {


            }
        });


        // Builds a web translate URL with French as the fixed source language, then the target
        // language and the text.
        String url = "https://translate.google.com/#fr/" + language + "/" + text;
        WebView wv = (WebView) customDialog.findViewById(R.id.webtrans);
        // JavaScript is enabled because the translator page builds its result with scripts, and
        // the URL's fragment is read on the page.
        wv.getSettings().setJavaScriptEnabled(true);
        wv.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        wv.loadUrl(url);
        customDialog.show();
    }

    /**
     * Shows the UK pronunciation row only when `en_uk_pron` is non-null and non-empty; otherwise
     * the row is hidden.
     */
    private void setEnUK() {
        if (en_uk_pron != null && en_uk_pron.length() > 0) {
            dialog.findViewById(R.id.pronUkWrapper).setVisibility(View.VISIBLE);
            ((TextView) dialog.findViewById(R.id.pronUk)).setText(en_uk_pron);
            dialog.findViewById(R.id.pronUkAudio).setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // Streaming needs a network connection, so without one the tap only shows a
                    // toast and returns.
                    if (!helper.isInternetConnected()) {
                        helper.toast("Veuillez vous connecter à Internet pour l'audio!");
                        return;
                    }
                    // The tapped view is the audio icon. It switches to the active image until
                    // playback completes or setting the source fails.
                    final ImageView ib = (ImageView) v;

                    MediaPlayer mediaPlayer = new MediaPlayer();
                    ib.setImageResource(R.drawable.ic_sound_active);
                    try {
                        // `prepareAsync` returns at once; playback starts only in the prepared
                        // callback, so the UI thread is not blocked while the stream loads.
                        mediaPlayer.setDataSource(en_uk_mp3);
                        mediaPlayer.prepareAsync();
                        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                            public void onPrepared(MediaPlayer player) {
                                player.start();
                            }
                        });
                        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                            public void onCompletion(MediaPlayer player) {
                                ib.setImageResource(R.drawable.ic_sound);
                                // The player is released on completion, which also follows a
                                // failed stream; a source that can't be set is released below.
                                player.release();
                            }
                        });

                    } catch (IOException e) {
                        // If the source can't be set, the player is released right away and the
                        // icon is reset, because no completion callback will come.
                        e.printStackTrace();
                        mediaPlayer.release();
                        ib.setImageResource(R.drawable.ic_sound);
                    }


                }
            });
        } else {
            dialog.findViewById(R.id.pronUkWrapper).setVisibility(View.GONE);
        }
    }

    /**
     * Same flow as `setEnUK` for the US pronunciation fields, written with an else branch instead
     * of an early return.
     */
    private void setEnUs() {
        if (en_us_pron != null && en_us_pron.length() > 0) {
            dialog.findViewById(R.id.pronUsWrapper).setVisibility(View.VISIBLE);
            ((TextView) dialog.findViewById(R.id.pronUs)).setText(en_us_pron);
            dialog.findViewById(R.id.pronUsAudio).setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if (!helper.isInternetConnected()) {
                        helper.toast("Veuillez vous connecter à Internet pour l'audio!");
                    } else {
                        final ImageView ib = (ImageView) v;

                        MediaPlayer mediaPlayer = new MediaPlayer();
                        ib.setImageResource(R.drawable.ic_sound_active);
                        try {
                            mediaPlayer.setDataSource(en_us_mp3);
                            mediaPlayer.prepareAsync();
                            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                public void onPrepared(MediaPlayer player) {
                                    player.start();
                                }
                            });
                            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                public void onCompletion(MediaPlayer player) {
                                    ib.setImageResource(R.drawable.ic_sound);
                                    player.release();
                                }
                            });

                        } catch (IOException e) {
                            e.printStackTrace();
                            mediaPlayer.release();
                            ib.setImageResource(R.drawable.ic_sound);
                        }


                    }
                }
            });
        } else {
            dialog.findViewById(R.id.pronUsWrapper).setVisibility(View.GONE);
        }
    }

    /**
     * Fills the dialog's meaning and example lists from JSON arrays and records them for saving.
     * With no meanings, it retries the lookup in lowercase or shows the not-found view.
     */
    private void setMeaningAndExamples(JsonArray meaning, JsonArray examples) {
        try {
            // Hides the soft keyboard so the results are visible. Any failure here is ignored, and
            // rendering goes on.
            InputMethodManager imm = (InputMethodManager)activity.
                    getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(word_input.getWindowToken(), 0);

        }
        catch (Exception e){}

        int meanLength = meaning.size();
        LinearLayout meaningWrapper = (LinearLayout) dialog.findViewById(R.id.meaning);
        // counts consecutive meanings without a phrase; reset whenever a phrase appears
        int limit = 0;
        if (meanLength > 0) {
            for (int i = 0; i < meanLength; i++) {
                RowMeaning rowMeaning = new RowMeaning(activity);
                // Entries that have neither a `phrase` nor a `meanings` key produce no row.
                if (meaning.get(i).getAsJsonObject().get("phrase") != null || meaning.get(i).getAsJsonObject().get("meanings") != null) {

                    if (meaning.get(i).getAsJsonObject().get("phrase") != null
                            ) {
                        rowMeaning.setPhrase(meaning.get(i).getAsJsonObject().get("phrase").getAsJsonObject(),
                                meaning.get(i).getAsJsonObject().get("meanings"), DictionaryDialogGlobe.this);
                        limit = 0;

                    } else {
                        // Up to four consecutive phrase-less meanings get content, because limit
                        // passes at 0, 1, 2 and 3. Example: six in a row fill the first four, and
                        // a later phrase entry resets the run.
                        if (limit <= 3) {
                            rowMeaning.setPhrase(null, meaning.get(i).getAsJsonObject().get("meanings"), DictionaryDialogGlobe.this);
                            limit++;
                        }
                    }
                    // The row is added whenever the entry has either key, including a phrase-less
                    // entry past the limit whose row got no `setPhrase` call.
                    meaningWrapper.addView(rowMeaning);
                }
            }
            // The speaker button speaks `currentWord` read at tap time, not at render time.
            // Returning false leaves the touch for normal handling.
            dialog.findViewById(R.id.playAudio).setOnTouchListener(new View.OnTouchListener() {
                public boolean onTouch(View v, MotionEvent event) {
                    if (!helper.isInternetConnected()) {
                        helper.toast("Veuillez vérifier votre internet!");
                    } else {
                        speechWord(currentWord);
                        v.setPressed(true);
                    }
                    return false;
                }
            });
            dialog.findViewById(R.id.playAudio).setVisibility(View.VISIBLE);
            // Serialised meanings are kept in `mean` so the save button can store them with the
            // word.
            mean = meaning.toString();
            Log.v("word",currentWord+" "+mean);

        } else {
            // Example: "Maison" has no meanings and differs from its lowercase form, so
            // `translate("maison")` runs. The early return skips examples for the capitalised
            // form.
            if (!currentWord.toLowerCase().equals(currentWord)) {
                translate(currentWord.toLowerCase());
                return;
            } else {
                // A word that is already lowercase and has no meanings shows the not-found view;
                // examples are still rendered below.
                dialog.findViewById(R.id.cannotfound).setVisibility(View.VISIBLE);

            }
        }

        LinearLayout exampleWrapper = (LinearLayout) dialog.findViewById(R.id.examples);

        if (examples != null) {
            for (int i = 0; i < examples.size(); i++) {
                TextView example = new TextView(activity);
                TextView exampleTranslation = new TextView(activity);
                // Each example object needs `first` and `second` string fields. `first` is
                // rendered as HTML and `second` as an italic translation prefixed with an arrow.
                example.setText(Html.fromHtml(examples.get(i).getAsJsonObject().get("first").getAsString()));
                // This object, which implements `TranslateWordListenner`, is handed over together
                // with the example text.
                CustomSpanWordUtils.init(example, this);
                exampleWrapper.addView(example);
                exampleTranslation.setBackgroundResource(R.drawable.border_bottom);
                exampleTranslation.setText(Html.fromHtml("-> <i>" + examples.get(i).getAsJsonObject().get("second").getAsString() + "</i>"));
                exampleWrapper.addView(exampleTranslation);

            }
        }
        // The tab bar appears, and `str_examples` is updated, only when both examples and meanings
        // are present. With no examples, a placeholder line is added instead.
        if (examples == null || examples.size() == 0) {
            TextView noExample = new TextView(activity);
            noExample.setText("Aucun exemple trouvé!");
            exampleWrapper.addView(noExample);
        } else if (meanLength > 0) {
            dialog.findViewById(R.id.tabWrapper).setVisibility(View.VISIBLE);
            str_examples = examples.toString();

        }
        // Syncs the tab pressed states with whichever section is currently visible, so the
        // highlighted tab matches the content.
        if (dialog.findViewById(R.id.meaningWrapper).getVisibility() == View.VISIBLE) {
            dialog.findViewById(R.id.tab1).setPressed(true);
            dialog.findViewById(R.id.tab2).setPressed(false);
        } else {
            dialog.findViewById(R.id.tab1).setPressed(false);
            dialog.findViewById(R.id.tab2).setPressed(true);

        }
    }
    /**
     * Opens the store listing for the translator app through a market URI, and falls back to the
     * web store page when no app handles that scheme.
     */
    public void cai_app() {

        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + "com.google.android.apps.translate")));
        } catch (ActivityNotFoundException anfe) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + "com.google.android.apps.translate")));
        }
    }

    /**
     * Shows the typed text in a web translator dialog, from French into the stored language. Its
     * spinner lets the user switch language, and each switch reloads the page and saves the
     * choice.
     */
    public void getTranslate(String text, boolean is) {


        try {
            android.app.Dialog customDialog = new android.app.Dialog(activity);
            customDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            customDialog.setCancelable(true);
            customDialog.setContentView(R.layout.show_dialog_web);
            WebView wv = (WebView) customDialog.findViewById(R.id.webtrans);
            wv.getSettings().setJavaScriptEnabled(true);
            wv.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

            // Defaults: language "fr" and position "0". Before any choice is stored, the first
            // load is therefore French to French and the spinner starts at the first item.
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);

            String languageToLoad = preferences.getString("language","fr");
            String languageToName = preferences.getString("language_name","fr");
            String languageToPosition = preferences.getString("language_po","0");

            Spinner sp = (Spinner) customDialog.findViewById(R.id.dynamic_spinner);
            // The spinner is backed by `items`, so its positions line up with `languages` as long
            // as the two arrays match.
            ArrayAdapter<String> ad = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, items);

            sp.setAdapter(ad);
            // `language_po` must hold a decimal index within `items`; both writers store it as `""
            // + position`.
            sp.setSelection(Integer.parseInt(languageToPosition));
            // A selection writes the code, name and position to default preferences, so the next
            // `getTranslate` call opens with this language.
            sp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view,
                                           int position, long id) {
                    // The spinner position indexes languages directly. That holds only while every
                    // language entry was added, because items and languages are filled in the same
                    // loop and an entry skipped there would shift languages against the displayed
                    // names.
                    String languageToLoads = languages.get(position).getId();

                    SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
                    SharedPreferences.Editor editor = preferences.edit();
                    editor.putString("language", languageToLoads);
                    editor.putString("language_name", languages.get(position).getName());
                    editor.putString("language_po", ""+position);
                    editor.apply();

                    // Example: code "es" and text "bon jour" give a URL ending
                    // "#fr/es/bon%20jour", because `Uri.encode` turns the space into %20.
                    final String url = "https://translate.google.com/#fr/" + languageToLoads + "/" + Uri.encode(text);


                    wv.loadUrl(url);
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });

            // First load, using the stored language before any spinner change.
            final String urls = "https://translate.google.com/#fr/" + languageToLoad + "/" + Uri.encode(text);
            wv.loadUrl(urls);
            customDialog.show();
        } catch (ActivityNotFoundException e) {

            Log.d("err", e.getMessage());

        }
    }


    /**
     * Asks whether to install the translator app: yes opens the store via `cai_app` and closes; no
     * only closes.
     */
    public void show_dia_cai_app() {


        final android.app.Dialog customDialog = new android.app.Dialog(activity);
        customDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        customDialog.setCancelable(true);
        customDialog.setContentView(R.layout.dialog_cai);
        Button donate_ok = (Button) customDialog.findViewById(R.id.btn_yes);
        donate_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                cai_app();
                customDialog.dismiss();

            }
        });
        Button donate_no = (Button) customDialog.findViewById(R.id.btn_no);
        donate_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customDialog.dismiss();

            }
        });
        customDialog.show();
    }





    /**
     * Streams spoken audio for the given word. The parameter shadows the field, so the caller
     * decides which text is spoken.
     */
    public void speechWord(String currentWord) {

        MediaPlayer mediaPlayer = new MediaPlayer();
        // Reuses the dialog's speaker icon as the playing indicator, so the dialog must already be
        // built.
        final ImageView ib = (ImageView) dialog.findViewById(R.id.playAudio);
        ib.setImageResource(R.drawable.ic_sound_active);
        try {
            // Newlines become '.' and the word is form-encoded into the query, so spaces become '+'.
            String url = "http://audio-host.example/audios/get_audios.php?q="+URLEncoder.encode(currentWord.replace('\n', '.'), "UTF-8");
            // Only `setDataSource` and the encoding call throw `IOException` here; a network or
            // stream error arrives later, not in this catch.
            mediaPlayer.setDataSource(url);
            mediaPlayer.prepareAsync();
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                public void onPrepared(MediaPlayer player) {
                    player.start();
                }
            });

            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                public void onCompletion(MediaPlayer player) {
                    ib.setImageResource(R.drawable.ic_sound);
                    player.release();
                }
            });

        } catch (IOException e) {
            e.printStackTrace();
            mediaPlayer.release();
            ib.setImageResource(R.drawable.ic_sound);
        }


    }

    /**
     * Entry point for a lookup. Blank input just shows the input dialog; anything else is filled
     * into it and translated.
     */
    public void translate(String values) {
        // `currentWord` keeps the untrimmed value. Example: "  chat " is stored as is, while the
        // input receives "chat".
        this.currentWord =values;
        final String trim = values.trim();
        // Runs on the UI thread because it touches views, so callers on other threads can use it.
        activity.runOnUiThread(new Runnable() {
            public void run() {
                if (trim.isEmpty()) {
                    dialog.show();
                } else {


                    // Moves the cursor to the end of the inserted text before `getTranslate` reads
                    // the input back.
                    word_input.setText(trim);
                    word_input.setSelection(trim.length());
                    getTranslate(word_input.getText().toString(), false);
                }

            }
        });


    }

    /**
     * Listener callback: logs the word and starts the same lookup as `translate`.
     */
    @Override
    public void translateWord(String word) {
        Log.v("word", word);
        translate(word);
    }
}
