// Stand-in for the Cocos2d-x engine's activity (the engine is not part of this project): keeps the
// created activity as the static context that the plug-in asks for.
package org.cocos2dx.lib;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

public class Cocos2dxActivity extends Activity {

    private static Context sContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Unlike the engine's own activity, this onCreate sets up no rendering view and loads no
        // native libraries.
        super.onCreate(savedInstanceState);
        sContext = this;
    }

    public static Context getContext() {
        return sContext;
    }
}
