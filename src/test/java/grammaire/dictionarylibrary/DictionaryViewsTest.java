/*
 * Robolectric tests of two dictionary views: RowMeaning, which shows a main meaning above a capped
 * list of distinct sub-meanings whose words can each be tapped to translate, and
 * MaxHeightScrollView, whose measured height is capped by a value given in dp. Both are built
 * directly, RowMeaning with a DictionaryDialogGlobe on the launcher so that a tapped word opens
 * the translation dialog.
 */
package grammaire.dictionarylibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.text.Spannable;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.View.MeasureSpec;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import grammaire.archigenie_francais.grammaire_exercices_cours.AllArticlesListViewActivityTest;
import grammaire.archigenie_francais.grammaire_exercices_cours.R;
import grammaire.dictionarylibrary.view.RowMeaning;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class DictionaryViewsTest {

    @Test
    public void meaningRowShowsTheMainMeaningAndAtMostFourDistinctTappableSubMeanings() {
        Activity launcher = AllArticlesListViewActivityTest.launch();
        DictionaryDialogGlobe dictionary = new DictionaryDialogGlobe(launcher);
        // Six sub-meanings with home repeated: the row shows four, dropping the duplicate and
        // stopping after the fourth distinct one, so building is left out.
        JsonElement subMeanings = JsonParser.parseString("[{\"text\":\"home\"},{\"text\":\"home\"},"
                + "{\"text\":\"dwelling place\"},{\"text\":\"household\"},{\"text\":\"firm\"},{\"text\":\"building\"}]");
        RowMeaning row = new RowMeaning(launcher);
        row.setPhrase(JsonParser.parseString("{\"text\":\"house\"}").getAsJsonObject(), subMeanings, dictionary);
        assertEquals("house", ((TextView) row.findViewById(R.id.mainMeaning)).getText().toString());
        assertEquals(View.VISIBLE, row.findViewById(R.id.mainMeaningwrapper).getVisibility());

        LinearLayout subs = (LinearLayout) row.findViewById(R.id.subMeanings);
        assertEquals(4, subs.getChildCount());
        String[] shown = {"home", "dwelling place", "household", "firm"};
        for (int i = 0; i < shown.length; i++) {
            assertEquals(shown[i], ((TextView) subs.getChildAt(i)).getText().toString());
        }
        TextView twoWords = (TextView) subs.getChildAt(1);
        // Each word of a sub-meaning is its own ClickableSpan; dwelling place has two, and the
        // second opens the translation of place.
        ClickableSpan[] words = ((Spannable) twoWords.getText()).getSpans(0, twoWords.length(), ClickableSpan.class);
        assertEquals(2, words.length);
        words[1].onClick(twoWords);
        assertTrue(DictionaryDialogGlobeTest.translationUrl().endsWith("/place"));

        RowMeaning noMain = new RowMeaning(launcher);
        // A null main meaning hides its wrapper while the sub-meanings are still filled.
        noMain.setPhrase(null, subMeanings, dictionary);
        assertEquals(View.GONE, noMain.findViewById(R.id.mainMeaningwrapper).getVisibility());
    }

    static int measuredHeight(MaxHeightScrollView scroll, int childHeight, int heightSpec) {
        View child = new View(scroll.getContext());
        // The child's minimum height sets how tall the content asks to be.
        child.setMinimumHeight(childHeight);
        scroll.addView(child);
        // Width is fixed at 300 px exactly; only the height spec varies between the cases.
        scroll.measure(MeasureSpec.makeMeasureSpec(300, MeasureSpec.EXACTLY), heightSpec);
        return scroll.getMeasuredHeight();
    }

    @Test
    @Config(qualifiers = "hdpi")
    public void scrollAreaIsNeverTallerThanItsCapInDp() {
        Context context = RuntimeEnvironment.getApplication();
        MaxHeightScrollView capped = new MaxHeightScrollView(context);
        capped.changeMaxHeight(100);
        // 2000 px of content under an unspecified height is cut to the 150 px cap.
        assertEquals(150, measuredHeight(capped, 2000, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)));

        MaxHeightScrollView shortContent = new MaxHeightScrollView(context);
        shortContent.changeMaxHeight(100);
        // 60 px of content is under the cap and keeps its own height.
        assertEquals(60, measuredHeight(shortContent, 60, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)));

        // at -1 the parent's measure stands
        MaxHeightScrollView uncapped = new MaxHeightScrollView(context);
        // No cap was set here, so an exact 400 px spec is kept although the content is 2000 px
        // tall.
        assertEquals(400, measuredHeight(uncapped, 2000, MeasureSpec.makeMeasureSpec(400, MeasureSpec.EXACTLY)));
    }
}
