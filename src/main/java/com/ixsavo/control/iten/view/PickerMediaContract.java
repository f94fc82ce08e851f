package com.ixsavo.control.iten.view;

import android.content.Context;
import android.content.Intent;

import androidx.activity.result.contract.ActivityResultContract;

import com.ixsavo.control.iten.activity.PickerMediaActivity;
import com.ixsavo.control.iten.entity.PickerMediaParameter;
import com.ixsavo.control.iten.entity.PickerMediaResult;

import java.util.ArrayList;

public class PickerMediaContract extends ActivityResultContract<PickerMediaParameter, PickerMediaResult> {

    private int requestCode =1001;
    @Override
    public Intent createIntent(Context context, PickerMediaParameter input) {
        Intent intent=new Intent(context, PickerMediaActivity.class);
        if(input != null){
            requestCode =input.getRequestCode();
            intent.putExtra("PickerMediaOptions",input);
            intent.putExtra("PickerMedia",input.getPickerData());
        }
        return intent;
    }

    @Override
    public PickerMediaResult parseResult(int i, Intent intent) {
        PickerMediaResult result=new PickerMediaResult(requestCode);
        // 1000 is the picker's own success result code
        if (i == 1000&& intent!=null) {
            ArrayList items = intent.getParcelableArrayListExtra("PickerMediaOptions");
            if(items!=null && items.size() > 0){
                result.addData(items);
            }
        }
        return result;
    }
}
