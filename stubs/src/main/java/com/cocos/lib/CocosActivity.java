// Stand-in for the Cocos engine's CocosActivity: the engine is not part of this project. A plain
// Activity with no renderer, so that AppActivity can run under Robolectric.
package com.cocos.lib;

import android.app.Activity;

public class CocosActivity extends Activity {
}
