/*
 * Read-only detail model of one hospital. Its multi-site fields are parallel ";"-joined strings,
 * and its districts nest lists of registration channel groups. No field is parsed or checked here,
 * so callers split, convert and compare the raw strings themselves.
 */
package com.sollario.doctor.common.db.entity;

import java.util.List;

/**
 * A hospital (hospital/{id} and the hospital lists). address, phoneNumber, longitude and latitude
 * are ";"-joined lists, entry i of each describing the same site; yibaoFlag "1" means medical
 * insurance is accepted.
 */
public class HospitalDetailBean {
    private String hospitalId;
    private String hospitalName;
    private String level;
    private String type;
    private String logoUrl;
    private String imgUrl;
    /**
     * Unlike the text fields, this is an int, so a missing value reads as 0.
     */
    private int photoCount;
    /**
     * For example, address "A;B" with phoneNumber "1;2" means site A has phone 1. Lists of
     * different lengths have to be guarded against when indexing.
     */
    private String address;
    private String phoneNumber;
    /**
     * Longitude and latitude are text and must be parsed per entry before use as numbers.
     */
    private String longitude;
    private String latitude;
    private String cityCode;
    /**
     * Kept as the server formats it.
     */
    private String distance;
    /**
     * Compare with "1".equals(...) so that a null flag reads as not accepted without a crash.
     */
    private String yibaoFlag;
    private String traffic;
    private String goodat;
    private String introduction;
    private List<TipsListBean> tipsList;
    private List<DistrictListBean> districtList;

    public String getHospitalId() {
        return hospitalId;
    }

    public String getHospitalName() {
        return hospitalName;
    }

    public String getLevel() {
        return level;
    }

    public String getType() {
        return type;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public int getPhotoCount() {
        return photoCount;
    }

    public String getAddress() {
        return address;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getDistance() {
        return distance;
    }

    public String getYibaoFlag() {
        return yibaoFlag;
    }

    public String getTraffic() {
        return traffic;
    }

    public String getGoodat() {
        return goodat;
    }

    public String getIntroduction() {
        return introduction;
    }

    public List<TipsListBean> getTipsList() {
        return tipsList;
    }

    public List<DistrictListBean> getDistrictList() {
        return districtList;
    }

    /**
     * A hospital district with its registration channels; districtId 0 means the whole hospital.
     */
    public static class DistrictListBean {
        /**
         * An int, so a missing value also reads as 0, the whole-hospital id.
         */
        private int districtId;
        private String districtName;
        private List<ChannelTypeListBean> channelTypeList;

        public int getDistrictId() {
            return districtId;
        }

        public String getDistrictName() {
            return districtName;
        }

        public List<ChannelTypeListBean> getChannelTypeList() {
            return channelTypeList;
        }

        /**
         * Channels of one kind: channelType "1" official platform, "2" third-party platforms.
         */
        public static class ChannelTypeListBean {
            /**
             * Kept as text, so compare with "1" or "2" using equals, not by number.
             */
            private String channelType;
            private List<ChannelListBean> channelList;

            public String getChannelType() {
                return channelType;
            }

            public List<ChannelListBean> getChannelList() {
                return channelList;
            }
        }
    }
}
