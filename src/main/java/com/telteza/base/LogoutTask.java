package com.telteza.base;

import com.telteza.sns.Sns;
import com.facebook.login.LoginManager;

final class LogoutTask implements Runnable{
	final FacebookSns owner;
	
	LogoutTask(FacebookSns owner){
		this.owner = owner;
	}
	
	@Override
	public final void run(){
		// Logout is reported before the SDK session is cleared.
		Sns.onCallback(2, 102, 1, "");
		LoginManager.getInstance().logOut();		
	}
}
