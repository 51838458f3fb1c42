/*
 * Shows circles as expandable groups, with each circle's members as its children. A group header
 * shows the circle name, the model name and the member count, with an arrow that follows the
 * expanded state. Each member row shows the avatar, nickname and username, a leader label, and a
 * more button. The button opens a bottom dialog whose entries depend on whether the signed-in
 * user, read as UserId from SharedPref, owns the circle and is the member tapped. Choosing an
 * entry calls the matching method on the CircleListFragment given at construction, then closes the
 * dialog.
 */
package com.ixsazo.safe360.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ixsazo.safe360.R;
import com.ixsazo.safe360.model.CircleListModel;
import com.ixsazo.safe360.ui.fragment.CircleListFragment;
import com.ixsazo.safe360.utils.DialogUtil;
import com.ixsazo.safe360.view.CircleImageView;
import com.xiaochao.lcrapiddeveloplibrary.cache.SharedPref;

import java.util.List;

public class CircleExpandableListAdapter extends BaseExpandableListAdapter {
    public Context context;
    /**
     * Group and child positions captured while binding are used to index this list again at click
     * time, so its order must not change between binding a row and using its dialog.
     */
    public List<CircleListModel> list;        //对象集合
    /**
     * Read at click time for UserId, which decides which dialog entries appear.
     */
    private SharedPref sp;
    private final DialogUtil dialogUtil;
    private ViewClickListener viewClickListener;
    private ViewLongClickListener viewLongClickListener;
    private CircleListFragment circleListFragment;

    public interface ViewClickListener {
        void viewClickListener(int position, String text);
    }

    public void setViewClickListener(ViewClickListener viewClickListener) {
        this.viewClickListener = viewClickListener;
    }

    public interface ViewLongClickListener {
        void viewLongClickListener(int position, String text);
    }

    public void setViewLongClickListener(ViewLongClickListener viewLongClickListener) {
        this.viewLongClickListener = viewLongClickListener;
    }

    public CircleExpandableListAdapter(Context context,
                                       List<CircleListModel> list,
                                       CircleListFragment circleListFragment) {
        this.context = context;
        this.list = list;
        sp = SharedPref.getInstance(context);
        dialogUtil = new DialogUtil();
        this.circleListFragment = circleListFragment;
    }

    //父节点个数
    @Override
    public int getGroupCount() {
        return list.size();
    }

    //获取每个父节点下面的子节点个数
    @Override
    public int getChildrenCount(int groupPosition) {
        // A circle's members are its children, so a circle with three members expands into three
        // rows.
        return list.get(groupPosition).members.size();
    }

    //获取父节点对象
    @Override
    public Object getGroup(int groupPosition) {
        return list.get(groupPosition);
    }

    //获取父节点下面的子节点对象
    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Returns the group's whole member list rather than one member, and childPosition is not
        // used.
        return list.get(groupPosition).members;
    }

    //父节点ID
    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    //子节点ID
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids are child positions, so they start again at 0 in every group.
        return childPosition;
    }

    //让子节点和父节点对象的ID保持数据
    @Override
    public boolean hasStableIds() {
        return true;
    }

    //父节点

    /**
     * @param groupPosition
     * @param isExpanded    isExpanded  代表一个分组是否处于展开状态
     * @param convertView
     * @param parent
     * @return
     */
    @Override
    public View getGroupView(final int groupPosition, final boolean isExpanded, View convertView, final ViewGroup parent) {
        // Holder for this header; it is either created with a fresh inflation or taken from a
        // recycled view's tag.
        GroupView holder = null;

        // The header layout is inflated only when no recycled view is offered.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.cicle_expandablelist_groupview, null);
            holder = new GroupView();
            holder.groupName = convertView.findViewById(R.id.groupName);
            holder.totalText = convertView.findViewById(R.id.totalText);
            holder.moreImage = convertView.findViewById(R.id.moreImage);
            convertView.setTag(holder);
        } else {
            holder = (GroupView) convertView.getTag();
        }

        try {
            // The header reads name—model_name, with the member count in brackets. For example, a
            // circle named "Home" with model "A1" and three members shows "Home—A1" and "(3)".
            holder.groupName.setText(list.get(groupPosition).name + "—" + list.get(groupPosition).model_name);
            holder.totalText.setText("(" + list.get(groupPosition).members.size() + ")");

            // The arrow points down while the group is open and right while it is closed, and it
            // is updated on every rebind.
            if (isExpanded) {//ture is Expanded or false is not isExpanded
                holder.moreImage.setImageResource(R.mipmap.down_primary);
            } else {
                holder.moreImage.setImageResource(R.mipmap.right_primary);
            }
        } catch (Exception e) {
            // A failure while binding is printed, and the header is returned as far as it was
            // filled.
            e.printStackTrace();
        }

        return convertView;
    }

//子节点

    /**
     * @param groupPosition 父节点的索引
     * @param childPosition 子节点索引
     * @param isLastChild   是否最后一个子节点
     * @param convertView   循环利用缓存View
     * @param parent        父容器
     * @return
     */
    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildView holder = null;

        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.circle_list_childview, null);
            holder = new ChildView();
            holder.circleImageView = convertView.findViewById(R.id.circleImageView);
            holder.nickName = convertView.findViewById(R.id.nickName);
            holder.phoneText = convertView.findViewById(R.id.phoneText);
            holder.leaderText = convertView.findViewById(R.id.leaderText);
            holder.moreImage = convertView.findViewById(R.id.moreImage);
            holder.dividerLine = convertView.findViewById(R.id.dividerLine);
            convertView.setTag(holder);
        } else {
            holder = (ChildView) convertView.getTag();
        }

        try {
            // Glide shows the default head image while the avatar loads and whenever it cannot be
            // loaded.
            Glide.with(context)
                    .load(list.get(groupPosition).members.get(childPosition).avatar)
                    .placeholder(R.mipmap.head_default_icon)
                    .error(R.mipmap.head_default_icon)
                    .into(holder.circleImageView);
            holder.nickName.setText(list.get(groupPosition).members.get(childPosition).nickname);
            holder.phoneText.setText(list.get(groupPosition).members.get(childPosition).username);
            // Only an is_leader of 1 shows the leader label. Any other value hides it, which also
            // clears a label left on a recycled row.
            if (list.get(groupPosition).members.get(childPosition).is_leader == 1) {
                holder.leaderText.setVisibility(View.VISIBLE);
            } else {
                holder.leaderText.setVisibility(View.GONE);
            }
            // The divider is hidden under the last member, so the group ends without a line.
            if (isLastChild) {
                holder.dividerLine.setVisibility(View.GONE);
            } else {
                holder.dividerLine.setVisibility(View.VISIBLE);
            }

            // A new listener is set on each bind and captures this row's group and child
            // positions, so a recycled view acts for the row it now shows.
            holder.moreImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Bottom placement is set before showDialog. The single DialogUtil made in the
                    // constructor serves every row.
                    dialogUtil.showInBottom(true);
                    dialogUtil.showDialog(context, R.layout.dialog_show_bottom_circle, null, null)
                            .setOnClickListener(new DialogUtil.OnClickListener() {
                                @Override
                                public void onClick(View dialogView) {
                                    // Each entry passes the circle id and, where needed, the
                                    // tapped member's id and nickname. Both item3 and item5 lead
                                    // to CircleQuit with the tapped member's id.
                                    switch (dialogView.getId()) {
                                        case R.id.dialog_item0:           //修改圈名称
                                            circleListFragment.CircleEditName(list.get(groupPosition).circle_id, list.get(groupPosition).name);
                                            break;
                                        case R.id.dialog_item1:           //转交管理员
                                            circleListFragment.CircleChangeAdmin(list.get(groupPosition).circle_id, list.get(groupPosition).members.get(childPosition).member_id);
                                            break;
                                        case R.id.dialog_item2:           //分享圈
                                            circleListFragment.CircleShare(list.get(groupPosition).circle_id);
                                            break;
                                        case R.id.dialog_item3:            //退出圈子
                                        case R.id.dialog_item5:
                                            circleListFragment.CircleQuit(list.get(groupPosition).circle_id, list.get(groupPosition).members.get(childPosition).member_id);
                                            break;
                                        case R.id.dialog_item4:            //删除圈
                                            circleListFragment.CircleDelete(list.get(groupPosition).circle_id);
                                            break;
                                        case R.id.dialog_item6:            //成员改名
                                            circleListFragment.CircleMemberReName(list.get(groupPosition).circle_id, list.get(groupPosition).members.get(childPosition).member_id, list.get(groupPosition).members.get(childPosition).nickname);
                                            break;
                                    }
                                    // The dialog closes after any click it reports, including ids
                                    // not handled above.
                                    dialogUtil.getDialog().dismiss();
                                }
                            });

                    // The entries are looked up through the shown dialog's window, so this has to
                    // follow showDialog.
                    View dialogRootView = dialogUtil.getDialog().getWindow().getDecorView();
                    LinearLayout dialog_item0 = dialogRootView.findViewById(R.id.dialog_item0);
                    LinearLayout dialog_item1 = dialogRootView.findViewById(R.id.dialog_item1);
                    LinearLayout dialog_item2 = dialogRootView.findViewById(R.id.dialog_item2);
                    LinearLayout dialog_item3 = dialogRootView.findViewById(R.id.dialog_item3);
                    LinearLayout dialog_item4 = dialogRootView.findViewById(R.id.dialog_item4);
                    LinearLayout dialog_item5 = dialogRootView.findViewById(R.id.dialog_item5);
                    LinearLayout dialog_item6 = dialogRootView.findViewById(R.id.dialog_item6);
                    // This code only makes entries visible and never hides them. Worked cases with
                    // UserId 7: owner 7 tapping member 9 sees item1, item3 and item6; owner 7
                    // tapping their own row sees item0, item4 and item5; a non-owner tapping their
                    // own row sees only item5; a non-owner tapping someone else sees only item6. A
                    // missing UserId reads as -1.
                    if (list.get(groupPosition).user_id == sp.getInt("UserId", -1)) {
                        if (list.get(groupPosition).members.get(childPosition).member_id != sp.getInt("UserId", -1)) {
                            dialog_item1.setVisibility(View.VISIBLE);
                            dialog_item3.setVisibility(View.VISIBLE);
                        } else {
                            dialog_item0.setVisibility(View.VISIBLE);
                            dialog_item4.setVisibility(View.VISIBLE);
                        }
                    }
                    // This check runs for every viewer, owner or not, and makes exactly one of
                    // item5 or item6 visible.
                    if (list.get(groupPosition).members.get(childPosition).member_id == sp.getInt("UserId", -1)) {
                        dialog_item5.setVisibility(View.VISIBLE);
                    } else {
                        dialog_item6.setVisibility(View.VISIBLE);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

        return convertView;
    }

    /**
     * Holds a header row's views and is stored in the view's tag, so a recycled header skips the
     * lookups.
     */
    static class GroupView {
        TextView groupName;
        TextView totalText;
        ImageView moreImage;
    }

    /**
     * Holds a member row's views, including the more button whose listener is replaced on each
     * bind.
     */
    static class ChildView {
        CircleImageView circleImageView;
        TextView nickName;
        TextView phoneText;
        TextView leaderText;
        ImageView moreImage;
        View dividerLine;
    }

    /**
     * Every member row can be selected, so child clicks reach the list's child click listener.
     */
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
