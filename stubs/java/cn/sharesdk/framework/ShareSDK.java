/*
 * Stand-in for ShareSDK, which no registry here serves: only the members the app calls.
 * Services are kept per class; initSDK has nothing to set up.
 */
package cn.sharesdk.framework;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class ShareSDK {

	private static final Map<Class<?>, Object> services = new HashMap<Class<?>, Object>();

	public static void initSDK(Context context) {
	}

	public static void registerService(Class<?> service) {
		try {
			services.put(service, service.newInstance());
		} catch (Exception e) {
			throw new IllegalArgumentException(e);
		}
	}

	public static <T> T getService(Class<T> service) {
		return service.cast(services.get(service));
	}
}
