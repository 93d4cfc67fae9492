/*
 * Mutable order that the game fills through setters and hands to IPay.pay. Price is the whole
 * order's amount, not a unit price. productDesc and buyNum are written here, but nothing in this
 * class reads them back.
 */
package com.ck.sdk;

public class PayParams {
	private String productId;
	private String productName;
	private String productDesc;
	private int price;
	private int buyNum;
	private String extension;

	public String getProductId() {
		return productId;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public void setProductDesc(String productDesc) {
		this.productDesc = productDesc;
	}

	/** 总价 */
	public int getPrice() {
		return price;
	}

	public void setPrice(int price) {
		this.price = price;
	}

	public void setBuyNum(int buyNum) {
		this.buyNum = buyNum;
	}

	/** 透传字段 */
	public String getExtension() {
		return extension;
	}

	public void setExtension(String extension) {
		this.extension = extension;
	}
}
