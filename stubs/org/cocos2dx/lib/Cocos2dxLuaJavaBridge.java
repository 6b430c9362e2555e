// Stand-in for the Cocos2d-x Lua bridge: no Lua runs here, so each value handed to a Lua handler is
// kept in results, by handler, where a caller can read it.
package org.cocos2dx.lib;

import java.util.LinkedHashMap;
import java.util.Map;

public class Cocos2dxLuaJavaBridge {
	public static final Map<Integer, String> results = new LinkedHashMap<Integer, String>();

	public static int callLuaFunctionWithString(int luaFunctionId, String value) {
		results.put(luaFunctionId, value);
		return 0;
	}
}
