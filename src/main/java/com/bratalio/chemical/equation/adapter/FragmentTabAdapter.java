/*
 * A pager adapter that serves a fixed list of BaseFragment pages by position. A null list becomes
 * an empty one, so getCount returns 0 and no page is created. Page titles come from the titles
 * list only when its size matches the fragment count.
 */
package com.bratalio.chemical.equation.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.bratalio.chemical.equation.base.BaseFragment;

import java.util.ArrayList;

public class FragmentTabAdapter extends FragmentPagerAdapter {

    private ArrayList<BaseFragment> fragments=null;
    private ArrayList<String> titles;

    public FragmentTabAdapter(FragmentManager fm, ArrayList<BaseFragment> fragments) {
        super(fm);
        this.fragments = fragments;
        if (this.fragments==null){
            this.fragments=new ArrayList<>();
        }
    }


    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // If there is no titles list, or its length differs from the fragment count, the pager's
        // default title is used.
        if (titles==null||titles.size()!=fragments.size()){
            return super.getPageTitle(position);
        }
        return titles.get(position);
    }
}
