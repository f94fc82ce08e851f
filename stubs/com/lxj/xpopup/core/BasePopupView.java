// Replacement for XPopup's BasePopupView (com.lxj.xpopup, not served): inflates getImplLayoutId() once, shows over the activity, dismisses.
package com.lxj.xpopup.core;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public abstract class BasePopupView extends FrameLayout {

    private boolean dismissOnTouchOutside = true;
    private boolean created = false;

    public BasePopupView(Context context) {
        super(context);
        setBackgroundColor(0x80000000);
        setOnClickListener(v -> {
            if (dismissOnTouchOutside) {
                dismiss();
            }
        });
    }

    public void setDismissOnTouchOutside(boolean dismissOnTouchOutside) {
        this.dismissOnTouchOutside = dismissOnTouchOutside;
    }

    protected int getImplLayoutId() {
        return 0;
    }

    int getContentGravity() {
        return Gravity.CENTER;
    }

    int getContentWidth() {
        return LayoutParams.WRAP_CONTENT;
    }

    protected void onCreate() {
    }

    protected void onShow() {
    }

    protected void onDismiss() {
    }

    /**
     * No enter animation plays here, unlike XPopup, which animates the popup in when shown.
     */
    public BasePopupView show() {
        if (isShow()) {
            return this;
        }
        if (!created) {
            View content = LayoutInflater.from(getContext()).inflate(getImplLayoutId(), this, false);
            content.setClickable(true);
            addView(content, new LayoutParams(getContentWidth(), LayoutParams.WRAP_CONTENT, getContentGravity()));
            created = true;
            onCreate();
        }
        ViewGroup decor = (ViewGroup) findActivity(getContext()).getWindow().getDecorView();
        decor.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        onShow();
        return this;
    }

    /**
     * Removal is immediate with no exit animation, unlike XPopup, which runs onDismiss after its
     * dismiss animation ends.
     */
    public void dismiss() {
        if (!isShow()) {
            return;
        }
        ((ViewGroup) getParent()).removeView(this);
        onDismiss();
    }

    public boolean isShow() {
        return getParent() != null;
    }

    private static Activity findActivity(Context context) {
        while (!(context instanceof Activity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        if (!(context instanceof Activity)) {
            throw new IllegalStateException("XPopup needs an Activity context");
        }
        return (Activity) context;
    }
}
