/*
 * Adapts PictureResolver to StringProvider: resolvePath runs on the worker, and the result is
 * forwarded to the resolver's callback.
 */
package com.cytanix.util.widget.picture.imagefloder;

final class ResolverTask implements StringProvider {
	
	final PictureResolver resolver;
	
	ResolverTask(PictureResolver resolver) {
		this.resolver = resolver;
	}
	
	@Override
	public final String loadString() {
		return PictureResolver.resolvePath(resolver.sourcePath, resolver.cacheDir);
	}

	@Override
	public final void onLoaded(String path) {
		resolver.callback.onPathResolved(path);
	}
}
