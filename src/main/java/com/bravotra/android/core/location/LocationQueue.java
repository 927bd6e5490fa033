/*
 * A JSON array whose reads and appends lock on itself. snapshot copies it by serialising under the
 * lock and parsing outside it, and returns an empty array if that parse fails.
 */
package com.bravotra.android.core.location;

import org.json.JSONArray;
import org.json.JSONException;

class LocationQueue extends JSONArray {
	public JSONArray snapshot() {
		String content;
		synchronized (this) {
			content = toString();
		}
		try {
			return new JSONArray(content);
		} catch (JSONException e) {
			return new JSONArray();
		}
	}

	public boolean hasItems() {
		synchronized (this) {
			return length() > 0;
		}
	}

	@Override
	public JSONArray put(Object object) {
		synchronized (this) {
			return super.put(object);
		}
	}
}
