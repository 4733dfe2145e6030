package it.edl.seasonvegetables.shadows;

import android.app.SearchManager;
import android.app.SearchableInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Robolectric's SearchManager knows no searchable activity. This one finds it from the manifest
 * as Android's search service does: the activity's or else the application's
 * android.app.default_searchable names the activity whose android.app.searchable is read.
 */
@Implements(SearchManager.class)
public class ShadowManifestSearchManager {

	@Implementation
	protected SearchableInfo getSearchableInfo(ComponentName component) throws PackageManager.NameNotFoundException {
		Context context = RuntimeEnvironment.getApplication();
		PackageManager packages = context.getPackageManager();
		ActivityInfo activity = packages.getActivityInfo(component, PackageManager.GET_META_DATA);
		Bundle metaData = activity.metaData != null && activity.metaData.containsKey("android.app.default_searchable")
			? activity.metaData : activity.applicationInfo.metaData;
		String name = metaData == null ? null : metaData.getString("android.app.default_searchable");
		if (name != null) {
			String pkg = component.getPackageName();
			activity = packages.getActivityInfo(new ComponentName(pkg, name.startsWith(".") ? pkg + name : name),
				PackageManager.GET_META_DATA);
		}
		return SearchableInfo.getActivityMetaData(context, activity, 0);
	}
}
