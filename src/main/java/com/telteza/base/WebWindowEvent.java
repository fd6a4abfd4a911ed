/*
 * Two WebWindow event codes, counted from one.
 */
package com.telteza.base;

/**
 * Events of a WebWindow; WebWindow sends the value minus one to the engine.
 */
public final class WebWindowEvent {
	public static final int SHOW = 1;
	public static final int CLOSE = 2;
}
