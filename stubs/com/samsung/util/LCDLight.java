package com.samsung.util;

/**
 * Stand-in for Samsung's device API com.samsung.util.LCDLight, which no registry serves. The
 * emulator has no backlight, so turning it on does nothing.
 */
public final class LCDLight
{
	public static void on(int millis)
	{
	}
}
