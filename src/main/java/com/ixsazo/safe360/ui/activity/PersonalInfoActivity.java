/*
 * Shows the user's profile (avatar, nickname, email, phone) and lets the user change it or log
 * out. getUserInfo fills userInfoModel from the server for the UserId stored in SharedPref, and
 * that model is the one savePersonalInfo sends back. Tapping a text row opens
 * PersonalInfoEditActivity, passing the current value and title through SharedPref, and its result
 * updates userInfoModel locally; picking and cropping a new avatar turns it into a base64 data URI
 * and saves the whole model at once. LoginOut tells the server, tears down push and account state,
 * clears preferences and restarts at ShowActivity.
 */
package com.ixsazo.safe360.ui.activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.lenovo.lenovoidsdk.LenovoSdk;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.ixsazo.safe360.App;
import com.ixsazo.safe360.R;
import com.ixsazo.safe360.model.CheckSsoModel;
import com.ixsazo.safe360.model.StateModel;
import com.ixsazo.safe360.model.UserInfoModel;
import com.ixsazo.safe360.model.UserInfoRequestModel;
import com.ixsazo.safe360.model.UserInfoReturnModel;
import com.ixsazo.safe360.net.JsonCallback;
import com.ixsazo.safe360.net.NetApi;
import com.ixsazo.safe360.utils.AppKit;
import com.ixsazo.safe360.utils.BadgeNumberManager;
import com.ixsazo.safe360.utils.GlideEngine;
import com.ixsazo.safe360.utils.LogUtil;
import com.ixsazo.safe360.view.CircleImageView;
import com.ixsazo.safe360.view.ProgressView;
import com.ixsazo.safe360.view.SuperTextView;
import com.xiaochao.lcrapiddeveloplibrary.cache.SharedPref;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XActivity;
import com.xiaochao.lcrapiddeveloplibrary.router.Router;

import java.util.List;

import okhttp3.Call;

public class PersonalInfoActivity extends XActivity {

    @BindView(R.id.header_img)
    CircleImageView headerImg;
    @BindView(R.id.nickName_stv)
    SuperTextView nickNameStv;
    @BindView(R.id.email_stv)
    SuperTextView emailStv;
    @BindView(R.id.phone_number_stv)
    SuperTextView phoneNumberStv;
    private SharedPref sp;
    private ProgressView progressView;
    private UserInfoRequestModel userInfoRequestModel = new UserInfoRequestModel();
    private UserInfoModel userInfoModel = new UserInfoModel();
    private String imageBase64String;
    /**
     * Request codes for the picker and the three editor launches; each differs so onActivityResult
     * can tell which screen returned.
     */
    private static final int IMAGE_PICKER = 1;
    private static final int NICKNAME= 2;
    private static final int EMAIL= 3;
    private static final int PHONE= 4;
    /**
     * Local file of the last cropped avatar, shown and cached only after the server accepts the
     * save.
     */
    private String path;
    /**
     * Id of the row last tapped; savePersonalInfo checks it to decide whether to swap in the new
     * avatar.
     */
    private int clickId;

    @Override
    public void init() {
        sp = SharedPref.getInstance(context);
        progressView = new ProgressView(context);
        // -1 is sent as the id when no UserId is stored.
        userInfoRequestModel.id = sp.getInt("UserId", -1);
        userInfoModel.id = sp.getInt("UserId", -1);
    }


    @Override
    public void initData(Bundle savedInstanceState) {
        getUserInfo();
    }

    public void getUserInfo(){
        progressView.show();
        NetApi.UserInfoGet(userInfoRequestModel, new JsonCallback<UserInfoReturnModel>() {
            @Override
            public void onFail(Call call, Exception e, int id) {
                progressView.failedNetError(id);
            }

            @Override
            public void onResponse(UserInfoReturnModel response, int id) {
                // The overlay is hidden before the code is checked; a non-success code then shows
                // the message instead.
                progressView.hide();
                if (response.code == 1){
                    // Replaces the local model with the server's, so later edits and saves start
                    // from the full current profile.
                    userInfoModel = response.data;
                    Glide.with(context).load(response.data.avatar).placeholder(R.mipmap.head_default_icon).error(R.mipmap.head_default_icon).into(headerImg);
                    // savePersonalInfo later overwrites UserHeadImage with a local file path after
                    // an avatar change.
                    sp.putString("UserHeadImage",response.data.avatar);
                    sp.putString("UserName",response.data.nickname);
                    nickNameStv.setRightString(response.data.nickname);
                    emailStv.setRightString(response.data.email);
                    phoneNumberStv.setRightString(response.data.mobile);
                }else {
                    progressView.failed(response.msg);
                }
            }
        });
    }

    @OnClick({R.id.head_rl, R.id.nickName_stv, R.id.email_stv, R.id.phone_number_stv,R.id.switching_user_stv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.head_rl:
                clickId = R.id.head_rl;
                // Opens the gallery with a camera option for exactly one image, with circular
                // cropping; the result comes back in onActivityResult under IMAGE_PICKER.
                PictureSelector.create(this)
                        .openGallery(PictureMimeType.ofImage())
                        .isCamera(true)//是否显示拍照按钮
                        .imageEngine(GlideEngine.createGlideEngine())
                        .maxSelectNum(1)// 最大图片选择数量 int
                        .minSelectNum(1)// 最小选择数量 int
                        .isWeChatStyle(true)// 是否使用微信图片选择风格
                        .isEnableCrop(true)// 是否裁剪
                        .rotateEnabled(true) // 裁剪是否可旋转图片
                        .scaleEnabled(true)// 裁剪是否可放大缩小图片
                        .circleDimmedLayer(true)// 是否圆形裁剪
                        .showCropFrame(false)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false
                        .showCropGrid(false)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false
                        .setCircleDimmedBorderColor(ContextCompat.getColor(context,R.color.colorPrimary))// 设置圆形裁剪边框色值
                        .setCircleStrokeWidth(5)// 设置圆形裁剪边框粗细
                        .forResult(IMAGE_PICKER);
                break;
            case R.id.nickName_stv:
                clickId = R.id.nickName_stv;
                // The editor screen gets its value and title through the SharedPref keys content
                // and title, and returns the edited text as the content extra under the NICKNAME
                // request code.
                sp.putString("content",nickNameStv.getRightString());
                sp.putString("title",getString(R.string.UserInfoVC_UserName));
                Router.newIntent(context).to(PersonalInfoEditActivity.class).requestCode(NICKNAME).launch();
                break;
            case R.id.email_stv:
                clickId = R.id.email_stv;
                sp.putString("content",emailStv.getRightString());
                sp.putString("title",getString(R.string.UserInfoVC_BindingEmail));
                Router.newIntent(context).to(PersonalInfoEditActivity.class).requestCode(EMAIL).launch();
                break;
            case R.id.phone_number_stv:
                clickId = R.id.phone_number_stv;
                sp.putString("content",phoneNumberStv.getRightString());
                sp.putString("title",getString(R.string.UserInfoVC_MachineNumber));
                Router.newIntent(context).to(PersonalInfoEditActivity.class).requestCode(PHONE).launch();
                break;
            case R.id.switching_user_stv:
                // Only the confirm button logs out; cancel just closes the dialog.
                new MaterialDialog.Builder(context)
                        .content(R.string.MyInfoVC_LogoutTips)
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                LoginOut();
                            }
                        })
                        .positiveText(R.string.App_Confirm)
                        .negativeText(R.string.App_Cancel)
                        .show();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Without result data nothing is applied, whichever request returned.
        if (null == data) {
            return;
        }
        if (requestCode == IMAGE_PICKER) {
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            for (LocalMedia media : selectList) {
                LogUtil.e("压缩::" + media.getCompressPath());
                LogUtil.e("原图::" + media.getPath());
                LogUtil.e("裁剪::" + media.getCutPath());
                LogUtil.e("是否开启原图::" + media.isOriginal());
                LogUtil.e("原图路径::" + media.getOriginalPath());
                LogUtil.e("Android Q 特有Path::" + media.getAndroidQToPath());
                // Only a cropped image is used. Its file is decoded to a bitmap, turned to a
                // string and prefixed as a PNG data URI, put into the model and saved straight
                // away; the crop path is kept so the header shows the local file once the save
                // succeeds.
                if (media.isCut()){
                    imageBase64String = "data:image/png;base64," + AppKit.bitMaptoString(BitmapFactory.decodeFile(media.getCutPath()));
                    path = media.getCutPath();
                    userInfoModel.avatar = imageBase64String;
                    savePersonalInfo();
                }
            }
        } else if (requestCode == NICKNAME) {
            // Text edits only change the screen and userInfoModel; they reach the server with the
            // next savePersonalInfo call. The nickname is also written to UserName in SharedPref.
            nickNameStv.setRightString(data.getStringExtra("content"));
            userInfoModel.nickname = data.getStringExtra("content");
            sp.putString("UserName",data.getStringExtra("content"));
        } else if (requestCode == EMAIL) {
            emailStv.setRightString(data.getStringExtra("content"));
            userInfoModel.email = data.getStringExtra("content");
        } else if (requestCode == PHONE) {
            phoneNumberStv.setRightString(data.getStringExtra("content"));
            userInfoModel.mobile = data.getStringExtra("content");
        }
    }
    /**
     * Sends the whole userInfoModel, so any text edits made since loading go along with the
     * avatar.
     */
    private void savePersonalInfo(){
        progressView.show();
        // The id is set again because getUserInfo replaces the model with the server's object.
        userInfoModel.id = sp.getInt("UserId",-1);
        NetApi.UserInfoEdit(userInfoModel, new JsonCallback<StateModel>() {
            @Override
            public void onFail(Call call, Exception e, int id) {
                progressView.failedNetError(id);
            }

            @Override
            public void onResponse(StateModel response, int id) {
                if (response.code == 1){
                    // Only an avatar change swaps the header image, loading the local crop file
                    // and caching its path in place of the server URL.
                    if (clickId == R.id.head_rl){
                        sp.putString("UserHeadImage",path);
                        Glide.with(context).load(path).placeholder(R.mipmap.head_default_icon).error(R.mipmap.head_default_icon).into(headerImg);
                    }
                    progressView.success(response.msg);
                }else {
                    progressView.failed(response.msg);
                }
            }
        });
    }



    /**
     * 退出登录
     */
    public void LoginOut() {
        CheckSsoModel checkSsoModel = new CheckSsoModel();
        // The registration id saved in SharedPref is preferred; an empty one falls back to the id
        // the push SDK reports.
        checkSsoModel.registration_id = sp.getString("JPUSH_REGISTRATION_ID", "");
        if (checkSsoModel.registration_id.isEmpty()) {
            checkSsoModel.registration_id = JPushInterface.getRegistrationID(context);
        }
        checkSsoModel.user_id = SharedPref.getInstance(context).getInt("UserId", -1);
        progressView.show();
        NetApi.Logout(checkSsoModel, new JsonCallback<StateModel>() {
            @Override
            public void onFail(Call call, Exception e, int id) {
                progressView.failedNetError(id);
            }

            @Override
            public void onResponse(StateModel response, int id) {
                // On success, notifications, the badge count and push are stopped, the account SDK
                // session is ended if one is active, and SharedPref is cleared through
                // customClear; a non-success code leaves all of this untouched.
                if (response.code == 1) {
                    JPushInterface.clearAllNotifications(context);
                    BadgeNumberManager.from(context).setBadgeNumber(0);
                    App.getInstance().stopJPush();
                    if (LenovoSdk.getInstanse().isAccountLogin()){
                        LenovoSdk.getInstanse().logout();
                    }
                    SharedPref.getInstance(context).customClear();
                    progressView.success(response.msg).setOnAnimationEndListener(new ProgressView.OnAnimationEndListener() {
                        @Override
                        public void onAnimationEnd() {
                            // Waits for the success animation, then starts ShowActivity in a new
                            // task that clears the back stack, so no earlier screen can be
                            // returned to.
                            Router.newIntent(context).to(ShowActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK).launch();
                        }
                    });
                } else {
                    progressView.failed(response.msg);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected String setToolbarTitle() {
        return getString(R.string.UserInfoVC_Title);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_personal_info;
    }

    @Override
    public Object newP() {
        return null;
    }
}
