/*
 * Feeds a fragment pager from two lists held by reference, where position i uses fragments[i] and
 * titles[i]. Changing either list from outside changes what the pager shows.
 */
package com.drarovio.enterprise.ui.attachment;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * One attachment page per title; titles and fragments are parallel lists.
 */
public class AttachmentAdapter extends FragmentPagerAdapter {

    private List<String> titles;
    private List<Fragment> fragments;

    public AttachmentAdapter(FragmentManager fm, List<String> titles, List<Fragment> fragments) {
        super(fm);
        this.titles = titles;
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // The count follows the fragments list only, so titles needs at least as many entries, or
        // getPageTitle throws for positions that have no title.
        return fragments.size();
    }

    public String getTitle(int position) {
        return titles.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return getTitle(position);
    }
}
