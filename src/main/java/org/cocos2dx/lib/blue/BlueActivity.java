package org.cocos2dx.lib.blue;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The game screen's base: the engine's activity, under this project's package.
 */
public class BlueActivity extends Cocos2dxActivity {
}
