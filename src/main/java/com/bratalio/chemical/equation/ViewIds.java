/*
 * Re-exports the generated R.id values as int constants, one per id and under the same name, so
 * that the screens and the tests in this package can look views up through one class. AdGateTest
 * uses it for the pager, the tabs, the ad container and the home-screen shortcut buttons.
 * AccountTest uses it for the about page's version and customer-service texts.
 */
package com.bratalio.chemical.equation;

/**
 * Names the views that the screens look up; each is the id of the same name in the layouts.
 */
public final class ViewIds {
    /**
     * Each field copies R.id when the class initialises, so it always equals the layout id. Adding
     * an entry needs a matching android:id in some layout; otherwise R.id has no such field and
     * the build fails.
     */
    public static final int adContainer = R.id.adContainer;
    public static final int backButton = R.id.backButton;
    public static final int bannerContainer = R.id.bannerContainer;
    public static final int btn_ele = R.id.btn_ele;
    public static final int btn_metal = R.id.btn_metal;
    public static final int btn_mine = R.id.btn_mine;
    public static final int btn_organics = R.id.btn_organics;
    public static final int btn_periodic = R.id.btn_periodic;
    public static final int btn_pka = R.id.btn_pka;
    public static final int btn_solubility = R.id.btn_solubility;
    public static final int etContent = R.id.etContent;
    public static final int funWebView = R.id.funWebView;
    public static final int pager = R.id.pager;
    public static final int privacyWebView = R.id.privacyWebView;
    public static final int pullLayout = R.id.pullLayout;
    public static final int recyclerEquation = R.id.recyclerEquation;
    public static final int recyclerVulgo = R.id.recyclerVulgo;
    public static final int tab1 = R.id.tab1;
    public static final int tab2 = R.id.tab2;
    public static final int tab3 = R.id.tab3;
    public static final int tab4 = R.id.tab4;
    public static final int tab5 = R.id.tab5;
    public static final int tabGroup = R.id.tabGroup;
    public static final int topBar = R.id.topBar;
    public static final int tv_app_version = R.id.tv_app_version;
    public static final int tv_condittion = R.id.tv_condittion;
    public static final int tv_customer_service = R.id.tv_customer_service;
    public static final int tv_formula = R.id.tv_formula;
    public static final int tv_notes = R.id.tv_notes;
    public static final int tv_phenomenon = R.id.tv_phenomenon;
    public static final int tv_service_des = R.id.tv_service_des;
    public static final int tv_steps = R.id.tv_steps;
    public static final int tv_uses = R.id.tv_uses;
    public static final int v_mask = R.id.v_mask;
    public static final int web_view = R.id.web_view;
}
