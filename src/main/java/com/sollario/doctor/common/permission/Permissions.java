/*
 * Three possible outcomes of a permission check: granted, denied, not found.
 */
package com.sollario.doctor.common.permission;

enum Permissions {
    
    GRANTED, DENIED, NOT_FOUND;
}
