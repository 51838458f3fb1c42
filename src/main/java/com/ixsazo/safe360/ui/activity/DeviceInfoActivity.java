/*
 * Shows the profile of one device wearer and saves each edit back to the server. init builds the
 * picker option lists and takes the device id from the "AddDeviceID" preference in the add-device
 * flow, or from the intent otherwise. initData loads the record with NetApi.DeviceInfoGet, and
 * showData copies it into the rows. Each row tap either opens a local picker or date dialog, or
 * launches another screen whose result onActivityResult folds into the same
 * deviceInformationModel. saveMemberInfo then sends that whole model and, on success, calls
 * showData again, which is also where the avatar fields headImageStr, path and model.avatar are
 * reconciled.
 */
package com.ixsazo.safe360.ui.activity;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.ixsazo.safe360.R;
import com.ixsazo.safe360.model.DeviceInformationModel;
import com.ixsazo.safe360.model.DeviceInformationRequestModel;
import com.ixsazo.safe360.model.DeviceInformationReturnModel;
import com.ixsazo.safe360.model.StateModel;
import com.ixsazo.safe360.net.JsonCallback;
import com.ixsazo.safe360.net.NetApi;
import com.ixsazo.safe360.utils.AppKit;
import com.ixsazo.safe360.utils.DeviceListUtil;
import com.ixsazo.safe360.utils.GlideEngine;
import com.ixsazo.safe360.utils.LogUtil;
import com.ixsazo.safe360.view.CircleImageView;
import com.ixsazo.safe360.view.MyPickerView;
import com.ixsazo.safe360.view.ProgressView;
import com.ixsazo.safe360.view.SuperTextView;
import com.xiaochao.lcrapiddeveloplibrary.cache.SharedPref;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XActivity;
import com.xiaochao.lcrapiddeveloplibrary.router.Router;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import okhttp3.Call;

/**
 * 设备信息
 */
public class DeviceInfoActivity extends XActivity {
    @BindView(R.id.head_rl)
    RelativeLayout head_rl;
    @BindView(R.id.header_img)
    CircleImageView headerImg;
    /**
     * Preferences serve two purposes: they supply flags (IsShare, IsShared, HomeFx, AddDeviceID),
     * and they carry the content, title and model keys to DeviceInfoEditActivity before it is
     * launched.
     */
    private SharedPref sp;
    /**
     * Index 0 is male and index 1 is female; showData maps gender "1" to 0 and "0" to 1, and the
     * sex picker maps back the same way.
     */
    private final ArrayList<String> sexList = new ArrayList<>();
    /**
     * Order matters because the blood picker preselects by indexOf on the row's current text.
     */
    private final ArrayList<String> bloodList = new ArrayList<>();
    /**
     * Request codes that onActivityResult uses to tell which launched screen is returning.
     */
    private static final int IMAGE_PICKER = 1;
    private static final int NICKNAME = 2;
    private static final int SIM = 3;
    private static final int ROLE = 4;
    private static final int ADDRESS = 5;
    @BindView(R.id.nickName_stv)
    SuperTextView nickName_stv;
    @BindView(R.id.phone_number_stv)
    SuperTextView phone_number_stv;
    @BindView(R.id.sex_stv)
    SuperTextView sex_stv;
    @BindView(R.id.weight_stv)
    SuperTextView weightStv;
    @BindView(R.id.birth_day_stv)
    SuperTextView birthDayStv;
    @BindView(R.id.blood_stv)
    SuperTextView bloodStv;
    @BindView(R.id.deviceNumber_tv)
    SuperTextView deviceNumber_tv;
    @BindView(R.id.iccid_tv)
    SuperTextView iccid_tv;
    @BindView(R.id.imsi_tv)
    SuperTextView imsi_tv;
    @BindView(R.id.versionRelative)
    RelativeLayout versionRelative;
    @BindView(R.id.versionValueText)
    TextView versionValueText;
    @BindView(R.id.more_list)
    ImageView more_list;
    @BindView(R.id.height_stv)
    SuperTextView heightStv;
    @BindView(R.id.address_stv)
    SuperTextView addressStv;
    @BindView(R.id.role_name_stv)
    SuperTextView role_name_stv;

    /**
     * Set by showData only for A, B and O.
     */
    private int bloodTypeIndex;
    /**
     * Preselected row of the sex picker, kept in step with the model's gender code.
     */
    private int sexIndex;
    /**
     * Comes from the "DeviceInfoFormMark" extra and is -1 when absent; only ADD_DEVICE changes
     * where the device id comes from.
     */
    private int deviceInfoFormMark;
    private int deviceID;
    /**
     * Carries only device_id, which is all the load call sends.
     */
    private DeviceInformationRequestModel deviceInformationRequestModel = new DeviceInformationRequestModel();
    /**
     * The single working copy of the record: every edit mutates it, and saveMemberInfo sends it
     * whole, so each save also resends all other fields as currently held.
     */
    private DeviceInformationModel deviceInformationModel = new DeviceInformationModel();
    private ProgressView progressView;
    private MyPickerView singlePicker;
    /**
     * Data URI of the last cropped avatar, built in onActivityResult.
     */
    private String imageBase64String = "";
    /**
     * Local file path of the last cropped avatar; it is cleared when a save fails and copied into
     * headImageStr when a save succeeds.
     */
    private String path = "";
    /**
     * First choice of image source in showData; after each showData it holds the avatar value the
     * model had at that time.
     */
    private String headImageStr = "";

    /**
     * Height picker columns: a single empty dummy column, then "30" to "199", then "cm"; the real
     * value is therefore the second column.
     */
    private ArrayList<String> heightItems0 = new ArrayList<>();
    private ArrayList<String> heightItems1 = new ArrayList<>();
    private ArrayList<String> heightItems2 = new ArrayList<>();

    /**
     * Weight picker columns: whole kilograms "10" to "169", a decimal column ".0" to ".9", and
     * "kg".
     */
    private ArrayList<String> weightItems1 = new ArrayList<>();
    private ArrayList<String> weightItems2 = new ArrayList<>();
    private ArrayList<String> weightItems3 = new ArrayList<>();

    public static final int ADD_DEVICE = 100; //添加设备
    public static final int NORMAL_DEVICE = 101; //正常跳转
    private DeviceListUtil deviceListUtil;

    /**
     * Initial date for the birthday dialog, with a zero-based month as Calendar uses; init
     * replaces it with today's date and showData with the stored birthday.
     */
    private int Year = 1995, Month = 0, Day = 1;

    @Override
    public Object newP() {
        // No presenter is used by this screen.
        return null;
    }

    @Override
    protected void init() {//初始化
        sp = SharedPref.getInstance(context);
        sexList.add(getString(R.string.App_Sex_Male));
        sexList.add(getString(R.string.App_Sex_Female));
        bloodList.add("A");
        bloodList.add("B");
        bloodList.add("AB");
        bloodList.add("O");
        bloodList.add("RH+");
        bloodList.add("RH-");
        // Yields 170 entries, "30" through "199", so a height of 170 sits at index 140.
        for (int i = 30; i < 200; i++) {
            heightItems1.add(String.valueOf(i));
        }
        // The one empty entry makes heights the second column, which is why the height callback
        // reads options2.
        heightItems0.add("");
        // i from 0 to 9 becomes ".0" to ".9"; i from 10 to 169 becomes whole kilograms, so 72
        // lands at index 62 of weightItems1.
        for (int i = 0; i < 170; i++) {
            if (i < 10) {
                weightItems2.add("." + String.valueOf(i));
            } else {
                weightItems1.add(String.valueOf(i));
            }
        }
        weightItems3.add("kg");
        heightItems2.add("cm");
        progressView = new ProgressView(context);

        // -1 when the extra is missing, which falls through to the normal branch.
        deviceInfoFormMark = getIntent().getIntExtra("DeviceInfoFormMark", -1);
        if (deviceInfoFormMark == ADD_DEVICE) {
            // -1 if the preference was never written.
            deviceID = sp.getInt("AddDeviceID", -1);
        } else {
            deviceID = getIntent().getIntExtra("Id", 0);
            // The phone row is made visible only when this preference string contains "5";
            // otherwise it keeps the visibility from the layout.
            String homeFx = sp.getString("HomeFx", "");
            if (homeFx.contains("5")) {
                phone_number_stv.setVisibility(View.VISIBLE);
            }
        }
        deviceInformationRequestModel.device_id = deviceID;
        // Seeds the date dialog with today, for records that have no birthday.
        Calendar c = Calendar.getInstance();
        c.setTime(new Date());
        Year = c.get(Calendar.YEAR);
        Month = c.get(Calendar.MONTH);
        Day = c.get(Calendar.DAY_OF_MONTH);

        deviceListUtil = new DeviceListUtil(context, false);
    }

    @Override
    protected void initView() {
        // For shared devices the edit affordances are hidden; onViewClicked separately ignores
        // every tap in the same case.
        if (sp.getBoolean("IsShare", false)) {
            more_list.setVisibility(View.INVISIBLE);
            nickName_stv.getRightIconIV().setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_device_info;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        loadData();
    }

    @Override
    protected void initListener() {
    }

    public void loadData() {
        // The progress view is hidden on any response code; on network failure failedNetError
        // replaces it.
        progressView.show();
        NetApi.DeviceInfoGet(deviceInformationRequestModel, new JsonCallback<DeviceInformationReturnModel>() {
            @Override
            public void onResponse(DeviceInformationReturnModel response, int id) {
                progressView.hide();
                // Only code 1 replaces the model; any other code leaves the rows as they are.
                if (response.code == 1) {
                    deviceInformationModel = response.data;
                    // The id is set again so that later saves carry it, whatever the response
                    // contained.
                    deviceInformationModel.device_id = deviceID;
                    showData();
                }
            }

            @Override
            public void onFail(Call call, Exception e, int id) {
                progressView.failedNetError(id);
            }
        });
    }

    public void showData() {

        nickName_stv.setRightString(deviceInformationModel.nickname);
        role_name_stv.setRightString(deviceInformationModel.role);
        // Avatar precedence is headImageStr, then path, then the server avatar. On first load both
        // fields are empty, so the server avatar is shown. After a successful upload, headImageStr
        // equals path and the local crop is shown.
        if (!TextUtils.isEmpty(headImageStr)) {
            Glide.with(context).load(headImageStr).placeholder(R.mipmap.head_default_icon).error(R.mipmap.head_default_icon).into(headerImg);
        } else if (!TextUtils.isEmpty(path)) {
            Glide.with(context).load(path).placeholder(R.mipmap.head_default_icon).error(R.mipmap.head_default_icon).into(headerImg);
        } else if (!TextUtils.isEmpty(deviceInformationModel.avatar)) {
            Glide.with(context).load(deviceInformationModel.avatar).placeholder(R.mipmap.head_default_icon).error(R.mipmap.head_default_icon).into(headerImg);
        }
        // The avatar value moves into headImageStr and is blanked in the model, so later saves
        // send an empty avatar unless a new image is picked.
        headImageStr = deviceInformationModel.avatar;
        deviceInformationModel.avatar = "";

        deviceNumber_tv.setRightString(deviceInformationModel.imei);
        // iccid is checked null-tolerantly, but imsi and soft_version below call isEmpty()
        // directly and must be non-null in the response.
        if (!TextUtils.isEmpty(deviceInformationModel.iccid)) {
            iccid_tv.setVisibility(View.VISIBLE);
            iccid_tv.setRightString(deviceInformationModel.iccid);
        }
        if (!deviceInformationModel.imsi.isEmpty()) {
            imsi_tv.setVisibility(View.VISIBLE);
            imsi_tv.setRightString(deviceInformationModel.imsi);
        }
        if (!deviceInformationModel.soft_version.isEmpty()) {
            versionRelative.setVisibility(View.VISIBLE);
            versionValueText.setText(deviceInformationModel.soft_version);
        }

        // gender must be non-null. Values other than "1" and "0" leave both the row and sexIndex
        // unchanged.
        if (deviceInformationModel.gender.equals("1")) {
            sexIndex = 0;
            sex_stv.setRightString(sexList.get(0));
        } else if (deviceInformationModel.gender.equals("0")) {
            sexIndex = 1;
            sex_stv.setRightString(sexList.get(1));
        }
        if ("A".equals(deviceInformationModel.BloodType)) {
            bloodTypeIndex = 0;
        } else if ("B".equals(deviceInformationModel.BloodType)) {
            bloodTypeIndex = 1;
        } else if ("O".equals(deviceInformationModel.BloodType)) {
            bloodTypeIndex = 2;
        }
        phone_number_stv.setRightString(deviceInformationModel.device_mobile);
        // Expects "yyyy-MM-dd" first. For example, "1990-07-15 00:00:00" shows "1990-07-15" and
        // gives Year 1990, Month 6 and Day 15, with one subtracted to match the dialog's
        // zero-based month.
        if (!TextUtils.isEmpty(deviceInformationModel.birthday)) {
            birthDayStv.setRightString(deviceInformationModel.birthday.substring(0, 10));
            Year = Integer.valueOf(deviceInformationModel.birthday.split(" ")[0].split("-")[0]);
            Month = Integer.valueOf(deviceInformationModel.birthday.split(" ")[0].split("-")[1]) - 1;
            Day = Integer.valueOf(deviceInformationModel.birthday.split(" ")[0].split("-")[2]);
        }
        heightStv.setRightString(deviceInformationModel.height);
        weightStv.setRightString(deviceInformationModel.weight);
        bloodStv.setRightString(deviceInformationModel.BloodType);
        addressStv.setRightString(deviceInformationModel.Address);
    }

    @Override
    protected String setToolbarTitle() {
        return getString(R.string.WearerVC_title);
    }

    @OnClick({R.id.sex_stv, R.id.address_stv, R.id.blood_stv, R.id.height_stv, R.id.head_rl, R.id.weight_stv, R.id.nickName_stv, R.id.birth_day_stv, R.id.role_name_stv, R.id.phone_number_stv})
    public void onViewClicked(View view) {
        // Shared devices cannot be edited at all. Separately, IsShared false blocks phone, sex,
        // birthday, weight and height with a tip, while nickname, role, address, blood and avatar
        // are not gated by it.
        if (sp.getBoolean("IsShare", false)) {
            return;
        }
        switch (view.getId()) {
            case R.id.phone_number_stv://电话
                if (!sp.getBoolean("IsShared", false)) {
                    progressView.failed(R.string.WearerVC_Tips_IsSharedChange);
                    return;
                }
                // The edit screen gets its input through preferences rather than intent extras;
                // the JSON model gives it the full record. The new value comes back as the
                // "content" extra.
                sp.putString("content", phone_number_stv.getRightString());
                sp.putString("title", getString(R.string.WearerVC_SIM));
                sp.putString("model", new Gson().toJson(deviceInformationModel));
                Router.newIntent(context).to(DeviceInfoEditActivity.class).requestCode(SIM).launch();
                break;
            case R.id.nickName_stv://昵称
                sp.putString("content", nickName_stv.getRightString());
                sp.putString("title", getString(R.string.WearerVC_NickName));
                sp.putString("model", new Gson().toJson(deviceInformationModel));
                Router.newIntent(context).to(DeviceInfoEditActivity.class).requestCode(NICKNAME).launch();
                break;
            case R.id.role_name_stv://角色
                // TextUtils.isEmpty already covers null, so a null or empty role becomes "".
                String role = (deviceInformationModel.role == null || TextUtils.isEmpty(deviceInformationModel.role)) ? "" : deviceInformationModel.role;
                Router.newIntent(context).to(RoleListActivity.class)
                        .putString("Mark", "Select")
                        .putString("RoleName", role)
                        .requestCode(ROLE)
                        .launch();
                break;
            case R.id.address_stv://地区
                // Unlike nickname and phone, the address is taken from the model rather than from
                // the row text.
                sp.putString("content", deviceInformationModel.Address);
                sp.putString("title", getString(R.string.WearerVC_Area));
                sp.putString("model", new Gson().toJson(deviceInformationModel));
                Router.newIntent(context).to(DeviceInfoEditActivity.class).requestCode(ADDRESS).launch();
                break;
            case R.id.sex_stv: //选择性别
                if (!sp.getBoolean("IsShared", false)) {
                    progressView.failed(R.string.WearerVC_Tips_IsSharedChange);
                    return;
                }
                // A fresh picker is built on each tap and starts on sexIndex.
                singlePicker = new MyPickerView(context);
                singlePicker.setTitle(getString(R.string.WearerVC_Gender));
                singlePicker.setPicker(sexList);
                singlePicker.setCyclic(false);
                singlePicker.setSelectOptions(sexIndex);
                singlePicker.setOnoptionsSelectListener(new MyPickerView.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int options2, int options3) {
                        sex_stv.setRightString(sexList.get(options1));
                        sexIndex = options1;
                        // Converts the picked index back to the server code: index 1 becomes "0",
                        // and index 0 becomes "1".
                        if (sexIndex == 1) {
                            deviceInformationModel.gender = "0";
                        } else if (sexIndex == 0) {
                            deviceInformationModel.gender = "1";
                        }
                        saveMemberInfo();
                    }
                });
                singlePicker.show();
                break;
            case R.id.birth_day_stv: //选择生日
                if (!sp.getBoolean("IsShared", false)) {
                    progressView.failed(R.string.WearerVC_Tips_IsSharedChange);
                    return;
                }
                DatePopupWindow();
                break;
            case R.id.head_rl: //更换头像
                // Single image from the gallery or camera, cropped with a circular layer; the
                // result arrives in onActivityResult under IMAGE_PICKER.
                PictureSelector.create(this)
                        .openGallery(PictureMimeType.ofImage())
                        .isCamera(true)
                        .imageEngine(GlideEngine.createGlideEngine())
                        .maxSelectNum(1)
                        .minSelectNum(1)
                        .isWeChatStyle(true)
                        .isEnableCrop(true)
                        .rotateEnabled(true)
                        .scaleEnabled(true)
                        .circleDimmedLayer(true)
                        .showCropFrame(false)
                        .showCropGrid(false)
                        .setCircleDimmedBorderColor(ContextCompat.getColor(context, R.color.colorPrimary))
                        .setCircleStrokeWidth(5)
                        .forResult(IMAGE_PICKER);
                break;
            case R.id.weight_stv: //选择体重
                if (!sp.getBoolean("IsShared", false)) {
                    progressView.failed(R.string.WearerVC_Tips_IsSharedChange);
                    return;
                }
                singlePicker = new MyPickerView(context);
                singlePicker.setPicker(weightItems1, weightItems2, weightItems3, false);
                singlePicker.setTitle(getString(R.string.WearerVC_Weight));
                singlePicker.setCyclic(false);
                // For "72.5", the parts "72" and "5" give indexes 62 and 5. Text without a dot,
                // such as "72", falls to the default: 160/2 = 80 ("90") and 10/2 = 5 (".5").
                if (weightStv.getRightString().contains(".")) {
                    String[] weights = weightStv.getRightString().split("\\.");
                    singlePicker.setSelectOptions(weightItems1.indexOf(weights[0]), weightItems2.indexOf("." + weights[1]));
                } else {
                    singlePicker.setSelectOptions(weightItems1.size() / 2, weightItems2.size() / 2);
                }
                singlePicker.setOnoptionsSelectListener(new MyPickerView.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int options2, int options3) {
                        // Stored as the two column strings joined, for example "72" + ".5" =
                        // "72.5".
                        weightStv.setRightString(weightItems1.get(options1) + weightItems2.get(options2));
                        deviceInformationModel.weight = weightItems1.get(options1) + weightItems2.get(options2);
                        saveMemberInfo();
                    }
                });
                singlePicker.show();
                break;
            case R.id.blood_stv://选择血型
                singlePicker = new MyPickerView(context);
                singlePicker.setTitle(getString(R.string.WearerVC_Bloodtype));
                singlePicker.setPicker(bloodList);
                singlePicker.setCyclic(false);
                // Looks up the shown text in bloodList, so the result is -1 when the row holds a
                // value not in the list.
                singlePicker.setSelectOptions(bloodList.indexOf(bloodStv.getRightString()));
                singlePicker.setOnoptionsSelectListener(new MyPickerView.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int options2, int options3) {
                        bloodStv.setRightString(bloodList.get(options1));
                        deviceInformationModel.BloodType = bloodList.get(options1);
                        saveMemberInfo();
                    }
                });
                singlePicker.show();
                break;
            case R.id.height_stv://选择身高
                if (!sp.getBoolean("IsShared", false)) {
                    progressView.failed(R.string.WearerVC_Tips_IsSharedChange);
                    return;
                }
                singlePicker = new MyPickerView(context);
                singlePicker.setTitle(getString(R.string.WearerVC_Height));
                singlePicker.setPicker(heightItems0, heightItems1, heightItems2, false);
                singlePicker.setCyclic(false);
                // The dummy column index is 1/2 = 0. The second column comes from the current
                // text, so "170" gives 140, and text not in the list gives -1.
                singlePicker.setSelectOptions(heightItems0.size() / 2, heightItems1.indexOf(heightStv.getRightString()));
                singlePicker.setOnoptionsSelectListener(new MyPickerView.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int options2, int options3) {
                        // options2 is read because heights are in the second column.
                        heightStv.setRightString(heightItems1.get(options2));
                        deviceInformationModel.height = heightItems1.get(options2);
                        saveMemberInfo();
                    }
                });
                singlePicker.show();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result without an intent is ignored, and resultCode is never checked.
        if (data == null) {
            return;
        }
        // Only the role result is saved from here. Nickname, SIM and address results update the
        // row and the model without calling saveMemberInfo.
        if (requestCode == ROLE) {
            String role = data.getStringExtra("relation");
            role_name_stv.setRightString(role);
            deviceInformationModel.role = role;
            saveMemberInfo();
        } else if (requestCode == NICKNAME) {
            // The edit screen has saved the value; the model takes it too, so that a later save
            // from this screen does not send the old one back.
            nickName_stv.setRightString(data.getStringExtra("content"));
            deviceInformationModel.nickname = data.getStringExtra("content");
        } else if (requestCode == SIM) {
            phone_number_stv.setRightString(data.getStringExtra("content"));
            deviceInformationModel.device_mobile = data.getStringExtra("content");
        } else if (requestCode == ADDRESS) {
            addressStv.setRightString(data.getStringExtra("content"));
            deviceInformationModel.Address = data.getStringExtra("content");
        } else if (requestCode == IMAGE_PICKER) {
            List<LocalMedia> result = PictureSelector.obtainMultipleResult(data);
            // Only cropped media are applied, and each one triggers its own save.
            for (LocalMedia media : result) {
                LogUtil.e("压缩::" + media.getCompressPath());
                LogUtil.e("原图::" + media.getPath());
                LogUtil.e("裁剪::" + media.getCutPath());
                LogUtil.e("是否开启原图::" + media.isOriginal());
                LogUtil.e("原图路径::" + media.getOriginalPath());
                LogUtil.e("Android Q 特有Path::" + media.getAndroidQToPath());
                if (media.isCut()) {
                    // The cropped file is decoded to a bitmap and turned into a string by AppKit,
                    // with a PNG data-URI prefix added.
                    imageBase64String = "data:image/png;base64," + AppKit.bitMaptoString(BitmapFactory.decodeFile(media.getCutPath()));
                    path = media.getCutPath();
                    deviceInformationModel.avatar = imageBase64String;
                    saveMemberInfo();
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Opens on Year, Month and Day, which are either today or the last loaded or picked birthday.
     */
    public void DatePopupWindow() {
        DatePickerDialog datePickerDialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                Year = year;
                Month = monthOfYear;
                Day = dayOfMonth;
                String y, m, d;
                y = Year + "";
                // Month is zero-based, so Month < 9 means months 1 to 9 need padding: Month 2
                // gives "03", and Month 10 gives "11".
                if (Month < 9) {
                    m = "0" + (Month + 1);
                } else {
                    m = (Month + 1) + "";
                }
                if (Day < 10) {
                    d = "0" + Day;
                } else {
                    d = Day + "";
                }
                birthDayStv.setRightString(y + "-" + m + "-" + d);
                // Stored without a time part; showData's substring(0, 10) and split(" ") still
                // parse it.
                deviceInformationModel.birthday = y + "-" + m + "-" + d;
                saveMemberInfo();
            }
        }, Year, Month, Day);
        try {
            // getTime() is in milliseconds, so the cap is 86400 ms past now. Any exception from
            // setMaxDate or show is swallowed, and the dialog then does not appear.
            datePickerDialog.getDatePicker().setMaxDate(new Date().getTime() + 86400);
            datePickerDialog.show();
        } catch (Exception e) {

        }
    }

    /**
     * Sends the whole working model. Success shows the server message, promotes path to
     * headImageStr and redraws every row from the model. Failure keeps the edited model values, so
     * they go out again with the next save.
     */
    public void saveMemberInfo() {
        progressView.show();
        NetApi.DeviceInfoEdit(deviceInformationModel, new JsonCallback<StateModel>() {
            @Override
            public void onResponse(StateModel response, int id) {
                if (response.code == 1) {
                    progressView.success(response.msg);
                    // Because headImageStr now equals path, showData displays the local crop
                    // instead of reloading the data URI.
                    if (!TextUtils.isEmpty(path)) {
                        headImageStr = path;
                    }
                    showData();
                } else {
                    // Clearing path keeps a later showData from displaying an image the server
                    // rejected. model.avatar still holds the data URI until the next successful
                    // showData, so the next save resends it.
                    if (!TextUtils.isEmpty(path)) {
                        path = "";
                    }
                    progressView.failed(response.msg);
                }
            }

            @Override
            public void onFail(Call call, Exception e, int id) {
                // Network failure undoes the pending local avatar the same way as a rejected save.
                if (!TextUtils.isEmpty(path)) {
                    path = "";
                }
                progressView.failedNetError(id);
            }
        });
    }

}
