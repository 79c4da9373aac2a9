// Stand-in for the Amazon Mobile Ads SDK: the settings are ignored, no network call.
package com.amazon.device.ads;

public final class AdRegistration {
	public static void enableLogging(boolean enable) {
	}

	public static void enableTesting(boolean enable) {
	}

	public static void setAppKey(String appKey) {
	}
}
