/* Stand-in for Universal Image Loader's QueueProcessingType, under the obfuscated name the app calls; each constant maps to the real one. */
package com.d.a.b.a;

import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

/** Order in which queued display tasks run. */
public enum k {
	LIFO(QueueProcessingType.LIFO);

	private final QueueProcessingType type;

	k(QueueProcessingType type) {
		this.type = type;
	}

	/** The real constant. */
	public QueueProcessingType toReal() {
		return type;
	}
}
