/*
 * Feedback form with phone and content fields; submit checks that both are filled, then shows a
 * success tip, clears the content and closes the screen.
 */
package com.ixsavo.control.iten.activity;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.ixsavo.control.iten.R;
import com.ixsavo.control.iten.base.BaseActivity;

public class FeedbackActivity extends BaseActivity {
    /**
     * Filled in by FeedbackActivity_ViewBinding, along with the other two fields, before init uses
     * them.
     */
    @BindView(R.id.etphonenum)
    EditText etphonenum;
    @BindView(R.id.etContent)
    EditText etContent;
    @BindView(R.id.topbar)
    QMUITopBarLayout topBar;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void init() {
        topBar.setTitle("建议反馈").setTextColor(Color.BLACK);
        // The text back button only closes this screen, the same as the system back action.
        topBar.addLeftTextButton("返回", R.id.top_bar_left_image).setOnClickListener(v -> onBackClicked(v));
    }

    /**
     * 返回键事件
     */
    private void onBackClicked(View it) {
        finish();
    }

    @OnClick({R.id.btnSubmit})
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.btnSubmit:
                // Both fields are required; if either is empty the warning shows and the screen
                // stays open.
                if (TextUtils.isEmpty(etphonenum.getText()) || TextUtils.isEmpty(etContent.getText())) {
                    showWarningTip(etContent, "请先填写意见或者联系方式");
                    return;
                }
                // The shown code sends nothing: it shows the tip, clears the content field and
                // finishes.
                showSuccessTip(etContent, "提交成功");
                etContent.setText("");
                finish();
                break;
        }
    }
}
