package com.sollario.doctor.common.db.entity;

import java.util.List;

/**
 * A group chain ("接龙"): title, example line and the members' entries. Also carried as the "data"
 * attribute of a chain message; expTime is epoch milliseconds.
 */
public class ChainListBean {
    private String chainId;
    private String gid;
    private String title;
    private String sample;
    /**
     * Epoch milliseconds. It stays 0 when the chain answer leaves it out.
     */
    private long expTime;
    /**
     * Null when the answer has no entries, so check it before iterating.
     */
    private List<ChainBean> data;

    public String getChainId() {
        return chainId;
    }

    public String getGid() {
        return gid;
    }

    public String getTitle() {
        return title;
    }

    public String getSample() {
        return sample;
    }

    public long getExpTime() {
        return expTime;
    }

    public List<ChainBean> getData() {
        return data;
    }

    /**
     * One member's entry in the chain.
     */
    public static class ChainBean {
        private String uid;
        private String content;

        public String getUid() {
            return uid;
        }

        /**
         * Entries can be filled one field at a time, while the chain's own fields are read-only
         * here.
         */
        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
