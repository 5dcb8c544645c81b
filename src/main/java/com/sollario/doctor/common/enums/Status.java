/*
 * Stages of an asynchronous result: succeeded, failed, or still loading.
 */
package com.sollario.doctor.common.enums;

public enum Status {
    SUCCESS,
    ERROR,
    LOADING
}
