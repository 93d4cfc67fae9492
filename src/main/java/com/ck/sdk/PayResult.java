/*
 * A pay plugin fills this and hands it to CKSDK.onPayResult, which passes it on to the game's
 * listener unchanged.
 */
package com.ck.sdk;

public class PayResult {
	private String productID;
	private String productName;
	private int paySdkType;

	public String getProductID() {
		return productID;
	}

	public void setProductID(String productID) {
		this.productID = productID;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	/** Which pay SDK of the channel took the payment. */
	public int getPaySdkType() {
		return paySdkType;
	}

	public void setPaySdkType(int paySdkType) {
		this.paySdkType = paySdkType;
	}
}
