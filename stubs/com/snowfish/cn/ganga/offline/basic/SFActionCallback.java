package com.snowfish.cn.ganga.offline.basic;

/**
 * Stand-in for Snowfish's SDK: the game's hook through which the SDK runs its work.
 */
public interface SFActionCallback {
	void callback(Runnable runnable);
}
