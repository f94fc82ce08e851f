/*
 * Connects the activity-result API to the media picker screen. createIntent puts the parameter and
 * its picker data into extras for PickerMediaActivity. parseResult turns the returned intent into
 * a result tagged with a request code. That code is stored in a field during createIntent, so
 * parseResult reports the code of the most recent launch from this contract.
 */
package com.ixsavo.control.iten.view;

import android.content.Context;
import android.content.Intent;

import androidx.activity.result.contract.ActivityResultContract;

import com.ixsavo.control.iten.activity.PickerMediaActivity;
import com.ixsavo.control.iten.entity.PickerMediaParameter;
import com.ixsavo.control.iten.entity.PickerMediaResult;

import java.util.ArrayList;

public class PickerMediaContract extends ActivityResultContract<PickerMediaParameter, PickerMediaResult> {

    /**
     * Stays at the default when createIntent gets null input, which also leaves the intent without
     * extras.
     */
    private int requestCode =PickerMediaParameter.DEFAULT_REQUEST_CODE;
    @Override
    public Intent createIntent(Context context, PickerMediaParameter input) {
        Intent intent=new Intent(context, PickerMediaActivity.class);
        if(input != null){
            requestCode =input.getRequestCode();
            intent.putExtra(PickerMediaParameter.PICKER_MEDIA,input);
            intent.putExtra(PickerMediaParameter.PICKER_MEDIA_DATA,input.getPickerData());
        }
        return intent;
    }

    @Override
    public PickerMediaResult parseResult(int resultCode, Intent intent) {
        PickerMediaResult result=new PickerMediaResult(requestCode);
        // Any result code other than RESULT_OK, or a null intent, yields an empty result carrying
        // only the request code.
        if (resultCode == PickerMediaParameter.RESULT_OK&& intent!=null) {
            ArrayList items = intent.getParcelableArrayListExtra(PickerMediaParameter.PICKER_MEDIA);
            if(items!=null && items.size() > 0){
                result.addData(items);
            }
        }
        return result;
    }
}
