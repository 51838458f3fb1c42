/*
 * Shows the message list inside MessageActivity and lets the user select and delete messages
 * through that activity's edit_tv button. getData loads the list from NetApi.MessageList into
 * notificationList, which NotificationAdapter displays, and pull-to-refresh through SpringView
 * calls getData again. After each load, and only when the SharedPref key "MessageFragmentInt" is
 * 1, listener() sets the button's label and click handler from two pieces of shared state:
 * isShowDelete (edit mode on or off) and deleteFilePositionList (ids chosen for deletion).
 * Deleting sends those ids joined by commas and removes the matching items locally once the server
 * returns code 1.
 */
package com.ixsazo.safe360.ui.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ixsazo.safe360.R;
import com.ixsazo.safe360.adapter.NotificationAdapter;
import com.ixsazo.safe360.model.MessageDeleteModel;
import com.ixsazo.safe360.model.MessageModel;
import com.ixsazo.safe360.model.MessageRequestModel;
import com.ixsazo.safe360.model.MessageReturnModel;
import com.ixsazo.safe360.model.StateModel;
import com.ixsazo.safe360.net.JsonCallback;
import com.ixsazo.safe360.net.NetApi;
import com.ixsazo.safe360.ui.activity.MessageActivity;
import com.ixsazo.safe360.view.ProgressView;
import com.xiaochao.lcrapiddeveloplibrary.cache.SharedPref;
import com.xiaochao.lcrapiddeveloplibrary.container.DefaultHeader;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XFragment;
import com.xiaochao.lcrapiddeveloplibrary.widget.SpringView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class NotificationFragment extends XFragment implements SpringView.OnFreshListener {

    /**
     * Ids of messages picked for deletion, kept as strings; on a successful delete each is parsed
     * with Integer.parseInt and compared with MessageModel.id, so entries must be numeric.
     */
    public List<String> deleteFilePositionList;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.springview)
    SpringView springview;
    private NotificationAdapter quickAdapter;
    private List<MessageModel> notificationList;
    private ProgressView progressView;
    /**
     * Edit mode flag; every click sets quickAdapter.isShowDelete alongside it, so the two always
     * agree.
     */
    private boolean isShowDelete = false;
    private SharedPref sp;

    /**
     * Both lists are created here, before init and initView run, so the adapter is built on a
     * non-null list and listener() can read the selection at any time.
     */
    public NotificationFragment() {
        // Required empty public constructor
        deleteFilePositionList = new ArrayList<>();
        notificationList = new ArrayList<>();
    }

    @Override
    public void init() {
        sp = SharedPref.getInstance(context);
        progressView = new ProgressView(context);
    }

    @Override
    public void initView() {
        springview.setListener(this);
        springview.setType(SpringView.Type.FOLLOW);
        springview.setHeader(new DefaultHeader(context));
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setHasFixedSize(true);
        // The adapter gets notificationList itself and this fragment, so later changes to that
        // list show up after a notify call.
        quickAdapter = new NotificationAdapter(R.layout.item_notification_list, notificationList, this);
        recyclerView.setAdapter(quickAdapter);
    }

    /**
     * Each call replaces the click listener on the activity's button, so repeated loads never
     * stack handlers.
     */
    public void listener() {
        if (!isAdded()) { // fragment 没有依附activity，不执行代码。
            return;
        }
        // The label follows the state: no selection in edit mode shows Cancel, no selection
        // outside edit mode shows Edit, and any selection shows Delete.
        if (deleteFilePositionList.isEmpty() && isShowDelete) {
            // 编辑
            ((MessageActivity) getActivity()).edit_tv.setText(R.string.App_Cancel);
        } else if (deleteFilePositionList.isEmpty() && !isShowDelete) {
            // 取消
            ((MessageActivity) getActivity()).edit_tv.setText(R.string.App_Edit);
        } else {
            // 删除
            ((MessageActivity) getActivity()).edit_tv.setText(R.string.App_Delete);
        }
        ((MessageActivity) getActivity()).edit_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //判断删除的数据集合是否为空
                if (deleteFilePositionList.isEmpty()) {
                    // 判断按钮的开关状态，就是取反就ok了
                    isShowDelete = !isShowDelete;
                    if (isShowDelete) { // 开启状态,正在编辑
                        ((MessageActivity) getActivity()).edit_tv.setText(R.string.App_Cancel);
                        // 开启
                        quickAdapter.isShowDelete = true;
                    } else {
                        ((MessageActivity) getActivity()).edit_tv.setText(R.string.App_Edit);
                        //禁止删除
                        quickAdapter.isShowDelete = false;
                    }
                } else {

                    // 按钮状态
                    ((MessageActivity) getActivity()).edit_tv.setText(R.string.App_Edit);
                    //禁止删除
                    quickAdapter.isShowDelete = false;
                    // Edit mode is switched off before the request is sent, so a failed request
                    // leaves the ids in deleteFilePositionList while the delete controls are
                    // hidden.
                    isShowDelete = false;

                    //集合转字符串
                    String ids = "";
                    // Joins the ids with commas; for example, ["3", "7", "9"] becomes "3,7,9".
                    for (int i = 0; i < deleteFilePositionList.size(); i++) {
                        if (i == 0) {
                            ids = "" + deleteFilePositionList.get(i);
                        } else {
                            ids += ("," + deleteFilePositionList.get(i));
                        }
                    }
                    progressView.show();
                    MessageDeleteModel messageDeleteModel = new MessageDeleteModel();
                    messageDeleteModel.ids = ids;
                    NetApi.MessageDelete(messageDeleteModel, new JsonCallback<StateModel>() {
                        @Override
                        public void onFail(Call call, Exception e, int id) {
                            progressView.failedNetError(id);
                        }

                        @Override
                        public void onResponse(StateModel response, int id) {
                            // Only code 1 removes items locally; any other code shows response.msg
                            // and leaves both lists unchanged.
                            if (response.code == 1) {
                                progressView.hide();
                                for (int position = 0; position < deleteFilePositionList.size(); position++) {
                                    for (int i = 0; i < notificationList.size(); i++) {
                                        if (Integer.parseInt(deleteFilePositionList.get(position)) == notificationList.get(i).id) {
                                            notificationList.remove(i);
                                        }
                                    }
                                }
                                // 数据清除
                                deleteFilePositionList.clear();
                                quickAdapter.notifyDataSetChanged();
                            } else {
                                progressView.failed(response.msg);
                            }
                        }
                    });
                }
                // Runs right after the click, before any response arrives, so the adapter redraws
                // with the new edit mode straight away.
                quickAdapter.notifyDataSetChanged();
            }
        });
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_notification;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        getData();
    }

    /**
     * Returns early when the fragment is detached or init has not yet set sp, because the response
     * handler reads sp and casts getActivity().
     */
    public void getData() {
        if (!isAdded()) { // fragment 没有依附activity，不执行代码。
            return;
        }
        if (sp == null) {
            return;
        }
        NetApi.MessageList(new MessageRequestModel(), new JsonCallback<MessageReturnModel>() {
            @Override
            public void onFail(Call call, Exception e, int id) {
                // The callback can arrive after the fragment is hidden; skipping it then avoids
                // touching views that are no longer shown.
                if (!isVisible()) {
                    return;
                }

                springview.onFinishFreshAndLoad();
            }

            @Override
            public void onResponse(MessageReturnModel response, int id) {
                if (!isVisible()) {
                    return;
                }
                springview.onFinishFreshAndLoad();
                if (response.code == 1) {
                    // The list is cleared and refilled in place rather than replaced, so it stays
                    // the same object the adapter and listener hold; a null data field leaves it
                    // empty.
                    notificationList.clear();
                    if (response.data != null) {
                        notificationList.addAll(response.data);
                    }
                    quickAdapter.setNewData(notificationList);

                }

                // This block runs whatever the response code; an empty list hides the button, a
                // non-empty one shows it, and listener() then rebinds its label and click handler.
                if (((MessageActivity) getActivity()).edit_tv != null && sp.getInt("MessageFragmentInt", 0) == 1) {
                    if (notificationList.size() == 0) {
                        ((MessageActivity) getActivity()).edit_tv.setVisibility(View.INVISIBLE);
                    } else {
                        ((MessageActivity) getActivity()).edit_tv.setVisibility(View.VISIBLE);
                    }
                    listener();
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        getData();
    }

    @Override
    public void onLoadmore() {
    }

    @Override
    public Object newP() {
        return null;
    }
}
