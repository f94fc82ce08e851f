/*
 * Submits feedback twice on one FeedbackActivity: with only the content filled, submitting shows a
 * warning dialog and leaves the screen open, and once a phone number is added too, it shows a
 * success dialog and finishes.
 */
package com.ixsavo.control.iten.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.ixsavo.control.iten.R;
import com.ixsavo.control.iten.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {

    @Test
    public void emptyFieldWarnsAndStays_filledFieldsAreSubmittedAndClose() {
        ActivityController<FeedbackActivity> controller = Robolectric.buildActivity(FeedbackActivity.class).setup();
        FeedbackActivity activity = controller.get();
        ((EditText) activity.findViewById(R.id.etContent)).setText("遥控器无法连接");
        activity.findViewById(R.id.btnSubmit).performClick();
        // A single filled field is not enough: the warning appears and the activity keeps running.
        assertTrue(Screens.dialogTexts().contains("请先填写意见或者联系方式"));
        assertFalse(activity.isFinishing());

        // Settles pending main-thread work from the warning before the second attempt.
        Screens.idle();
        ((EditText) activity.findViewById(R.id.etphonenum)).setText("13800000000");
        activity.findViewById(R.id.btnSubmit).performClick();
        assertTrue(Screens.dialogTexts().contains("提交成功"));
        assertTrue(activity.isFinishing());
        Screens.idle();
    }
}
