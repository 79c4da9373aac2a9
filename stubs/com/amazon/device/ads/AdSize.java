// Stand-in for the Amazon Mobile Ads SDK: the ad sizes, in dp (0 = auto).
package com.amazon.device.ads;

public final class AdSize {
	public static final AdSize SIZE_728x90 = new AdSize(728, 90);
	public static final AdSize SIZE_320x50 = new AdSize(320, 50);
	public static final AdSize SIZE_AUTO = new AdSize(0, 0);
	public static final AdSize SIZE_300x250 = new AdSize(300, 250);

	public final int width, height;

	private AdSize(int width, int height) {
		this.width = width;
		this.height = height;
	}
}
