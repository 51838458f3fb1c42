/*
 * Shows the relation roles from a string array resource as a selectable list and lets the user
 * pick one or type a custom name in a dialog. The role read from the "RoleName" extra is shown
 * selected and enables the confirm button. A tap rebuilds the rows so only the tapped one is
 * selected. Confirm and the dialog's positive button both call seleRole, which acts according to
 * the "Mark" extra: "Select" returns the name to the caller and closes, "Edit" shows the progress
 * view.
 */
package com.ixsazo.safe360.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.ixsazo.safe360.R;
import com.ixsazo.safe360.adapter.RoleListAdapter;
import com.ixsazo.safe360.model.MyRoleModel;
import com.ixsazo.safe360.utils.LogUtil;
import com.ixsazo.safe360.view.ProgressView;
import com.ixsazo.safe360.view.SuperButton;
import com.xiaochao.lcrapiddeveloplibrary.BaseQuickAdapter;
import com.xiaochao.lcrapiddeveloplibrary.cache.SharedPref;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XActivity;

import java.util.ArrayList;
import java.util.List;

public class RoleListActivity extends XActivity {
    /**
     * Package-private so RoleListActivity_ViewBinding can assign it.
     */
    @BindView(R.id.Fence_RecyclerView)
    RecyclerView FenceRecyclerView;

    @BindView(R.id.ConfirmBtn)
    SuperButton ConfirmBtn;

    private static final int REQUESTEDIT = 100;
    private TextView rightTextView;
    private RoleListAdapter roleListAdapter;

    /**
     * Rows that the click handler indexes by position; it is kept in the same order as the
     * adapter's rows.
     */
    private List<MyRoleModel> myRoleModelList = new ArrayList<>();

    /**
     * The chosen role name; it starts as the "RoleName" extra and can be null, then is replaced by
     * a tap or by the custom-name dialog.
     */
    private String selectRole;
    /**
     * Mode that decides what seleRole does; init overwrites this default with the "Mark" extra.
     */
    private String mark = "";
    private SharedPref sp;
    private ProgressView progressView;

    @Override
    public Object newP() {
        // No presenter; this screen does its work in the activity itself.
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_role_list;
    }

    @Override
    protected void init() {
        sp = SharedPref.getInstance(context);
        progressView = new ProgressView(context);
        mark = getIntent().getStringExtra("Mark");
        selectRole = getIntent().getStringExtra("RoleName");
        LogUtil.e( "RoleName" + getIntent().getStringExtra("RoleName"));
    }

    @Override
    protected void initView() {
        // The toolbar's right text serves as the button that opens the custom-role dialog wired in
        // initListener.
        rightTextView = getToolbarRightText();
        rightTextView.setVisibility(View.VISIBLE);
        rightTextView.setText(getString(R.string.AddDevice_Relation_Default));
        FenceRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        //使用 setHasFixedSize 固定接收器的宽高
        FenceRecyclerView.setHasFixedSize(true);
        roleListAdapter = new RoleListAdapter(R.layout.item_my_role_list_view, myRoleModelList);
        FenceRecyclerView.setAdapter(roleListAdapter);

        roleListAdapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {

            @Override
            public void onItemClick(View view, int position) {
                // Any tap gives a valid choice, so confirm becomes usable.
                ConfirmBtn.setEnabled(true);
                selectRole = myRoleModelList.get(position).roleName;
                // New models copy only roleName, so every flag is reset. For example, tapping
                // position 2 of five roles gives the flags false, false, true, false, false.
                List<MyRoleModel> list = new ArrayList<>();
                for (int index = 0; index < myRoleModelList.size(); index++) {
                    MyRoleModel selectMyTrackModel = new MyRoleModel();
                    selectMyTrackModel.roleName = myRoleModelList.get(index).roleName;
                    if (index == position) {
                        selectMyTrackModel.isSelect = true;
                    } else {
                        selectMyTrackModel.isSelect = false;
                    }
                    list.add(selectMyTrackModel);
                }
                // The list is refilled in place and then handed to the adapter, which redraws from
                // it.
                myRoleModelList.clear();
                myRoleModelList.addAll(list);
                roleListAdapter.setNewData(myRoleModelList);
            }

        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        ConfirmBtn.setShapeUseSelector(true);

        List<MyRoleModel> list = new ArrayList<>();

        // The order of R.array.roleList is the order of the rows.
        String[] name = getResources().getStringArray(R.array.roleList);

        for (int i = 0; i < name.length; i++) {
            MyRoleModel myRoleModel = new MyRoleModel();
            myRoleModel.roleName = name[i];
            // Both sides are null-checked before equals. With no matching name, nothing is
            // selected and the confirm button is not enabled here.
            if (selectRole != null && name[i] != null) {
                if (selectRole.equals(name[i])) {
                    myRoleModel.isSelect = true;
                    ConfirmBtn.setEnabled(true);
                }
            }
            list.add(myRoleModel);
        }
        myRoleModelList.clear();
        myRoleModelList.addAll(list);
        // The adapter gets the local list, while myRoleModelList holds the same elements in the
        // same order, so click positions index both alike.
        roleListAdapter.setNewData(list);
    }

    @Override
    protected String setToolbarTitle() {
        return getString(R.string.AddDevice_Relation);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void initListener() {
        rightTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                // With a null root the attach flag has no effect, and the inflated layout itself
                // is returned as the dialog body.
                View customView = layoutInflater.inflate(R.layout.dialog_role_customize_view, null,true);
                // With autoDismiss(false) and cancelable(false), only the buttons close the
                // dialog. Cancel dismisses it, while confirm leaves it open, so an empty name can
                // be retried after the toast.
                new MaterialDialog.Builder(context)
                        .customView(customView, true)
                        .backgroundColor(getColor(R.color.colorPrimary))
                        .negativeText(R.string.App_Cancel)
                        .negativeColor(getColor(R.color.color_white))
                        .onNegative(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                dialog.dismiss();
                            }
                        })
                        .positiveText(R.string.App_Confirm)
                        .positiveColor(getColor(R.color.color_white))
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                // Reads from the dialog's own custom view, which is the view the
                                // user typed into.
                                View customView = dialog.getCustomView();
                                EditText dialog_edt =customView.findViewById(R.id.dialog_edt);
                                String NameStrName = dialog_edt.getText().toString();
                                // The check runs on the untrimmed text, so input made only of
                                // spaces passes and is stored as an empty string after the trim
                                // below.
                                if (NameStrName.equals("")) {
                                    Toast.makeText(context,
                                            context.getResources().getString(R.string.AddDeviceVC_RelationShipTips),
                                            Toast.LENGTH_SHORT)
                                            .show();
                                } else {
                                    selectRole = dialog_edt.getText().toString().trim();

                                    // A custom name bypasses the list, so no row becomes selected.
                                    seleRole();
                                }
                            }
                        })
                        .cancelable(false)
                        .autoDismiss(false)
                        .show();
            }
        });

        // Confirm submits whatever selectRole holds, whether it came from a tap or from the extra.
        ConfirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                seleRole();
            }
        });

    }

    public void seleRole() {
        // Any mark value other than "Select" or "Edit" does nothing.
        if (mark.equals("Select")) {
            Intent intent = new Intent();
            intent.putExtra("relation", selectRole);
            // The chosen name is returned under the "relation" extra with result code 1.
            setResult(1, intent);
            finish();
        } else if (mark.equals("Edit")) {
            // In Edit mode only the progress view is shown, and the screen stays open.
            progressView.show();
        }
    }
}
