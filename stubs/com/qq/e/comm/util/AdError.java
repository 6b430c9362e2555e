// Stand-in for the GDT ad SDK's error, which SplashAD hands to onNoAD.
package com.qq.e.comm.util;

/**
 * Empty here: no getErrorCode or getErrorMsg, unlike the SDK's class.
 */
public class AdError {
}
