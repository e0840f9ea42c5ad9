/*
 * Stand-in for the JDK's com.sun.awt.AWTUtilities, which Java 11 removed and no registry serves.
 * It holds only the member that this program calls, done with the public java.awt API.
 */
package com.sun.awt;

import java.awt.Color;
import java.awt.Window;

public class AWTUtilities {

	/**
	 * false: the window's own background gets alpha 0, so only what its components paint shows
	 * (the window must be undecorated). true: the window is opaque again.
	 */
	public static void setWindowOpaque(Window window, boolean isOpaque) {
		window.setBackground(isOpaque ? null : new Color(0, 0, 0, 0));
	}
}
