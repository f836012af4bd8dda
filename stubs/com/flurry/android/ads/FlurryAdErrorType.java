// A stand-in for the Flurry SDK's FlurryAdErrorType, which no registry serves; the blank ad of the stand-in never fails.
package com.flurry.android.ads;

/**
 * Declares no constants, unlike the SDK's enum of ad error kinds.
 */
public enum FlurryAdErrorType {
}
