/*
 * Brings up the game screen in order: the engine's onCreate sets its own view, the splash layout
 * is then added over it at full size, and Platform6kw is initialised with this activity. Pause and
 * resume reach Platform6kw after the engine handles them; destroy reaches it before.
 */
package com.lorbenia.ybgs.w6kw;

import android.os.Bundle;
import android.view.ViewGroup;

import com.game.platform.Platform6kw;
import com.game.platform.PlatformConfig;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The activity Android launches: the engine's view with the splash over it, and the platform layer started.
 */
public class AppActivity extends Cocos2dxActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // addContentView adds the splash next to the view that super.onCreate set rather than
        // replacing it, so it relies on that call having run first.
        addContentView(getLayoutInflater().inflate(PlatformConfig.getLayoutSplash(), null),
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        Platform6kw.initPlatform(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        Platform6kw.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Platform6kw.onResume();
    }

    @Override
    protected void onDestroy() {
        Platform6kw.onDestroy();
        super.onDestroy();
    }
}
