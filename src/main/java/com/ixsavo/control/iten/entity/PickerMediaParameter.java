/*
 * Carries media picker options between components as a Parcelable. The options are the media type,
 * min and max selection counts, a request code and items already chosen. Each option method
 * returns this, so calls chain, for example new PickerMediaParameter().video().max(9).
 * writeToParcel and the Parcel constructor handle the same five values in the same order, and any
 * new field must keep that match.
 */
package com.ixsavo.control.iten.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class PickerMediaParameter implements Parcelable {

    /**
     * Starts as picture type, min and max of 1 and request code 1001 until the chained methods
     * change them.
     */
    private int type = TYPE_PICTURE;
    private int min = 1;
    private int max = 1;
    private int requestCode = DEFAULT_REQUEST_CODE;

    public static final int TYPE_PICTURE = 1;
    public static final int TYPE_VIDEO = 2;
    public static final int TYPE_AUDIO = 3;
    public static final int DEFAULT_REQUEST_CODE = 1001;
    public static final String PICKER_MEDIA = "PickerMediaOptions";
    public static final String PICKER_MEDIA_DATA = "PickerMedia";
    public static final int RESULT_OK = 1000;

    /**
     * The list is final, so pickerData(...) replaces its contents instead of swapping the
     * reference.
     */
    private final ArrayList<MediaModel> pickerData = new ArrayList<>();

    /**
     * Reads fields in exactly the order writeToParcel writes them; if the orders differed, every
     * later value would shift.
     */
    protected PickerMediaParameter(Parcel in) {
        type = in.readInt();
        min = in.readInt();
        max = in.readInt();
        requestCode = in.readInt();
        // Fills the list already created by its initializer, using MediaModel.CREATOR to rebuild
        // each item.
        in.readTypedList(pickerData, MediaModel.CREATOR);
    }

    public PickerMediaParameter() { }

    public static final Creator<PickerMediaParameter> CREATOR = new Creator<PickerMediaParameter>() {
        @Override
        public PickerMediaParameter createFromParcel(Parcel in) {
            return new PickerMediaParameter(in);
        }

        @Override
        public PickerMediaParameter[] newArray(int size) {
            return new PickerMediaParameter[size];
        }
    };

    @Override 
    public int describeContents() { 
        return 0; 
    }

    /**
     * The type comes from whichever of audio, picture or video was called last.
     */
    public PickerMediaParameter audio() {
        this.type = PickerMediaParameter.TYPE_AUDIO;
        return this;
    }

    public PickerMediaParameter max(int max) {
        this.max = max;
        return this;
    }

    public PickerMediaParameter min(int min) {
        this.min = min;
        return this;
    }

    /**
     * Clears first, so the call replaces rather than appends. A null argument makes addAll throw
     * after the clear, which leaves the list empty.
     */
    public PickerMediaParameter pickerData(List<MediaModel> pickerData) {
        this.pickerData.clear();
        this.pickerData.addAll(pickerData);
        return this;
    }

    public PickerMediaParameter picture() {
        this.type = PickerMediaParameter.TYPE_PICTURE;
        return this;
    }

    public PickerMediaParameter requestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public PickerMediaParameter video() {
        this.type = PickerMediaParameter.TYPE_VIDEO;
        return this;
    }

    /**
     * Returns the live internal list, not a copy.
     */
    public ArrayList<MediaModel> getPickerData() {
        return pickerData;
    }

    public int getMax() {
        return max;
    }

    public int getMin() {
        return min;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public int getType() {
        return type;
    }

    @Override 
    public void writeToParcel(Parcel dest, int flags) { 
        dest.writeInt(type);
        dest.writeInt(min);
        dest.writeInt(max);
        dest.writeInt(requestCode);
        // Written last to match the read order in the Parcel constructor.
        dest.writeTypedList(pickerData);
    }
}
