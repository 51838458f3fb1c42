/*
 * Fills a single-choice list from the JSON extra, marks the row at the "Position" extra as
 * selected, and returns the tapped row's index as the result. initView builds the adapter over
 * whatever list holds at that moment, so init must fill it first.
 */
package com.ixsazo.safe360.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixsazo.safe360.R;
import com.ixsazo.safe360.adapter.LanguageTimeZoneListAdapter;
import com.ixsazo.safe360.model.LanguageTimeZoneModel;
import com.xiaochao.lcrapiddeveloplibrary.BaseQuickAdapter;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks one language (Mark 1) or time zone (Mark 2) from the list handed over as JSON; the chosen
 * index goes back under "position".
 */
public class LanguageTimeZoneListActivity extends XActivity {

    private RecyclerView recyclerView;
    private LanguageTimeZoneListAdapter languageTimeZoneListAdapter;
    /**
     * Stays empty until init puts the decoded list in its place.
     */
    private List<LanguageTimeZoneModel> list = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_language_timezone_list;
    }

    @Override
    public Object newP() {
        return null;
    }

    @Override
    protected String setToolbarTitle() {
        // A missing Mark counts as 1 and gives the language title. Any other value gives the time
        // zone title.
        if (getIntent().getIntExtra("Mark", 1) == 1) {
            return getString(R.string.TRCMD_Command_Language);
        }
        return getString(R.string.TRCMD_Command_TimeZone);
    }

    @Override
    protected void init() {
        // The TypeToken carries the generic List type, so Gson builds LanguageTimeZoneModel
        // elements.
        list = new Gson().fromJson(getIntent().getStringExtra("LanguageTimeZoneModel"), new TypeToken<List<LanguageTimeZoneModel>>() {
        }.getType());
        // The default is -1 when the extra is absent, and the range check then marks nothing. It
        // also marks nothing for an index past the end, for example Position 5 in a 3-item list.
        int position = getIntent().getIntExtra("Position", -1);
        if (position >= 0 && position < list.size()) {
            list.get(position).isSelect = true;
        }
    }

    @Override
    protected void initView() {
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        languageTimeZoneListAdapter = new LanguageTimeZoneListAdapter(R.layout.item_language_timezone_list, list);
        recyclerView.setAdapter(languageTimeZoneListAdapter);
    }

    @Override
    protected void initListener() {
        languageTimeZoneListAdapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The index follows the order of the JSON list, because nothing here reorders it.
                Intent intent = new Intent();
                intent.putExtra("position", position);
                // Only a tap returns RESULT_OK. Leaving with back gives the caller RESULT_CANCELED
                // and no index.
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }
}
