/*
 * Adds no members, so it carries exactly what UserVo declares.
 */
package com.sollario.doctor.common.db.entity;

public class AssiaInfoBean extends UserVo {
}
