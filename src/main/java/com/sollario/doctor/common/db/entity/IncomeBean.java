/*
 * Declares an empty public bean with no fields or methods.
 */
package com.sollario.doctor.common.db.entity;

public class IncomeBean {
}
