package it.edl.seasonvegetables.shadows;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.content.res.ResourcesImpl;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowArscResourcesImpl;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/**
 * Android's resource lookup reads a name such as "@drawable/vegetable_icon_7", as the app's
 * getIdentifier calls write it, by skipping the leading '@'. Robolectric's port of that lookup
 * does not skip it and answers 0: this does as the device does.
 */
@Implements(value = ResourcesImpl.class, isInAndroidSdk = false)
public class ShadowReferenceResourcesImpl extends ShadowArscResourcesImpl {

	@RealObject private ResourcesImpl real;

	@Implementation
	protected int getIdentifier(String name, String defType, String defPackage) {
		return reflector(ResourcesImplReflector.class, real)
			.getIdentifier(name != null && name.startsWith("@") ? name.substring(1) : name, defType, defPackage);
	}

	@ForType(ResourcesImpl.class)
	interface ResourcesImplReflector {
		@Direct
		int getIdentifier(String name, String defType, String defPackage);
	}
}
