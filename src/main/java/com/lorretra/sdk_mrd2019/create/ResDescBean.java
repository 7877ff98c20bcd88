/*
 * Mutable holder for one resource descriptor; StreamTool.resDesc packs its type, type_child and
 * the low bytes of x and y into a 16-byte table record, while image_data is not read there.
 */
package com.lorretra.sdk_mrd2019.create;

public class ResDescBean {
    public int type;
    public int type_child;
    public int x;
    public int y;
    /**
     * resDesc writes the low 32 bits of this value as four little-endian bytes.
     */
    public int res_offset;
    public byte[] image_data;


    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getType_child() {
        return type_child;
    }

    public void setType_child(int type_child) {
        this.type_child = type_child;
    }

    public int getX() {
        return x;
    }

    public void setX(int x) {
        this.x = x;
    }

    public int getY() {
        return y;
    }

    public void setY(int y) {
        this.y = y;
    }

    public int getRes_offset() {
        return res_offset;
    }

    public void setRes_offset(int res_offset) {
        this.res_offset = res_offset;
    }

    public byte[] getImage_data() {
        return image_data;
    }

    public void setImage_data(byte[] image_data) {
        this.image_data = image_data;
    }
}
