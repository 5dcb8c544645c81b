/*
 * Serializable patient record that holds basic details, a raw labels string and a list of nested
 * order beans. The labels string uses the "id:name,id:name" form shown in the field comment.
 * getLabelList, getLabelId and getLabelEntities each re-split it on every call, pulling the part
 * before the colon, the part after it, or both. Each of them returns an empty list when labels is
 * null or empty. OrderListBean mirrors OrderEntity's fields with a few type differences, and it
 * adds two switch-based label lookups on typeId.
 */
package com.sollario.doctor.common.db.entity;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PatientDetailEntity implements Serializable {
    /**
     * age :
     * area :
     * doctorId :
     * labels : 7:测试1,6:测试12,5:测试12
     * medicalResult :
     * notes :
     * orderList : [OrderListBean]
     * personId :
     * personName :
     * phoneNumber :
     * sex :
     * uid :
     */

    private String age;
    private String area;
    /**
     * A String here, while OrderListBean.doctorId is an int.
     */
    private String doctorId;
    /**
     * Raw text parsed by the three label methods. Entries are split on "," and then on ":".
     */
    private String labels;
    private String medicalResult;
    private String notes;
    /**
     * Null until set. Serializing this object also serializes the list and every bean in it.
     */
    private List<OrderListBean> orderList;
    private String personId;
    private String personName;
    private String phoneNumber;
    private String sex;
    private String uid;

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getDoctorId() {
        return doctorId;
    }

    public void setDoctorId(String doctorId) {
        this.doctorId = doctorId;
    }

    public String getLabels() {
        return labels;

    }

    /**
     * Keeps the text after the first colon of each entry, in order. For example, "7:x,6:y" gives
     * [x, y]. An entry with no colon, such as "7", makes split(":")[1] throw
     * ArrayIndexOutOfBoundsException, and "7:a:b" yields just "a".
     */
    public ArrayList<String> getLabelList() {
        ArrayList<String> strings = new ArrayList<>();
        if (!TextUtils.isEmpty(labels)) {
            String[] splits = labels.split(",");
            for (String split : splits) {
                strings.add(split.split(":")[1]);
            }
        }
        return strings;
    }

    /**
     * Keeps the text before the first colon of each entry, so "7:x,6:y" gives ["7", "6"]. An entry
     * without a colon is returned whole instead of failing.
     */
    public List<String> getLabelId() {
        ArrayList<String> strings = new ArrayList<>();
        if (!TextUtils.isEmpty(labels)) {
            String[] splits = labels.split(",");
            for (String split : splits) {
                strings.add(split.split(":")[0]);
            }
        }
        return strings;
    }

    /**
     * Builds one LabelEntity per entry, taking the id from index 0 and the name from index 1. It
     * fails on an entry without a colon, just as getLabelList does.
     */
    public List<LabelEntity> getLabelEntities() {
        ArrayList<LabelEntity> strings = new ArrayList<>();
        if (!TextUtils.isEmpty(labels)) {
            String[] splits = labels.split(",");
            for (String split : splits) {
                String[] split1 = split.split(":");
                LabelEntity labelEntity=new LabelEntity();
                labelEntity.setId(split1[0]);
                // split1[1] is the piece that throws when the entry has no ":".
                labelEntity.setName(split1[1]);
                strings.add(labelEntity);
            }
        }
        return strings;
    }
    public void setLabels(String labels) {
        this.labels = labels;
    }

    public String getMedicalResult() {
        return medicalResult;
    }

    public void setMedicalResult(String medicalResult) {
        this.medicalResult = medicalResult;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public List<OrderListBean> getOrderList() {
        return orderList;
    }

    public void setOrderList(List<OrderListBean> orderList) {
        this.orderList = orderList;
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

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    /**
     * Nested order bean that is also Serializable, which lets the enclosing entity and its
     * orderList serialize together. Its fields match OrderEntity by name, but expireTime is a
     * String and personId is an int here.
     */
    public static class OrderListBean implements Serializable {
        /**
         * bangzhu :
         * bingqing :
         * chId :
         * chStatus :
         * chTime :
         * createTime :
         * doctorId :
         * expireTime :
         * finishTime :
         * foid :
         * guomin :
         * imgInfo :
         * isUse : 0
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
         * typeId :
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
        private String expireTime;
        private String finishTime;
        private int foid;
        private String guomin;
        private String imgInfo;
        private String isUse;
        private String jibing;
        private int num;
        private String orderCode;
        private String orderStatus;
        private int oriPrice;
        private int personId;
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
        /**
         * An int, so an unset typeId reads as 0 and both label methods then return the case-0
         * label rather than null.
         */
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

        public String getExpireTime() {
            return expireTime;
        }

        public void setExpireTime(String expireTime) {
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

        public int getPersonId() {
            return personId;
        }

        public void setPersonId(int personId) {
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
        /**
         * Same rule as OrderEntity.getImageList: null for an empty imgInfo, otherwise a fixed-size
         * list of the ";"-separated pieces.
         */
        public List<String> getImageList() {
            if (!TextUtils.isEmpty(imgInfo)) {
                return Arrays.asList(imgInfo.split(";"));
            }
            return null;
        }
        /**
         * Joins shengao and tizhong with a comma only when both are present, and returns "" when
         * both are empty.
         */
        public String getSgTz() {
            StringBuilder sb = new StringBuilder();
            if (!TextUtils.isEmpty(shengao)) {
                sb.append(shengao);
            }
            if (!TextUtils.isEmpty(tizhong)) {
                if (!TextUtils.isEmpty(shengao)) {
                    sb.append(",");
                }
                sb.append(tizhong);
            }
            return sb.toString();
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
        /**
         * Switches on typeId, not orderStatus. Types 3 to 8 all give the same label, and any other
         * value, negatives included, gives null, so callers that display the result must handle
         * null.
         */
        public String getOrderStatusStr(){
            switch(typeId){
                case 0:
                    return "报道增送";
                case 1:
                    return "图文问诊";
                case 2:
                    return "一问一答";
                case 3:
                case 4:
                case 5:
                case 6:
                case 7:
                case 8:
                    return "追问包";
                default:
                    return null;
            }
        }
        /**
         * Maps only 0 to 3. With typeId 5, for example, this returns null while getOrderStatusStr
         * returns a label.
         */
        public String getTypeName() {
            switch(typeId){
                case 0:
                    return "报道增送";
                case 1:
                    return "图文问诊";
                case 2:
                    return "一问一答";
                case 3:
                    return "追问包";
                default:
                    return null;
            }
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
    }
}
