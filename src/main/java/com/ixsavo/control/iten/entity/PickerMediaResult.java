/*
 * Holds the outcome of one media pick, keyed by its request code. isPicker stays false until
 * addData runs. It then turns true, even when the list given is empty.
 */
package com.ixsavo.control.iten.entity;

import java.util.ArrayList;

public class PickerMediaResult {

    private final int requestCode;
    private final ArrayList<MediaModel> resultData = new ArrayList<>();
    private boolean isPicker = false;

    public PickerMediaResult(int requestCode) {
        this.requestCode = requestCode;
    }

    /**
     * Replaces any earlier contents rather than appending; a null argument throws after the clear.
     */
    public void addData(ArrayList<MediaModel> data) {
        isPicker = true;
        resultData.clear();
        resultData.addAll(data);
    }

    public int getRequestCode() {
        return requestCode;
    }

    public ArrayList<MediaModel> getResultData() {
        return resultData;
    }

    public boolean isPicker() {
        return isPicker;
    }
}
