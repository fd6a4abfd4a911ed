/*
 * A mutable width and height pair; toString gives the form WIDTHxHEIGHT, such as 286x54.
 */
package com.telteza.base;

public class WindowSize {
	public int width;
	public int height;

	public WindowSize(int width, int height) {
		this.width = width;
		this.height = height;
	}

	@Override
	public String toString() {
		return width + "x" + height;
	}
}
