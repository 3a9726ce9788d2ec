/*
 * A LinearLayout that inflates row_meaning into itself and fills it from dictionary JSON.
 * setPhrase shows the main meaning's "text" or hides its wrapper when there is none. It then
 * appends distinct sub-meanings as HTML text views, each passed with the dialog to
 * CustomSpanWordUtils.init.
 */
package grammaire.dictionarylibrary.view;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import grammaire.archigenie_francais.grammaire_exercices_cours.R;
import grammaire.dictionarylibrary.CustomSpanWordUtils;
import grammaire.dictionarylibrary.DictionaryDialogGlobe;

import java.util.ArrayList;
import java.util.List;

public class RowMeaning extends LinearLayout {
    Context mContext;
    /**
     * Holds the sub-meaning texts this row has already added. It lives as long as the view, so
     * repeated setPhrase calls also skip texts shown earlier.
     */
    List<String> subm =  new ArrayList<>();
    public RowMeaning(Context context) {
        super(context);
        mContext = context;
        LayoutInflater layoutInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(R.layout.row_meaning,this,true);
    }
    public RowMeaning(Context context,AttributeSet attributeSet) {
        super(context,attributeSet);
        mContext = context;
        LayoutInflater layoutInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(R.layout.row_meaning,this,true);
    }
    /**
     * Every object read here must have a "text" member, and jsonSubMeanings must be a JSON array.
     */
    public void setPhrase(JsonObject jsonMainMeaning,JsonElement jsonSubMeanings,DictionaryDialogGlobe dialog) {
        int count = 0;
        if (jsonMainMeaning != null) {
            TextView tvMainMeaning = (TextView) findViewById(R.id.mainMeaning);
            tvMainMeaning.setText(jsonMainMeaning.get("text").getAsString());
        } else {
            findViewById(R.id.mainMeaningwrapper).setVisibility(View.GONE);
        }
        if (jsonSubMeanings != null) {
            LinearLayout rowSubMeanings = (LinearLayout) findViewById(R.id.subMeanings);
            count = 0;
            JsonArray subMeanings = jsonSubMeanings.getAsJsonArray();
            // count rises only when a view is added, and the loop stops once count exceeds 3. So
            // at most four sub-meanings appear however long the array is, and skipped duplicates
            // don't use up that limit.
            for (int i = 0; i < subMeanings.size() ; i++) {

                if (subMeanings.get(i) != null) {
                    JsonObject jsonChild = subMeanings.get(i).getAsJsonObject();
                    TextView tvSubMeaning = new TextView(getContext());
                    tvSubMeaning.setBackgroundResource(R.drawable.border_bottom);
                    if (subm == null || !subm.contains(jsonChild.get("text").getAsString())) {
                        subm.add(jsonChild.get("text").getAsString());
                        // The text is shown as rendered HTML, while the duplicate check uses the
                        // raw string, so two entries that differ only in markup both appear.
                        tvSubMeaning.setText(Html.fromHtml(jsonChild.get("text").getAsString()));
                        rowSubMeanings.addView(tvSubMeaning);
                        CustomSpanWordUtils.init(tvSubMeaning, dialog);
                        count++;
                    }
                }
                if (count > 3) {
                    break;
                }

            }
        }
    }
}
