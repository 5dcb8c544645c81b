/*
 * Models one department class and its sub-departments. A sub-department carries no link to its
 * class until setParentId and setParentName are called with the class's id and className.
 */
package com.sollario.doctor.common.db.entity;

import java.util.List;

/**
 * A department class with its sub-departments (mst/deptclass).
 */
public class SubDeptBean {
    private int id;
    private String className;
    private List<SubDeptListBean> subDeptList;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public List<SubDeptListBean> getSubDeptList() {
        return subDeptList;
    }

    public void setSubDeptList(List<SubDeptListBean> subDeptList) {
        this.subDeptList = subDeptList;
    }

    /**
     * A sub-department; parentId and parentName are filled in on this device from its class.
     */
    public static class SubDeptListBean {
        private int id;
        private String name;
        /**
         * parentId stays 0 and parentName stays null until their setters run; neither field has a
         * getter here.
         */
        private int parentId;
        private String parentName;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        /**
         * Pass the enclosing SubDeptBean's id; for example, a child of class 3 gets parentId 3.
         */
        public void setParentId(int parentId) {
            this.parentId = parentId;
        }

        public void setParentName(String parentName) {
            this.parentName = parentName;
        }
    }
}
