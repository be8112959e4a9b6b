// Stand-in for TalkingData's player account: logcat lines that name the account's id, see
// TalkingDataGA.
package com.tendcloud.tenddata;

public class TDGAAccount {
	public enum AccountType {
		ANONYMOUS
	}

	private final String accountId;

	private TDGAAccount(String accountId) {
		this.accountId = accountId;
	}

	public static TDGAAccount setAccount(String accountId) {
		TalkingDataGA.report("setAccount", accountId);
		return new TDGAAccount(accountId);
	}

	public void setAccountType(AccountType type) {
		TalkingDataGA.report("setAccountType", accountId, type);
	}

	public void setAccountName(String accountName) {
		TalkingDataGA.report("setAccountName", accountId, accountName);
	}

	public void setLevel(int level) {
		TalkingDataGA.report("setLevel", accountId, level);
	}
}
