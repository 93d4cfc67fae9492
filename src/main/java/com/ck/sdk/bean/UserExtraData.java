package com.ck.sdk.bean;

/**
 * The player's role data that the game submits to the channel.
 */
public class UserExtraData {
	/**
	 * Passed on as set; every role value is a string, the level included.
	 */
	public int dataType;
	public String roleID;
	public String roleName;
	public String roleLevel;
	public String serverName;
}
