/*
 * Plain holder for the outcome of an account operation: login state, session key, cookie, login
 * name, account details, verification flag, location, user id and an error message. Callers fill
 * it through setters and read it back through getters, and several getters return the same field
 * under different names.
 */
package com.lenovo.lsf.lenovoid.api;

public class AccountResult {
	private String errorMessage;
	private boolean loggedIn = false;
	private String sessionKey;
	private String cookie;
	private String loginName;
	private AccountInfo accountInfo;
	private boolean verified;
	private String location;
	private String userId;

	public void setLoggedIn(boolean loggedIn) {
		this.loggedIn = loggedIn;
	}

	public void setSessionKey(String sessionKey) {
		this.sessionKey = sessionKey;
	}

	public void setCookie(String cookie) {
		this.cookie = cookie;
	}

	public String getCookie() {
		return cookie;
	}

	public String getLoginName() {
		return loginName;
	}

	public boolean isLoggedIn() {
		return loggedIn;
	}

	/**
	 * Only the error message is included, so two results with different login data print the same.
	 */
	@Override
    public String toString() {
		return new StringBuffer().append("error = ").append(errorMessage)
				.toString();
	}

	public AccountInfo getAccountInfo() {
		return accountInfo;
	}

	public String getErrorMessage() {
		return errorMessage;
	}

	public String getSessionKey() {
		return sessionKey;
	}

	public void setLoginName(String name) {
		loginName = name;
	}

	public void setAccountInfo(AccountInfo accountInfo) {
		this.accountInfo = accountInfo;
	}

	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}

	/**
	 * getErrorCode, getError and getErrorMessage all return the same errorMessage field; there is
	 * no separate code field.
	 */
	public String getErrorCode() {
		return errorMessage;
	}

	public String getError() {
		return errorMessage;
	}

	/**
	 * Same value as getLoginName.
	 */
	public String getAccountName() {
		return loginName;
	}

	/**
	 * Returns null when no account info is set or when it is a plain AccountInfo rather than an
	 * AccountBindInfo.
	 */
	public AccountBindInfo getBindInfo() {
		return accountInfo instanceof AccountBindInfo ? (AccountBindInfo) accountInfo : null;
	}

	public boolean isVerified() {
		return verified;
	}

	public void setVerified(boolean verified) {
		this.verified = verified;
	}

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
}
