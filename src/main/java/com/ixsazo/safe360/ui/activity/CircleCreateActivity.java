/*
 * Screen for creating a family circle. The user types a name, picks one device model from a list
 * supplied by the server, and confirms from the toolbar. initData loads the models and preselects
 * the first one, row taps move the single selection, and the confirm button sends the name and the
 * chosen model id in one create request. circleCreateModel is the state that the load, the taps
 * and the submit all write to.
 */
package com.ixsazo.safe360.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ixsazo.safe360.R;
import com.ixsazo.safe360.adapter.DeviceModelListAdapter;
import com.ixsazo.safe360.model.CircleCreateModel;
import com.ixsazo.safe360.model.DeviceModelListModel;
import com.ixsazo.safe360.model.DeviceModelRequest;
import com.ixsazo.safe360.model.DeviceModelReturnModel;
import com.ixsazo.safe360.model.StateModel;
import com.ixsazo.safe360.net.JsonCallback;
import com.ixsazo.safe360.net.NetApi;
import com.ixsazo.safe360.view.ProgressView;
import com.xiaochao.lcrapiddeveloplibrary.BaseQuickAdapter;
import com.xiaochao.lcrapiddeveloplibrary.cache.SharedPref;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XActivity;

import java.util.ArrayList;

import okhttp3.Call;

public class CircleCreateActivity extends XActivity {

    @BindView(R.id.nameEdit)
    EditText nameEdit;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    private SharedPref sp;

    private DeviceModelListAdapter deviceModelListAdapter;

    private ProgressView progressView;

    /**
     * Backing list handed to the adapter when it is built and refilled in place, so the adapter
     * and the click handler read the same objects.
     */
    private ArrayList<DeviceModelListModel> deviceModelList = new ArrayList<>();

    /**
     * The selection writes device_model_id into this model and the submit writes name; this screen
     * does not set device_model_id if the model list comes back empty.
     */
    private CircleCreateModel circleCreateModel = new CircleCreateModel();

    @Override
    public int getLayoutId() {
        return R.layout.activity_circle_create;
    }

    @Override
    public void initView() {
        // sp and progressView are created here rather than in init, so initData, which reads
        // UserId from sp, depends on initView having run first.
        sp = SharedPref.getInstance(context);
        progressView = new ProgressView(context);

        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.VERTICAL);

        recyclerView.setLayoutManager(manager);
        recyclerView.setHasFixedSize(true);

        deviceModelListAdapter = new DeviceModelListAdapter(context, R.layout.item_device_model_view, deviceModelList);

        recyclerView.setAdapter(deviceModelListAdapter);
    }

    @Override
    public void initData(Bundle savedInstanceState) {

        DeviceModelRequest req = new DeviceModelRequest();
        // Sends -1 when no UserId is stored.
        req.user_id = sp.getInt("UserId", -1);

        NetApi.ModelList(req, new JsonCallback<DeviceModelReturnModel>() {
            @Override
            public void onResponse(DeviceModelReturnModel response, int id) {
                // A response code other than 1 is ignored without a message; only network failures
                // show an error.
                if (response.code == 1) {
                    deviceModelList.clear();
                    deviceModelList.addAll(response.data);


                    // Preselects the first model so that a submit without any tap still carries a
                    // model id. For example, models with ids 7 and 9 give device_model_id 7, and
                    // row 0 is marked selected.
                    if (deviceModelList.size() > 0) {
                        circleCreateModel.device_model_id = deviceModelList.get(0).id;
                        deviceModelList.get(0).isSelect = true;
                    }

                    deviceModelListAdapter.setNewData(deviceModelList);
                }
            }

            @Override
            public void onFail(Call call, Exception e, int id) {
                progressView.failedNetError(id);
            }
        });

    }

    @Override
    protected void initListener() {
        deviceModelListAdapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Sets the tapped row's flag and clears all the others, so only one row is marked;
                // tapping position 2 of 4 rows leaves only index 2 true.
                for (int i = 0; i < deviceModelList.size(); i++) {
                    if (i == position) {
                        deviceModelList.get(i).isSelect = true;
                    } else {
                        deviceModelList.get(i).isSelect = false;
                    }
                }

                circleCreateModel.device_model_id = deviceModelList.get(position).id;
                // Passing the same list again redraws the rows with their new highlights.
                deviceModelListAdapter.setNewData(deviceModelList);
            }
        });

        // The toolbar's right-hand text serves as the confirm button.
        getToolbarRightText().setVisibility(View.VISIBLE);
        getToolbarRightText().setText(R.string.App_Confirm);

        getToolbarRightText().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The name is trimmed before the empty check and again before it is sent, so input
                // made only of whitespace is rejected and surrounding spaces are dropped.
                if (TextUtils.isEmpty(nameEdit.getText().toString().trim())) {
                    progressView.failed("请输入亲友圈名称");
                } else {
                    progressView.show();
                    circleCreateModel.name = nameEdit.getText().toString().trim();
                    NetApi.CircleCreate(circleCreateModel, new JsonCallback<StateModel>() {
                        @Override
                        public void onResponse(StateModel response, int id) {
                            if (response.code == 1) {
                                // The screen closes only when the success animation ends.
                                progressView.success(response.msg).
                                        setOnAnimationEndListener(new ProgressView.OnAnimationEndListener() {
                                            @Override
                                            public void onAnimationEnd() {
                                                finish();
                                            }
                                        });
                            } else {
                                progressView.failed(response.msg);
                            }
                        }

                        @Override
                        public void onFail(Call call, Exception e, int id) {
                            progressView.failedNetError(id);
                        }
                    });
                }
            }
        });
    }

    /**
     * No presenter is used; requests go straight through NetApi.
     */
    @Override
    public Object newP() {
        return null;
    }

    @Override
    protected String setToolbarTitle() {
        return "创建亲友圈";
    }
}
