/*
 * Shows a list of Vocabulary entries in an Android list, one VocItemView per row. getCount gives
 * the list size, or zero when the list is null, which is the case for the one-argument
 * constructor. getView reuses the recycled row, or builds a new one, and then hands it the entry
 * at that position.
 */
package grammaire.dictionarylibrary.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import grammaire.dictionarylibrary.entities.Vocabulary;
import grammaire.dictionarylibrary.view.VocItemView;

import java.util.List;

public class VocListViewAdapter extends BaseAdapter {
    private Context mContext;
    private List<Vocabulary> vocs;
    private LayoutInflater inflater;

    public VocListViewAdapter(Context context) {
        this.mContext = context;
    }

    public VocListViewAdapter(Context context, List<Vocabulary> vocs) {
        this.mContext = context;
        this.vocs = vocs;
    }

    @Override
    public int getCount() {
        return vocs != null ? vocs.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A recycled row is reused rather than built again. The cast below relies on every row
        // having been created here as a VocItemView.
        if (view == null)
            view = new VocItemView(mContext, null);
        try {
            ((VocItemView) view).setVoc(vocs.get(i));
        } catch (Exception e) {
        }
        return view;
    }
}
