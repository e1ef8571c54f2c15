/*
 * Every constructed resource joins a static registry. startAll runs onInit once for each pending
 * resource and then empties the registry, so collectReleasable only sees resources created after
 * that. It gathers those reporting needsRelease into a list, which releaseAll passes to onRelease
 * and then discards.
 */
package fi.braretec.framework.animation;

import java.util.LinkedList;

public abstract class ManagedResource {
	private static final LinkedList<ManagedResource> registry = new LinkedList<ManagedResource>();
	private static LinkedList<ManagedResource> releasable;
	private boolean initialized;

	public static void startAll() {
		final LinkedList<ManagedResource> registry = ManagedResource.registry;
		for (final ManagedResource resource : registry) {
			resource.initOnce();
		}

		registry.clear();
	}

	public static void releaseAll() {
		if (releasable != null) {
			for (final ManagedResource resource : releasable) {
				resource.onRelease();
			}

			releasable.clear();
			releasable = null;
		}
	}

	public static void collectReleasable() {
		if (releasable == null) {
			releasable = new LinkedList<ManagedResource>();
		}
		for (final ManagedResource resource : registry) {
			if (resource.needsRelease()) {
				releasable.add(resource);
			}
		}
	}

	public ManagedResource() {
		registry.add(this);
		initialized = false;
	}

	protected abstract boolean needsRelease();

	protected abstract void onInit();

	protected abstract void onRelease();
	
	public void initOnce() {
		if (!initialized) {
			onInit();
			initialized = true;
		}
	}
}
