/*
 * Runs a family voice chat screen: it loads voice messages page by page through NetApi.VoiceList,
 * records and uploads new clips through NetApi.VoiceSend, and lets the user mark messages for
 * deletion. init fills the request models with user, device model and circle ids from SharedPref,
 * using the shared-member keys when "IsShare" is set. The page number in homeChatRequestModel is
 * shared state: pulling down raises it, pulling up resets it to 1, and failed or empty loads step
 * it back. Two event-bus subscriptions, one reloading the list and one stopping playback
 * animation, live until onDestroy.
 */
package com.ixsazo.safe360.ui.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.ixsazo.safe360.R;
import com.ixsazo.safe360.adapter.HomeChatAdapter;
import com.ixsazo.safe360.event.MessageUnreadEvent;
import com.ixsazo.safe360.event.VoiceEndEvent;
import com.ixsazo.safe360.model.DelChatLogModel;
import com.ixsazo.safe360.model.DeleteFileByIdsModel;
import com.ixsazo.safe360.model.HomeChatModel;
import com.ixsazo.safe360.model.HomeChatRequestModel;
import com.ixsazo.safe360.model.StateModel;
import com.ixsazo.safe360.model.VoiceUploadModel;
import com.ixsazo.safe360.net.JsonCallback;
import com.ixsazo.safe360.net.NetApi;
import com.ixsazo.safe360.utils.DeviceListUtil;
import com.ixsazo.safe360.utils.ToolsClass;
import com.ixsazo.safe360.utils.VoiceTimeUtil;
import com.ixsazo.safe360.view.AudioRecorderButton;
import com.ixsazo.safe360.view.MediaPlayerManager;
import com.ixsazo.safe360.view.ProgressView;
import com.xiaochao.lcrapiddeveloplibrary.cache.SharedPref;
import com.xiaochao.lcrapiddeveloplibrary.container.DefaultFooter;
import com.xiaochao.lcrapiddeveloplibrary.container.DefaultHeader;
import com.xiaochao.lcrapiddeveloplibrary.event.BusProvider;
import com.xiaochao.lcrapiddeveloplibrary.log.XLog;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XActivity;
import com.xiaochao.lcrapiddeveloplibrary.net.NetError;
import com.xiaochao.lcrapiddeveloplibrary.utils.KeyboardUtils;
import com.xiaochao.lcrapiddeveloplibrary.widget.SpringView;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import rx.Subscription;
import rx.functions.Action1;

/**
 * 家庭喇叭
 */
public class HomeChatActivity extends XActivity implements SpringView.OnFreshListener {

    /**
     * Intent extra keys. When JUMP_DEVICEID is present and "SendVoice" is absent, onStart allows
     * recording.
     */
    public static final String JUMP_DEVICEID = "jump_DeviceID";
    public static final String JUMP_IMEI = "jump_IMEI";
    private static final String TAG = "HomeChatActivity";
    /**
     * Mirrors the adapter's own isShowDelete flag. showdeleteFileByIdsData clears both flags and
     * hides the delete button together.
     */
    public boolean isShowDelete = false;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.springView)
    SpringView springView;
    @BindView(R.id.home_chat_left_img)
    ImageView homeChatLeftImg;
    @BindView(R.id.home_chat_right_img)
    ImageView homeChatRightImg;
    @BindView(R.id.home_chat_text_edt)
    EditText homeChatTextEdt;
    @BindView(R.id.home_chat_recorder_button)
    AudioRecorderButton homeChatRecorderButton;
    @BindView(R.id.home_chat_delete_button)
    Button homeChatDeleteButton;

    private HomeChatAdapter homeChatAdapter;

    private SharedPref sp;
    private int userID;
    private int modelID;
    private ProgressView progressView;
    //语音文件列表
    private List<HomeChatModel.ItemsBean> voiceList;
    /**
     * Holds the paging request. Its page, user_id and device_model_id fields, plus circle_id in
     * shared mode, are sent by getHomeChatList.
     */
    private HomeChatRequestModel homeChatRequestModel;
    private VoiceTimeUtil voiceTimeUtil;
    private DeviceListUtil getDeviceListUtil;
    private ToolsClass toolsClass;
    private VoiceUploadModel voiceUploadModel;
    /**
     * Holds the latest recorded clip. onFinish replaces it, and the upload success callback reads
     * its name again to build the local item.
     */
    private File voiceFile;
    private String base64Voice;
    /**
     * Clip length in whole seconds, taken from Math.round of the recorder's float. For example,
     * 3.6 s becomes 4 and 2.4 s becomes 2.
     */
    private int voiceRound;
    private DelChatLogModel delChatLogModel;
    private DeleteFileByIdsModel deleteFileByIdsModel;
    /**
     * Holds the selected message objects themselves, not their positions, so that removeAll in
     * showdeleteFileByIdsData can drop them from voiceList.
     */
    private List<HomeChatModel.ItemsBean> deleteFilePositionList;

    /**
     * True while the text field is shown and false while the recorder button is shown. It starts
     * true.
     */
    private boolean isShowEdt;
    private int chatType = 2;//2:表示是家庭聊天
    /**
     * Set from "CircleID" only in shared mode. Otherwise it stays 0 and is not copied into the
     * request.
     */
    private int circleID = 0;

     /**
     * 是否是点击加载更多
     */
    private boolean isLoad;

    /**
     * Kept so that onDestroy can unsubscribe and stop bus events from reaching this activity after
     * it is destroyed.
     */
    private Subscription messageUnreadSubscription;
    private Subscription voiceEndSubscription;

    /**
     * Creates the lists and the request model up front, because initView hands voiceList to the
     * adapter and getHomeChatList reads homeChatRequestModel.
     */
    public HomeChatActivity() {
        homeChatRequestModel = new HomeChatRequestModel();
        voiceList = new ArrayList<>();
        deleteFilePositionList = new ArrayList<>();
        isShowEdt = true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_home_chat;
    }

    @Override
    protected String setToolbarTitle() {
        return getResources().getString(R.string.RecordVC_title);
    }

    @Override
    public void init() {
        KeyboardUtils.clickBlankArea2HideSoftInput();
        sp = SharedPref.getInstance(context);
        // In shared mode the ids come from the "...Share" keys and the circle id is sent with
        // requests. Otherwise the user's own ids are used, and -1 marks a missing id.
        if (sp.getBoolean("IsShare", false)) {
            userID = sp.getInt("UserIdShare", -1);
            modelID = sp.getInt("DeviceModelIDShare", -1);
            circleID = sp.getInt("CircleID", 0);
            homeChatRequestModel.circle_id = circleID;
        } else {
            userID = sp.getInt("UserId", -1);
            modelID = sp.getInt("DeviceModelID", -1);
        }
        progressView = new ProgressView(context);
        voiceTimeUtil = new VoiceTimeUtil();
        getDeviceListUtil = new DeviceListUtil(context);
        toolsClass = new ToolsClass();

        homeChatRequestModel.device_model_id = modelID;
        homeChatRequestModel.user_id = userID;

        // The upload always uses the signed-in user's own "UserId" and the "SerialNumber" imei,
        // even in shared mode.
        voiceUploadModel = new VoiceUploadModel();
        voiceUploadModel.imei = sp.getString("SerialNumber", "");
        voiceUploadModel.user_id = sp.getInt("UserId", 0);

        delChatLogModel = new DelChatLogModel();
        delChatLogModel.Token = sp.getString("Access_Token", "");
        delChatLogModel.UserId = userID;
        delChatLogModel.ChatType = chatType;

        deleteFileByIdsModel = new DeleteFileByIdsModel();
    }

    @Override
    public void initView() {
        springView.setType(SpringView.Type.FOLLOW);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        springView.setHeader(new DefaultFooter(context));
        springView.setFooter(new DefaultHeader(context));
        // Pulling down calls onRefresh, which fetches the next page. Pulling up calls onLoadmore,
        // which reloads page 1.
        springView.setListener(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setHasFixedSize(true);

        homeChatAdapter = new HomeChatAdapter(recyclerView, context, voiceList);
        homeChatAdapter.openLoadMore(true);
        recyclerView.setAdapter(homeChatAdapter);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void initListener() {

        // 注册未读消息通知
        messageUnreadSubscription = BusProvider.getBus().toObservable(MessageUnreadEvent.class).subscribe(new Action1<MessageUnreadEvent>() {
            @Override
            public void call(MessageUnreadEvent messageUnreadEvent) {
                // Events can still arrive while the activity is closing, and those are ignored.
                if (isFinishing()) {
                    return;
                }
                int flag = messageUnreadEvent.getFlag();
                // Only flag 0 triggers a reload. The reload uses whatever page is current, not
                // necessarily page 1.
                if (flag == 0) {
                    getHomeChatList();
                }
            }
        });

        homeChatAdapter.setViewLongClickListener(new HomeChatAdapter.ViewLongClickListener() {
            @Override
            public void viewLongClickListener(int position) {
            }
        });

        homeChatRecorderButton.setStartRecorderCallBack(new AudioRecorderButton.AudioStartRecorderCallBack() {

            @Override
            public void onStart() {
                // The "SendVoice" extra is 0 when there is no device; then recording is refused
                // with a message naming the model. A chat opened from a push carries the device
                // as "jump_DeviceID" instead.
                if (getIntent().getIntExtra("SendVoice", getIntent().hasExtra(JUMP_DEVICEID) ? 1 : 0) == 0) {
                    if (sp.getBoolean("IsShare", false)) {
                        progressView.failed("该成员暂未绑定“" + sp.getString("DeviceModelNameShare", "") + "”型号的设备");
                    } else {
                        progressView.failed("请先添加“" + sp.getString("DeviceModelName", "") + "”型号的设备");
                    }
                    return;
                }
                // Neither permission request returns early, so the method goes on to stop playback
                // while a request is still pending. A denial only shows a dialog whose confirm
                // button opens the app settings.
                if (!getRxPermissions().isGranted(Manifest.permission.RECORD_AUDIO)) {
                    getRxPermissions().request(Manifest.permission.RECORD_AUDIO)
                            .subscribe(granted -> {
                                if (!granted) {
                                    new MaterialDialog.Builder(context)
                                            .content(R.string.App_PermissionTips_RecordAudio)
                                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                                @TargetApi(Build.VERSION_CODES.LOLLIPOP)
                                                @Override
                                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                                    ToolsClass.goToSettings(context);
                                                }
                                            })
                                            .positiveText(R.string.App_Confirm)
                                            .negativeText(R.string.App_Cancel)
                                            .show();
                                }
                            });
                }
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    getRxPermissions().request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            .subscribe(granted -> {
                                if (!granted) {
                                    new MaterialDialog.Builder(context)
                                            .content(R.string.App_PermissionTips_Storage)
                                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                                @TargetApi(Build.VERSION_CODES.LOLLIPOP)
                                                @Override
                                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                                    ToolsClass.goToSettings(context);
                                                }
                                            })
                                            .positiveText(R.string.App_Confirm)
                                            .negativeText(R.string.App_Cancel)
                                            .show();
                                }
                            });
                }
                // Stops any playing clip's animation before a new recording starts.
                homeChatAdapter.stopAnimation();
            }
        });

        homeChatRecorderButton.setFinishRecorderCallBack(new AudioRecorderButton.AudioFinishRecorderCallBack() {

            @Override
            public void onFinish(float seconds, String filePath) throws IOException {
                XLog.d(TAG, "seconds=" + seconds);
                voiceRound = Math.round(seconds);
                voiceFile = new File(filePath);

                // upLoadVoiceFile reads voiceRound and voiceFile, so both must be set before it is
                // called.
                upLoadVoiceFile();

            }
        });

        // Returning false lets the list still handle the touch for scrolling while the keyboard is
        // hidden.
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                closeInput();
                return false;
            }
        });

        homeChatTextEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The send image is enabled only while the field holds text. An empty field
                // disables it.
                if (TextUtils.isEmpty(s.toString())) {
                    homeChatRightImg.setClickable(false);
                    homeChatRightImg.setEnabled(false);
                } else {
                    homeChatRightImg.setClickable(true);
                    homeChatRightImg.setEnabled(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        homeChatTextEdt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Scrolls to the last, newest item. The size check avoids scrolling to position -1
                // when the list is empty.
                if(voiceList.size()>0){
                    recyclerView.smoothScrollToPosition(voiceList.size() - 1);
                }
            }
        });
        voiceEndSubscription = BusProvider.getBus().toObservable(VoiceEndEvent.class).subscribe(new Action1<VoiceEndEvent>() {
            @Override
            public void call(VoiceEndEvent voiceEndEvent) {
                homeChatAdapter.stopAnimation();
            }
        });


    }

    @Override
    public void initData(Bundle savedInstanceState) {
        getHomeChatList();
    }

    @OnClick({R.id.home_chat_left_img, R.id.home_chat_right_img, R.id.home_chat_delete_button})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.home_chat_left_img:
                // Each tap switches between text input and voice input.
                isShowEdt = !isShowEdt;
                if(isShowEdt){
                    homeChatRightImg.setVisibility(View.VISIBLE);
                    homeChatTextEdt.setVisibility(View.VISIBLE);
                    homeChatRecorderButton.setVisibility(View.GONE);
                    homeChatTextEdt.requestFocus();
                    // closeInput runs before openInput because toggleSoftInput flips the keyboard
                    // state. Hiding the keyboard first makes the toggle show it.
                    closeInput();
                    openInput();
                }else {
                    homeChatRightImg.setVisibility(View.INVISIBLE);
                    homeChatTextEdt.setVisibility(View.GONE);
                    homeChatRecorderButton.setVisibility(View.VISIBLE);
                    closeInput();
                }
                break;
            case R.id.home_chat_right_img:

                break;
            case R.id.home_chat_delete_button:
                // Rebuilds the selection from the adapter data on every tap. Each item flagged
                // isDelete adds its id and a comma, so ids 5 and 9 give "5,9," with a trailing
                // comma.
                deleteFilePositionList.clear();
                String deleteFileIds = "";
                for (int i = 0; i < homeChatAdapter.getData().size(); i++) {
                    if (homeChatAdapter.getData().get(i).isDelete) {
                        deleteFileIds += homeChatAdapter.getData().get(i).id + ",";
                        deleteFilePositionList.add(homeChatAdapter.getData().get(i));
                    }
                }
                // When nothing is selected, a message is shown and nothing is sent.
                if (deleteFilePositionList.isEmpty()) {
                    progressView.failed(R.string.App_NoSelected);
                    return;
                }
                delSingleChatLog(deleteFileIds);
                break;
        }
    }

    /**
     * 打开键盘
     */
    public void openInput() {
        // toggleSoftInput shows the keyboard only when it is hidden, which is why the caller
        // closes it first.
        InputMethodManager inputMethodManager = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
        inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * 关闭键盘
     */
    public void closeInput() {
        InputMethodManager inputMethodManager = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
        // Hides the keyboard for the text field's window. HIDE_NOT_ALWAYS leaves a keyboard that
        // was opened with SHOW_FORCED in place.
        inputMethodManager.hideSoftInputFromWindow(homeChatTextEdt.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Playback goes through the static MediaPlayerManager, so it is paused here and resumed in
        // onResume.
        MediaPlayerManager.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MediaPlayerManager.resume();
    }

    @Override
    protected void onDestroy() {
        // Both subscriptions are dropped and the shared player is released, so no event or clip
        // outlives the screen.
        super.onDestroy();
        if (messageUnreadSubscription != null) {
            messageUnreadSubscription.unsubscribe();
        }
        if (voiceEndSubscription != null) {
            voiceEndSubscription.unsubscribe();
        }
        MediaPlayerManager.release();
    }

    private void delSingleChatLog(String fileIds) {
        deleteFileByIdsModel.FileIds = fileIds;
        progressView.show();
    }

    public void getHomeChatList() {
        // The blocking progress view appears only when the list is empty. Refreshes and paging
        // rely on the SpringView animation.
        if (voiceList.size() == 0) {
            progressView.show();
        }
        NetApi.VoiceList(homeChatRequestModel,
                new JsonCallback<HomeChatModel>() {
                    @Override
                    public void onFail(Call call, Exception e, int error) {
                        // Stops the pull animation first, whatever the outcome.
                        springView.onFinishFreshAndLoad();
                        progressView.failedNetError(error);
                        // After a failed paging request, page is stepped back so the next pull
                        // asks for the same page again. For example, a failed page 3 leaves page
                        // at 2, and the next pull requests page 3.
                        if (isLoad()) {
                            if (homeChatRequestModel.page != 1) {
                                homeChatRequestModel.page = homeChatRequestModel.page - 1;
                            }
                        }
                    }

                    @Override
                    public void onResponse(HomeChatModel response, int id) {
                        springView.onFinishFreshAndLoad();
                        // code 1 means success for this call. Any other code only hides the
                        // progress view.
                        if (response.code == 1) {
                            progressView.hide();
                            if (response.data != null && response.data.size() > 0) {
                                // Page 1 replaces the list. Later pages are inserted at index 0,
                                // above the messages already loaded.
                                if (homeChatRequestModel.page == 1) {
                                    voiceList.clear();
                                }
                                voiceList.addAll(0, response.data);
                                // Every item is re-tagged on each load. An item goes on the right
                                // only when source_type is 4 and its user_id equals the stored
                                // "UserId"; in shared mode the comparison still uses that key, not
                                // "UserIdShare".
                                for (int i = 0; i < voiceList.size(); i++) {
                                    if (voiceList.get(i).source_type == 4 && voiceList.get(i).user_id == sp.getInt("UserId",0)) {
                                        voiceList.get(i).setItemType(HomeChatModel.RIGHT);
                                    } else {
                                        voiceList.get(i).setItemType(HomeChatModel.LEFT);
                                    }
                                }
                                /**
                                 * 获取语音的时长
                                 */
                                voiceTimeUtil.setVoiceTime(context, voiceList, homeChatAdapter);

                            } else {
                                // An empty first page shows the no-data message and hands the
                                // current list to the adapter. An empty later page steps page back
                                // by one, so the next pull asks for the same page again.
                                if (homeChatRequestModel.page == 1) {
                                    progressView.failed(R.string.App_NoData);
                                    homeChatAdapter.setNewData(voiceList);
                                } else {
                                    if (homeChatRequestModel.page != 1) {
                                        homeChatRequestModel.page = homeChatRequestModel.page - 1;
                                        progressView.hide();
                                    } else {
                                        progressView.hide();
                                    }
                                }
                                homeChatAdapter.notifyDataSetChanged();
                            }

                        } else {
                            progressView.hide();
                        }


                    }

                });
    }

    public void upLoadVoiceFile() throws IOException {
        // Nothing is sent when the path does not name a regular file.
        if (voiceFile.isFile()) {
            base64Voice = toolsClass.VoiceToBase64String(voiceFile);
            voiceUploadModel.type = chatType;
            voiceUploadModel.voice_long = voiceRound;
            // identity_id is the file name up to its first dot, so "abc.amr" gives "abc". The same
            // value is rebuilt for the local item on success.
            voiceUploadModel.identity_id = voiceFile.getName().split("\\.")[0];
            voiceUploadModel.command = base64Voice;
            try {
                // The time is sent in seconds, so the millisecond value is divided by 1000. If
                // parsing fails, date keeps its value from the previous send, because the model is
                // reused.
                voiceUploadModel.date = ToolsClass.getUTCTimeLong()/1000;
            } catch (ParseException e) {
                e.printStackTrace();
            }
            progressView.show();
            NetApi.VoiceSend(voiceUploadModel, new JsonCallback<StateModel>() {
                @Override
                public void onFail(Call call, Exception e, int error) {
                    progressView.failedNetError(error);
                }

                @Override
                public void onResponse(StateModel response, int id) {
                    // On success, the clip is appended at the end of the list with RIGHT layout
                    // and the stored user name and avatar, instead of reloading the list.
                    if (response.code == 1) {
                        progressView.success(response.msg);
                        HomeChatModel.ItemsBean itemsBean = new HomeChatModel.ItemsBean();
                        itemsBean.identity_id = voiceFile.getName().split("\\.")[0];
                        itemsBean.voice_long = voiceRound;
                        try {
                            itemsBean.date = ToolsClass.getUTCTimeLong()/1000;
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        itemsBean.IsRead = true;
                        itemsBean.type = 1;
                        itemsBean.nickname = sp.getString("UserName", "");
                        itemsBean.user_id = sp.getInt("UserId",0);
                        itemsBean.avatar = sp.getString("UserHeadImage","");
                        itemsBean.setItemType(HomeChatModel.RIGHT);
                        voiceList.add(voiceList.size(), itemsBean);
                        voiceTimeUtil.setVoiceTime(context, voiceList, homeChatAdapter);
                        isLoad = false;

                    } else {
                        progressView.failed(response.msg);
                    }


                }
            });


        }

    }

    /**
     * Reports whether the last list request came from onRefresh. onFail uses it to decide whether
     * to roll the page back.
     */
    public boolean isLoad() {
        return isLoad;
    }

    @Override
    public Object newP() {
        return null;
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    public void showError(NetError e) {

    }

    /**
     * Moves to the next page and marks the request as paging, so a failure rolls page back.
     */
    @Override
    public void onRefresh() {
        isLoad = true;
        homeChatRequestModel.page++;
        getHomeChatList();
    }

    /**
     * Resets to page 1, which replaces the whole list on success.
     */
    @Override
    public void onLoadmore() {
        isLoad = false;
        homeChatRequestModel.page = 1;
        getHomeChatList();
    }

    /**
     * Here code 0 means success, unlike the list and send calls, which use code 1. Success leaves
     * delete mode in both the activity and the adapter, hides the delete button and drops the
     * selected items.
     */
    public void showdeleteFileByIdsData(StateModel stateModel) {
        if (stateModel.code == 0) {
            progressView.hide();
            isShowDelete = false;
            homeChatAdapter.isShowDelete = false;
            homeChatDeleteButton.setVisibility(View.GONE);
            voiceList.removeAll(deleteFilePositionList);
            homeChatAdapter.upData(voiceList);
        } else {
            progressView.failed(stateModel.msg);
        }
    }

    /**
     * Clears every item's isDelete flag. Neither voiceList nor the adapter is refreshed here, so
     * the caller must redraw the list.
     */
    public void cleanSelect() {
        for (int i = 0; i < voiceList.size(); i++) {
            voiceList.get(i).isDelete = false;
        }
    }

    /**
     * code 0 empties the list. The adapter is refreshed in either case, so a failure just redraws
     * the current list.
     */
    public void showclearChatLogData(StateModel stateModel) {
        if (stateModel.code == 0) {
            voiceList.clear();

        }
        homeChatAdapter.upData(voiceList);
    }

}
