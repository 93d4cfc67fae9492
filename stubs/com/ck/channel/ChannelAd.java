package com.ck.channel;

import com.ck.sdk.IAd;

/**
 * Stand-in for the channel's ad plugin (an ad service): it logs each load.
 */
public class ChannelAd extends ChannelPlugin implements IAd {
	@Override
	public void loadAd(int type) {
		log("loadAd " + type);
	}
}
