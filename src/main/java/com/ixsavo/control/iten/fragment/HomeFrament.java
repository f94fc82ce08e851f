/*
 * Home screen fragment that shows a greeting and the date computed in the GMT+8 zone, above a
 * three-column grid of ten image tiles. Tapping a tile stores its position, and tapping the left
 * top-bar button stores action code 10; both then call showAdIfNeeded. onAdDismissed acts on
 * whichever was stored, with a tile taking priority, and resets both fields to -1.
 */
package com.ixsavo.control.iten.fragment;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.ixsavo.control.iten.R;
import com.ixsavo.control.iten.activity.ChooseKtActivity;
import com.ixsavo.control.iten.activity.SettingActivity;
import com.ixsavo.control.iten.adapter.TabIconAdapter;
import com.ixsavo.control.iten.ads.AdBaseFragment;

import java.util.Arrays;
import java.util.Calendar;
import java.util.TimeZone;

/**
 * 主界面
 */

public class HomeFrament extends AdBaseFragment {

    @BindView(R.id.tabList)
    RecyclerView tabList;
    @BindView(R.id.topbar)
    QMUITopBarLayout topBar;
    @BindView(R.id.tv_npc)
    TextView tvNpc;
    @BindView(R.id.tv_npc2)
    TextView tvNpc2;

    private String greeting;

    /**
     * Ten drawable ids handed to the grid adapter in this order; a tapped tile's position is its
     * index in this list.
     */
    private Integer[] images = {R.mipmap.img01, R.mipmap.img02, R.mipmap.img03,
            R.mipmap.img05, R.mipmap.img06, R.mipmap.img07,
            R.mipmap.img08, R.mipmap.img09, R.mipmap.img10,
            R.mipmap.img11};

    private TabIconAdapter gridAdapter;

    /**
     * Grid position waiting for the ad step; -1 means none.
     */
    private int clickedPosition = -1;

    /**
     * 10 marks a pending tap on the top-bar button; -1 means none.
     */
    private int pendingAction = -1;


    private void onMineClick(View v) {
        pendingAction = 10;
        showAdIfNeeded();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    protected void initViews() {
        Calendar calendar = Calendar.getInstance();
        // Calendar fields are recomputed after setTimeZone, so the month, day, weekday and hour
        // read below are in GMT+8 whatever the device zone is.
        calendar.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
        // MONTH is zero-based, hence the +1; March reads as 2 and is shown as 3.
        String mMonth = String.valueOf(calendar.get(Calendar.MONTH) + 1);
        String mDay = String.valueOf(calendar.get(Calendar.DAY_OF_MONTH));
        String mWay = String.valueOf(calendar.get(Calendar.DAY_OF_WEEK));
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday); this chain maps each value to its
        // Chinese weekday character, so 1 becomes 日.
        if ("1".equals(mWay)) {
            mWay = "日";
        } else if ("2".equals(mWay)) {
            mWay = "一";
        } else if ("3".equals(mWay)) {
            mWay = "二";
        } else if ("4".equals(mWay)) {
            mWay = "三";
        } else if ("5".equals(mWay)) {
            mWay = "四";
        } else if ("6".equals(mWay)) {
            mWay = "五";
        } else if ("7".equals(mWay)) {
            mWay = "六";
        }
        // 根据小时选择问候语
        if (hour >= 0 && hour <= 11) {
            greeting = "早上好！";
        } else if (hour >= 11 && hour <= 13) {
            greeting = "中午好！";
        } else if (hour >= 13 && hour <= 18) {
            greeting = "下午好！";
        } else if (hour >= 18 && hour <= 24) {
            greeting = "晚上好！";
        }

        tvNpc.setText("Hi 主人" + greeting);
        tvNpc2.setText(mMonth + "月" + mDay + "日 星期" + mWay);

        // The button gets the id top_bar_left_image, and its click is routed to onMineClick.
        topBar.addLeftTextButton("我的", R.id.top_bar_left_image).setOnClickListener(this::onMineClick);
        // Three columns, so the ten tiles fill four rows, with one tile in the last row.
        tabList.setLayoutManager(new GridLayoutManager(getContext(), 3));
        gridAdapter = new TabIconAdapter(Arrays.asList(images));
        tabList.setAdapter(gridAdapter);
        gridAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Only the position is recorded here; navigation waits for onAdDismissed.
                clickedPosition = position;
                showAdIfNeeded();
            }
        });
    }

    @Override
    protected void onAdDismissed() {
        topBar.post(new Runnable() {
            @Override
            public void run() {
                // A stored tile position is checked first, so if both fields were set only the
                // tile screen opens.
                if (clickedPosition != -1) {
                    Log.d("Tag", "checkPos=" + clickedPosition);
                    ChooseKtActivity.STARTER.start(HomeFrament.this.getActivity(), clickedPosition);
                } else if (pendingAction == 10) {
                    startActivity(new Intent(getContext(), SettingActivity.class));
                }

                // Both fields are cleared after any branch so a stale value cannot trigger
                // navigation on a later dismissal.
                pendingAction = -1;
                clickedPosition = -1;
            }
        });
    }
}
