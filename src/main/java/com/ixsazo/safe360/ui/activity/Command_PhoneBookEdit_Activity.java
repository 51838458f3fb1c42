/*
 * Edits one entry of a phone-book list handed over by the caller, then sends the whole list to the
 * device as JSON. initView reads the list, the entry position and the mode ("Edit" or "Add") from
 * the intent. It shows or hides rows according to the command code and fills the fields through
 * setView. Save and Delete both change phoneBookModelList in place first and then call
 * setAlarmWatch. On success, setAlarmWatch returns the serialized list to the caller and finishes;
 * on failure it puts the list back for Add and Delete. A contact can be taken from the system
 * picker, whose result onActivityResult turns into a name and a number through two contacts
 * queries.
 */
package com.ixsazo.safe360.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ixsazo.safe360.R;
import com.ixsazo.safe360.model.PhoneBookModel;
import com.ixsazo.safe360.model.StateModel;
import com.ixsazo.safe360.utils.DeviceListUtil;
import com.ixsazo.safe360.view.SuperButton;
import com.xiaochao.lcrapiddeveloplibrary.cache.SharedPref;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XActivity;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class Command_PhoneBookEdit_Activity extends XActivity {
    private LinearLayout Name_LinearLayout;
    private EditText Name_EditText;
    private ImageView Name_Clear;
    private TextView Number_TextView;
    private EditText Number_EditText;
    private ImageView Number_Clear;
    private ImageView PhoneBook_Select;
    private SuperButton Delete_Button;
    private LinearLayout ShortNumber_LinearLayout;
    private EditText ShortNumber_EditText;
    private ImageView ShortNumber_Clear;
    private RelativeLayout SOS_RelativeLayout;
    private TextView Switch_TextView;
    private Switch Switch_Switch;
    private SharedPref globalVariablesp;
    private DeviceListUtil deviceListUtil;
    /**
     * Mode sent by the list screen: "Edit" for a tapped row, "Add" for a new entry; the UI, Save
     * and the failure rollback all branch on it.
     */
    private String EditType = "";
    /**
     * Index of the entry in phoneBookModelList; -1 if the extra is absent, and 0 for Add, which is
     * where Save inserts the new entry.
     */
    private int SelectPosition;
    private String CmdValue = "";
    private String CmdName = "";
    private String CmdCode = "";
    /**
     * Replaced in initView by the list from the intent; it is the whole payload sent to the
     * device, not just the edited entry.
     */
    private List<PhoneBookModel> phoneBookModelList = new ArrayList<>();
    /**
     * In Edit mode this becomes the list element itself, so changing its fields changes the list
     * directly; in Add mode it stays this fresh object until Save inserts it.
     */
    private PhoneBookModel selectPhoneBookModel = new PhoneBookModel();
    /**
     * Records whether Save or Delete started the current send, so the failure path in
     * setAlarmWatch knows which change to undo.
     */
    private String clickMark = "";

    @Override
    protected void init() {
        globalVariablesp = SharedPref.getInstance(context);
        deviceListUtil = new DeviceListUtil(context);
    }

    @Override
    protected void initView() {
        getToolbarRightText().setVisibility(View.VISIBLE);
        getToolbarRightText().setText(R.string.App_Save);
        getToolbarRightText().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For command "0081" the name row is hidden in initView, so only the number is
                // required; every other command needs both name and number.
                if (CmdCode.equals("0081")) {// 白名单设置
                    if (Number_EditText.getText().toString().equals("")) {
                        getvDelegate().toastShort(getString(R.string.App_InputFullInfo));
                        return;
                    }
                } else {
                    if (Name_EditText.getText().toString().equals("") || Number_EditText.getText().toString().equals("")) {
                        getvDelegate().toastShort(getString(R.string.App_InputFullInfo));
                        return;
                    }
                }
                clickMark = "Save";
                selectPhoneBookModel.Name = Name_EditText.getText().toString();
                selectPhoneBookModel.Number = Number_EditText.getText().toString();
                // Relation is filled with the same text as Name; there is no separate input for
                // it.
                selectPhoneBookModel.Relation = Name_EditText.getText().toString();
                selectPhoneBookModel.ShortNumber = ShortNumber_EditText.getText().toString();
                // Edit overwrites the slot at SelectPosition; Add inserts at the front, so the new
                // entry sits at index 0, the position the list screen passes for Add and the one
                // the failure path removes.
                if (EditType.equals("Edit")) {
                    phoneBookModelList.set(SelectPosition, selectPhoneBookModel);
                } else {
                    phoneBookModelList.add(0, selectPhoneBookModel);
                }
                // The list is changed before sending, so a failed send has to be rolled back in
                // setAlarmWatch.
                setAlarmWatch();
            }
        });
        CmdValue = getIntent().getStringExtra("CmdValue");
        CmdName = getIntent().getStringExtra("CmdName");
        CmdCode = getIntent().getStringExtra("CmdCode");
        EditType = getIntent().getStringExtra("EditType");
        SelectPosition = getIntent().getIntExtra("SelectPosition", -1);
        // The list must be in the intent; every later step indexes or changes it without a null
        // check.
        phoneBookModelList = (List<PhoneBookModel>) getIntent().getSerializableExtra("PhoneBookList");

        if (EditType.equals("Edit"))
            selectPhoneBookModel = phoneBookModelList.get(SelectPosition);

        Name_LinearLayout = (LinearLayout) findViewById(R.id.Name_LinearLayout);
        Name_EditText = (EditText) findViewById(R.id.Name_EditText);
        Name_Clear = (ImageView) findViewById(R.id.Name_Clear);
        Number_TextView = (TextView) findViewById(R.id.Number_TextView);
        // Command "0081" edits a number only, so the name row is hidden and the number label is
        // changed.
        if (CmdCode.equals("0081")) {// 白名单设置
            Name_LinearLayout.setVisibility(View.GONE);
            Number_TextView.setText(getString(R.string.TRCMD_Command_WhiteListNumber));
        }
        Number_EditText = (EditText) findViewById(R.id.Number_EditText);
        Number_Clear = (ImageView) findViewById(R.id.Number_Clear);
        Delete_Button = (SuperButton) findViewById(R.id.Delete_Button);
        if (EditType.equals("Edit")) {
            Delete_Button.setVisibility(View.VISIBLE);
        }
        ShortNumber_LinearLayout = (LinearLayout) findViewById(R.id.ShortNumber_LinearLayout);
        ShortNumber_EditText = (EditText) findViewById(R.id.ShortNumber_EditText);
        ShortNumber_Clear = (ImageView) findViewById(R.id.ShortNumber_Clear);
        // The short-number row is shown only for command "0304"; for other commands ShortNumber
        // stays whatever the field holds, which setView fills from the model.
        if (CmdCode.equals("0304")) {
            ShortNumber_LinearLayout.setVisibility(View.VISIBLE);
        }

        SOS_RelativeLayout = (RelativeLayout) findViewById(R.id.SOS_RelativeLayout);
        Switch_TextView = (TextView) findViewById(R.id.Switch_TextView);
        Switch_Switch = (Switch) findViewById(R.id.Switch_Switch);
        // The SOS switch is shown only for commands "0142" and "9016".
        if (CmdCode.equals("0142") || CmdCode.equals("9016")) {
            SOS_RelativeLayout.setVisibility(View.VISIBLE);
        }
        Switch_Switch = (Switch) findViewById(R.id.Switch_Switch);
        // SosFlag is written to the model as soon as the switch flips, not at Save; in Edit mode
        // this already changes the list element even if the user leaves without saving.
        Switch_Switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    selectPhoneBookModel.SosFlag = 1;
                } else {
                    selectPhoneBookModel.SosFlag = 0;
                }
            }
        });
        PhoneBook_Select = (ImageView) findViewById(R.id.PhoneBook_Select);
        PhoneBook_Select.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The picker opens only when contacts may be read, which the lookup of the picked
                // contact needs; the other permissions asked here don't decide it.
                getRxPermissions().request(Manifest.permission.READ_CONTACTS, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION, Manifest.permission.BLUETOOTH_ADMIN, Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA).subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Throwable {
                        // Request code 1 is the one onActivityResult handles for the picked
                        // contact.
                        if (getRxPermissions().isGranted(Manifest.permission.READ_CONTACTS)) {
                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_PICK);
                            intent.setData(ContactsContract.Contacts.CONTENT_URI);
                            startActivityForResult(intent, 1);
                        }
                    }
                });
            }
        });
        Name_Clear.setOnClickListener(onClickListener);
        Number_Clear.setOnClickListener(onClickListener);
        ShortNumber_Clear.setOnClickListener(onClickListener);
        Delete_Button.setOnClickListener(onClickListener);

        // Must run after all views are found and the switch listener is set, because setView
        // writes into those views and setting the switch fires that listener.
        setView();
    }

    /**
     * Copies the selected model into the inputs; in Add mode it shows the fresh model's values.
     * The switch is set only when the caller passed a non-empty CmdValue.
     */
    public void setView() {
        Name_EditText.setText(selectPhoneBookModel.Name);
        Number_EditText.setText(selectPhoneBookModel.Number);
        ShortNumber_EditText.setText(selectPhoneBookModel.ShortNumber);
        if (!CmdValue.equals("")) {
            try {
                if (selectPhoneBookModel.SosFlag == 1) {
                    Switch_Switch.setChecked(true);
                } else {
                    Switch_Switch.setChecked(false);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Shared handler for the three clear icons and the Delete button; clearing only empties the
     * field, and the model changes only on Save.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Intent mIntent = new Intent();
            switch (view.getId()) {
                case R.id.Name_Clear:
                    Name_EditText.setText("");
                    break;
                case R.id.Number_Clear:
                    Number_EditText.setText("");
                    break;
                case R.id.ShortNumber_Clear:
                    ShortNumber_EditText.setText("");
                    break;
                case R.id.Delete_Button:
                    clickMark = "Delete";
                    // Removes the first element equal to selectPhoneBookModel, which in Edit mode
                    // is the object taken from SelectPosition; the shortened list is then sent.
                    phoneBookModelList.remove(selectPhoneBookModel);
                    setAlarmWatch();
                    break;
            }
        }
    };

    /**
     * Sends CmdCode with the whole list as JSON. A state code of 1 counts as success; any other
     * code keeps the screen open and undoes the Add or Delete change.
     */
    public void setAlarmWatch() {
        deviceListUtil.sendCommand(CmdCode, new Gson().toJson(phoneBookModelList)).setOnSendCommandListener(new DeviceListUtil.OnSendCommandListener() {
            @Override
            public void SendState(StateModel stateModel) {
                if (stateModel.code == 1) {
                    Intent intent = new Intent();
                    // The list screen parses this JSON in its onActivityResult to replace its own
                    // list.
                    intent.putExtra("CmdValue", new Gson().toJson(phoneBookModelList));
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    // Add inserted the entry at SelectPosition (0 from the list screen), so
                    // removing that index restores the list before Save.
                    if (EditType.equals("Add")) {
                        phoneBookModelList.remove(SelectPosition);
                    } else if (clickMark.equals("Delete")) {
                        if (phoneBookModelList.size() == 0)
                            phoneBookModelList.add(selectPhoneBookModel);
                        else
                            phoneBookModelList.add(SelectPosition, selectPhoneBookModel);
                    }
                }
            }
        });
    }

    @Override
    protected String setToolbarTitle() {
        // The toolbar shows the command name given by the caller.
        return getIntent().getStringExtra("CmdName");
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                // The picker returns null data when it is closed without a choice, and nothing
                // changes.
                if (data == null) {
                    return;
                }
                String phone_number = "";
                String name = "";
                String msg = data.getData().getLastPathSegment(); // 获取所选联系人id
                // Contacts are read only for RESULT_OK; otherwise name and number stay empty, and
                // the two fields below are cleared.
                if (resultCode == RESULT_OK) {
                    Uri contactData = data.getData();
                    @SuppressWarnings("deprecation")
                    Cursor cursor = this.context.getContentResolver().query(contactData, null, null, null, null);
                    // The picked-contact URI points at one contact row, and both helpers read from
                    // that first row.
                    cursor.moveToFirst();
                    phone_number = getContactPhone(cursor);
                    name = getContactName(cursor);
                }
                Name_EditText.setText(name);
                // Dashes and spaces are stripped, e.g. "555-123 4567" becomes "5551234567".
                Number_EditText.setText(phone_number.replace("-", "").replace(" ", ""));
                break;
        }
    }

    /**
     * 获取库Phon表字段
     **/
    private String getContactPhone(Cursor cursor) {
        // Takes the contact row the cursor is on, checks HAS_PHONE_NUMBER and, if it is set,
        // queries the Phone rows of that contact id. Returns "" when the contact has no number or
        // no Phone rows.
        String phoneResult = "";
        int phoneColumn = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.HAS_PHONE_NUMBER);
        int phoneNum = cursor.getInt(phoneColumn);
        if (phoneNum > 0) {
            // 获得联系人的ID号
            int idColumn = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone._ID);
            // The "_id" column of the contact row is the contact id that the Phone query filters
            // on.
            String contactId = cursor.getString(idColumn);
            // 获得联系人电话的cursor
            Cursor phone = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=?", new String[]{contactId}, null);
            if (phone.moveToFirst()) {
                for (; !phone.isAfterLast(); phone.moveToNext()) {
                    int index = phone.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
                    int typeindex = phone.getColumnIndex(ContactsContract.CommonDataKinds.Phone.TYPE);
                    int phone_type = phone.getInt(typeindex);
                    // Each row overwrites the result, so with rows A then B the number of B is
                    // returned.
                    phoneResult = phone.getString(index);
                }
                if (!phone.isClosed()) {
                    phone.close();
                }
            }
        }
        return phoneResult;
    }

    /**
     * 获取库Phon表字段
     **/
    private String getContactName(Cursor cursor) {
        // Same lookup as getContactPhone but reads DISPLAY_NAME from the Phone rows, so a contact
        // without a phone number yields an empty name.
        String phoneResult = "";
        int phoneColumn = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.HAS_PHONE_NUMBER);
        int phoneNum = cursor.getInt(phoneColumn);
        if (phoneNum > 0) {
            // 获得联系人的ID号
            int idColumn = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone._ID);
            String contactId = cursor.getString(idColumn);
            // 获得联系人电话的cursor
            Cursor phone = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=?", new String[]{contactId}, null);
            if (phone.moveToFirst()) {
                for (; !phone.isAfterLast(); phone.moveToNext()) {
                    int index = phone.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME);
                    int typeindex = phone.getColumnIndex(ContactsContract.CommonDataKinds.Phone.TYPE);
                    int phone_type = phone.getInt(typeindex);
                    // The last Phone row's display name wins, the same way as in getContactPhone.
                    phoneResult = phone.getString(index);
                }
                if (!phone.isClosed()) {
                    phone.close();
                }
            }
        }
        return phoneResult;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_command_phonebook_edit;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public Object newP() {
        return null;
    }

}
