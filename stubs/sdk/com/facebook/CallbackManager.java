// Stand-in for the Facebook SDK (not served by any registry here): routes activity results to the
// login manager and dialogs that registered for their request codes.
package com.facebook;

import android.content.Intent;

public interface CallbackManager {
    /** Returns whether a login or dialog registered for requestCode took the result. */
    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {
        public static CallbackManager create() {
            return new CallbackManagerImpl();
        }
    }
}
