/*
 * Holds the user id, token, secret, nickname and error returned by a "uki" request; all fields are
 * set through setters and read through getters.
 */
package com.lenovo.lsf.lenovoid.api;

public class UkiResult {
	
	private String userId;

	private  String ukiToken;

	private String ukiSecret;

	private String nickname;

	private String error;

	/*下面是uki返回的对象*/
	public String getError() {
		return error;
	}
	public String getUserId() {
		return userId;
	}
	public String getUkiToken() {
		return ukiToken;
	}
	public String getNickname() {
		return nickname;
	}
	public String getUkiSecret() {
		return ukiSecret;
	}

	/**
	 * Prints only the error, leaving token and secret out of the text.
	 */
	@Override
	public String toString() {
		return 	"UKIResult{" +
				"error='" + error + '\'' +
				'}';
	}

	public void setError(String error) {
		this.error = error;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	public void setUkiToken(String ukiToken) {
		this.ukiToken = ukiToken;
	}
	public void setNickname(String nickname) {
		this.nickname = nickname;
	}
	public void setUkiSecret(String ukiSecert){
		this.ukiSecret = ukiSecert;
	}
}
