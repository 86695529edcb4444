// Stand-in for the StartApp SDK (an ad service, not rebuilt): the SDK's server URLs. The system
// property startapp.metadata.url points the metadata URL elsewhere, at this machine in runs.
package com.startapp.android.publish.common;

public final class Constants {

	public enum ApiType {
		METADATA
	}

	public static String a(ApiType type) {
		return System.getProperty("startapp.metadata.url", "http://metadata.api.example/metadata");
	}
}
