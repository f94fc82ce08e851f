/*
 * Shows a vertical list of brand names for one appliance category and, when one is tapped, opens
 * that category's operate screen with the tapped name. The category arrives as an int "type" extra
 * set by Starter.start. init reads it once and uses it twice: to choose the loader that sets the
 * title and fills the list, and later in the click listener to choose the target screen. Views are
 * looked up through findCachedView, which keeps findViewById results in a map so repeated lookups
 * reuse them.
 */
package com.ixsavo.control.iten.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.ixsavo.control.iten.R;
import com.ixsavo.control.iten.ViewIds;
import com.ixsavo.control.iten.adapter.ChooseTextAdapter;
import com.ixsavo.control.iten.ads.AdBaseActivity;

import java.util.HashMap;

import kotlin.collections.ArraysKt;

/**
 * 品牌选择
 */
public final class ChooseKtActivity extends AdBaseActivity {
    /**
     * Cache from view id to looked-up view; stays null until the first findCachedView call creates
     * it.
     */
    private HashMap viewCache;
    /**
     * Single shared launcher; Starter's constructor is private, so callers go through this field.
     */
    public static final Starter STARTER = new Starter();

    /**
     * Category code read from the intent in init; each of the values 0 to 9 maps to one loader and
     * one target screen.
     */
    private int type = 0;
    /**
     * Created in init before any loader runs; loaders replace its data, and the click listener
     * reads items back from it by position.
     */
    private ChooseTextAdapter adapter;

    /**
     * Looks a view up once and returns the cached one afterwards. If findViewById returns null,
     * that null is stored too, but get still yields null, so the next call searches again.
     */
    public View findCachedView(int id) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }
        // 等到缓存的指定id的view是否存在
        View view = (View) viewCache.get(id);
        if (view == null) {
            // 没有了就findViewById
            view = findViewById(id);
            //存到缓存中
            viewCache.put(id, view);
        }

        return view;
    }

    /**
     * 启动品牌选择页
     */
    public static final class Starter {
        private Starter() {
        }

        /**
         * The extra key "type" must match the key init reads, or every launch falls back to the
         * default 0.
         */
        public final void start(Context context, int type) {
            Intent intent = new Intent(context, ChooseKtActivity.class);
            intent.putExtra("type", type);
            context.startActivity(intent);
        }
    }
    /**
     * 加载插座品牌
     */
    private final void loadSocketBrands() {
        ((QMUITopBarLayout) this.findCachedView(ViewIds.topbar)).setTitle("选择插座品牌");
        // Each list ends with the "其他" entry, which is passed on to the next screen like any other
        // name.
        String[] brandSocket = {"公牛", "小米", "航嘉", "正泰","优必克", "罗格朗", "西门子", "德力西", "飞利浦", "施耐德", "其他" };
        // setNewInstance swaps the adapter's whole data set for this mutable list; every loader
        // does the same, so running a second loader would replace the first list rather than add
        // to it.
        adapter.setNewInstance(ArraysKt.toMutableList(brandSocket));
    }
    /**
     * 加载灯品牌
     */
    private final void loadLampBrands() {
        ((QMUITopBarLayout) this.findCachedView(ViewIds.topbar)).setTitle("选择灯泡品牌");
        String[] brand = {"公牛", "飞利浦", "雷士", "美的", "欧司朗", "松下", "阳光照明", "TCL", "三雄极光", "其他" };
        adapter.setNewInstance(ArraysKt.toMutableList(brand));
    }
    /**
     * 加载DVD品牌
     */
    private final void loadDvdBrands() {
        ((QMUITopBarLayout) this.findCachedView(ViewIds.topbar)).setTitle("选择DVD品牌");
        String[] brand = {"飞利浦", "索尼", "先锋", "松下", "杰科", "蓝光", "华录", "先科", "新科", "奇声", "其他" };
        adapter.setNewInstance(ArraysKt.toMutableList(brand));
    }

    /**
     * 加载风扇品牌
     */
    private final void loadFanBrands() {
        ((QMUITopBarLayout) this.findCachedView(ViewIds.topbar)).setTitle("选择风扇品牌");
        String[] brand = {"美的", "艾美特", "格力", "先锋", "华生", "联创", "海尔", "富士宝", "长城", "宝尔玛", "其他" };
        adapter.setNewInstance(ArraysKt.toMutableList(brand));
    }
    /**
     * 加载热水器品牌
     */
    private final void loadWaterHeaterBrands() {
        ((QMUITopBarLayout) this.findCachedView(ViewIds.topbar)).setTitle("选择热水器品牌");
        String[] brand = {"史密斯", "海尔", "阿里斯顿", "美的", "西门子", "火王", "帅康", "万和", "万家乐", "其他" };
        adapter.setNewInstance(ArraysKt.toMutableList(brand));
    }
    /**
     * 加载机顶盒品牌
     */
    private final void loadSetTopBoxBrands() {
        ((QMUITopBarLayout) this.findCachedView(ViewIds.topbar)).setTitle("选择机顶盒品牌");
        String[] brand = {"小米", "当贝", "腾讯", "创维", "魅盒", "泰捷", "亿播", "赛米尼", "众龙", "蜂助手", "其他" };
        adapter.setNewInstance(ArraysKt.toMutableList(brand));
    }
    /**
     * 加载空调品牌
     */
    private final void loadAirConditionerBrands() {
        ((QMUITopBarLayout) this.findCachedView(ViewIds.topbar)).setTitle("选择空调品牌");
        // Longest list here at 25 entries; the list scrolls vertically, so its length needs no
        // other change.
        String[] brand = {"格力", "海尔", "美的", "长虹", "志高", "华宝", "科龙", "TCL", "格兰仕", "华凌", "奥克斯"
                , "春兰", "新科", "海信", "新飞", "三星", "三洋", "日立", "惠而浦", "伊莱克斯", "LG", "夏普", "松下"
                , "康佳", "其他"};
        adapter.setNewInstance(ArraysKt.toMutableList(brand));

    }
    /**
     * 加载扫地机机器人品牌
     */
    private final void loadRobotBrands() {
        ((QMUITopBarLayout) this.findCachedView(ViewIds.topbar)).setTitle("选择扫地机器人品牌");
        String[] brand = {"斐纳", "艾罗伯特", "戴森", "科沃斯", "飞利浦", "石头", "三星", "美的", "松下", "360", "其他" };
        adapter.setNewInstance(ArraysKt.toMutableList(brand));
    }
    /**
     * 加载电视品牌
     */
    private final void loadTvBrands() {
        ((QMUITopBarLayout) this.findCachedView(ViewIds.topbar)).setTitle("选择电视品牌");
        String[] brand = { "索尼", "长虹", "三星", "创维", "TCL", "康佳",
                "海信", "海尔", "飞利浦", "厦华", "王牌",  "高路华",
                "金星", "北京", "熊猫", "牡丹", "高士达", "环宇", "海虹", "其他"};
        adapter.setNewInstance(ArraysKt.toMutableList(brand));
    }
    /**
     * 加载音响品牌
     */
    private final void loadAudioBrands() {
        ((QMUITopBarLayout) this.findCachedView(ViewIds.topbar)).setTitle("选择音响品牌");
        String[] brand = { "Bose博士", "JBL", "哈曼卡顿", "漫步者", "SONY索尼",
                "惠威Hivi", "飞利浦", "山水音响", "DENON天龙", "其他"};
        adapter.setNewInstance(ArraysKt.toMutableList(brand));
    }

    // 布局id
    @Override
    protected int getLayoutId() {
        // The layout must hold the views fetched through ViewIds: topbar, list, bannerContainer
        // and secondBannerContainer.
        return R.layout.activity_choose_kt;
    }

    /**
     * Order matters here: type is read and the adapter built before the listener and loaders use
     * them, and the adapter is attached to the list before a loader fills it.
     */
    @Override
    protected void init() {
        ((QMUITopBarLayout) this.findCachedView(ViewIds.topbar)).addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                ChooseKtActivity.this.finish();
            }
        });
        // A launch without the extra gets 0, which shows the list from loadAirConditionerBrands
        // and opens OperateKtActivity on tap.
        this.type = getIntent().getIntExtra("type", 0);
        this.adapter = new ChooseTextAdapter();

        // The listener reads type and the item at tap time, so it always follows the list
        // currently in the adapter.
        this.adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public final void onItemClick(BaseQuickAdapter<?, ?> baseQuickAdapter, View view, int position) {
                // Must stay in step with the switch below, since one type picks both the list and
                // the screen: type 2 loads the DVD list, and tapping a name opens
                // OperateDvdActivity with that name. Case 4 launches through a Companion object
                // instead of a launcher field.
                switch (ChooseKtActivity.this.type) {
                    case 0:
                        OperateKtActivity.launcher.launch(ChooseKtActivity.this.activity,
                                ChooseKtActivity.this.adapter.getItem(position));
                        break;
                    case 1:
                        OperateTvActivity.launcher.launch(ChooseKtActivity.this.activity,
                                ChooseKtActivity.this.adapter.getItem(position));
                        break;
                    case 2:
                        OperateDvdActivity.launcher.launch(ChooseKtActivity.this.activity,
                                ChooseKtActivity.this.adapter.getItem(position));
                        break;
                    case 3:
                        OperateJdActivity.launcher.launch(ChooseKtActivity.this.activity,
                                ChooseKtActivity.this.adapter.getItem(position));
                        break;
                    case 4:
                        OperateTyyActivity.Companion.launch(ChooseKtActivity.this.activity,
                                ChooseKtActivity.this.adapter.getItem(position));
                        break;
                    case 5:
                        OperateSdActivity.launcher.launch(ChooseKtActivity.this.activity,
                                ChooseKtActivity.this.adapter.getItem(position));
                        break;
                    case 6:
                        OperateHotActivity.launcher.launch(ChooseKtActivity.this.activity,
                                ChooseKtActivity.this.adapter.getItem(position));
                        break;
                    case 7:
                        OperateCzActivity.launcher.launch(ChooseKtActivity.this.activity,
                                ChooseKtActivity.this.adapter.getItem(position));
                        break;
                    case 8:
                        OperateDpActivity.launcher.launch(ChooseKtActivity.this.activity,
                                ChooseKtActivity.this.adapter.getItem(position));
                        break;
                    case 9:
                        OperateJhActivity.launcher.launch(ChooseKtActivity.this.activity,
                                ChooseKtActivity.this.adapter.getItem(position));
                        break;
                }

            }
        });
        RecyclerView list = (RecyclerView) this.findCachedView(ViewIds.list);
        // Vertical and not reversed, so the first brand appears at the top.
        list.setLayoutManager(new LinearLayoutManager(this.activity, RecyclerView.VERTICAL, false));

        list.setAdapter(this.adapter);
        // A type outside 0 to 9 matches no case, so the list stays empty and the top bar title is
        // never set.
        switch (this.type) {
            case 0:
                loadAirConditionerBrands();
                break;
            case 1:
                loadTvBrands();
                break;
            case 2:
                loadDvdBrands();
                break;
            case 3:
                loadSetTopBoxBrands();
                break;
            case 4:
                loadAudioBrands();
                break;
            case 5:
                loadRobotBrands();
                break;
            case 6:
                loadWaterHeaterBrands();
                break;
            case 7:
                loadSocketBrands();
                break;
            case 8:
                loadLampBrands();
                break;
            case 9:
                loadFanBrands();
                break;
        }

        // Runs last, after the list is set up, passing both banner containers in one call.
        this.showBannerAds((FrameLayout) this.findCachedView(ViewIds.bannerContainer),
                (FrameLayout) this.findCachedView(ViewIds.secondBannerContainer));
    }
}
