/*
 * Application object that sets up app-wide libraries in onCreate and holds the shared
 * screen-casting state for the screens to read. startScreening gets permission from
 * ScreeningManager unless it was already granted, then initScreening builds a ScreeningClient with
 * a connect listener and registers a device-list listener that stores each list and forwards it to
 * deviceListListener. A screen picks a device through setConnectedDevice, and the connect listener
 * then updates connected and connectedDevice. The directory helpers build paths under the public
 * media folders with the app name as a subfolder.
 */
package com.ixsavo.control.iten;

import android.app.Application;
import android.content.Context;
import android.os.Environment;

import com.blankj.utilcode.util.ToastUtils;
import com.qmuiteam.qmui.arch.QMUISwipeBackActivityManager;
import com.ixsavo.control.iten.ads.AdConfig;
import com.ixsavo.control.iten.helper.FileInfoUtil;
import com.ixsavo.control.iten.helper.HttpInitializer;
import com.toupin.lib.screening.ScreeningClient;
import com.toupin.lib.screening.ScreeningManager;
import com.toupin.lib.screening.listener.ConnectListener;
import com.toupin.lib.screening.listener.DeviceListListener;
import com.toupin.lib.screening.listener.PermissionCallback;
import com.toupin.lib.screening.model.DeviceInfo;
import com.umeng.commonsdk.UMConfigure;

import androidx.multidex.MultiDex;
import lib.common.setup.SetupConfig;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;

public class App extends Application {
    /**
     * Null until onCreate runs, so getContext returns this app only after that point.
     */
    private static App instance;

    public static App getContext() {
        return instance;
    }

    /**
     * Replaced by each list the manager reports and never appended to; it starts empty rather than
     * null.
     */
    public List<DeviceInfo> deviceList = new ArrayList<>();
    public boolean permissionGranted = false;
    public boolean connected = false;
    public ScreeningClient screening;
    /**
     * Optional: when a screen sets it, device list changes reach that screen too; when null they
     * only update deviceList.
     */
    public DeviceListListener deviceListListener;
    public DeviceInfo connectedDevice;

    /**
     * Each call builds a new ScreeningClient, replacing the one made in onCreate, and registers
     * listeners on it and on the ScreeningManager singleton before starting the search.
     */
    private void initScreening() {

        screening = new ScreeningClient(this);
        screening.setConnectListener(new ConnectListener() {
            @Override
            public void onConnect(DeviceInfo device, int code) {
                // 100000 is the code reported for a successful connection
                if (code == 100000) {
                    connectedDevice = device;
                    ToastUtils.showLong("连接设备成功");
                    connected = true;
                }
            }

            @Override
            public void onError(DeviceInfo device, int code, int extra) {
                // Only connected is reset here; connectedDevice keeps the device last passed to
                // setConnectedDevice.
                ToastUtils.showLong("连接设备失败");
                connected = false;
            }
        });
        ScreeningManager manager = ScreeningManager.getInstance();
        manager.setDeviceListListener(new DeviceListListener() {
            @Override
            public void onDeviceListChanged(List<DeviceInfo> list) {
                deviceList = list;
                if (deviceListListener != null) {
                    deviceListListener.onDeviceListChanged(list);
                }
            }
        });
        manager.startSearch();


    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installing MultiDex here, before onCreate, lets classes from secondary dex files load
        // during the rest of startup.
        MultiDex.install(this);
    }

    /**
     * Example: a Music folder of /storage/emulated/0/Music and an app name of Demo give
     * /storage/emulated/0/Music/Demo; the checkPath result is only printed, and the path is
     * returned either way.
     */
    public String getMusicDir() {
        String dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC).getAbsolutePath();
        String musicDir = dir + "/" + this.getText(R.string.app_name);
        System.out.println(FileInfoUtil.checkPath(musicDir));
        return musicDir;
    }

    public String getDownloadDir() {
        String dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
        String downloadDir = dir + "/" + this.getText(R.string.app_name);
        System.out.println(FileInfoUtil.checkPath(downloadDir));
        return downloadDir;
    }


    public String getPicturesDir() {
        String dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath();
        String picturesDir = dir + "/" + this.getText(R.string.app_name);
        System.out.println(FileInfoUtil.checkPath(picturesDir));
        return picturesDir;
    }

    /**
     * Returns the parent of the public Pictures folder as a File, with no app-name subfolder.
     */
    public File getPicturesRootDir() {
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getParentFile();
    }

    public String getMoviesDir() {
        String dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES).getAbsolutePath();
        String moviesDir = dir + "/" + this.getText(R.string.app_name);
        System.out.println(FileInfoUtil.checkPath(moviesDir));
        return moviesDir;
    }

    /**
     * With permission already granted it starts at once; otherwise initScreening runs only from
     * onGranted, and a denial starts nothing, so a later call asks again.
     */
    public void startScreening() {
        if (permissionGranted) {
            initScreening();
        } else {
            ScreeningManager.getInstance().checkPermission(getContext(), new PermissionCallback() {
                @Override
                public void onDenied() {
                    permissionGranted = false;
                }

                @Override
                public void onGranted() {
                    permissionGranted = true;
                    initScreening();
                }
            });
        }

    }

    /**
     * Connects through whatever client is in screening: the one from onCreate until startScreening
     * has run, then the one carrying the ConnectListener.
     */
    public void setConnectedDevice(DeviceInfo device) {
        this.connectedDevice = device;
        this.screening.connect(this.connectedDevice);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned first, so getContext returns this app for all of the setup below.
        instance = this;
        screening = new ScreeningClient(this);
        SetupConfig.setEnabled(true);
        QMUISwipeBackActivityManager.init(this);
        HttpInitializer.init(this);
        LitePal.initialize(this);
        UMConfigure.preInit(this, AdConfig.appId,getString(R.string.channel));

    }
}
