/*
 * Runs on the UI thread for RecordDialog's timer and writes the time elapsed since the dialog's
 * startTime into the dialog's time label.
 */
package com.ixsavo.control.iten.view;

import android.content.Context;
import android.widget.TextView;

import com.ixsavo.control.iten.ViewIds;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class RecordTimeUpdater extends Lambda<Unit> implements Function1<Context, Unit> {
    final RecordDialog dialog;

    RecordTimeUpdater(RecordDialog dialog) {
        super(1);
        this.dialog = dialog;
    }

    @Override
    public Unit invoke(Context context) {
        TextView textView = this.dialog.findViewById(ViewIds.tv_time);
        long seconds = (System.currentTimeMillis() - this.dialog.startTime) / 1000;
        // Shows whole seconds as mm:ss; for example, 125 s gives 02:05. Minutes are not limited to
        // two digits.
        textView.setText(String.format("%02d:%02d", seconds / 60, seconds % 60));
        return Unit.INSTANCE;
    }
}
