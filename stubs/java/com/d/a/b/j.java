/* Stand-in for Universal Image Loader's ImageLoaderConfiguration.Builder, under the obfuscated name the app calls; it hands on to the real builder. */
package com.d.a.b;

import android.content.Context;

import com.d.a.b.a.k;
import com.nostra13.universalimageloader.cache.disc.DiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.MemoryCache;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.download.ImageDownloader;

/** Builds an {@link h} image-loader configuration. */
public class j {
	private final ImageLoaderConfiguration.Builder builder;

	public j(Context context) {
		builder = new ImageLoaderConfiguration.Builder(context);
	}

	/** threadPoolSize(n). */
	public j a(int threadPoolSize) {
		builder.threadPoolSize(threadPoolSize);
		return this;
	}

	/** threadPriority(p). */
	public j b(int threadPriority) {
		builder.threadPriority(threadPriority);
		return this;
	}

	/** denyCacheImageMultipleSizesInMemory(). */
	public j a() {
		builder.denyCacheImageMultipleSizesInMemory();
		return this;
	}

	/** memoryCache(cache). */
	public j a(MemoryCache memoryCache) {
		builder.memoryCache(memoryCache);
		return this;
	}

	/** memoryCacheSize(bytes). */
	public j c(int bytes) {
		builder.memoryCacheSize(bytes);
		return this;
	}

	/** diskCacheSize(bytes). */
	public j d(int bytes) {
		builder.diskCacheSize(bytes);
		return this;
	}

	/** diskCacheFileNameGenerator(generator). */
	public j a(FileNameGenerator generator) {
		builder.diskCacheFileNameGenerator(generator);
		return this;
	}

	/** tasksProcessingOrder(type). */
	public j a(k type) {
		builder.tasksProcessingOrder(type.toReal());
		return this;
	}

	/** diskCacheFileCount(n). */
	public j e(int fileCount) {
		builder.diskCacheFileCount(fileCount);
		return this;
	}

	/** diskCache(cache). */
	public j a(DiskCache diskCache) {
		builder.diskCache(diskCache);
		return this;
	}

	/** defaultDisplayImageOptions(options). */
	public j a(d_2 options) {
		builder.defaultDisplayImageOptions(options.toReal());
		return this;
	}

	/** writeDebugLogs(). */
	public j b() {
		builder.writeDebugLogs();
		return this;
	}

	/** imageDownloader(downloader). */
	public j a(ImageDownloader downloader) {
		builder.imageDownloader(downloader);
		return this;
	}

	/** build(). */
	public h c() {
		return new h(builder.build());
	}
}
