/*
 * Lists audio recordings in a RecyclerView and lets the user record new ones and play, delete or
 * rename existing ones. Audio loaded through MediaLoader replaces the adapter's list in its
 * callback. Each RecordEvent, delivered on the main thread, inserts a new item at the top and
 * scrolls to it. Views are looked up through findCachedView, which keeps each findViewById result
 * by id. The static accessors let the adapter and its listener classes reach the list adapter, the
 * host activity and its context.
 */
package com.ixsavo.control.iten.activity;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lxj.xpopup.core.BasePopupView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.ixsavo.control.iten.R;
import com.ixsavo.control.iten.ViewIds;
import com.ixsavo.control.iten.ads.AdBaseActivity;
import com.ixsavo.control.iten.base.BaseActivity;
import com.ixsavo.control.iten.entity.MediaModel;
import com.ixsavo.control.iten.entity.RecordEvent;
import com.ixsavo.control.iten.helper.MediaLoader;
import com.ixsavo.control.iten.helper.PermissionHelper;
import com.ixsavo.control.iten.view.RecordDialog;

import com.lxj.xpopup.XPopup;

import kotlin.Pair;
import kotlin.TuplesKt;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.anko.internals.AnkoInternals;

public final class AudioTPActivity extends AdBaseActivity {

    private BaseQuickAdapter<MediaModel, BaseViewHolder> listAdapter;
    /**
     * Maps a view id to its View. It is created on the first lookup.
     */
    private HashMap viewCache;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_audio_tp;
    }

    /**
     * Relies on initRecyclerView having already created listAdapter, because this inserts into it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void doEventMessage(RecordEvent event) {

        MediaModel media = new MediaModel();
        media.setName(event.name);
        media.setPath(event.path);
        media.setDuration(event.duration);

        // Inserting at index 0 and then scrolling to 0 keeps the newest recording visible at the
        // top.
        listAdapter.addData(0, media);
        RecyclerView recyclerView = (RecyclerView) findCachedView(ViewIds.RECYCLER_VIEW);
        recyclerView.scrollToPosition(0);
    }

    @Override
    protected void init() {
        ((QMUITopBarLayout) findCachedView(ViewIds.TOP_BAR)).setTitle("音频投屏");
        ((QMUITopBarLayout) findCachedView(ViewIds.TOP_BAR)).addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {

            @Override
            public final void onClick(View it) {
                AudioTPActivity.this.finish();
            }
        });

        // The adapter must exist before loadAudios runs, because its callback calls setNewInstance
        // on it.
        initRecyclerView();
        MediaLoader.loadAudios(activity, new MediaLoader.OnMediaLoadedListener() {
            @Override
            public final void onLoaded(ArrayList<MediaModel> list) {
                AudioTPActivity.getAdapter(AudioTPActivity.this).setNewInstance(list);
            }
        });

        ((ImageView) findCachedView(ViewIds.RECORD_BUTTON)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                // The record dialog is created only inside onGranted, after both permissions
                // listed below are requested.
                PermissionHelper.requestPermissions(getHostActivity(AudioTPActivity.this), new PermissionHelper.GrantedCallback() {
                    @Override
                    public final void onGranted() {
                        Context context = AudioTPActivity.getHostContext(AudioTPActivity.this);

                        XPopup.Builder builder = new XPopup.Builder(context);
                        // The popup is destroyed when it is dismissed, and tapping outside it does
                        // not close it.
                        builder.isDestroyOnDismiss(true);
                        builder.dismissOnTouchOutside(false);
                        Context dialogContext = AudioTPActivity.getHostContext(AudioTPActivity.this);
                        BasePopupView dialog = new RecordDialog(dialogContext);
                        builder.asCustom(dialog);
                        dialog.show();
                    }
                }, "android.permission.RECORD_AUDIO", "android.permission.MANAGE_EXTERNAL_STORAGE");
            }

        });
        showBannerAds((FrameLayout) findCachedView(ViewIds.AD_BANNER), (FrameLayout) findCachedView(ViewIds.AD_BANNER_2));
    }

    private final void initRecyclerView() {
        listAdapter = new MediaAdapter(this, R.layout.item_audio);
        RecyclerView recyclerView = (RecyclerView) findCachedView(ViewIds.RECYCLER_VIEW);
        recyclerView.setAdapter(listAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        ((RecyclerView) findCachedView(ViewIds.RECYCLER_VIEW)).setHasFixedSize(true);
    }

    private final void openTpActivity(MediaModel model) {
        // Passes the model under "MODEL" and the type 3 under "TYPE" as extras for TPActivity.
        AnkoInternals.internalStartActivity(this, TPActivity.class, new Pair[]{TuplesKt.to("MODEL", model), TuplesKt.to("TYPE", 3)});
    }

    public static final BaseQuickAdapter getAdapter(AudioTPActivity host) {
        return host.listAdapter;
    }

    public static final BaseActivity getHostActivity(AudioTPActivity host) {
        return host.activity;
    }

    public static final Context getHostContext(AudioTPActivity host) {
        return host.context;
    }

    /**
     * PlayClickListener calls this to open the player for a row, because openTpActivity is
     * private.
     */
    public static final void playMedia(AudioTPActivity host, MediaModel model) {
        host.openTpActivity(model);
    }

    // Looks a view up once and keeps it by id
    public View findCachedView(int resId) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }

        Object cached = viewCache.get(resId);
        View view;
        // A null result from findViewById is also stored. Because get then returns null for that
        // id, later calls search again.
        if (cached == null) {
            view = findViewById(resId);
            viewCache.put(resId, view);
        } else {
            view = (View) cached;
        }

        return view;
    }
}
