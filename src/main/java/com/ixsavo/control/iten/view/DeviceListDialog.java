/*
 * Bottom popup that lists cast target devices from App's device list and updates live through a
 * listener set on App while the popup is shown. Choosing a device sets it on App, then polls App's
 * connected flag every 100 ms up to 50 times, about 5 seconds. On success it clears the listener,
 * dismisses the popup and calls the activity's onPermissionsPrepared. The listener on App is
 * shared state: onCreate sets it, and both onDismiss and a successful connection clear it.
 */
package com.ixsavo.control.iten.view;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ThreadUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lxj.xpopup.core.BottomPopupView;
import com.ixsavo.control.iten.App;
import com.ixsavo.control.iten.R;
import com.ixsavo.control.iten.base.BaseActivity;
import com.toupin.lib.screening.listener.DeviceListListener;
import com.toupin.lib.screening.model.DeviceInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 投屏设备列表
 */
public class DeviceListDialog extends BottomPopupView {

    private final BaseActivity activity;
    private final DeviceAdapter adapter = new DeviceAdapter();

    public DeviceListDialog(BaseActivity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_device_list;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
        RecyclerView recyclerView = findViewById(R.id.recycler_device);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((a, view, position) -> connect(adapter.getItem(position)));
        // Fills the list from the devices App already knows before listening, so they show at once
        // instead of waiting for the next change.
        showDevices(App.getContext().deviceList);
        App.getContext().deviceListListener = new DeviceListListener() {
            @Override
            public void onDeviceListChanged(List<DeviceInfo> list) {
                // The callback may arrive off the main thread, so the adapter update is moved onto
                // the UI thread.
                ThreadUtils.runOnUiThread(() -> showDevices(list));
            }
        };
    }

    @Override
    protected void onDismiss() {
        super.onDismiss();
        App.getContext().deviceListListener = null;
    }

    private void showDevices(List<DeviceInfo> list) {
        // The adapter gets its own copy rather than App's list. A null list shows as empty.
        adapter.setList(list == null ? new ArrayList<>() : new ArrayList<>(list));
        findViewById(R.id.tv_device_empty).setVisibility(adapter.getData().isEmpty() ? View.VISIBLE : View.GONE);
    }

    private void connect(DeviceInfo device) {
        App.getContext().setConnectedDevice(device);
        waitForConnection(50);
    }

    /**
     * Stops when the tries run out or the popup is no longer shown. If time runs out, the popup
     * stays open and shows no message.
     */
    private void waitForConnection(int tries) {
        if (App.getContext().connected) {
            App.getContext().deviceListListener = null;
            dismiss();
            activity.onPermissionsPrepared();
        } else if (tries > 0 && isShow()) {
            postDelayed(() -> waitForConnection(tries - 1), 100);
        }
    }

    /**
     * Static nested class. Each row shows only the device name.
     */
    private static class DeviceAdapter extends BaseQuickAdapter<DeviceInfo, BaseViewHolder> {

        DeviceAdapter() {
            super(R.layout.item_device_list);
        }

        @Override
        protected void convert(BaseViewHolder holder, DeviceInfo item) {
            holder.setText(R.id.tv_device_name, item.getName());
        }
    }
}
