/*
 * Shows the signed-in user's circles in an expandable list, with one group per circle and one
 * child per member, and runs the circle actions. XFragment calls init, initView, initListener and
 * initData. getData fetches the circles through NetApi.CircleList, refills the shared
 * circleListModelList in place and notifies the adapter, then shows either the populated layout or
 * the empty layout. The adapter is given this fragment. Its public action methods take circle and
 * member ids, post a CircleEditModel, and reload through getData once the success animation ends.
 * Child clicks copy the chosen circle and member into SharedPref before the shared-health screen
 * opens.
 */
package com.ixsazo.safe360.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;
import com.ixsazo.safe360.R;
import com.ixsazo.safe360.adapter.CircleExpandableListAdapter;
import com.ixsazo.safe360.model.CircleEditModel;
import com.ixsazo.safe360.model.CircleListModel;
import com.ixsazo.safe360.model.CircleListRequestModel;
import com.ixsazo.safe360.model.CircleListReturnModel;
import com.ixsazo.safe360.model.StateModel;
import com.ixsazo.safe360.net.JsonCallback;
import com.ixsazo.safe360.net.NetApi;
import com.ixsazo.safe360.ui.activity.CircleCreateActivity;
import com.ixsazo.safe360.ui.activity.CircleInviteCodeActivity;
import com.ixsazo.safe360.ui.activity.CircleJoinActivity;
import com.ixsazo.safe360.ui.activity.CircleShareHealthActivity;
import com.ixsazo.safe360.view.ProgressView;
import com.xiaochao.lcrapiddeveloplibrary.cache.SharedPref;
import com.xiaochao.lcrapiddeveloplibrary.container.DefaultHeader;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XFragment;
import com.xiaochao.lcrapiddeveloplibrary.router.Router;
import com.xiaochao.lcrapiddeveloplibrary.viewtype.ProgressActivity;
import com.xiaochao.lcrapiddeveloplibrary.widget.SpringView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class CircleListFragment extends XFragment {
    @BindView(R.id.progress_activity)
    ProgressActivity progressActivity;
    @BindView(R.id.functionLayout)
    LinearLayout functionLayout;
    @BindView(R.id.functionNullLayout)
    LinearLayout functionNullLayout;
    @BindView(R.id.springView)
    SpringView springView;
    @BindView(R.id.expandableListView)
    ExpandableListView expandableListView;

    private CircleExpandableListAdapter circleExpandableListAdapter;
    /**
     * The adapter holds this same list instance, so the list is only ever cleared and refilled,
     * never reassigned. A new list object would leave the adapter showing the old one.
     */
    private List<CircleListModel> circleListModelList = new ArrayList<>();
    /**
     * Holds the IsLogin flag and the current UserId, plus the "...Share" keys written when a
     * member is chosen.
     */
    private SharedPref sp;
    /**
     * One progress overlay serves every action. show() comes before a request, and success, failed
     * or failedNetError reports the outcome.
     */
    private ProgressView progressView;

    @Override
    public void init() {
        // Both need the fragment's context, so they are created here rather than where the fields
        // are declared.
        sp = SharedPref.getInstance(context);
        progressView = new ProgressView(context);
    }

    @Override
    public void initView() {

        // Pull-to-refresh container; a pull reaches onRefresh in initListener.
        springView.setType(SpringView.Type.FOLLOW);
        springView.setHeader(new DefaultHeader(context));

        // The adapter gets the shared list and this fragment, whose public methods take ids for
        // the circle actions.
        circleExpandableListAdapter = new CircleExpandableListAdapter(context, circleListModelList, CircleListFragment.this);
        expandableListView.setAdapter(circleExpandableListAdapter);

    }

    @Override
    public void initListener() {
        // Only refresh is handled; onLoadmore is empty, so each pull refetches the whole list
        // rather than paging.
        springView.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                getData();
            }

            @Override
            public void onLoadmore() {

            }
        });

        expandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // Only other members' health data can be opened; the current user's own entry is ignored
                if (circleListModelList.get(groupPosition).members.get(childPosition).member_id != sp.getInt("UserId", -1)) {
                    // The selection goes through SharedPref, not intent extras. IsShare is set to
                    // true, and the group supplies the circle id, device model id and model name,
                    // while the child supplies the member id, nickname and avatar.
                    Router.newIntent(context).to(CircleShareHealthActivity.class).launch();
                    sp.putBoolean("IsShare", true);
                    sp.putInt("CircleID", circleListModelList.get(groupPosition).circle_id);
                    sp.putInt("DeviceModelIDShare", circleListModelList.get(groupPosition).device_model_id);
                    sp.putString("DeviceModelNameShare", circleListModelList.get(groupPosition).model_name);
                    sp.putInt("UserIdShare", circleListModelList.get(groupPosition).members.get(childPosition).member_id);
                    sp.putString("UserNameShare", circleListModelList.get(groupPosition).members.get(childPosition).nickname);
                    sp.putString("UserHeadImageShare", circleListModelList.get(groupPosition).members.get(childPosition).avatar);
                }
                // Returning false leaves the click unconsumed, so ExpandableListView's default
                // child-click handling still runs.
                return false;
            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // First load. Later loads come from pull-to-refresh and from each successful action.
        getData();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_circle_list;
    }

    @Override
    public Object newP() {
        // No presenter; this fragment calls NetApi directly.
        return null;
    }

    public void getData() {
        // getData can run from a network callback or an animation-end listener after the fragment
        // has been detached. Without this guard, getString and the bound views below would be used
        // on a detached fragment.
        if (!isAdded())
            return;
        // Logged-out users get the login prompt through showEmpty and no request is sent.
        if (sp.getBoolean("IsLogin", false)) {
            // Content is shown before the request, so the list area stays visible while the
            // refresh runs.
            progressActivity.showContent();
            NetApi.CircleList(new CircleListRequestModel(), new JsonCallback<CircleListReturnModel>() {
                @Override
                public void onFail(Call call, Exception e, int id) {
                    // Results that arrive while the fragment is not visible are dropped entirely,
                    // including finishing the refresh animation.
                    if (!isVisible())
                        return;
                    // unbind sets springView to null, so a late callback must check it first.
                    if (springView != null)
                        springView.onFinishFreshAndLoad();
                }

                @Override
                public void onResponse(CircleListReturnModel response, int id) {
                    if (!isVisible())
                        return;
                    if (springView != null)
                        springView.onFinishFreshAndLoad();

                    // Code 1 means success. With two circles in data, the list is cleared,
                    // refilled with two entries, the adapter notified and functionLayout shown.
                    // With null or empty data, the list is still cleared and functionNullLayout
                    // shown instead.
                    if (response.code == 1) {
                        progressView.hide();
                        circleListModelList.clear();
                        if (response.data != null) {
                            circleListModelList.addAll(response.data);
                        }
                        circleExpandableListAdapter.notifyDataSetChanged();
                        if (response.data != null && response.data.size() > 0) {
                            functionNullLayout.setVisibility(View.GONE);
                            functionLayout.setVisibility(View.VISIBLE);
                        } else {
                            functionNullLayout.setVisibility(View.VISIBLE);
                            functionLayout.setVisibility(View.GONE);
                        }
                    } else {
                        // On any other code the previous list is left as it was, and only the
                        // server message is shown.
                        progressView.failed(response.msg);
                    }
                }
            });
        } else {
            // The title argument is an empty string; only the drawable and the login string are
            // shown.
            progressActivity.showEmpty(ContextCompat.getDrawable(context,R.mipmap.tips_login),"", getString(R.string.App_Tips_Login));
        }
    }

    /**
     * The two ids in each pair run the same case, so both buttons open the same screen.
     */
    @OnClick({R.id.createSbtNull, R.id.createSbt, R.id.joinSbtNull, R.id.joinSbt})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.createSbtNull:
            case R.id.createSbt:
                Router.newIntent(context).to(CircleCreateActivity.class).launch();
                break;
            case R.id.joinSbtNull:
            case R.id.joinSbt:
                Router.newIntent(context).to(CircleJoinActivity.class).launch();
                break;
        }
    }

    /**
     * Unlike delete and admin transfer, quitting posts at once with no confirmation dialog.
     * circle_id and member_id are sent as given by the caller.
     */
    public void CircleQuit(int circle_id, int member_id){
        // The overlay is shown before the request; each branch below replaces it with a result.
        progressView.show();
        CircleEditModel circleEditModel = new CircleEditModel();
        circleEditModel.circle_id = circle_id;
        circleEditModel.member_id = member_id;
        NetApi.CircleQuit(circleEditModel, new JsonCallback<StateModel>() {

            @Override
            public void onFail(Call call, Exception e, int id) {
                // Network errors pass the callback id to failedNetError rather than any server
                // message.
                progressView.failedNetError(id);
            }

            @Override
            public void onResponse(final StateModel response, int id) {
                if (response.code.intValue() == 1){
                    // The reload waits for the success animation to finish, so the list refreshes
                    // only after the user has seen the result.
                    progressView.success(response.msg).setOnAnimationEndListener(new ProgressView.OnAnimationEndListener() {
                        @Override
                        public void onAnimationEnd() {
                            getData();
                        }
                    });
                }
                else {
                    // A non-1 code shows the server message, and the list is not reloaded.
                    progressView.failed(response.msg);
                }
            }
        });
    }

    /**
     * Opens a dialog to change one member's nickname in a circle, prefilled with the current
     * nickname.
     */
    public void CircleMemberReName(int circle_id, int member_id, String nickname){
        // With a null root the attachToRoot flag has no effect; the view is attached later by
        // customView.
        View view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.dialog_circle_name_view, null, true);
        EditText dialog_edt = view.findViewById(R.id.dialog_edt);
        dialog_edt.setText(nickname);
        // Puts the cursor after the existing text, so typing continues from its end.
        dialog_edt.setSelection(dialog_edt.length());
        new MaterialDialog.Builder(context)
                .backgroundColor(getContext().getColor(R.color.colorPrimary))
                .titleColor(getContext().getColor(R.color.color_white))
                .title("修改昵称").titleGravity(GravityEnum.CENTER)
                .customView(view, true)
                .positiveText(R.string.App_Confirm)
                .positiveColor(getContext().getColor(R.color.color_white))
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull final MaterialDialog dialog, @NonNull DialogAction which) {
                        // Input that is blank after trimming shows an error message, and no
                        // request is sent.
                        if (TextUtils.isEmpty(dialog_edt.getText().toString().trim())){
                            progressView.failed("请输入亲友昵称");
                        }
                        else {
                            progressView.show();
                            CircleEditModel circleEditModel = new CircleEditModel();
                            circleEditModel.circle_id = circle_id;
                            circleEditModel.member_id = member_id;
                            // The trimmed text is sent, so "  Ann " goes out as "Ann".
                            circleEditModel.nickname = dialog_edt.getText().toString().trim();
                            NetApi.CircleEditInfo(circleEditModel, new JsonCallback<StateModel>() {
                                @Override
                                public void onFail(Call call, Exception e, int id) {
                                    progressView.failedNetError(id);
                                }

                                @Override
                                public void onResponse(final StateModel response, int id) {
                                    if (response.code.intValue() == 1){
                                        progressView.success(response.msg).setOnAnimationEndListener(new ProgressView.OnAnimationEndListener() {
                                            @Override
                                            public void onAnimationEnd() {
                                                // The dialog is dismissed only after a successful
                                                // edit and its animation, then the list reloads.
                                                dialog.dismiss();
                                                getData();
                                            }
                                        });
                                    }
                                    else {
                                        // On a non-1 code the dialog is not dismissed here.
                                        progressView.failed(response.msg);
                                    }
                                }
                            });
                        }
                    }
                })
                .negativeText(R.string.App_Cancel)
                .negativeColor(getContext().getColor(R.color.color_white))
                .show();
    }

    /**
     * Dissolving a circle needs confirmation first; only circle_id is set on the request model.
     */
    public void CircleDelete(int circle_id){
        new MaterialDialog.Builder(context)
                .backgroundColor(getContext().getColor(R.color.colorPrimary))
                .contentColor(getContext().getColor(R.color.color_white))
                .content("是否解散亲友圈")
                .positiveText(R.string.App_Confirm)
                .positiveColor(getContext().getColor(R.color.color_white))
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull final MaterialDialog dialog, @NonNull DialogAction which) {
                        // This runs only on the positive button; the negative button just closes
                        // the dialog.
                        progressView.show();
                        CircleEditModel circleEditModel = new CircleEditModel();
                        circleEditModel.circle_id = circle_id;
                        NetApi.CircleDelete(circleEditModel, new JsonCallback<StateModel>() {
                            @Override
                            public void onFail(Call call, Exception e, int id) {
                                progressView.failedNetError(id);
                            }

                            @Override
                            public void onResponse(final StateModel response, int id) {
                                if (response.code.intValue() == 1){
                                    progressView.success(response.msg).setOnAnimationEndListener(new ProgressView.OnAnimationEndListener() {
                                        @Override
                                        public void onAnimationEnd() {
                                            // A successful delete reloads the list, so the removed
                                            // circle drops out of circleListModelList.
                                            getData();
                                        }
                                    });
                                }
                                else {
                                    progressView.failed(response.msg);
                                }
                            }
                        });
                    }
                })
                .negativeText(R.string.App_Cancel)
                .negativeColor(getContext().getColor(R.color.color_white))
                .show();
    }

    /**
     * Hands circle administration to member_id through NetApi.CircleMove, after a confirmation
     * dialog.
     */
    public void CircleChangeAdmin(int circle_id, int member_id){
        new MaterialDialog.Builder(context)
                .backgroundColor(getContext().getColor(R.color.colorPrimary))
                .contentColor(getContext().getColor(R.color.color_white))
                .content("确认转让管理权限？")
                .positiveText(R.string.App_Confirm)
                .positiveColor(getContext().getColor(R.color.color_white))
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull final MaterialDialog dialog, @NonNull DialogAction which) {
                        progressView.show();
                        CircleEditModel circleEditModel = new CircleEditModel();
                        circleEditModel.circle_id = circle_id;
                        // Both ids are sent: the circle and the member who becomes its
                        // administrator.
                        circleEditModel.member_id = member_id;
                        NetApi.CircleMove(circleEditModel, new JsonCallback<StateModel>() {
                            @Override
                            public void onFail(Call call, Exception e, int id) {
                                progressView.failedNetError(id);
                            }

                            @Override
                            public void onResponse(final StateModel response, int id) {
                                if (response.code.intValue() == 1){
                                    progressView.success(response.msg).setOnAnimationEndListener(new ProgressView.OnAnimationEndListener() {
                                        @Override
                                        public void onAnimationEnd() {
                                            // The reload picks up the new role assignment once the
                                            // success animation ends.
                                            getData();
                                        }
                                    });
                                }
                                else {
                                    progressView.failed(response.msg);
                                }
                            }
                        });
                    }
                })
                .negativeText(R.string.App_Cancel)
                .negativeColor(getContext().getColor(R.color.color_white))
                .show();
    }

    /**
     * Renames a circle through the same dialog layout as the member rename. Here the text goes
     * into name rather than nickname.
     */
    public void CircleEditName(int circle_id, String name){
        View view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.dialog_circle_name_view, null, true);
        EditText dialog_edt = view.findViewById(R.id.dialog_edt);
        dialog_edt.setText(name);
        dialog_edt.setSelection(dialog_edt.length());
        new MaterialDialog.Builder(context)
                .backgroundColor(getContext().getColor(R.color.colorPrimary))
                .titleColor(getContext().getColor(R.color.color_white))
                .title("修改亲友圈").titleGravity(GravityEnum.CENTER)
                .customView(view, true)
                .positiveText(R.string.App_Confirm)
                .positiveColor(getContext().getColor(R.color.color_white))
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull final MaterialDialog dialog, @NonNull DialogAction which) {
                        // Blank input, such as all spaces, shows an error message, and
                        // CircleUpdate is not called.
                        if (TextUtils.isEmpty(dialog_edt.getText().toString().trim())){
                            progressView.failed("请输入亲友圈名称");
                        }
                        else {
                            progressView.show();
                            CircleEditModel circleEditModel = new CircleEditModel();
                            circleEditModel.circle_id = circle_id;
                            // The trimmed text is sent as the circle's new name; member_id is left
                            // unset.
                            circleEditModel.name = dialog_edt.getText().toString().trim();
                            NetApi.CircleUpdate(circleEditModel, new JsonCallback<StateModel>() {
                                @Override
                                public void onFail(Call call, Exception e, int id) {
                                    progressView.failedNetError(id);
                                }

                                @Override
                                public void onResponse(final StateModel response, int id) {
                                    if (response.code.intValue() == 1){
                                        progressView.success(response.msg).setOnAnimationEndListener(new ProgressView.OnAnimationEndListener() {
                                            @Override
                                            public void onAnimationEnd() {
                                                // As with the member rename, the dialog closes only
                                                // after success, then the list reloads.
                                                dialog.dismiss();
                                                getData();
                                            }
                                        });
                                    }
                                    else {
                                        progressView.failed(response.msg);
                                    }
                                }
                            });
                        }
                    }
                })
                .negativeText(R.string.App_Cancel)
                .negativeColor(getContext().getColor(R.color.color_white))
                .show();
    }

    /**
     * The circle id goes to the invite-code screen as an intent extra under "CircleID". The child
     * click instead stores a value under that same key in SharedPref.
     */
    public void CircleShare(int circle_id){
        Router.newIntent(context).to(CircleInviteCodeActivity.class).putInt("CircleID", circle_id).launch();
    }
}
