/*
 * Makes each word of a TextView tappable: init walks the text with a word BreakIterator and
 * attaches a ClickableSpan to each segment that starts with a letter or digit. A tap passes the
 * word to the TranslateWordListenner and then briefly highlights it. The span sets a flag and
 * forces a redraw, during which updateDrawState paints a light blue background and clears the
 * flag. A runnable posted 500 ms later redraws the view again without the highlight.
 */
package grammaire.dictionarylibrary;

import android.graphics.Color;
import android.text.Spannable;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import java.text.BreakIterator;
import java.util.Locale;

public class CustomSpanWordUtils {

    public static ClickableSpan getClickableSpan(final String mWord, final TranslateWordListenner translateWordListenner){
        return new ClickableSpan() {

            class ClearSelectedRunnable implements Runnable{

                private View view;

                public void run(){
                    if(view!=null) view.invalidate();
                }

                public void setView(View view) {
                    this.view = view;
                }
            }

            ClearSelectedRunnable clearSelected= new ClearSelectedRunnable();

            boolean selected=false;
            @Override
            public void onClick(View widget){
                try {
                    System.out.println(mWord);
                    translateWordListenner.translateWord(mWord);
                    selected=true;
                    widget.invalidate();
                    // Drops a clear still pending from an earlier tap, so quick repeated taps each
                    // get a full 500 ms of highlight.
                    widget.removeCallbacks(clearSelected);
                    clearSelected.setView(widget);
                    widget.postDelayed(clearSelected,500);
                }catch (Exception e){

                }
            }


            @Override

            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
                if(selected){
                    ds.bgColor= Color.parseColor("#a8d1ff");
                    selected=false;
                }

            }



        };
    }

    public static void init(TextView textView,TranslateWordListenner translateWordListenner){
        String text =textView.getText().toString();
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        // Precondition: the text must already be Spannable, for example set with
        // BufferType.SPANNABLE, or this cast throws.
        Spannable sp= (Spannable) textView.getText();
        BreakIterator boundaryWord=BreakIterator.getWordInstance(Locale.US);
        boundaryWord.setText(text);
        int start=boundaryWord.first();
        int end=boundaryWord.next();
        while(end!=BreakIterator.DONE){
            String word = text.substring(start,end) ;
            // Example: "Le chat, noir" splits into Le, space, chat, comma, space and noir; only
            // Le, chat and noir get spans.
            if(Character.isLetterOrDigit(word.charAt(0))){
                ClickableSpan clickSpan = getClickableSpan(word, translateWordListenner);
                sp.setSpan(clickSpan,start,end,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            start=end;
            end=boundaryWord.next();
        }
    }
}
