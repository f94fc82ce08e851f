// Replacement for XXPermissions (com.hjq.permissions, not served): checks and requests through the Android permission API.
package com.hjq.permissions;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public final class XXPermissions {

    public static final int REQUEST_CODE = 1024 + 1;

    private static final AtomicInteger NEXT_KEY = new AtomicInteger();

    private final Context context;
    private final List<String> permissions = new ArrayList<>();

    private XXPermissions(Context context) {
        this.context = context;
    }

    public static XXPermissions with(Context context) {
        return new XXPermissions(context);
    }

    public XXPermissions permission(String... permissions) {
        for (String permission : permissions) {
            if (!this.permissions.contains(permission)) {
                this.permissions.add(permission);
            }
        }
        return this;
    }

    public void request(OnPermissionCallback callback) {
        if (isGranted(context, permissions.toArray(new String[0]))) {
            callback.onGranted(new ArrayList<>(permissions), true);
            return;
        }
        Activity activity = findActivity(context);
        if (!(activity instanceof ComponentActivity)) {
            answer(activity, callback);
            return;
        }
        ComponentActivity host = (ComponentActivity) activity;
        // Only all-files access goes to a settings screen first. Every other permission, special
        // ones included, goes to the runtime permission dialog, whereas XXPermissions sends
        // special permissions such as overlay or write-settings to their own settings pages.
        if (permissions.contains(Manifest.permission.MANAGE_EXTERNAL_STORAGE) && Build.VERSION.SDK_INT >= 30
                && !isGranted(host, Manifest.permission.MANAGE_EXTERNAL_STORAGE)) {
            launch(host, new ActivityResultContracts.StartActivityForResult(),
                    settingsIntent(host, Manifest.permission.MANAGE_EXTERNAL_STORAGE),
                    result -> requestRuntime(host, callback));
        } else {
            requestRuntime(host, callback);
        }
    }

    private void requestRuntime(ComponentActivity host, OnPermissionCallback callback) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            for (String runtime : runtimePermissions(permission)) {
                if (!isGranted(host, runtime) && !missing.contains(runtime)) {
                    missing.add(runtime);
                }
            }
        }
        if (missing.isEmpty()) {
            answer(host, callback);
            return;
        }
        launch(host, new ActivityResultContracts.RequestMultiplePermissions(), missing.toArray(new String[0]),
                result -> answer(host, callback));
    }

    private void answer(Activity activity, OnPermissionCallback callback) {
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        boolean never = false;
        for (String permission : permissions) {
            if (isGranted(context, permission)) {
                granted.add(permission);
                continue;
            }
            denied.add(permission);
            List<String> runtimes = runtimePermissions(permission);
            if (runtimes.isEmpty()) {
                never = true;
            }
            for (String runtime : runtimes) {
                if (activity == null || !ActivityCompat.shouldShowRequestPermissionRationale(activity, runtime)) {
                    never = true;
                }
            }
        }
        if (denied.isEmpty()) {
            callback.onGranted(granted, true);
            return;
        }
        callback.onDenied(denied, never);
        if (!granted.isEmpty()) {
            callback.onGranted(granted, false);
        }
    }

    private static <I, O> void launch(ComponentActivity host, ActivityResultContract<I, O> contract, I input,
                                      ActivityResultCallback<O> callback) {
        String key = "XXPermissions#" + NEXT_KEY.getAndIncrement();
        ActivityResultLauncher<?>[] holder = new ActivityResultLauncher<?>[1];
        ActivityResultLauncher<I> launcher = host.getActivityResultRegistry().register(key, contract, result -> {
            holder[0].unregister();
            callback.onActivityResult(result);
        });
        holder[0] = launcher;
        launcher.launch(input);
    }

    public static boolean isGranted(Context context, String... permissions) {
        for (String permission : permissions) {
            if (Manifest.permission.MANAGE_EXTERNAL_STORAGE.equals(permission) && Build.VERSION.SDK_INT >= 30) {
                if (!Environment.isExternalStorageManager(Environment.getExternalStorageDirectory())) {
                    return false;
                }
                continue;
            }
            // Permissions other than all-files access are checked with checkSelfPermission, while
            // XXPermissions checks special permissions such as overlay or write-settings through
            // their dedicated system APIs.
            for (String runtime : runtimePermissions(permission)) {
                if (ContextCompat.checkSelfPermission(context, runtime) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    public static void startPermissionActivity(Context context, String... permissions) {
        Intent intent = settingsIntent(context, permissions);
        Activity activity = findActivity(context);
        if (activity != null) {
            activity.startActivityForResult(intent, REQUEST_CODE);
        } else {
            context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    public static void startPermissionActivity(Activity activity, List<String> permissions) {
        activity.startActivityForResult(settingsIntent(activity, permissions.toArray(new String[0])), REQUEST_CODE);
    }

    private static List<String> runtimePermissions(String permission) {
        if (Manifest.permission.MANAGE_EXTERNAL_STORAGE.equals(permission)) {
            return Build.VERSION.SDK_INT >= 30 ? new ArrayList<>()
                    : Arrays.asList(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        return Arrays.asList(permission);
    }

    /**
     * Anything but a lone all-files request opens the app details page here, whereas XXPermissions
     * opens the page that matches the special permission asked for.
     */
    private static Intent settingsIntent(Context context, String... permissions) {
        Uri uri = Uri.parse("package:" + context.getPackageName());
        if (Build.VERSION.SDK_INT >= 30 && permissions.length == 1
                && Manifest.permission.MANAGE_EXTERNAL_STORAGE.equals(permissions[0])) {
            return new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, uri);
        }
        return new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, uri);
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
