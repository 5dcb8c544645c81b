/*
 * Serializable holder for a visit package, with plain getters and setters and no validation.
 */
package com.sollario.doctor.common.db.entity;

import java.io.Serializable;

public class VisitSetEntity implements Serializable {

    /**
     * id : 主键
     * introduction : 套餐描述
     * name : 套餐名称
     * platformFee : 平台收取费用
     * servicePrice : 患者支付费用
     * answerCount：问诊次数
     * expireTime：有效期
     * expireUnit：有效期单位
     */

    private String id;
    private String introduction;
    private String name;
    /**
     * Both money amounts are kept as Strings, so any arithmetic on them needs parsing first.
     */
    private String platformFee;
    private String servicePrice;
    /**
     * A primitive int, so it reads as 0 when the source gave no value.
     */
    private int answerCount;
    /**
     * This number has no unit on its own and must be read together with expireUnit. It is an int
     * here, while OrderEntity.expireTime is a long.
     */
    private int expireTime;
    private String expireUnit;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPlatformFee() {
        return platformFee;
    }

    public void setPlatformFee(String platformFee) {
        this.platformFee = platformFee;
    }

    public String getServicePrice() {
        return servicePrice;
    }

    public void setServicePrice(String servicePrice) {
        this.servicePrice = servicePrice;
    }

    public int getAnswerCount() {
        return answerCount;
    }

    public void setAnswerCount(int answerCount) {
        this.answerCount = answerCount;
    }

    public int getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(int expireTime) {
        this.expireTime = expireTime;
    }

    public String getExpireUnit() {
        return expireUnit;
    }

    public void setExpireUnit(String expireUnit) {
        this.expireUnit = expireUnit;
    }
}
