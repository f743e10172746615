package cn.v6.sixrooms.engine;

/**
 * How an engine reports to a screen: a state its bean names, the server's text and the result.
 */
public interface EngineCallBack {
	void dealWithResultData(String status, String message, Object object);
}
