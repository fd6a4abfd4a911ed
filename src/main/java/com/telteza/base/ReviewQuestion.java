/*
 * Opens one dialog with an empty title and AppInfo's about text as its message.
 */
package com.telteza.base;

/**
 * The review prompt's question choice: shows the game's customer-service information.
 */
final class ReviewQuestion {
	static void ask() {
		App.showDialog("", AppInfo.getAbout());
	}
}
