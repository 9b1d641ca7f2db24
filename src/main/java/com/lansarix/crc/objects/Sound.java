/*
 * Holds the four resource ids of one sound as plain fields with getters and setters. Nothing is
 * checked on set, and an id that is never set stays 0.
 */
package com.lansarix.crc.objects;

/**
 * One sound of the board: its raw sound and the three images of its big button.
 */
public class Sound {
	private int soundResourceId;
	private int iconResourceId;
	private int iconResourceIdPush;
	private int iconResourceIdStatic;

	public int getSoundResourceId() {
		return soundResourceId;
	}
	public void setSoundResourceId(int soundResourceId) {
		this.soundResourceId = soundResourceId;
	}
	public int getIconResourceId() {
		return iconResourceId;
	}
	public void setIconResourceId(int iconResourceId) {
		this.iconResourceId = iconResourceId;
	}
	public int getIconResourceIdPush() {
		return iconResourceIdPush;
	}
	public void setIconResourceIdPush(int iconResourceIdPush) {
		this.iconResourceIdPush = iconResourceIdPush;
	}
	public int getIconResourceIdStatic() {
		return iconResourceIdStatic;
	}
	public void setIconResourceIdStatic(int iconResourceIdStatic) {
		this.iconResourceIdStatic = iconResourceIdStatic;
	}
}
