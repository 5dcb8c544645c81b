/*
 * Extends the igexin SDK PushService and adds no members of its own.
 */
package com.sollario.doctor.push.jpush;

public class GTPushService extends com.igexin.sdk.PushService {
}
