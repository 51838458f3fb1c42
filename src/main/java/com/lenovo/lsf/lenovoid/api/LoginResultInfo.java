/*
 * Holds the tokens, user name and user id returned by a login, plus a public errorFlag that
 * callers set directly. The values are filled through setters and read back through the
 * LoginResult getters.
 */
package com.lenovo.lsf.lenovoid.api;

public class LoginResultInfo implements LoginResult {

	public boolean errorFlag;

	private String accessToken;

	private String serviceToken;

	private String securityToken;

	private String userName;

	private String userId;

	/*下面是登陆返回的对象*/
	public String getAccessToken() {
		return accessToken;
	}
	public String getServiceToken() {
		return serviceToken;
	}
	public String getSecurityToken() {
		return securityToken;
	}
	public String getUserName() {
		return userName;
	}
	public String getUserId() {
		return userId;
	}

	/**
	 * Only errorFlag is printed, so the tokens never show up in logs built from toString.
	 */
	@Override
    public String toString() {
		return "LoginResultInfo{" +
				"" +
				", errFlag=" + errorFlag +
				'}';
	}

	public void setAccessToken(String accessToken) {
		this.accessToken = accessToken;
	}
	public void setServiceToken(String serviceToken) {
		this.serviceToken = serviceToken;
	}
	public void setSecurityToken(String securityToken) {
		this.securityToken = securityToken;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
}
