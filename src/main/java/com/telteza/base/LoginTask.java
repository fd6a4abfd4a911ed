package com.telteza.base;

import com.facebook.login.LoginManager;

import java.util.Arrays;

/**
 * Starts Facebook login with public_profile and user_friends. Posted to the UI thread by
 * FacebookSns.login.
 */
final class LoginTask implements Runnable{
	final FacebookSns owner;
	
	LoginTask(FacebookSns owner){
		this.owner = owner;
	}
	
	@Override
	public final void run(){
		LoginManager.getInstance().logInWithReadPermissions(App.getInstance().getActivity(), 
				Arrays.asList("public_profile", "user_friends"));
	}
}
