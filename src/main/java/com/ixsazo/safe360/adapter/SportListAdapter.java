/*
 * Binds sport records, picking the icon and label for running, fitness or cycling by comparing
 * sport_type with the SportListFragment constants. Fitness rows show average heart rate, duration
 * and calories and blank the last field, while other types show steps, kilometres, duration and
 * calories.
 */
package com.ixsazo.safe360.adapter;

import com.briritia.bluetoothlibrary.model.SportListModel;
import com.ixsazo.safe360.R;
import com.ixsazo.safe360.ui.fragment.SportListFragment;
import com.ixsazo.safe360.utils.ToolsClass;
import com.xiaochao.lcrapiddeveloplibrary.BaseQuickAdapter;
import com.xiaochao.lcrapiddeveloplibrary.BaseViewHolder;

import java.util.List;

public class SportListAdapter extends BaseQuickAdapter<SportListModel> {
    public SportListAdapter(int layoutResId, List<SportListModel> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SportListModel item) {
        // A sport_type matching none of the three leaves the icon and label as the reused row had
        // them.
        if (item.sport_type == SportListFragment.Run.intValue()) {
            helper.setImageResource(R.id.markImage, R.mipmap.sport_run);
            helper.setText(R.id.typeText, "跑步");
        } else if (item.sport_type == SportListFragment.Fitness.intValue()) {
            helper.setImageResource(R.id.markImage, R.mipmap.sport_fitness);
            helper.setText(R.id.typeText, "健身");
        } else if (item.sport_type == SportListFragment.Cycling.intValue()) {
            helper.setImageResource(R.id.markImage, R.mipmap.sport_cycle);
            helper.setText(R.id.typeText, "骑行");
        }
        // For fitness the fields shift: distanceText holds the duration, sportTimeText the
        // calories, and calorieText is cleared.
        if (item.sport_type == SportListFragment.Fitness.intValue()) {
            helper.setImageResource(R.id.stepImage, R.mipmap.health_detail_heartrate);
            helper.setText(R.id.stepText, "平均心率:"+item.avg_heart_rate);
            helper.setText(R.id.timeText, ToolsClass.getStringToCal(Long.valueOf(item.start_time)));
            // sport_total is widened to long for formatTimeHM; the colon in its result becomes the
            // hour word, and the minute word is appended.
            helper.setText(R.id.distanceText, "时长:" + ToolsClass.formatTimeHM(item.sport_total * 1L).replace(":","小时")+"分钟");
            helper.setText(R.id.sportTimeText, "消耗:" + item.calories + "kcal");
            helper.setText(R.id.calorieText, "");
        } else {
            helper.setText(R.id.stepText, "步数:" + item.sport_step);
            helper.setText(R.id.timeText, ToolsClass.getStringToCal(Long.valueOf(item.start_time)));
            // mileages is scaled by 0.001 and formatted with 2 as the digit count, so 1500 becomes
            // 1.5 before formatting and is shown in kilometres.
            helper.setText(R.id.distanceText, "里程:" + ToolsClass.formatDouble(2, item.mileages * 0.001) + "公里");
            helper.setText(R.id.sportTimeText, "时长:" + ToolsClass.formatTimeHM(item.sport_total * 1L).replace(":","小时")+"分钟");
            helper.setText(R.id.calorieText, "消耗:" + item.calories + "kcal");
        }
    }
}
