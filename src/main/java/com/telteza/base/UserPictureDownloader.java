package com.telteza.base;

import com.telteza.BELog;
import com.telteza.sns.SnsUser;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.Iterator;
import java.util.List;

/**
 * Downloads each user's 120x120 picture on this thread into the app's be/cache directory. The
 * callback gets true only if every download succeeded.
 */
final class UserPictureDownloader extends Thread
  {
    final BooleanCallback callback;
    final List users;
    final FacebookSns owner;

    UserPictureDownloader(FacebookSns owner, List users, BooleanCallback callback) {
      this.owner = owner;
      this.users = users;
      this.callback = callback;
    }
 
    @Override
    public final void run() {
		int count = 0;
		int total = users.size();
		Iterator iterator = users.iterator();
		do {
			if(iterator.hasNext()){
				SnsUser user = (SnsUser)iterator.next();
				try{
					String pictureURL = "https://graph.facebook.com/" + user.getId() + "/picture?width=120&height=120";
	
	    			URL url = new URL(pictureURL);
	    			// The path is set before downloading, so a user whose download fails still
	    			// carries this path.
	    			user.picturePath = "/data/data/" + App.getAppPackageName() + "/be/cache" + "/fb_u_" + user.getId() + ".png";
	
	    			InputStream input = url.openStream();
	    			File file = new File(user.picturePath);
	    			if(!file.getParentFile().exists())
	    				file.getParentFile().mkdirs();
	    			FileOutputStream output = new FileOutputStream(file);
	    			byte[] buffer = new byte[1024];
	    			int read;
	    			while ((read = input.read(buffer)) > 0) {
	    				output.write(buffer, 0, read);
	    			}
	    			input.close();
	    			output.close();
	    			++count;
				}catch(Exception e){
	    			BELog.e("Partner_Facebook downloadUserPicture \n" + e);					
				}
			}
			else{
				// Called once after the last user. An empty list reports true, since 0 equals 0.
				if(callback != null)
					callback.onCompleted(total == count);
				break;
			}
		} while (true);
	}
}
