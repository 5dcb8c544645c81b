/*
 * Serializable data holder for one order, with plain getters and setters for each field and two
 * derived read-only views. getImageList turns the semicolon-separated imgInfo string into a list.
 * getSgTz joins shengao and tizhong with a comma. Nothing is checked or converted on set, so every
 * value comes back exactly as it was stored. Being Serializable, a whole instance can be written
 * and read with standard Java serialization.
 */
package com.sollario.doctor.common.db.entity;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

/**
 * Numeric fields are primitives, so any that are never set read as 0 rather than null, while the
 * String fields read as null.
 */
public class OrderEntity implements Serializable {

    /**
     * bangzhu :
     * bingqing :
     * chId :
     * chStatus :
     * chTime :
     * createTime :
     * doctorId : 0
     * expireTime : 0
     * finishTime :
     * foid : 0
     * guomin :
     * imgInfo :
     * isUse :
     * jibing :
     * num : 0
     * orderCode :
     * orderStatus :
     * oriPrice : 0
     * personId :
     * personName :
     * personPhoneNumber :
     * platformFee : 0
     * price : 0
     * priceDesc :
     * reFailureMsg :
     * reId :
     * reStatus :
     * reTime :
     * shengao :
     * shichang :
     * tizhong :
     * typeId : 0
     * uid :
     * unionId :
     * visitTime :
     */

    private String bangzhu;
    private String bingqing;
    private String chId;
    private String chStatus;
    private String chTime;
    private String createTime;
    private int doctorId;
    /**
     * Kept as a long here, whereas PatientDetailEntity.OrderListBean stores expireTime as a
     * String, so moving the value between the two types needs a parse or format step.
     */
    private long expireTime;
    private String finishTime;
    private int foid;
    private String guomin;
    private String imgInfo;
    private String isUse;
    private String jibing;
    private int num;
    private String orderCode;
    private String orderStatus;
    /**
     * oriPrice, platformFee and price are plain ints with no unit or relation enforced in this
     * class.
     */
    private int oriPrice;
    private String personId;
    private String personName;
    private String personPhoneNumber;
    private int platformFee;
    private int price;
    private String priceDesc;
    private String reFailureMsg;
    private String reId;
    private String reStatus;
    private String reTime;
    private String shengao;
    private String shichang;
    private String tizhong;
    private int typeId;
    private String uid;
    private String unionId;
    private String visitTime;
    
    

	public String getBangzhu() {
        return bangzhu;
    }

    public void setBangzhu(String bangzhu) {
        this.bangzhu = bangzhu;
    }

    public String getBingqing() {
        return bingqing;
    }

    public void setBingqing(String bingqing) {
        this.bingqing = bingqing;
    }

    public String getChId() {
        return chId;
    }

    public void setChId(String chId) {
        this.chId = chId;
    }

    public String getChStatus() {
        return chStatus;
    }

    public void setChStatus(String chStatus) {
        this.chStatus = chStatus;
    }

    public String getChTime() {
        return chTime;
    }

    public void setChTime(String chTime) {
        this.chTime = chTime;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getDoctorId() {
        return doctorId;
    }

    public void setDoctorId(int doctorId) {
        this.doctorId = doctorId;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    public String getFinishTime() {
        return finishTime;
    }

    public void setFinishTime(String finishTime) {
        this.finishTime = finishTime;
    }

    public int getFoid() {
        return foid;
    }

    public void setFoid(int foid) {
        this.foid = foid;
    }

    public String getGuomin() {
        return guomin;
    }

    public void setGuomin(String guomin) {
        this.guomin = guomin;
    }

    public String getImgInfo() {
        return imgInfo;
    }

    public void setImgInfo(String imgInfo) {
        this.imgInfo = imgInfo;
    }

    public String getIsUse() {
        return isUse;
    }

    public void setIsUse(String isUse) {
        this.isUse = isUse;
    }

    public String getJibing() {
        return jibing;
    }

    public void setJibing(String jibing) {
        this.jibing = jibing;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public int getOriPrice() {
        return oriPrice;
    }

    public void setOriPrice(int oriPrice) {
        this.oriPrice = oriPrice;
    }

    public String getPersonId() {
        return personId;
    }

    public void setPersonId(String personId) {
        this.personId = personId;
    }

    public String getPersonName() {
        return personName;
    }

    public void setPersonName(String personName) {
        this.personName = personName;
    }

    public String getPersonPhoneNumber() {
        return personPhoneNumber;
    }

    public void setPersonPhoneNumber(String personPhoneNumber) {
        this.personPhoneNumber = personPhoneNumber;
    }

    public int getPlatformFee() {
        return platformFee;
    }

    public void setPlatformFee(int platformFee) {
        this.platformFee = platformFee;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public String getPriceDesc() {
        return priceDesc;
    }

    public void setPriceDesc(String priceDesc) {
        this.priceDesc = priceDesc;
    }

    public String getReFailureMsg() {
        return reFailureMsg;
    }

    public void setReFailureMsg(String reFailureMsg) {
        this.reFailureMsg = reFailureMsg;
    }

    public String getReId() {
        return reId;
    }

    public void setReId(String reId) {
        this.reId = reId;
    }

    public String getReStatus() {
        return reStatus;
    }

    public void setReStatus(String reStatus) {
        this.reStatus = reStatus;
    }

    public String getReTime() {
        return reTime;
    }

    public void setReTime(String reTime) {
        this.reTime = reTime;
    }

    public String getShengao() {
        return shengao;
    }

    public void setShengao(String shengao) {
        this.shengao = shengao;
    }

    public String getShichang() {
        return shichang;
    }

    public void setShichang(String shichang) {
        this.shichang = shichang;
    }

    public String getTizhong() {
        return tizhong;
    }

    public void setTizhong(String tizhong) {
        this.tizhong = tizhong;
    }

    public int getTypeId() {
        return typeId;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUnionId() {
        return unionId;
    }

    public void setUnionId(String unionId) {
        this.unionId = unionId;
    }

    public String getVisitTime() {
        return visitTime;
    }

    public void setVisitTime(String visitTime) {
        this.visitTime = visitTime;
    }

    /**
     * Returns null, not an empty list, when imgInfo is null or empty. Otherwise it returns a
     * fixed-size list backed by the split array, so add or remove calls throw
     * UnsupportedOperationException. split drops trailing empty pieces, so "a;b;" gives [a, b],
     * while "a;;b" gives [a, "", b].
     */
    public List<String> getImageList() {
        if (!TextUtils.isEmpty(imgInfo)) {
            return Arrays.asList(imgInfo.split(";"));
        }
        return null;
    }

    /**
     * Never returns null. For example, shengao "170" and tizhong "60" give "170,60", only tizhong
     * "60" gives "60", and both empty gives "".
     */
    public String getSgTz() {
        StringBuilder sb = new StringBuilder();
        if (!TextUtils.isEmpty(shengao)) {
            sb.append(shengao);
        }
        if (!TextUtils.isEmpty(tizhong)) {
            // The comma is written only after a shengao value that was actually appended, so the
            // result never starts with a comma.
            if (!TextUtils.isEmpty(shengao)) {
                sb.append(",");
            }
            sb.append(tizhong);
        }
        return sb.toString();
    }
}
