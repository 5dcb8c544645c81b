/*
 * Declares an empty class with no fields, methods or declared supertype.
 */
package com.sollario.doctor.qrcode;

public class QRScanActivity {
}
