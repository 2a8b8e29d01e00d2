package com.bratalio.chemical.equation;

import android.util.SparseIntArray;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends androidx.databinding.c {

    static {
        new SparseIntArray(0);
    }

    public DataBinderMapperImpl() {
    }

    @Override
    public List<androidx.databinding.c> a() {
        // The capacity of 2 matches the two library mappers added below; each call builds a new
        // list.
        ArrayList<androidx.databinding.c> result = new ArrayList<androidx.databinding.c>(2);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.chad.library.DataBinderMapperImpl());
        return result;
    }

}
