/*
 * Gives a pager one VocFragment per Vocabulary in the given list, in list order. getCount is the
 * list size, or zero for a null list. getItem creates each fragment from the entry's id and then
 * also hands it the entry object, while FragmentStatePagerAdapter handles saving and restoring the
 * fragments.
 */
package grammaire.dictionarylibrary.adapter;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import grammaire.dictionarylibrary.entities.Vocabulary;
import grammaire.dictionarylibrary.fragments.VocFragment;

import java.util.List;

public class VocsPagerAdapter extends FragmentStatePagerAdapter {
    int position;
    List<Vocabulary> vocs;

    public VocsPagerAdapter(FragmentManager fm, List<Vocabulary> vocs) {
        super(fm);
        this.vocs = vocs;
    }

    @Override
    public int getCount() {
        return vocs != null ? vocs.size() : 0;
    }

    @Override
    public Fragment getItem(int position) {
        // The position indexes the same list that getCount measures, so it stays in range only
        // while that list is not changed under the pager.
        VocFragment vocFragment = VocFragment.newInstance(vocs.get(position).getId());
        vocFragment.setVoc(vocs.get(position));
        return vocFragment;
    }

    @Override
    public Object instantiateItem(View container, int position) {
        return super.instantiateItem(container, position);
    }
}
