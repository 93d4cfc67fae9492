package com.ck.channel;

import android.os.Handler;
import android.os.Looper;

import com.ck.sdk.CKSDK;
import com.ck.sdk.IPay;
import com.ck.sdk.PayParams;
import com.ck.sdk.PayResult;

/**
 * Stand-in for the channel's pay plugin (a billing service): it logs each order and answers later,
 * as a billing service does once the player has seen it: unpaid, unless a test's own call to
 * setPaid(true) makes it answer paid.
 */
public class ChannelPay extends ChannelPlugin implements IPay {
	private static boolean sPaid = false;

	public static void setPaid(boolean paid) {
		sPaid = paid;
	}

	@Override
	public void pay(final PayParams data) {
		log("pay " + data.getProductId() + " " + data.getPrice());
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (!sPaid) {
					CKSDK.getInstance().onResult(11, "pay failed. error:未付款");
					return;
				}
				PayResult result = new PayResult();
				result.setProductID(data.getProductId());
				result.setProductName(data.getProductName());
				result.setPaySdkType(1);
				CKSDK.getInstance().onPayResult(result);
			}
		});
	}
}
