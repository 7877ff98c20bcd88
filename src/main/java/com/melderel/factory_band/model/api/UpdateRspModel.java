/*
 * Describes one firmware update entry: an id, a version string, a file location, a target device
 * model and a description text. It extends DBFlow's BaseModel, and defines value equality over all
 * five fields with a hash on the device model alone.
 */
package com.melderel.factory_band.model.api;

import com.raizlabs.android.dbflow.structure.BaseModel;

import java.util.Objects;

public class UpdateRspModel extends BaseModel {


    /**
     * id : 21
     * verNum : 1
     * fileUrl : /static/uploads/firware_data/WB03/WB03_app_v1.bin
     * deviceModel : WB01
     * verContent : 系统更新
     */
    private int id;
    /**
     * verNum : 版本号
     */
    private String verNum;
    /**
     * fileUrl : 文件的地址
     */
    private String fileUrl;
    /**
     * deviceModel : 设备型号
     */
    private String deviceModel;
    /**
     * verContent : 新版本的概述
     */
    private String verContent;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getVerNum() {
        return verNum;
    }

    public void setVerNum(String verNum) {
        this.verNum = verNum;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public String getDeviceModel() {
        return deviceModel;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public String getVerContent() {
        return verContent;
    }

    public void setVerContent(String verContent) {
        this.verContent = verContent;
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The getClass() test means a subclass instance never equals an UpdateRspModel, even when
        // every field matches.
        if (o == null || getClass() != o.getClass()) return false;
        UpdateRspModel that = (UpdateRspModel) o;
        // Every field must match. Strings are compared through Objects.equals, so two nulls count
        // as equal, and version strings are compared by exact text: "1" and "1.0" differ.
        return id == that.id &&
                Objects.equals(verNum, that.verNum) &&
                Objects.equals(fileUrl, that.fileUrl) &&
                Objects.equals(deviceModel, that.deviceModel) &&
                Objects.equals(verContent, that.verContent);
    }

    @Override
    public int hashCode() {
        // Hashes deviceModel alone. Equal entries always share it, so the contract holds, and all
        // entries for one device model, whatever their version, get the same hash.
        return Objects.hash(deviceModel);
    }
}
