/*
 * Holds an error code, an error message and a nested data object of three strings, with plain
 * getters and setters and no other logic.
 */
package com.ixsavo.control.iten.entity;

public class PictureTranslateModel {

    private int error_code;
    private String error_msg;
    /**
     * Null until setData runs.
     */
    private DataModel data;

    public int getError_code() {
        return error_code;
    }

    public void setError_code(int error_code) {
        this.error_code = error_code;
    }

    public void setError_msg(String error_msg) {
        this.error_msg = error_msg;
    }

    public DataModel getData() {
        return data;
    }

    public void setData(DataModel data) {
        this.data = data;
    }

    public String getError_msg() {
        return error_msg;
    }

    /**
     * Being static nested, DataModel can be created and filled without an outer
     * PictureTranslateModel instance.
     */
    public static class DataModel {

        private String sumSrc;
        private String sumDst;
        private String pasteImg;

        public void setSumSrc(String sumSrc) {
            this.sumSrc = sumSrc;
        }

        public void setSumDst(String sumDst) {
            this.sumDst = sumDst;
        }

        public void setPasteImg(String pasteImg) {
            this.pasteImg = pasteImg;
        }

        public String getPasteImg() {
            return pasteImg;
        }

        public String getSumDst() {
            return sumDst;
        }

        public String getSumSrc() {
            return sumSrc;
        }
    }
}
