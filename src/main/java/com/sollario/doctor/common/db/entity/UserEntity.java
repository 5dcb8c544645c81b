/*
 * Empty class with no fields or methods, so it holds no data.
 */
package com.sollario.doctor.common.db.entity;

public class UserEntity {
}
