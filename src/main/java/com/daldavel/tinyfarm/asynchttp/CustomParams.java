package com.daldavel.tinyfarm.asynchttp;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

/** The parameters of a game-server post, which ServerPost sends as one JSON object. */
public class CustomParams {

	private final Map<String, String> params = new LinkedHashMap<String, String>();

	public CustomParams() {
	}

	public CustomParams(String key, String value) {
		put(key, value);
	}

	public void put(String key, String value) {
		params.put(key, value);
	}

	/** A JSON object of every parameter put, a null value as JSON null. */
	public String paramsToJSONString() {
		return new JSONObject(params).toString();
	}
}
