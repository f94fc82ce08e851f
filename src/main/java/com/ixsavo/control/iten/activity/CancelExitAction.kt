package com.ixsavo.control.iten.activity

import com.qmuiteam.qmui.widget.dialog.b_2
import com.qmuiteam.qmui.widget.dialog.c_2

internal object CancelExitAction : c_2.b_2 {
    override fun a(dialog: b_2, index: Int) {
        dialog.dismiss()
    }
}
