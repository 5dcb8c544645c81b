/*
 * Describes a chat group as a Serializable bean: its owning doctor, hospital, department, price
 * fields, labels and members, with getters and setters. Several text getters turn null or empty
 * into "" so callers can display or concatenate them without null checks. The member-count getter
 * turns a null count into 0 and writes that back to the field. getFormattedGroupName builds a
 * display label from these normalised getters, and isFree decides from groupType whether the group
 * is free.
 */
package com.sollario.doctor.common.db.entity;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

public class GroupChatBean implements Serializable{

	private String deptName;

	private String doctorId;

	private String doctorName;

	private String gid;

	private String gname;

	private String goodat;

	private String hospitalId;

	private String hospitalName;

	private String levelCode;

	private List<String> members;

	private Integer membersOnly;

	private String title;
	// ID列号
	private String listNo;
	// 群成员数量
	private Integer affiliationsCount;
	private String groupType;
	private String vipAmount;
	private String groupAmount;
	// 群标签
	private String labels;
	
	private String groupCategory;

	public String getGroupCategory() {
		return groupCategory;
	}

	public void setGroupCategory(String groupCategory) {
		this.groupCategory = groupCategory;
	}

	public String getLabels() {
		return labels;
	}
	
	public String getGroupType() {
		return groupType;
	}

	public void setGroupType(String groupType) {
		this.groupType = groupType;
	}

	public String getVipAmount() {
		return vipAmount;
	}

	public void setVipAmount(String vipAmount) {
		this.vipAmount = vipAmount;
	}

	public String getGroupAmount() {
		return groupAmount;
	}

	public void setGroupAmount(String groupAmount) {
		this.groupAmount = groupAmount;
	}

	public Integer getAffiliationsCount() {
		// The 0 is written lazily into the field, so this getter never returns null and later
		// reads see the stored 0.
		if (affiliationsCount == null) {
			affiliationsCount = 0;
		}
		return affiliationsCount;
	}

	public String getListNo() {
		return listNo;
	}

	public void setListNo(String listNo) {
		this.listNo = listNo;
	}

	public void setAffiliationsCount(Integer affiliationsCount) {
		this.affiliationsCount = affiliationsCount;
	}

	public String getDeptName() {
		return deptName;
	}

	public void setDeptName(String deptName) {
		this.deptName = deptName;
	}

	public String getDoctorId() {
		return doctorId;
	}

	public void setDoctorId(String doctorId) {
		this.doctorId = doctorId;
	}

	public String getDoctorName() {
		// TextUtils.isEmpty treats null and "" alike, so either one comes back as "".
		return TextUtils.isEmpty(doctorName) ? "" : doctorName;
	}

	public void setDoctorName(String doctorName) {
		this.doctorName = doctorName;
	}

	public String getGid() {
		return gid;
	}

	public void setGid(String gid) {
		this.gid = gid;
	}

	public String getGname() {
		return TextUtils.isEmpty(gname) ? "" : gname;
	}

	public void setGname(String gname) {
		this.gname = gname;
	}

	public String getGoodat() {
		return TextUtils.isEmpty(goodat) ? "" : goodat;
	}

	public void setGoodat(String goodat) {
		this.goodat = goodat;
	}

	public String getHospitalId() {
		return hospitalId;
	}

	public void setHospitalId(String hospitalId) {
		this.hospitalId = hospitalId;
	}

	public String getHospitalName() {
		return TextUtils.isEmpty(hospitalName) ? "" : hospitalName;
	}

	public void setHospitalName(String hospitalName) {
		this.hospitalName = hospitalName;
	}

	public String getLevelCode() {
		return levelCode;
	}

	public void setLevelCode(String levelCode) {
		this.levelCode = levelCode;
	}

	public List<String> getMembers() {
		return members;
	}

	/**
	 * The list is stored by reference, and the getter returns that same list.
	 */
	public void setMembers(List<String> members) {
		this.members = members;
	}

	public Integer getMembersOnly() {
		return membersOnly;
	}

	public void setMembersOnly(Integer membersOnly) {
		this.membersOnly = membersOnly;
	}

	public String getTitle() {
		return TextUtils.isEmpty(title) ? "" : title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getFormattedGroupName() {
		// This uses the getters rather than the fields, so an unset name and count give "(0)"
		// instead of "null(null)". For example, gname "Heart" with 12 members gives "Heart(12)".
		return getGname() + "(" + getAffiliationsCount() + ")";
	}

	public boolean isFree() {
		// A null or empty groupType counts as free.
		if(TextUtils.isEmpty(groupType)) {
			return true;
		}
		try {
			// Only the exact string "0" counts as free, so values such as "1" or " 0" return
			// false.
			return "0".equals(groupType);
		}catch (NumberFormatException e) {
			return true;
		}
	}
}
