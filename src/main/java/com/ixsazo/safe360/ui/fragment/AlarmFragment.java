/*
 * Shows the user's alarm messages as a paged list in a RecyclerView, with pull-to-refresh and
 * load-more driven by a SpringView, and lets the user pick messages for deletion. Setup runs in
 * the order init, initView, initData: init reads the user id, initView wires the views and
 * adapter, and initData loads the first page. Each getData response updates the list and calls
 * listener(), which sets the host MessageActivity's edit_tv label and click handler. The shared
 * state is exceptionList, the delete-mode flag and deleteFilePositionList, and the adapter
 * receives a reference to this fragment.
 */
package com.ixsazo.safe360.ui.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ixsazo.safe360.R;
import com.ixsazo.safe360.adapter.ExceptionMessageAdapter;
import com.ixsazo.safe360.model.MessageDeleteModel;
import com.ixsazo.safe360.model.StateModel;
import com.ixsazo.safe360.model.WarmingListModel;
import com.ixsazo.safe360.model.WarmingListRequestModel;
import com.ixsazo.safe360.net.JsonCallback;
import com.ixsazo.safe360.net.NetApi;
import com.ixsazo.safe360.ui.activity.MessageActivity;
import com.ixsazo.safe360.view.ProgressView;
import com.xiaochao.lcrapiddeveloplibrary.cache.SharedPref;
import com.xiaochao.lcrapiddeveloplibrary.container.DefaultFooter;
import com.xiaochao.lcrapiddeveloplibrary.container.DefaultHeader;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XFragment;
import com.xiaochao.lcrapiddeveloplibrary.widget.SpringView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class AlarmFragment extends XFragment implements SpringView.OnFreshListener {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.springview)
    SpringView springview;

    /**
     * Supplies the stored user id and the "MessageFragmentInt" flag; getData only drives the
     * host's edit button when that flag is 0.
     */
    private SharedPref sp;

    private ProgressView progressView;

    /**
     * Holds user_id and the current page, and that page is the fragment's only page counter:
     * onLoadmore raises it and the failure paths lower it.
     */
    private WarmingListRequestModel warmingListRequestModel;

    private ExceptionMessageAdapter quickAdapter;

    /**
     * 待删除消息的 id
     */
    public List<String> deleteFilePositionList = new ArrayList<>();

    /**
     * Backing list shown by the adapter; a page-1 response replaces the object, so the adapter
     * must be handed the new list through setNewData.
     */
    private List<WarmingListModel.ItemsBean> exceptionList = new ArrayList<>();

    /**
     * Fragment-side delete-mode flag, copied into quickAdapter.isShowDelete whenever it changes.
     */
    private boolean isShowDelete = false;

    @Override
    public Object newP() {
        // No presenter is used.
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_info;
    }

    @Override
    public void init() {
        // getData returns early while sp is still null, so init must run before any load.
        sp = SharedPref.getInstance(context);
        progressView = new ProgressView(context);

        warmingListRequestModel = new WarmingListRequestModel();
        // Stays -1 when no UserId has been stored.
        warmingListRequestModel.user_id = sp.getInt("UserId", -1);
    }

    @Override
    public void initView() {
        springview.setListener(this);
        springview.setType(SpringView.Type.FOLLOW);
        springview.setHeader(new DefaultHeader(context));
        springview.setFooter(new DefaultFooter(context));

        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        quickAdapter = new ExceptionMessageAdapter(R.layout.item_exception_list, exceptionList, this);
        recyclerView.setAdapter(quickAdapter);
    }

    @Override
    public void initListener() {

    }

    /**
     * Picks edit_tv's label from the state: no selection in delete mode gives Cancel, no selection
     * outside it gives Edit, and any selection gives Delete. It then replaces the click handler,
     * so each call leaves a single handler.
     */
    public void listener() {

        if(deleteFilePositionList.isEmpty() && isShowDelete) {
            ((MessageActivity) getActivity()).edit_tv.setText(R.string.App_Cancel);
        }else if(deleteFilePositionList.isEmpty() && !isShowDelete) {
            ((MessageActivity) getActivity()).edit_tv.setText(R.string.App_Edit);
        }else{
            ((MessageActivity) getActivity()).edit_tv.setText(R.string.App_Delete);
        }
        ((MessageActivity) getActivity()).edit_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The flag is flipped first, so with nothing selected the new value decides
                // whether delete mode turns on or off.
                isShowDelete = !isShowDelete;

                if (deleteFilePositionList.isEmpty()) {
                    if (isShowDelete) {
                        ((MessageActivity) getActivity()).edit_tv.setText(R.string.App_Cancel);
                        quickAdapter.isShowDelete = true;
                    } else {
                        ((MessageActivity) getActivity()).edit_tv.setText(R.string.App_Edit);
                        quickAdapter.isShowDelete = false;
                    }
                } else {
                    ((MessageActivity) getActivity()).edit_tv.setText(R.string.App_Edit);
                    quickAdapter.isShowDelete = false;
                    isShowDelete = false;
                    // Ids are joined with a trailing comma, for example ["7","9"] becomes "7,9,".
                    String ids = "";
                    for (int i = 0; i < deleteFilePositionList.size(); i++) {
                        ids = ids + deleteFilePositionList.get(i) + ",";
                    }
                    MessageDeleteModel messageDeleteModel = new MessageDeleteModel();
                    messageDeleteModel.ids = ids;
                    progressView.show();
                    NetApi.WarningDelete(messageDeleteModel, new JsonCallback<StateModel>() {

                        @Override
                        public void onFail(Call call, Exception e, int errorType) {
                            progressView.failedNetError(errorType);
                        }

                        @Override
                        public void onResponse(StateModel model, int errorType) {
                            if (model.code == 1) {
                                progressView.success(model.msg);
                                // Local removal waits until the success animation ends, so the
                                // list changes only after the progress view finishes.
                                progressView.setOnAnimationEndListener(new ProgressView.OnAnimationEndListener() {
                                    @Override
                                    public void onAnimationEnd() {
                                        for (int i = 0; i < deleteFilePositionList.size(); i++) {
                                            for (int j = 0; j < exceptionList.size(); j++) {
                                                // Items are matched by comparing the selected id
                                                // strings with each item's id.
                                                if (deleteFilePositionList.get(i).equals(exceptionList.get(j).id)) {
                                                    exceptionList.remove(j);
                                                }
                                            }
                                        }
                                        // Clearing the selection means the next click on edit_tv
                                        // toggles delete mode again instead of sending another
                                        // delete.
                                        deleteFilePositionList.clear();
                                        quickAdapter.notifyDataSetChanged();
                                    }
                                });
                            } else {
                                progressView.failed(model.msg);
                            }
                        }
                    });
                }
                // Runs right away, before the network reply, so rows redraw with the new
                // delete-mode state.
                quickAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Loads whatever page the request model starts with.
        getData(warmingListRequestModel.page);
    }

    public void getData(int page) {

        // Skips the request when the fragment is detached or init has not yet run.
        if(!isAdded() || sp == null) return;

        warmingListRequestModel.page = page;
        NetApi.WarningList(warmingListRequestModel, new JsonCallback<WarmingListModel>() {

            @Override
            public void onFail(Call call, Exception e, int errorType) {
                // Ignores late callbacks once the fragment is hidden, so hidden views are never
                // touched.
                if(!isVisible()) return;
                springview.onFinishFreshAndLoad();
                // Undoes the increment made in onLoadmore: if page 3 fails it drops to 2, and the
                // next load-more asks for 3 again.
                warmingListRequestModel.page--;
            }

            @Override
            public void onResponse(WarmingListModel model, int errorType) {
                if(!isVisible()) return;
                springview.onFinishFreshAndLoad();
                if (model.code == 1) {
                    if (model.data != null) {
                        // Page 1 replaces the whole list, and later pages append to it.
                        if (warmingListRequestModel.page == 1) {
                            exceptionList = model.data;
                            quickAdapter.setNewData(exceptionList);
                            quickAdapter.notifyDataSetChanged();
                        } else {
                            exceptionList.addAll(model.data);
                            quickAdapter.notifyDataSetChanged();
                        }
                    }
                } else {
                    // A non-success code also rolls the page back, the same way a network failure
                    // does.
                    warmingListRequestModel.page--;
                    quickAdapter.notifyDataSetChanged();
                }
                // Hides the edit button when there is nothing to edit, then reruns listener() so
                // its label matches the current selection state.
                if(((MessageActivity) getActivity()).edit_tv != null && sp.getInt("MessageFragmentInt", 0) == 0){
                    if(exceptionList.size() == 0){
                        ((MessageActivity) getActivity()).edit_tv.setVisibility(View.INVISIBLE);
                    }else {
                        ((MessageActivity) getActivity()).edit_tv.setVisibility(View.VISIBLE);
                    }
                    listener();
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        // A refresh always restarts from page 1, and the response then replaces the list.
        getData(1);
    }

    @Override
    public void onLoadmore() {
        // The page is raised before the request goes out, and both failure paths in getData lower
        // it again.
        warmingListRequestModel.page = warmingListRequestModel.page + 1;
        getData(warmingListRequestModel.page);
    }
}
