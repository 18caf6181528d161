package com.daldavel.tinyfarm.asynchttp;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONException;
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
		JSONObject json = new JSONObject();
		try {
			for (Map.Entry<String, String> entry : params.entrySet()) {
				json.put(entry.getKey(), entry.getValue() == null ? JSONObject.NULL : entry.getValue());
			}
		} catch (JSONException e) {
			// only a null key throws, and the posts name every key
		}
		return json.toString();
	}
}
