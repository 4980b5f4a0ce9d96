/*
 * Declares two setup hooks, initView and init, for implementers.
 */
package com.fensalio.Traditionalchinesemedicine.common;

public interface UtilActivityInterface {

	public abstract void initView();
	
	public abstract void init();
}
