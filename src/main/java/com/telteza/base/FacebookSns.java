package com.telteza.base;

import android.content.Intent;
import android.os.Bundle;

import com.telteza.BEActivity;
import com.telteza.BEApplication;
import com.telteza.BELog;
import com.telteza.sns.SnsProvider;
import com.telteza.sns.SnsUser;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.GraphRequest;
import com.facebook.Profile;
import com.facebook.login.LoginManager;
import com.facebook.share.model.AppInviteContent;
import com.facebook.share.widget.AppInviteDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

/**
 * Facebook login, profile, friends and invite provider. connect() sets loginState to 0, a failed
 * profile fetch sets 10, and a finished picture download sets 11.
 */
public class FacebookSns implements LifecycleListener, SnsProvider{

	SnsUser user = new SnsUser();
	/**
	 * Returned as is by listFriends and cleared by logout.
	 */
	List friends = new ArrayList();
	CallbackManager callbackManager;
	int loginState = 0;
	
	/**
	 * Asynchronous request for id, name, gender and email of friends.
	 */
	final void fetchFriends() {
		GraphRequest request = GraphRequest.newMyFriendsRequest(AccessToken.getCurrentAccessToken(), new FriendsRequestCallback(this));
		Bundle params = new Bundle();
		params.putString("fields", "id,name,gender,email");
		request.setParameters(params);
		request.executeAsync();
	}

	private void fetchUserInfo() {
		GraphRequest request = GraphRequest.newMeRequest(AccessToken.getCurrentAccessToken(), new LoginProfileCallback(this));
		Bundle params = new Bundle();
		params.putString("fields", "id,name,gender,email");
		request.setParameters(params);
		request.executeAsync();
	}
	
	void downloadPicture(SnsUser snsUser, BooleanCallback callback){
		List users = new ArrayList(1);
		users.add(snsUser);
		downloadPictures(users, callback);
	}
	
	void downloadPictures(List users, BooleanCallback callback){
		(new UserPictureDownloader(this, users, callback)).start();
	}
	
	
	@Override
	public boolean checkConnect(boolean autoConnect) {
		// Only state 11 counts as connected. Any other state may start a new connect.
		if(loginState == 11)
			return true;
		
		if(autoConnect)
			connect();
		
		return false;
	}
	
	@Override
	public boolean checkLogin(boolean autoUpdate) {
		// A non-empty user id counts as logged in, even before any profile fetch completes.
		if(user.id.length() > 0){
			if(autoUpdate)
				update();
			
			return true;
		}
		
		return false;
	}
	
	@Override
	public void connect(){
		if(loginState == 1)
			return;
		
		// Reset before the async profile request. UserInfoCallback sets the final state.
		loginState = 0;
		// Fetch the User info
		GraphRequest request = GraphRequest.newMeRequest(
				AccessToken.getCurrentAccessToken(),
				new UserInfoCallback(this));

		Bundle parameters = new Bundle();
		parameters.putString("fields", "id,name,gender,email");
		request.setParameters(parameters);
		request.executeAsync();
	}
	
	@Override
	public SnsUser getUser(){
		return user;
	}
	
	@Override
	public void invite(Properties props){
		// The app link depends on whether the channel id is 44000.
		String url = AppInfo.getChannelId() == 44000 ? "https://applink.example/invite-a" :
				"https://applink.example/invite-b";
		String image = props.getProperty("image", "");
		String imgurl = "https://cdn.example/invite_preview.jpg";
		// When the invite dialog is unavailable, nothing is shown and no callback is sent.
		if(AppInviteDialog.canShow()){
			AppInviteContent inviteContent = new AppInviteContent.Builder().setApplinkUrl(url).setPreviewImageUrl(image.length() > 0 ? image : imgurl).build();
			AppInviteDialog inviteDialog = new AppInviteDialog(App.getInstance().getActivity());
			// Dialog results arrive only through onActivityResult forwarding to callbackManager.
			inviteDialog.registerCallback(callbackManager, new FacebookInviteCallback(this));
			inviteDialog.show(inviteContent);
		}else{
			BELog.w("Partner_Facebook could not show invite dialog.");
		}
	}
	
	@Override
	public boolean isLogined(){
		return checkLogin(false);
	}
	
	@Override
	public List listFriends(){
		return friends;
	}
	
	@Override
	public void login(){
		// Login runs on the UI thread. The result comes through the callback registered in
		// onCreate(BEActivity).
		App.getInstance().getActivity().runOnUiThread(new LoginTask(this));
	}
	
	@Override
	public void logout(){
		// Local user and friends are cleared immediately. The SDK logout and its callback follow
		// on the UI thread.
		user.reset();
		friends.clear();
		App.getInstance().getActivity().runOnUiThread(new LogoutTask(this));
	}

	@Override
	public void onActivityCreate(BEActivity activity){
	}

	@Override
	public void onActivityDestroy(BEActivity activity){
	}

	@Override
	public void onActivityNewIntent(BEActivity activity, Intent intent){
	}

	@Override
	public void onActivityPause(BEActivity activity){
	}

	@Override
	public void onActivityRestart(BEActivity activity){
	}
	

	@Override
	public void onActivityResult(BEActivity activity,
			int requestCode, int resultCode, Intent data) {
		// callbackManager is created in onCreate(BEActivity), which must run before any result
		// arrives.
		callbackManager.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onActivityResume(BEActivity activity){
	}

	@Override
	public void onActivityStart(BEActivity activity){
	}

	@Override
	public void onActivityStop(BEActivity activity){
	}

	@Override
	public void onApplicationAttachBaseContext(BEApplication application){
	}

	@Override
	public void onApplicationCreate(BEApplication application){
	}

	@Override
	public void onApplicationTerminate(BEApplication application){
	}
	
	@Override
	public void onCreate(BEActivity activity){
		// Must run before login, invite or activity results, since all of them use
		// callbackManager.
		callbackManager = CallbackManager.Factory.create();
		LoginManager.getInstance().registerCallback(callbackManager, new FacebookLoginCallback(this));
		
		AccessToken curToken = AccessToken.getCurrentAccessToken();
		// A valid, unexpired token restores the id and name without a new login.
		if (curToken != null && !curToken.isExpired()) {
			user.id = curToken.getUserId();
			if(Profile.getCurrentProfile() != null)
				user.name = Profile.getCurrentProfile().getName();
			// Refresh manually
			AccessToken.refreshCurrentAccessTokenAsync();
		}
	}

	@Override
	public boolean onCreate(BEApplication application) {
		// Active only when partner 47 is registered.
		return Partner.getHost().findPartner(47) != null;
	}

	/**
	 * Called after a successful login. The id is set at once, and the profile is refreshed
	 * asynchronously.
	 */
	final void onLoginToken(AccessToken accessToken){
		user.id = accessToken.getUserId();
		if(Profile.getCurrentProfile() != null)
			user.name = Profile.getCurrentProfile().getName();
		// Fetch the User info
		GraphRequest request = GraphRequest.newMeRequest(
				AccessToken.getCurrentAccessToken(),
				new ProfileRequestCallback(this));

		Bundle parameters = new Bundle();
		parameters.putString("fields", "id,name,gender,email");
		request.setParameters(parameters);
		request.executeAsync();
	}
	
	@Override
	public void share(Properties props){
        String title = props.getProperty("title", "");
		String desc = props.getProperty("desc", "");

        // Sharing itself runs on the UI thread in ShareRunnable.
        App.getInstance().getActivity().runOnUiThread(new ShareRunnable(this, title, desc));
    }
	
	@Override
	public void update(){
		// Without a user id, neither request is sent.
		if(user.id.length() > 0){
			fetchUserInfo();
			fetchFriends();
		}
	}
}
