/*
 * Custom dislike dialog for express ads. The constructor flattens the ad's nested filter words
 * into one list, and the adapter shows each word as a centred black text row in the SDK list view.
 * Tapping a row dismisses the dialog and hands the chosen word to the listener. The layout and the
 * list view id are supplied to the SDK base class through getLayoutId and getTTDislikeListViewIds.
 */
package com.bratalio.chemical.equation.ad;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.DislikeInfo;
import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.PersonalizationPrompt;
import com.bytedance.sdk.openadsdk.TTDislikeDialogAbstract;
import com.bytedance.sdk.openadsdk.dislike.TTDislikeListView;
import com.bratalio.chemical.equation.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义的"不感兴趣"原因列表弹窗
 */
public class DislikeDialog extends TTDislikeDialogAbstract {

    /**
     * Receives the tapped word, or null if it could not be read from the adapter.
     */
    public interface OnDislikeSelectedListener {
        public void onSelected(FilterWord word);
    }

    final DislikeInfo dislikeInfo;
    /**
     * Holds leaf words only and is never null. It is a new list built once in the constructor, so
     * later changes to the ad's own list are not seen.
     */
    final List<FilterWord> filterWords;
    final PersonalizationPrompt personalizationPrompt;
    private OnDislikeSelectedListener listener;

    /**
     * dislikeInfo must be non-null, since its getters are called directly.
     */
    public DislikeDialog(Context context, DislikeInfo dislikeInfo) {
        super(context);
        this.dislikeInfo = dislikeInfo;
        this.filterWords = flattenFilterWords(dislikeInfo.getFilterWords());
        this.personalizationPrompt = dislikeInfo.getPersonalizationPrompt();
    }

    class FilterWordAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return filterWords == null ? 0 : filterWords.size();
        }

        @Override
        public Object getItem(int position) {
            return filterWords == null ? null : filterWords.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new TextView is built on every call and convertView is not reused; the padding is
            // 40 px on every side.
            FilterWord filterWord = (FilterWord) getItem(position);
            TextView textView = new TextView(getContext());
            textView.setPadding(40, 40, 40, 40);
            textView.setTextColor(Color.BLACK);
            textView.setGravity(Gravity.CENTER);
            textView.setText(filterWord.getName());
            return textView;
        }
    }

    public void setOnDislikeSelectedListener(OnDislikeSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.login_dialog_dislike;
    }

    @Override
    public ViewGroup.LayoutParams getLayoutParams() {
        return null;
    }

    @Override
    public int[] getTTDislikeListViewIds() {
        // The same id that onCreate wires to the adapter and click handler.
        return new int[]{R.id.lv_dislike_custom};
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // findViewById needs the content in place, so this runs after super.onCreate.
        TTDislikeListView listView = findViewById(R.id.lv_dislike_custom);
        listView.setAdapter(new FilterWordAdapter());
        listView.setOnItemClickListener((parent, view, position, id) ->
                onItemClicked(parent, view, position, id));
    }

    /**
     * Depth-first: a word that has second options is replaced by its own flattened options, and
     * null input gives an empty list. Example: [A, B with options B1 and B2, C] becomes [A, B1,
     * B2, C].
     */
    private List<FilterWord> flattenFilterWords(List<FilterWord> filterWords) {
        List<FilterWord> result = new ArrayList<>();
        if (filterWords == null) {
            return result;
        }
        for (FilterWord filterWord : filterWords) {
            if (filterWord.hasSecondOptions()) {
                result.addAll(flattenFilterWords(filterWord.getOptions()));
            } else {
                result.add(filterWord);
            }
        }
        return result;
    }

    private void onItemClicked(AdapterView<?> parent, View view, int position, long id) {
        // Dismissed first, so the dialog closes even when no listener is set.
        dismiss();
        if (listener == null) {
            return;
        }
        FilterWord filterWord = null;
        // Any error while reading the item is swallowed, and the listener is then called with
        // null.
        try {
            filterWord = (FilterWord) parent.getAdapter().getItem(position);
        } catch (Throwable ignored) {
        }
        listener.onSelected(filterWord);
    }
}
