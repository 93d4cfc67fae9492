package cn.jpush.android.api;

import java.util.Set;

/**
 * Stand-in for JPush's client: the answer to setAlias and setAliasAndTags, 0 when accepted.
 */
public interface TagAliasCallback {
	void gotResult(int status, String alias, Set<String> tags);
}
