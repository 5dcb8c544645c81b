/*
 * Empty class with no fields or methods in the push package.
 */
package com.sollario.doctor.push.jpush;

public class PushMessageReceiver {
}
