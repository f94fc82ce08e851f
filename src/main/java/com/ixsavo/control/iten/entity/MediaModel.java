/*
 * Describes a media file (path, name, duration, size, MIME type, width, height and a flag) and can
 * travel between Android components as a Parcelable. Duration and size are each kept twice, as
 * display text and as a long value. setDuration(long, String) sets both duration forms at once,
 * while size text and sizeV have separate setters. Two models are equal when their paths are
 * equal, so sets and maps treat entries with the same path as one item whatever their other fields
 * hold.
 */
package com.ixsavo.control.iten.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

public class MediaModel implements Parcelable {

    private String path;
    private String name;
    private String duration;
    private long durationV;
    private String size;
    private long sizeV;
    private String mimeType;
    private int width;
    private int height;
    private int flag;

    public MediaModel() { }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; changing one side without
     * the other shifts every later field.
     */
    protected MediaModel(Parcel in) {
        path = in.readString();
        name = in.readString();
        duration = in.readString();
        durationV = in.readLong();
        size = in.readString();
        sizeV = in.readLong();
        mimeType = in.readString();
        width = in.readInt();
        height = in.readInt();
        flag = in.readInt();
    }

    /**
     * Used by Parcel and Intent extras to rebuild MediaModel instances and arrays of them.
     */
    public static final Creator<MediaModel> CREATOR = new Creator<MediaModel>() {
        @Override
        public MediaModel createFromParcel(Parcel in) {
            return new MediaModel(in);
        }

        @Override
        public MediaModel[] newArray(int size) {
            return new MediaModel[size];
        }
    };

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDuration() {
        return duration;
    }

    /**
     * Sets only the text, so durationV keeps its previous value.
     */
    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setDuration(long durationV, String duration) {
        this.durationV = durationV;
        this.duration = duration;
    }

    public long getDurationV() {
        return durationV;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public long getSizeV() {
        return sizeV;
    }

    public void setSizeV(long sizeV) {
        this.sizeV = sizeV;
    }

    public String getMimeType() {
        return mimeType;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    /**
     * Equality and hashing use path alone, so two models with null paths are equal and both hash
     * to 0.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof MediaModel)) return false;
        return Objects.equals(path, ((MediaModel) o).path);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(path);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order (path, name, duration, durationV, size, sizeV, mimeType, width, height,
     * flag) must stay in step with the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
        dest.writeString(name);
        dest.writeString(duration);
        dest.writeLong(durationV);
        dest.writeString(size);
        dest.writeLong(sizeV);
        dest.writeString(mimeType);
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeInt(flag);
    }
}
