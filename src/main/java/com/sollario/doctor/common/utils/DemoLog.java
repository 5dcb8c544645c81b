/*
 * Subclass of EMLog with no members of its own.
 */
package com.sollario.doctor.common.utils;

import com.hyphenate.util.EMLog;

public class DemoLog extends EMLog {
}
