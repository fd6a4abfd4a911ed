/*
 * Ordinals run from Location 0 to Notification 4, so reordering changes every code.
 */
package com.telteza.base;

/**
 * The engine's permission codes, by ordinal.
 */
public enum Permission {
	Location, Microphone, Camera, Photo, Notification
}
