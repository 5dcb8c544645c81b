package com.hyphenate.easeui.room.entity;

/**
 * The em_msg_type row as MsgTypeManageDao reads and writes it; the columns are MsgTypeEntity's.
 */
public class MsgTypeManageEntity extends MsgTypeEntity {
}
