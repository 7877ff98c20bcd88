/*
 * Holds one heart-rate reading, stored in `BandDatabase` as a row keyed by an auto-incremented id
 * and stamped with a user, a device and a time from year down to minute. `build` turns the row
 * into a `HeartCard` and caches it on the object. `equals` and `hashCode` treat two readings as
 * the same when user, device and minute match, ignoring the id and the two values.
 */
package com.melderel.factory_band.model.db;

import com.melderel.factory_band.model.card.HeartCard;
import com.raizlabs.android.dbflow.annotation.Column;
import com.raizlabs.android.dbflow.annotation.Index;
import com.raizlabs.android.dbflow.annotation.PrimaryKey;
import com.raizlabs.android.dbflow.annotation.Table;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.util.Objects;

@Table(database = BandDatabase.class)
public class HeartInfo extends BaseModel{
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Object getCreatedBy() {
        return createdBy;
    }

    public void setCreatedBy(Object createdBy) {
        this.createdBy = createdBy;
    }

    public Object getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(Object createdDate) {
        this.createdDate = createdDate;
    }

    public Object getUpdatedBy() {
        return updatedBy;
    }

    public void setUpdatedBy(Object updatedBy) {
        this.updatedBy = updatedBy;
    }

    public Object getUpdateDate() {
        return updateDate;
    }

    public void setUpdateDate(Object updateDate) {
        this.updateDate = updateDate;
    }

    public Object getIsDeleted() {
        return isDeleted;
    }

    public void setIsDeleted(Object isDeleted) {
        this.isDeleted = isDeleted;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getDeviceMac() {
        return deviceMac;
    }

    public void setDeviceMac(String deviceMac) {
        this.deviceMac = deviceMac;
    }

    public int getHrYear() {
        return hrYear;
    }

    public void setHrYear(int hrYear) {
        this.hrYear = hrYear;
    }

    public int getHrMonth() {
        return hrMonth;
    }

    public void setHrMonth(int hrMonth) {
        this.hrMonth = hrMonth;
    }

    public int getHrDay() {
        return hrDay;
    }

    public void setHrDay(int hrDay) {
        this.hrDay = hrDay;
    }

    public int getHrHour() {
        return hrHour;
    }

    public void setHrHour(int hrHour) {
        this.hrHour = hrHour;
    }

    public int getHrMin() {
        return hrMin;
    }

    public void setHrMin(int hrMin) {
        this.hrMin = hrMin;
    }

    public int getHrValue1() {
        return hrValue1;
    }

    public void setHrValue1(int hrValue1) {
        this.hrValue1 = hrValue1;
    }

    public int getHrValue2() {
        return hrValue2;
    }

    public void setHrValue2(int hrValue2) {
        this.hrValue2 = hrValue2;
    }

    /**
     * Cache filled by `build`; nothing in this class ever clears it.
     */
    private HeartCard heartCard;
    /**
     * `Long` rather than `long`, so it can stay null until the row is inserted and the
     * auto-increment assigns a value.
     */
    @PrimaryKey(autoincrement = true)
    private Long id;
    private Object createdBy;
    private Object createdDate;
    private Object updatedBy;
    private Object updateDate;
    private Object isDeleted;
    @Column
    private String userId;
    @Column
    private String deviceMac;
    /**
     * Each time part gets its own index, so a query filtering on year, month, day, hour or minute
     * alone can use one.
     */
    @Column
    @Index
    private int hrYear;
    @Column
    @Index
    private int hrMonth;
    @Column
    @Index
    private int hrDay;
    @Column
    @Index
    private int hrHour;
    @Column
    @Index
    private int hrMin;
    @Column
    private int hrValue1;
    @Column
    private int hrValue2;

    /**
     * Copies the fields on the first call only, and later calls return the same `HeartCard`.
     * Setter changes made after the first `build` therefore never reach the card. For example,
     * calling `build`, then `setHrValue1(80)`, then `build` again still yields a card holding the
     * old `hrValue1`.
     */
    public HeartCard build(){
        if (heartCard==null){
            heartCard=new HeartCard();
            heartCard.setUserId(userId);
            heartCard.setDeviceMac(deviceMac);
            heartCard.setHrYear(hrYear);
            heartCard.setHrMonth(hrMonth);
            heartCard.setHrDay(hrDay);
            heartCard.setHrHour(hrHour);
            heartCard.setHrMin(hrMin);
            heartCard.setHrValue1(hrValue1);
            heartCard.setHrValue2(hrValue2);
        }
        return heartCard;
    }

    /**
     * Readings match on user, device and time down to the minute. The id and both values are left
     * out, so two rows for the same minute with different values compare equal, and a `HashSet`
     * keeps only one of them.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        HeartInfo heartInfo = (HeartInfo) o;
        // `Objects.equals` boxes the int fields, which gives the same result as comparing them
        // with `==`.
        return  Objects.equals(userId, heartInfo.userId) &&
                Objects.equals(deviceMac, heartInfo.deviceMac) &&
                Objects.equals(hrYear, heartInfo.hrYear) &&
                Objects.equals(hrMonth, heartInfo.hrMonth) &&
                Objects.equals(hrDay, heartInfo.hrDay) &&
                Objects.equals(hrHour, heartInfo.hrHour) &&
                Objects.equals(hrMin, heartInfo.hrMin);
    }

    /**
     * Hashes exactly the fields that `equals` compares, so equal readings always produce equal
     * hashes.
     */
    @Override
    public int hashCode() {
        return Objects.hash( userId, deviceMac, hrYear, hrMonth, hrDay, hrHour, hrMin);
    }
}
