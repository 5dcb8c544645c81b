package com.sollario.doctor.common.db.entity;

/**
 * Answer of dpg/crtgrpinfo. No screen reads its content yet.
 */
public class UserRoleEntityList {
}
