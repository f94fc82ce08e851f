/*
 * Shows a modal agreement prompt with two clickable links that open PrivacyActivity, plus accept
 * and decline buttons. Touching outside the dialog or pressing back does not close it. showPrivacy
 * reads a "first" flag from the LuckyPrivacy preferences and shows the dialog only while that flag
 * is true. Accepting writes false, so later calls return false without showing anything. Either
 * button notifies the listener and then dismisses. The message text is built in initView and again
 * in refreshView, which runs after it in onCreate and on every show, so refreshView's links are
 * what stay on screen.
 */
package com.ixsavo.control.iten.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixsavo.control.iten.R;
import com.ixsavo.control.iten.activity.PrivacyActivity;

/**
 * 类描述：隐私协议弹窗
 */
public class PrivacyDialog extends Dialog {
    //取消
    private ImageView negtiveBn;
    //确定
    private ImageView positiveBn;
    private TextView messageTv;
    /**
     * Must be non-null, because both button handlers call it without a check.
     */
    public OnClickBottomListener onClickBottomListener;
    //监听器
    public interface OnClickBottomListener{
        //点击确定按钮事件
        public void onPositiveClick();
        //点击取消按钮事件
        public void onNegtiveClick();
    }

    /**
     * 构造方法
     * @param context 上下文
     * @param onClickBottomListener 点击事件
     */
    public PrivacyDialog(Context context, OnClickBottomListener onClickBottomListener) {
        super(context, R.style.CustomDialog);
        this.onClickBottomListener=onClickBottomListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_privacy);
        //点击外边不可消失
        setCanceledOnTouchOutside(false);
        //点击后退键也不能消失
        setCancelable(false);
        // initView must run first: refreshView and initEvent use the views it looks up from the
        // layout.
        initView();
        refreshView();
        initEvent();
    }

    private void onAgreeClick(View view) {
        // The flag is saved before the listener runs, so later showPrivacy calls skip the dialog
        // even if the listener launches something else.
        getContext().getSharedPreferences("LuckyPrivacy",Context.MODE_PRIVATE).edit()
                .putBoolean("first",false)
                .apply();
        onClickBottomListener.onPositiveClick();
        dismiss();
    }

    private void onRefuseClick(View view) {
        onClickBottomListener.onNegtiveClick();
        dismiss();
    }

    private void initEvent() {
        positiveBn.setOnClickListener(view -> onAgreeClick(view));
        negtiveBn.setOnClickListener(view -> onRefuseClick(view));
    }

    private void initView(){
        negtiveBn=findViewById(R.id.negtive);
        positiveBn=findViewById(R.id.positive);
        messageTv=findViewById(R.id.message);
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append("请您先阅读并了解《用户协议》和《隐私政策》我们将严格按照上述协议为您提供服务，保护您的信息安全，点击“同意”即表示您已阅读并同意全部条款，可以继续使用我们的产品和服务。");

        // The user-agreement link opens PrivacyActivity with 1, and the privacy-policy link opens
        // it with 0.
        ClickableSpan clickableSpan1 = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                PrivacyActivity.launch(getContext(),1);
            }
        };
        ClickableSpan clickableSpan2 = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                PrivacyActivity.launch(getContext(),0);
            }
        };
        // The offsets depend on the exact sentence: 9..13 covers the four characters inside the
        // first pair of brackets, and 16..20 covers those inside the second. If the wording
        // changes, these ranges must be updated.
        builder.setSpan(clickableSpan1, 9, 13, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(clickableSpan2, 16, 20, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        messageTv.setText(builder);

        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color
                .parseColor("#7A46FF"));
        // The color spans go on the same two ranges. The setText call below is the one that
        // displays them.
        builder.setSpan(new ForegroundColorSpan(Color
                .parseColor("#7A46FF")), 9, 13,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(foregroundColorSpan, 16, 20,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Without LinkMovementMethod, taps on the text would not reach the ClickableSpans.
        messageTv.setMovementMethod(LinkMovementMethod.getInstance());
        messageTv.setText(builder);
    }

    /**
     * Rebuilds the message with spans that override updateDrawState, drawing each link in a solid
     * color with no underline or shadow. The result replaces whatever initView set.
     */
    private void refreshView(){
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append("请您先阅读并了解《用户协议》和《隐私政策》" +
                "我们将严格按照上述协议为您提供服务，保护您的信息安全，点击“同意”即表示您已阅读并同意全部条款，可以继续使用我们的产品和服务。");

        ClickableSpan clickableSpan1 = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                PrivacyActivity.launch(getContext(),1);
            }

            @Override
            public void updateDrawState(TextPaint paint) {
                //把下划线移除
                paint.setColor(Color.parseColor("#FD7B7F"));
                paint.setUnderlineText(false);//去掉下划线

                paint.clearShadowLayer();
            }
        };
        ClickableSpan clickableSpan2 = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                PrivacyActivity.launch(getContext(),0);
            }

            @Override
            public void updateDrawState(TextPaint paint) {
                //把下划线移除
                paint.setColor(Color.parseColor("#FD7B7F"));
                paint.setUnderlineText(false);//去掉下划线

                paint.clearShadowLayer();
            }
        };
        builder.setSpan(clickableSpan1, 9, 13, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(clickableSpan2, 16, 20, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        messageTv.setMovementMethod(LinkMovementMethod.getInstance());
        messageTv.setText(builder);
    }

    /**
     * Returns whether the dialog was shown. When the key has never been written, it defaults to
     * true, so the dialog appears on first use.
     */
    public static boolean showPrivacy(Context context, OnClickBottomListener listener){
        boolean first = context.getSharedPreferences("LuckyPrivacy", Context.MODE_PRIVATE).getBoolean("first", true);
        if(first){
            new PrivacyDialog(context, listener).show();
        }
       return first;
    }

    /**
     * super.show runs onCreate on the first show, which finds messageTv. refreshView needs
     * messageTv, so it must come after super.show.
     */
    @Override
    public void show() {
        super.show();
        refreshView();
    }
}
