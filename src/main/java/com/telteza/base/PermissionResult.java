/*
 * Three outcomes, with ordinals Granted 0, Denied 1 and Unregistered 2.
 */
package com.telteza.base;

public enum PermissionResult {
	Granted, Denied, Unregistered
}
