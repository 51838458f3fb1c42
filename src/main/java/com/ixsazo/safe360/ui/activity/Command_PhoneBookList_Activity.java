/*
 * Shows the phone-book list passed in the intent and opens the edit screen either for a tapped row
 * ("Edit" with its position) or for a new entry ("Add" at position 0). Each launch passes the
 * current list together with CmdValue, CmdName and CmdCode. The edit screen returns the updated
 * list as JSON in "CmdValue", which onActivityResult parses to replace both the local list and the
 * adapter's data. CmdValue then holds that JSON, so later launches pass the newest list text.
 */
package com.ixsazo.safe360.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixsazo.safe360.R;
import com.ixsazo.safe360.adapter.PhoneBookListAdapter;
import com.ixsazo.safe360.model.PhoneBookModel;
import com.xiaochao.lcrapiddeveloplibrary.cache.SharedPref;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Command_PhoneBookList_Activity extends XActivity {
    /**
     * Request code for both Edit and Add launches; onActivityResult handles only this code.
     */
    private static final int REQUESTEDIT = 100;
    private SharedPref globalVariablesp;
    private ListView listView;
    private PhoneBookListAdapter phoneBookListAdapter;
    private List<PhoneBookModel> phoneBookModelList=new ArrayList<>();
    private String CmdValue="";
    private String CmdName="";
    private String CmdCode="";

    @Override
    protected void init(){
        globalVariablesp=SharedPref.getInstance(context);
    }

    @Override
    protected void initView() {

        CmdValue=getIntent().getStringExtra("CmdValue");
        CmdName=getIntent().getStringExtra("CmdName");
        CmdCode=getIntent().getStringExtra("CmdCode");
        // The list must be present in the intent; the adapter and both launch paths use it as
        // given.
        phoneBookModelList=(List<PhoneBookModel>) getIntent().getSerializableExtra("PhoneBookList");
        phoneBookListAdapter=new PhoneBookListAdapter(context,phoneBookModelList,CmdCode);
        listView =(ListView)findViewById(R.id.listView);
        listView.setAdapter(phoneBookListAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent2Activity=new Intent();
                intent2Activity.setClass(context, Command_PhoneBookEdit_Activity.class);
                intent2Activity.putExtra("EditType","Edit");
                // The adapter was built from phoneBookModelList, so the row position is also the
                // list index the edit screen reads and replaces.
                intent2Activity.putExtra("SelectPosition",position);
                intent2Activity.putExtra("PhoneBookList",(Serializable) phoneBookModelList);
                intent2Activity.putExtra("CmdValue",CmdValue);
                intent2Activity.putExtra("CmdName",CmdName);
                intent2Activity.putExtra("CmdCode",CmdCode);
                startActivityForResult(intent2Activity, REQUESTEDIT);
            }
        });
    }

    @Override
    protected String setToolbarTitle() {
        return getIntent().getStringExtra("CmdName");
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Assumes the menu has at least three items; the third one gets the add icon.
        menu.getItem(2).setIcon(R.mipmap.app_add);
        return super.onPrepareOptionsMenu(menu);
    }
    // 按下Right2Item的按钮
    @Override
    protected void onRight2ItemClick() {
        super.onRight2ItemClick();
        Intent intent2Activity=new Intent();
        intent2Activity.setClass(context, Command_PhoneBookEdit_Activity.class);
        intent2Activity.putExtra("EditType","Add");
        // The edit screen inserts a new entry at index 0, and on a failed send removes index 0
        // again, so this value must stay 0.
        intent2Activity.putExtra("SelectPosition",0);
        intent2Activity.putExtra("PhoneBookList",(Serializable) phoneBookModelList);
        intent2Activity.putExtra("CmdValue",CmdValue);
        intent2Activity.putExtra("CmdName",CmdName);
        intent2Activity.putExtra("CmdCode",CmdCode);
        startActivityForResult(intent2Activity, REQUESTEDIT);
    }
    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUESTEDIT:
                // Data is null when the edit screen closes without a result, for example when the
                // user goes back, and the list stays as it was.
                if (data==null){
                    return;
                }
                CmdValue = data.getStringExtra("CmdValue");
                // The local list is replaced by a new deserialized list rather than updated in
                // place, and the adapter is given that new list.
                phoneBookModelList=new Gson().fromJson(CmdValue, new TypeToken<List<PhoneBookModel>>(){}.getType());
                phoneBookListAdapter.updateListView(phoneBookModelList);
                break;
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_command_phonebook_list;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public Object newP() {
        return null;
    }

}
