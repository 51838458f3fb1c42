/*
 * Binds chat rows for a RecyclerView as left or right bubbles and drives voice playback for them.
 * convert picks the layout by view type, then setView shows the text, voice, image, time and
 * delete widgets for the row, playImageView sets the play icon and click handlers, and
 * changeViewLength sizes voice bubbles by clip length. A tap on a voice row records its adapter
 * position, restarts the playing animation and runs two chained AsyncTasks. The first searches
 * local .amr files to choose a file name and source kind, and its onPostExecute starts the second,
 * which restarts NoticeVoiceService with those values and flags the playing row. The tasks share
 * the position, fileAudioName and VoiceType fields and read rows from list, which upData fills;
 * stopAnimation resets position to -1 so rows return to the idle icon.
 */
package com.ixsazo.safe360.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ixsazo.safe360.R;
import com.ixsazo.safe360.model.HomeChatModel;
import com.ixsazo.safe360.model.UpdateFileForReadModel;
import com.ixsazo.safe360.service.NoticeVoiceService;
import com.ixsazo.safe360.ui.activity.HomeChatActivity;
import com.ixsazo.safe360.utils.ToolsClass;
import com.ixsazo.safe360.utils.VoicePlayingBgUtil;
import com.xiaochao.lcrapiddeveloplibrary.BaseMultiItemQuickAdapter;
import com.xiaochao.lcrapiddeveloplibrary.BaseViewHolder;
import com.xiaochao.lcrapiddeveloplibrary.cache.SharedPref;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

public class HomeChatAdapter extends BaseMultiItemQuickAdapter<HomeChatModel.ItemsBean> {

    /**
     * Values 0 and 1 serve both as row view types (left and right layouts in the constructor) and,
     * with 2 and 3, as content types compared against item.type.
     */
    public static final int IMG = 0;//图片
    public static final int VOICESINGLE = 1;//语音
    public static final int VOICEGROUP = 2;//群聊语音
    public static final int TEXT = 3;//文字
    /**
     * Read only when a row is bound in setView, so rows must be rebound after changing it for the
     * delete icons to appear or hide.
     */
    public boolean isShowDelete = false;//是否显示删除按钮
    /**
     * The adapter's own copy of the rows, filled by upData; the playback tasks look rows up here
     * by position, so it has to match the displayed data.
     */
    List<HomeChatModel.ItemsBean> list = new ArrayList<>();

    private String IdentityID;

    private AsyncTaskGetAudionByName asyncTaskGetAudionByName;//查找语音文件

    private String fileAudioName;//声音播放的文件名

    private int VoiceType;//音频种类：4 本地文件，3 远程URL

    private final UpdateFileForReadModel updateFileForReadModel;

    private final LayoutInflater mInflater;
    private final SharedPref globalVariablesp;

    /**
     * Adapter position of the voice row last tapped for playback; -1 means none, and
     * startVoiceService returns early in that case.
     */
    private int position = -1;
    private VoicePlayingBgUtil voicePlayingBgUtil;

    /**
     * 播放声音动画
     */
    private AnimationDrawable animationDrawable;//整体
    /**
     * While true, playImageView draws every row with the idle icon, even the playing position;
     * startAnimation clears it and stopAnimation sets it.
     */
    private boolean isStop = true;//停止播放
    private ViewLongClickListener viewLongClickListener;

    private RecyclerView recyclerView;
    private Context context;

    /**
     * Registers view type IMG with the left layout and VOICESINGLE with the right layout.
     */
    public HomeChatAdapter(RecyclerView recyclerView, Context context, List<HomeChatModel.ItemsBean> data) {
        super(data);
        this.recyclerView = recyclerView;
        this.context = context;
        addItemType(IMG, R.layout.item_home_chat_left);//左
        addItemType(VOICESINGLE, R.layout.item_home_chat_right);//右
        updateFileForReadModel = new UpdateFileForReadModel();
        this.globalVariablesp = SharedPref.getInstance(context);
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(displayMetrics);
        // On a 1080 px wide screen this gives 972 px, and the next line gives 108 px.
        mMaxWidth = (int) (displayMetrics.widthPixels * 0.9f);//获取屏幕宽度确定最大显示宽度
        mMinWidth = (int) (displayMetrics.widthPixels * 0.1f);//获取屏幕宽度确定最小显示宽度
        mInflater = LayoutInflater.from(context);
        voicePlayingBgUtil = new VoicePlayingBgUtil(new Handler());
    }

    @Override
    protected void convert(final BaseViewHolder helper, final HomeChatModel.ItemsBean item) {
        // Both cases run the same sequence: load the avatar with the current drawable as
        // placeholder, so a rebound row keeps its old picture until the new one arrives, then call
        // setView, playImageView and changeViewLength with that side's view ids.
        switch (helper.getItemViewType()) {
            case IMG://左
                Glide.with(context)
                        .load(item.avatar)
                        .dontAnimate()
                        .placeholder(((ImageView) helper.getView(R.id.item_home_chat_left_circleImageView)).getDrawable())//以前加载的图片
                        .error(R.mipmap.head_default_icon)
                        .into((ImageView) helper.getView(R.id.item_home_chat_left_circleImageView));
                setView(helper, item, R.id.item_home_chat_left_deleteImageView, R.id.item_home_chat_left_tv, R.id.item_home_chat_left_sos_tv, R.id.item_home_chat_left_img, R.id.item_home_chat_left_voice_img, R.id.item_home_chat_long_left_tv, R.id.item_home_chat_time_left_tv, R.id.item_home_chat_unreadred_left_img, R.id.item_home_chat_left_nickname);
                playImageView(helper, item, (ImageView) helper.getView(R.id.item_home_chat_left_voice_img), helper.getView(R.id.item_home_chat_left_length_rl), helper.getItemViewType());
                changeViewLength(helper.getView(R.id.item_home_chat_left_length_rl), item);
                break;
            case VOICESINGLE://右
                Glide.with(context)
                        .load(item.avatar)
                        .dontAnimate()
                        .placeholder(((ImageView) helper.getView(R.id.item_home_chat_right_circleImageView)).getDrawable())//以前加载的图片
                        .error(R.mipmap.head_default_icon)
                        .into((ImageView) helper.getView(R.id.item_home_chat_right_circleImageView));
                setView(helper, item, R.id.item_home_chat_right_deleteImageView, R.id.item_home_chat_right_tv, R.id.item_home_chat_right_sos_tv, R.id.item_home_chat_right_img, R.id.item_home_chat_right_voice_img, R.id.item_home_chat_long_right_tv, R.id.item_home_chat_time_right_tv, R.id.item_home_chat_unreadred_right_img, R.id.item_home_chat_right_nickname);
                playImageView(helper, item, (ImageView) helper.getView(R.id.item_home_chat_right_voice_img), helper.getView(R.id.item_home_chat_right_length_rl), helper.getItemViewType());
                changeViewLength(helper.getView(R.id.item_home_chat_right_length_rl), item);
                break;
        }
    }


    /**
     * 最大宽度
     */
    private final int mMaxWidth;

    /**
     * 最小宽度
     */
    private final int mMinWidth;

    /**
     * Resets the bubble to WRAP_CONTENT first because holders are recycled, and a text or image
     * row would otherwise keep a width set for an earlier voice row; only voice items then get a
     * fixed width.
     */
    private void changeViewLength(View playImageView, HomeChatModel.ItemsBean itemsBean) {
        ViewGroup.LayoutParams layoutParams = playImageView.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        playImageView.setLayoutParams(layoutParams);
        if (itemsBean.type == VOICESINGLE || itemsBean.type == VOICEGROUP) {
            int width = playImageView.getLayoutParams().width;
            ViewGroup.LayoutParams layoutParams1 = playImageView.getLayoutParams();
            // Width is the minimum plus one twentieth of the maximum per second. On a 1080 px
            // screen a 5 s clip gives 108 + 48.6 * 5 = 351 px. The width never exceeds
            // mMaxWidth.
            layoutParams1.width = (int) Math.min(mMaxWidth, mMinWidth + (float) mMaxWidth / 20f * itemsBean.voice_long);
            playImageView.setLayoutParams(layoutParams1);
        }
    }

    /**
     * 更新列表
     *
     * @param itemsBeans
     */
    public void upData(List<HomeChatModel.ItemsBean> itemsBeans) {
        // Does nothing when the context is not a HomeChatActivity or the activity is finishing, so
        // the shown data and list stay unchanged.
        if ((Activity) context instanceof HomeChatActivity && !((HomeChatActivity) context).isFinishing()) {
            list.clear();
            // list is cleared and refilled rather than replaced, so it stays the same object
            // handed to setNewData.
            list.addAll(itemsBeans);
            setNewData(list);
            boolean isLoad = ((HomeChatActivity) context).isLoad();
            // Scrolls to the newest row unless the activity reports it is loading; with 10 rows
            // the target is position 9, and an empty list skips the scroll.
            if (list.size() != 0 && !isLoad) {
                recyclerView.smoothScrollToPosition(list.size() - 1);
            }
        }
    }

    /**
     * 公共部分
     *
     * @param helper
     * @param item
     * @param R_id_item_home_chat_deleteImageView
     * @param R_id_item_home_chat_tv
     * @param R_id_item_home_chat_img
     * @param R_id_item_home_chat_voice_img
     * @param R_id_item_home_chat_time_tv
     * @param R_id_item_home_chat_unreadred_tv
     * @param R_id_item_home_chat_left_nickname
     */
    private void setView(BaseViewHolder helper, final HomeChatModel.ItemsBean item, int R_id_item_home_chat_deleteImageView, int R_id_item_home_chat_tv, int R_id_item_home_chat_sos_img, int R_id_item_home_chat_img, int R_id_item_home_chat_voice_img, int R_id_item_home_chat_length_tv, int R_id_item_home_chat_time_tv, int R_id_item_home_chat_unreadred_tv, int R_id_item_home_chat_left_nickname) {
        // Every optional view is hidden first because the holder may carry state from another row;
        // the branches below switch on only what this item needs.
        helper.setVisible(R_id_item_home_chat_deleteImageView, false);
        helper.setVisible(R_id_item_home_chat_tv, false);
        helper.setVisible(R_id_item_home_chat_sos_img, false);
        helper.setVisible(R_id_item_home_chat_img, false);
        helper.setVisible(R_id_item_home_chat_voice_img, false);
        helper.setVisible(R_id_item_home_chat_length_tv, false);
        helper.setVisible(R_id_item_home_chat_time_tv, false);
        helper.setVisible(R_id_item_home_chat_unreadred_tv, false);
        helper.setText(R_id_item_home_chat_left_nickname, item.nickname);
        //文字显示
        if (item.type == TEXT) {
            helper.setVisible(R_id_item_home_chat_img, false);
            helper.setVisible(R_id_item_home_chat_voice_img, false);
            helper.setVisible(R_id_item_home_chat_length_tv, false);
        } else if (item.type == VOICESINGLE || item.type == VOICEGROUP) {//语音显示
            helper.setVisible(R_id_item_home_chat_img, false);
            helper.setVisible(R_id_item_home_chat_voice_img, true);
            helper.setVisible(R_id_item_home_chat_length_tv, true);
            // The length label is the seconds followed by two apostrophes, so voice_long 5 shows
            // as 5''.
            helper.setText(R_id_item_home_chat_length_tv, String.valueOf(item.voice_long) + "''");
            // The unread dot is shown only for voice rows whose IsRead is false; other types keep
            // it hidden from the reset above.
            if (item.IsRead) {
                helper.setVisible(R_id_item_home_chat_unreadred_tv, false);
            } else {
                helper.setVisible(R_id_item_home_chat_unreadred_tv, true);
            }
        } else if (item.type == IMG) {//图片显示
            // Image rows load their picture from voice_url, the same field voice rows use as a
            // remote audio URL.
            helper.setVisible(R_id_item_home_chat_img, true);
            Glide.with(context)
                    .load(item.voice_url)
                    .placeholder(R.mipmap.head_default_icon)
                    .error(R.mipmap.head_default_icon)
                    .into((ImageView) helper.getView(R_id_item_home_chat_img));
        }
        // A date of 0 hides the timestamp; any other value is formatted by
        // ToolsClass.getStringToCal.
        if (item.date == 0) {
            helper.setVisible(R_id_item_home_chat_time_tv, false);
        } else {
            helper.setVisible(R_id_item_home_chat_time_tv, true);
            helper.setText(R_id_item_home_chat_time_tv, ToolsClass.getStringToCal(item.date));
        }
        //删除
        if (isShowDelete) {
            helper.setVisible(R_id_item_home_chat_deleteImageView, true);
        } else {
            helper.setVisible(R_id_item_home_chat_deleteImageView, false);
        }
        // The selection icon follows item.isDelete even while the delete button is hidden, so it
        // is already correct when isShowDelete turns on.
        if (item.isDelete) {
            helper.setImageResource(R_id_item_home_chat_deleteImageView, R.mipmap.radio_select);
        } else {
            helper.setImageResource(R_id_item_home_chat_deleteImageView, R.mipmap.radio_unselect);
        }

        // Tapping anywhere on the row flips isDelete on the model and swaps the icon in place
        // without notifying the adapter; the listener is replaced on each bind, so it targets the
        // item currently bound.
        helper.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                item.isDelete = !item.isDelete;
                if (item.isDelete) {
                    helper.setImageResource(R_id_item_home_chat_deleteImageView, R.mipmap.radio_select);
                } else {
                    helper.setImageResource(R_id_item_home_chat_deleteImageView, R.mipmap.radio_unselect);
                }
            }
        });
    }

    /***
     * 播放相关
     * @param helper
     * @param item
     * @param voiceImageView
     * @param rl
     */
    private void playImageView(final BaseViewHolder helper, final HomeChatModel.ItemsBean item, final ImageView voiceImageView, View rl, int type) {
        // A row that is not the playing one gets the idle frame for its side; for the playing row
        // the animation util is pointed at this view, since after recycling that row may be drawn
        // by a different ImageView. Model type 1 is used for the left layout and 2 for the right.
        if (position != helper.getAdapterPosition()) {
            if (type == IMG) {
                voiceImageView.setImageResource(R.mipmap.voice_play0_left);
            } else if (VOICESINGLE == type) {
                voiceImageView.setImageResource(R.mipmap.voice_play0_right);
            }
        } else {
            voicePlayingBgUtil.setImageView(voiceImageView);
            if (helper.getItemViewType() == IMG) {
                voicePlayingBgUtil.setModelType(1);
            } else if (VOICESINGLE == helper.getItemViewType()) {
                voicePlayingBgUtil.setModelType(2);
            }
            Log.i("voiceplay", "positoin=" + position + "播放了");
        }
        // isStop overrides the branch above, so after stopAnimation even the playing row shows the
        // idle frame.
        if (isStop) {
            if (type == IMG) {
                voiceImageView.setImageResource(R.mipmap.voice_play0_left);
            } else if (VOICESINGLE == type) {
                voiceImageView.setImageResource(R.mipmap.voice_play0_right);
            }
        }

        // Long press reports the current adapter position to the registered listener and returns
        // false, so the event is not marked as consumed.
        rl.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (viewLongClickListener != null) {
                    viewLongClickListener.viewLongClickListener(helper.getAdapterPosition());
                }
                return false;
            }
        });
        rl.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (viewLongClickListener != null) {
                    viewLongClickListener.viewLongClickListener(helper.getAdapterPosition());
                }
                return false;
            }
        });

        rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only voice items react to a tap. stopPlay before voicePlay restarts the
                // animation from the start on the newly bound view, and position is set first
                // because startVoiceService and its tasks read it.
                if (item.type == VOICESINGLE || item.type == VOICEGROUP) {
                    position = helper.getAdapterPosition();
                    voicePlayingBgUtil.setImageView(voiceImageView);
                    if (helper.getItemViewType() == IMG) {
                        voicePlayingBgUtil.setModelType(1);
                    } else if (VOICESINGLE == helper.getItemViewType()) {
                        voicePlayingBgUtil.setModelType(2);
                    }
                    voicePlayingBgUtil.stopPlay();
                    voicePlayingBgUtil.voicePlay();//语音动画
                    startVoiceService();//播放声音
                }
            }
        });
    }

    /**
     * 开启播放声音
     */
    private void startVoiceService() {
        // -1 means no row was chosen, so there is nothing to play.
        if (position == -1)
            return;
        // Cancels the previous lookup; on the first call the field is still null, and the
        // exception from that is ignored.
        try {
            asyncTaskGetAudionByName.cancel(true);
        } catch (Exception e) {
        }
        asyncTaskGetAudionByName = new AsyncTaskGetAudionByName();
        // Passing 4 selects the branch that tries identity_id, then id, before falling back to the
        // remote URL. A new cached thread pool is created on each call.
        asyncTaskGetAudionByName.executeOnExecutor(Executors.newCachedThreadPool(), 4);
    }

    /**
     * Stops the voice service and the animation, then clears position and repaints all rows. Any
     * failure is swallowed, and the steps after the failing one are skipped.
     */
    public void stopAnimation() {
        try {
            Intent voice = new Intent(context, NoticeVoiceService.class);
            try {
                context.stopService(voice);
            } catch (Exception e) {
            }
            voicePlayingBgUtil.stopPlay();
            if (animationDrawable != null) {
                animationDrawable.stop();
            }
            // position -1 and isStop true make the rebind below draw every row with its idle frame
            // and make startVoiceService return early until another voice row is tapped.
            isStop = true;
            position = -1;
            notifyDataSetChanged();
        } catch (Exception e) {
        }
    }

    public void startAnimation() {
        try {
            // The task does no background work; its onPostExecute restarts animationDrawable on
            // the main thread. isStop is cleared so rebinding no longer forces the idle frame.
            new AsyncTaskVoiceAnimationPlay().execute();
            isStop = false;
            notifyDataSetChanged();
        } catch (Exception e) {
        }
    }

    /**
     * Chooses which file name and source the service should play and stores them in fileAudioName
     * and VoiceType; position is read from the field when the task runs, not captured when it was
     * created.
     */
    class AsyncTaskGetAudionByName extends AsyncTask<Integer, Integer, Boolean> {
        @Override
        protected Boolean doInBackground(final Integer... params) {
            // Example: with identity_id abc and abc.amr present, the local file abc is played;
            // otherwise a local file named after the numeric id is tried; with neither, the id is
            // kept as the name and VoiceType becomes 3 so the service gets voice_url.
            if (params[0] == 4) {
                IdentityID = list.get(position).identity_id;
                if (GetAudionByName(IdentityID)) {//IdentityID
                    fileAudioName = IdentityID;
                    VoiceType = 4;
                } else if (GetAudionByName(list.get(position).id + "")) {//Id
                    fileAudioName = list.get(position).id + "";
                    VoiceType = 4;
                } else {
                    fileAudioName = list.get(position).id + "";
                    VoiceType = 3;
                }
            } else {
                fileAudioName = list.get(position).id + "";
                if (GetAudionByName(fileAudioName)) {
                    VoiceType = 4;
                } else {
                    VoiceType = 3;
                }
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            // Runs after the lookup so the service task sees the chosen fileAudioName; position
            // and VoiceType become params 0 and 1.
            new AsyncNoticeVoiceService().executeOnExecutor(Executors.newCachedThreadPool(), position, VoiceType);
        }
    }

    /**
     * Restarts NoticeVoiceService with the chosen source, then marks one row as playing.
     */
    class AsyncNoticeVoiceService extends AsyncTask<Integer, Integer, String> {

        @Override
        protected String doInBackground(final Integer... params) {
            Intent voice = new Intent(context, NoticeVoiceService.class);
            try {
                // The running service is stopped first so a previous clip ends before the new one
                // starts.
                context.stopService(voice);
            } catch (Exception e) {
            }
            voice.putExtra("IdentityID", fileAudioName);
            Log.i("voiceplay", "voiceType=" + VoiceType);
            // VoiceType 4 builds a local path from the Id preference (-1 if unset) and the file
            // name; 3 passes the row's voice_url. Any other value starts the service with neither
            // a VoiceType nor a URL extra.
            if (params[1] == 4) {
                voice.putExtra("VoiceType", "LocalFile");
                voice.putExtra("URL", ToolsClass.getVoiceFilePath(globalVariablesp.getInt("Id", -1) + "", fileAudioName));
            } else if (params[1] == 3) {
                voice.putExtra("VoiceType", "URL");
                voice.putExtra("URL", list.get(position).voice_url);
            }
            context.startService(voice);

            // isPlay is set on the row at params[0] and cleared on all others; with 3 rows and
            // position 1 the flags become false, true, false.
            for (int index = 0; index < list.size(); index++) {
                if (index == params[0]) {
                    list.get(index).isPlay = true;
                } else {
                    list.get(index).isPlay = false;
                }
            }

            return "";
        }

        @Override
        protected void onPostExecute(String result) {
            // Rows are refreshed on the main thread after the flags change.
            notifyDataSetChanged();
        }
    }

    /**
     * 检查语音文件是否已存在于本地
     *
     * @param IdentityID 文件名（不含扩展名）
     * @return true存在false 不存在
     */
    private Boolean GetAudionByName(String IdentityID) {
        // The directory is keyed by the Id preference, the same value passed to getVoiceFilePath
        // when a local file is played.
        File sdCardDir = new File(ToolsClass.getVoiceSecondDirectoryPath(globalVariablesp.getInt("Id", -1) + ""));
        Log.i("voiceplay", "查找文件名fileAudioName=" + IdentityID + "  查找的目录=" + sdCardDir.getAbsolutePath());
        try {
            // Creates the directory when missing so a fresh user simply gets no match; failures
            // are ignored.
            if (!sdCardDir.exists()) {
                sdCardDir.mkdir();
            }
        } catch (Exception e) {
        }
        try {
            // A file matches only if its name is exactly the given name plus .amr. If listFiles
            // returns null the loop throws, the exception is caught and the method returns false.
            File files[] = sdCardDir.listFiles();
            for (File file : files) {
                if (file.getName().equals(IdentityID + ".amr")) {
                    Log.i("voiceplay", "找到FileName=" + file.getName());
                    return true;
                }
                Log.i("voiceplay", "FileName=" + file.getName());
            }
        } catch (Exception e) {
        }
        return false;
    }

    class AsyncTaskVoiceAnimationPlay extends AsyncTask<Integer, Integer, String> {

        @Override
        protected String doInBackground(final Integer... params) {
            // Nothing runs in the background; the task only serves to reach onPostExecute on the
            // main thread.
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                animationDrawable.stop();
                animationDrawable.start();
            } catch (Exception e) {
            }
        }
    }


    /**
     * Only one listener is kept; a later call replaces the earlier one, and null turns long-press
     * reporting off.
     */
    public void setViewLongClickListener(ViewLongClickListener longClickListener) {
        this.viewLongClickListener = longClickListener;
    }

    /**
     * Receives the row's adapter position at the moment of the long press.
     */
    public interface ViewLongClickListener {//长按监听
        void viewLongClickListener(int position);
    }
}
