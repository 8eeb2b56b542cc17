package com.base.events;

import java.util.Map;

/**
 * Posted sticky by GetExtraUserInfoTask with the extra user info it collected.
 */
public class UserInfoEvent {
	/**
	 * Keys are GetExtraUserInfoTask constants such as CONNECTION and OPERATOR.
	 */
	public final Map<String, String> extraUserInfo;

	public UserInfoEvent(Map<String, String> extraUserInfo) {
		this.extraUserInfo = extraUserInfo;
	}
}
