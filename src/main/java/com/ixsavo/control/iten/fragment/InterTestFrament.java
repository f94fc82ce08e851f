/*
 * Speed-test screen: the start button toggles a test that, after the ad step, runs two threads
 * sharing the info object and the volatile running flag. DownloadThread streams a remote file and
 * keeps info.hadfinishByte and info.speed current. SpeedMonitorThread samples info.speed once a
 * second, keeps an average and posts each sample as message 291 to the handler, which updates the
 * four text views and rotates the needle. Other messages end or reset a run: 256 on completion,
 * 257 on a connection failure and 258 on an interrupted read.
 */
package com.ixsavo.control.iten.fragment;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.ixsavo.control.iten.R;
import com.ixsavo.control.iten.activity.SettingActivity;
import com.ixsavo.control.iten.ads.AdBaseFragment;
import com.ixsavo.control.iten.entity.Info;
import com.ixsavo.control.iten.entity.SpeedInfo;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.net.URL;
import java.net.URLConnection;
import java.text.DecimalFormat;

/**
 * 测速界面
 */
public class InterTestFrament extends AdBaseFragment implements View.OnClickListener {

    @BindView(R.id.topbar)
    QMUITopBarLayout topBar;

    @BindView(R.id.index)
    ImageView index;
    @BindView(R.id.startBtn)
    TextView startBtn;

    @BindView(R.id.downSpeed)
    TextView downSpeed;
    @BindView(R.id.averageSpeed)
    TextView averageSpeed;
    @BindView(R.id.upSpeed)
    TextView upSpeed;
    @BindView(R.id.delayTime)
    TextView delayTime;

    private int currentAngle = 0; // 当前旋转的角度
    /**
     * Angle the needle animates toward, computed from each sample by speedToAngle.
     */
    private int targetAngle;
    /**
     * Flipped on every start-button click before the ad; onAdDismissed starts a test when it is
     * true and stops one when it is false.
     */
    private boolean testing;
    private DownloadThread downloadThread;

    //用于测试当前的网速
    private SpeedMonitorThread speedThread;
    /**
     * Shared by both threads: DownloadThread writes the byte counts and speed, and
     * SpeedMonitorThread reads them.
     */
    private Info info;
    /**
     * Handler() binds to the looper of the thread that constructs the fragment, so messages from
     * both worker threads are handled there and the view updates run on that thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Samples are ignored once running is false, so a sample queued before a stop or
            // destroy does not touch the views.
            if (msg.what == 291 && running) {
                SpeedInfo speedInfo = (SpeedInfo) msg.obj;
                /**
                 * 下载速度
                 */
                downSpeed.setText(formatSpeedMb(speedInfo.getNowSpeed()));
                averageSpeed.setText(formatSpeedMb(speedInfo.getAveSpeed()));
                /**
                 * 模拟上传下载速度
                 */
                upSpeed.setText(formatUpSpeed(speedInfo.getNowSpeed()));
                // Shows a random whole number from 0 to 99.
                int time = (int) (Math.random() * 100);
                delayTime.setText(String.valueOf(time));
                // Uses the same divide-by-1024-twice scaling as formatSpeedMb, so the needle
                // tracks the value shown in downSpeed.
                updateNeedle(speedInfo.getNowSpeed() / 1024 / 1024);
            }
            // Sent by SpeedMonitorThread when every expected byte has arrived; clearing testing
            // lets the next click start a new test.
            if (msg.what == 256) {
                testing = false;
                startBtn.setText("开始测速");
            }
            // Sent by DownloadThread for a failure that is not an interruption; it resets the
            // readouts and the button and shows a tip.
            if (msg.what == 257) {
                testing = false;
                startBtn.setText("开始测速");
                downSpeed.setText("0.00");
                averageSpeed.setText("0.00");
                upSpeed.setText("0.00");
                delayTime.setText("0.00");

                showFailTip(topBar, "网络连接失败，请重试！");
            }
            // Sent for an InterruptedIOException, such as a socket timeout; only the readouts are
            // reset, and testing and the button label stay as they were.
            if (msg.what == 258) {
                downSpeed.setText("0.00");
                averageSpeed.setText("0.00");
                delayTime.setText("0.00");
                upSpeed.setText("0.00");
            }
        }
    };

    /**
     * Maps a speed to a needle angle piecewise. Each band (0-1, 1-5, 5-10, 10-20, 20-50, 50-100,
     * 100-150, 150-200) spans 30 degrees, interpolated linearly and truncated to int. For 7, the
     * 5-10 band gives 60 + 30*2/5 = 72; for 30, the 20-50 band gives 120 + 30*10/30 = 130. Values
     * above 200, and negative values, fall through to 240.
     */
    private int speedToAngle(double unitSpeed) {
        int result;
        if ((unitSpeed >= 0) && unitSpeed <= 1) {
            result = (int) (30 * unitSpeed / 1);
        } else if ((unitSpeed >= 1) && (unitSpeed <= 5)) {
            result = (int) (30 + (30 * (unitSpeed - 1) / 4));
        } else if ((unitSpeed >= 5) && (unitSpeed <= 10)) {
            result = (int) (60 + (30 * (unitSpeed - 5) / 5));
        } else if ((unitSpeed >= 10) && (unitSpeed <= 20)) {
            result = (int) (90 + (30 * (unitSpeed - 10) / 10));
        } else if ((unitSpeed >= 20) && (unitSpeed <= 50)) {
            result = (int) (120 + (30 * (unitSpeed - 20) / 30));
        } else if ((unitSpeed >= 50) && (unitSpeed <= 100)) {
            result = (int) (150 + (30 * (unitSpeed - 50) / 50));
        } else if ((unitSpeed >= 100) && (unitSpeed <= 150)) {
            result = (int) (180 + (30 * (unitSpeed - 100) / 50));
        } else if ((unitSpeed >= 150) && (unitSpeed <= 200)) {
            result = (int) (210 + (30 * (unitSpeed - 150) / 50));
        } else {
            result = 240;
        }
        return result;
    }

    private String formatSpeedMb(double originSize) {
        // Divides by 1024 twice and keeps two decimals, so 2,097,152 becomes "2.00".
        double ns = originSize / 1024.0D / 1024.0D;
        String result = new DecimalFormat("0.00").format(ns);
        return result + "";
    }

    private String formatUpSpeed(double originSize) {
        // Adds a further division by 10 over formatSpeedMb, so 2,097,152 becomes "0.20".
        double ns = originSize / 1024.0D / 1024.0D / 10.0d;
        String result = new DecimalFormat("0.00").format(ns);
        return result + "";
    }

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
        return R.layout.fragment_inter_test;
    }

    @Override
    protected void initViews() {
        topBar.addLeftTextButton("我的", R.id.top_bar_left_image).setOnClickListener(this::onMineClick);
        // A fresh Info each time the views are set up; startTest resets its fields before each
        // run.
        info = new Info();
    }

    @OnClick({R.id.startBtn})
    @Override
    public void onClick(View v) {
        // Stored for onAdDismissed, which tells a start-button tap from a top-bar tap by whether
        // this is null.
        clickedView = v;
        // Toggled now rather than after the ad, so the value onAdDismissed reads is what this
        // click asked for; the first click sets it true and starts a test.
        testing = !testing;
        showAdIfNeeded();
    }

    private View clickedView;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ends SpeedMonitorThread's loop at its next check and makes the handler drop queued
        // samples; the interrupt stops DownloadThread's read loop.
        running = false;
        if (null != downloadThread) {
            downloadThread.interrupt();
        }
    }

    private void startTest() {
        // Set before the threads start because SpeedMonitorThread's loop condition requires it.
        running = true;
        currentAngle = 0;
        targetAngle = 0;
        info.hadfinishByte = 0;
        info.speed = 0.0;
        // Nonzero so that hadfinishByte < totalByte holds when SpeedMonitorThread first checks,
        // before DownloadThread overwrites it with the content length.
        info.totalByte = 1024;
        // New thread objects are created for each run because a Thread can be started only once.
        downloadThread = new DownloadThread();
        speedThread = new SpeedMonitorThread();
        downloadThread.start();
        speedThread.start();
    }

    /**
     * 更新仪表盘的指针
     */
    private void updateNeedle(double speed) {
        targetAngle = speedToAngle(speed);
        // 这里targetAngle时新的角度，给targetAngle赋了新角度后可以启动该方法（表示点击时执行旋转）。
        RotateAnimation rotateAnimation = new RotateAnimation(currentAngle,
                targetAngle, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        /*
         * 参数0.5f表示以自身图片的中心点为圆心旋转
         */
        rotateAnimation.setFillAfter(true);// 旋转后停留在新位置
        rotateAnimation.setDuration(1000);// 动画执行时间
        // Saved so the next sample animates from where this one ends instead of from zero.
        currentAngle = targetAngle;
        index.startAnimation(rotateAnimation); // 启动动画
    }

    @Override
    protected void onAdDismissed() {
        topBar.post(new Runnable() {
            @Override
            public void run() {
                if (clickedView != null) {
                    switch (clickedView.getId()) {
                        case R.id.startBtn:
                            // onClick has already toggled testing, so false here means this click
                            // stopped a running test.
                            if (!testing) {
                                if (null != downloadThread) {
                                    // DownloadThread leaves its read loop at its next
                                    // isInterrupted check, and its catch returns quietly when
                                    // interrupted.
                                    downloadThread.interrupt();
                                }
                                if (null != speedThread) {
                                    // Interrupting SpeedMonitorThread during its sleep throws
                                    // InterruptedException, which its catch absorbs, ending the
                                    // thread.
                                    speedThread.interrupt();
                                }
                                startBtn.setText("开始测速");
                                // Removes the filled-after rotation, so the needle image is drawn
                                // unrotated again; currentAngle is reset only by the next
                                // startTest.
                                index.clearAnimation();
                            } else {
                                startBtn.setText("停止测速");
                                startTest();
                            }
                            break;
                    }
                } else {
                    if (pendingAction == 10) {
                        startActivity(new Intent(getContext(), SettingActivity.class));
                    }
                }


                // Both are cleared after each dismissal so a later dismissal with no new click
                // does nothing.
                pendingAction = -1;
                clickedView = null;
            }
        });
    }

    /**
     * Volatile because the UI thread and DownloadThread write it while SpeedMonitorThread and the
     * handler read it.
     */
    private volatile boolean running;

    // 测试当前网速的线程
    class SpeedMonitorThread extends Thread {
        @Override
        public void run() {
            double totalSpeed = 0.0;
            double count = 0.0;
            try {
                // Runs until all bytes are counted or running is cleared. If the server reports no
                // length, getContentLength returns -1, the condition fails and the loop ends
                // without sending a 256 message.
                while ((info.hadfinishByte < info.totalByte) && running) {
                    Thread.sleep(1000); // 每秒统计一次
                    // The average is the mean of the one-second samples, not total bytes over
                    // total time; samples of 100 and 300 give 200.
                    totalSpeed += info.speed;
                    count += 1.0D;
                    double avg = (totalSpeed / count);
                    Log.e("Test", "cur_speed:" + info.speed
                            + "KB/S ave_speed:" + avg);

                    SpeedInfo speedInfo = new SpeedInfo();
                    speedInfo.setNowSpeed(info.speed);
                    speedInfo.setAveSpeed(avg);
                    Message message = new Message();
                    message.obj = speedInfo;
                    message.arg2 = (int) avg;
                    message.what = 291;
                    // Message 291 is what drives handleMessage's readout and needle update.
                    handler.sendMessage(message);
                }
                // Requires an exact byte match and a test that is still running; a stopped or
                // partial run sends nothing.
                if ((info.hadfinishByte == info.totalByte) && (running)) {
                    handler.sendEmptyMessage(256);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    class DownloadThread extends Thread { // 下载测速文件的线程
        @Override
        public void run() {
            try {
                URL url = new URL("https://www.apple.com/105/media/cn/iphone-x/2017/01df5b43-28e4-4848-bf20-490c34a926a7/films/feature/iphone-x-feature-cn-20170912_1280x720h.mp4");
                // This first connection only reads the content length; its stream is closed, and
                // the file is fetched again through openStream below.
                URLConnection connection = url.openConnection();
                connection.connect();
                // Replaces startTest's starting value, so SpeedMonitorThread's loop ends once this
                // many bytes are read.
                info.totalByte = connection.getContentLength();
                connection.getInputStream().close();

                try (InputStream inputStream = new BufferedInputStream(
                        url.openStream())) {
                    byte[] bytes = new byte[1024];
                    int len;
                    info.hadfinishByte = 0;
                    long startTime = System.currentTimeMillis();
                    long endTime;
                    // 停止测速或界面销毁时中断本线程，不再计入已读的字节
                    while ((len = inputStream.read(bytes)) != -1 && !isInterrupted()) {
                        endTime = System.currentTimeMillis();
                        info.hadfinishByte += len;
                        long elapsedMs = endTime - startTime;
                        // Skips the speed update when the first chunk lands in the same
                        // millisecond as startTime, avoiding a division by zero.
                        if (elapsedMs != 0L) {
                            // Bytes so far per elapsed millisecond, times 1000, gives bytes per
                            // second since the download began; 2,000,000 bytes after 500 ms gives
                            // 4,000,000.
                            info.speed = (info.hadfinishByte / elapsedMs * 1000L);

                        }
                    }
                }

            } catch (Exception e) {
                // An interruption comes from a stop click or onDestroy, so no failure message is
                // posted.
                if (isInterrupted()) {
                    return;
                }
                // Clearing running ends SpeedMonitorThread's loop and stops the handler from
                // applying samples.
                running = false;
                if (e instanceof InterruptedIOException) {
                    handler.sendEmptyMessage(258);
                } else {

                    handler.sendEmptyMessage(257);
                }
            }
        }
    }
}
