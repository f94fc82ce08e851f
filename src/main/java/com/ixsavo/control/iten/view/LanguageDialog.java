/*
 * QMUI menu dialog builder that turns a list of LanguageModel entries into menu rows labelled with
 * each title. The click listener receives the row index, which equals the position in the list
 * that was passed in.
 */
package com.ixsavo.control.iten.view;

import android.content.Context;
import android.content.DialogInterface;

import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.ixsavo.control.iten.entity.LanguageModel;

import java.util.List;

/**
 * 语言选择菜单
 */
public class LanguageDialog extends QMUIDialog.MenuDialogBuilder {

    public LanguageDialog(Context context) {
        super(context);
    }

    public LanguageDialog addItems(List<LanguageModel> languages, DialogInterface.OnClickListener listener) {
        CharSequence[] titles = new CharSequence[languages.size()];
        for (int i = 0; i < languages.size(); i++) {
            titles[i] = languages.get(i).getTitle();
        }
        addItems(titles, listener);
        return this;
    }
}
