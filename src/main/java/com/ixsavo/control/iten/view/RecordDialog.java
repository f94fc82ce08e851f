/*
 * Bottom popup that records audio while its button is held. A long press starts the recorder,
 * writing to a .mp3 named by timestamp in the app's music directory. Lifting the finger stops the
 * recorder, posts a RecordEvent with the path, name and displayed duration over EventBus, and
 * closes the popup. A timer ticks every 300 ms and, while recording, has RecordTimeUpdater refresh
 * the elapsed-time label from startTime on the UI thread. The timer is cancelled on dismiss.
 */
package com.ixsavo.control.iten.view;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.lxj.xpopup.core.BottomPopupView;
import com.ixsavo.control.iten.App;
import com.ixsavo.control.iten.R;
import com.ixsavo.control.iten.ViewIds;
import com.ixsavo.control.iten.entity.RecordEvent;
import com.ixsavo.control.iten.helper.AudioRecorder;
import com.ixsavo.control.iten.helper.FileInfoUtil;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.anko.AsyncKt;

public final class RecordDialog extends BottomPopupView {
    /**
     * Set only after the recorder starts successfully. The timer task reads it to decide whether
     * to update the time, and the touch listener reads it to decide whether to stop.
     */
    boolean isRecord;
    long startTime;
    private String name;
    private String path;
    public RecordDialog(Context context) {
        super(context);
    }

    private final AudioRecorder recorder = new AudioRecorder();

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_record;
    }

    private Timer timer = new Timer();
    // refreshes the elapsed recording time on the UI thread while recording
    private TimerTask task = new TimerTask() {
        @Override
        public void run() {
            if(isRecord){
                AsyncKt.runOnUiThread(getContext(), new RecordTimeUpdater(RecordDialog.this));
            }
        }
    };
    @Override
    protected void onCreate() {
        super.onCreate();
        findViewById(ViewIds.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                dismiss();
            }
        });
        // The timer starts as soon as the popup is created; ticks before recording starts do
        // nothing.
        timer.schedule(task,0,300);

        // The name is chosen once per popup creation, and every long press in this popup writes to
        // this same file.
        name =System.currentTimeMillis()+".mp3";
        path=App.getContext().getMusicDir()+"/"+name;
        File file = FileInfoUtil.getFileByPath(path);
        findViewById(ViewIds.iv_record).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                startRecord(file);
                return true;
            }
        });
          findViewById(ViewIds.iv_record).setOnTouchListener(new View.OnTouchListener() {
              @Override
              public boolean onTouch(View v, MotionEvent event) {
                  // Returning false leaves the event unconsumed, so the view can still detect the
                  // long press that starts recording.
                  if(event.getAction()==MotionEvent.ACTION_UP && isRecord){
                      stopRecord();
                  }
                  return false;
              }
          });
    }

    @Override
    protected void onDismiss() {
        super.onDismiss();
        timer.cancel();
    }

    /**
     * If start returns false or throws, isRecord stays false, so releasing the finger does not
     * stop or post anything.
     */
    private void startRecord(File file) {
        try {
            recorder.setOutputFile(file);
            if (recorder.start()) {
                isRecord=true;
                startTime=System.currentTimeMillis();
                ((ImageView)findViewById(ViewIds.iv_record)).setImageResource(R.mipmap.ic_record_stop);
                TextView tv_tip=findViewById(ViewIds.tv_tip);
                tv_tip.setText("松开结束录音");
            } else {
                ToastUtils.showShort("启动录音失败");
            }
        } catch (Exception e) {
            ToastUtils.showShort("录音机已被占用或录音权限被禁止");
            e.printStackTrace();
        }

    }

    private void stopRecord() {
        recorder.stop();
        isRecord=false;
        ((ImageView)findViewById(ViewIds.iv_record)).setImageResource(R.mipmap.ic_record_play);
        TextView tv_tip=findViewById(ViewIds.tv_tip);
        tv_tip.setText("按住开始录音");
        ToastUtils.showShort("录音完成");
        // The duration is whatever the last timer tick wrote to the label, so it can lag the true
        // length by up to one 300 ms interval.
        EventBus.getDefault().post(new RecordEvent(path,name,((TextView)findViewById(ViewIds.tv_time)).getText().toString()));
        dismiss();
    }
}
