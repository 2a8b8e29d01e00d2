/*
 * Data binding mapper for the app module that contributes no bindings of its own and only hands
 * the framework two dependency mappers to consult. Every lookup method returns null or 0.
 */
package com.bratalio.chemical.equation;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends androidx.databinding.DataBinderMapper {

    public DataBinderMapperImpl() {
    }

    @Override
    public List<androidx.databinding.DataBinderMapper> collectDependencies() {
        // The initial capacity of 2 matches the two dependency mappers added below.
        ArrayList<androidx.databinding.DataBinderMapper> result = new ArrayList<androidx.databinding.DataBinderMapper>(2);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.chad.library.DataBinderMapperImpl());
        return result;
    }

    // The app has no binding layouts, so no lookup here finds anything.
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        return null;
    }

    /**
     * A 0 result means no layout is known for any tag.
     */
    @Override
    public int getLayoutId(String tag) {
        return 0;
    }

    /**
     * Returns null for any id because this module defines no binding variables.
     */
    @Override
    public String convertBrIdToString(int localId) {
        return null;
    }

}
