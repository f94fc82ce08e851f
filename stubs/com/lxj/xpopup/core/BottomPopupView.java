// Replacement for XPopup's BottomPopupView (com.lxj.xpopup, not served): a BasePopupView whose content sits full width at the bottom.
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;

public class BottomPopupView extends BasePopupView {

    public BottomPopupView(Context context) {
        super(context);
    }

    @Override
    int getContentGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    int getContentWidth() {
        return LayoutParams.MATCH_PARENT;
    }
}
