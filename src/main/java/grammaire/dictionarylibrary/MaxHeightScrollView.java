/*
 * ScrollView whose height can be capped: when maxHeight is set, onMeasure replaces the parent's
 * height constraint with an AT_MOST bound taken from ViewUtils.convertDpToPx(maxHeight).
 */
package grammaire.dictionarylibrary;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

public class MaxHeightScrollView extends ScrollView {
    public MaxHeightScrollView(Context context) {
        super(context);
    }

    public MaxHeightScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MaxHeightScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * -1 means no cap, and 0 or more is a cap. changeMaxHeight does not request a new layout, so a
     * change takes effect at the next measure pass.
     */
    int maxHeight=-1;

    public void changeMaxHeight(int height){
        maxHeight=height;
    }

    public int howMaxHeight(){
        return maxHeight;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int measureSpec;
        if(maxHeight>-1){
            // The parent's height spec is dropped, so the cap holds even when the parent offers
            // more or less room.
            measureSpec=View.MeasureSpec.makeMeasureSpec(ViewUtils.convertDpToPx(maxHeight),View.MeasureSpec.AT_MOST);
        }else measureSpec=heightMeasureSpec;
        super.onMeasure(widthMeasureSpec, measureSpec);
    }
}
