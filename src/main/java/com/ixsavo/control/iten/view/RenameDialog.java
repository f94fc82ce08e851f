/*
 * Dialog that fills an input with the current name and passes the edited text to the listener on
 * confirm. Cancel just closes it. Empty input is refused with a toast, and the dialog stays open.
 */
package com.ixsavo.control.iten.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.blankj.utilcode.util.ToastUtils;
import com.ixsavo.control.iten.R;

public class RenameDialog extends Dialog {

    private final String name;
    /**
     * Must be non-null, because confirm calls it without a check.
     */
    private final OnClickBottomListener onClickBottomListener;

    public interface OnClickBottomListener{
        public void onPositiveClick(String newName);
    }

    /**
     * 构造方法
     * @param context 上下文
     * @param onClickBottomListener 点击事件
     */
    public RenameDialog(Context context, String name, OnClickBottomListener onClickBottomListener) {
        super(context, R.style.CustomDialog);
        this.name=name;
        this.onClickBottomListener=onClickBottomListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_rename);
        EditText et_input=findViewById(R.id.et_input);
        et_input.setText(name);
        findViewById(R.id.iv_cancel).setOnClickListener((view)->this.onCancelClick(view));
        // The EditText found here is passed to the handler, so confirm reads the text as it is at
        // the time of the tap.
        findViewById(R.id.iv_confirm).setOnClickListener((view)->this.onConfirmClick(et_input,view));

    }

    private void onCancelClick(View view) {
        dismiss();
    }
    private void onConfirmClick(EditText editText,View view) {
        // Only zero-length text is refused. Text made only of spaces is passed to the listener as
        // typed.
        if(editText.length() == 0){
            ToastUtils.showLong("请输入文件名");
            return;
        }
        //点击确定按钮事件
        onClickBottomListener.onPositiveClick(editText.getText().toString());
        dismiss();
    }
}
