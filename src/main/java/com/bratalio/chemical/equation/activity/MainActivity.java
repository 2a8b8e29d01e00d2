/*
 * Main screen with five fragment pages in a non-swipeable pager, kept in step with a radio group
 * of five tabs, and a banner ad below. init applies a fade transition, builds the pager and passes
 * the ad container to showBanner. Selecting a page checks the matching tab, and checking a tab
 * moves the pager there without animation. The two listeners trigger each other, but the second
 * pass finds the target tab already checked or the target page already current, so the cycle
 * stops.
 */
package com.bratalio.chemical.equation.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.viewpager.widget.ViewPager;

import com.bratalio.chemical.equation.R;
import com.bratalio.chemical.equation.ViewIds;
import com.bratalio.chemical.equation.ad.AdBaseActivity;
import com.bratalio.chemical.equation.adapter.FragmentTabAdapter;
import com.bratalio.chemical.equation.base.BaseFragment;
import com.bratalio.chemical.equation.fragment.EquationFragment;
import com.bratalio.chemical.equation.fragment.HomeFragment;
import com.bratalio.chemical.equation.fragment.MolarMassFragment;
import com.bratalio.chemical.equation.fragment.VulgoFragment;
import com.bratalio.chemical.equation.fragment.VulgoFragment2;
import com.qmuiteam.qmui.widget.QMUIViewPager;

import java.util.HashMap;

public final class MainActivity extends AdBaseActivity {
    private HashMap _$_findViewCache;

    private void setupViewPager() {
        ((QMUIViewPager)this._$_findCachedViewById(ViewIds.pager)).setSwipeable(false);
        QMUIViewPager pager = (QMUIViewPager)this._$_findCachedViewById(ViewIds.pager);
        // A limit of 5 covers the four other pages, so no fragment is torn down when switching
        // tabs.
        pager.setOffscreenPageLimit(5);
        pager = (QMUIViewPager)this._$_findCachedViewById(ViewIds.pager);
        // This fragment order fixes page indices 0–4. They must match tab1–tab5 in both the page
        // listener and RadioCheckListener.
        pager.setAdapter(new FragmentTabAdapter(this.getSupportFragmentManager(), kotlin.collections.CollectionsKt.arrayListOf(new BaseFragment[]{new HomeFragment(), new EquationFragment(), new VulgoFragment(), new MolarMassFragment(), new VulgoFragment2()})));
        ((QMUIViewPager)this._$_findCachedViewById(ViewIds.pager)).addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                RadioButton rb;
                // Positions outside 0–4 leave the tabs unchanged.
                switch(position) {
                    case 0:
                        rb = (RadioButton)MainActivity.this._$_findCachedViewById(ViewIds.tab1);
                        rb.setChecked(true);
                        break;
                    case 1:
                        rb = (RadioButton)MainActivity.this._$_findCachedViewById(ViewIds.tab2);
                        rb.setChecked(true);
                        break;
                    case 2:
                        rb = (RadioButton)MainActivity.this._$_findCachedViewById(ViewIds.tab3);
                        rb.setChecked(true);
                        break;
                    case 3:
                        rb = (RadioButton)MainActivity.this._$_findCachedViewById(ViewIds.tab4);
                        rb.setChecked(true);
                        break;
                    case 4:
                        rb = (RadioButton)MainActivity.this._$_findCachedViewById(ViewIds.tab5);
                        rb.setChecked(true);
                        break;
                    default:
                        break;
                }

            }
        });
        ((RadioGroup)this._$_findCachedViewById(ViewIds.tabGroup)).setOnCheckedChangeListener(new RadioCheckListener());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    /**
     * Returns the cached view for an id, or calls findViewById on a miss and stores it, so the
     * repeated pager and tab lookups below hit the map.
     */
    public View _$_findCachedViewById(int id) {
        if(this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap<>();
        }

        View view = (View)this._$_findViewCache.get(id);
        if(view == null) {
            view = this.findViewById(id);
            this._$_findViewCache.put(id, view);
        }

        return view;
    }

    @Override
    protected void init() {
        // Sets the fade animations for the transition into this screen.
        this.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        this.setupViewPager();
        FrameLayout adContainer = (FrameLayout) this._$_findCachedViewById(ViewIds.adContainer);
        // The banner goes into adContainer through the showBanner method inherited from
        // AdBaseActivity.
        this.showBanner(adContainer);
    }

    /**
     * Maps each checked tab id to its page index. The false argument jumps straight to the page
     * with no scroll animation.
     */
    private final class RadioCheckListener implements RadioGroup.OnCheckedChangeListener {
        @Override
        public final void onCheckedChanged(RadioGroup group, int checkedId) {
            switch(checkedId) {
                case R.id.tab1:
                    ((QMUIViewPager)MainActivity.this._$_findCachedViewById(ViewIds.pager)).setCurrentItem(0, false);
                    break;
                case R.id.tab2:
                    ((QMUIViewPager)MainActivity.this._$_findCachedViewById(ViewIds.pager)).setCurrentItem(1, false);
                    break;
                case R.id.tab3:
                    ((QMUIViewPager)MainActivity.this._$_findCachedViewById(ViewIds.pager)).setCurrentItem(2, false);
                    break;
                case R.id.tab4:
                    ((QMUIViewPager)MainActivity.this._$_findCachedViewById(ViewIds.pager)).setCurrentItem(3, false);
                    break;
                case R.id.tab5:
                    ((QMUIViewPager)MainActivity.this._$_findCachedViewById(ViewIds.pager)).setCurrentItem(4, false);
                    break;
                // Unknown ids, including the -1 a cleared group reports, leave the page unchanged.
                default:
                    return;
            }

        }
    }
}
