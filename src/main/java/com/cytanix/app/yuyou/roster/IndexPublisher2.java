/*
 * Posted to the loader's handler at the end of MemberIndexer.execute, this swaps the newly built
 * buckets into publishedBuckets, empties the working array and notifies the listener.
 */
package com.cytanix.app.yuyou.roster;

/**
 * 把收集的数据一下子放到最终的集合中，让刷新的时候更快
 */
final class IndexPublisher2 implements Runnable {
	
	private final MemberIndexer owner;

	IndexPublisher2(MemberIndexer indexer) {
		this.owner = indexer;
	}
	
	@Override
	public final void run() {
		owner.publishedBuckets.clear();
		int N = owner.indexBuckets.size();
		for (int i = 0; i < N; i++) {
			// The same list objects move across, so clearing indexBuckets afterwards leaves the
			// published lists intact.
			owner.publishedBuckets.put(owner.indexBuckets.keyAt(i), owner.indexBuckets.valueAt(i));
		}

		owner.indexBuckets.clear();
		owner.listener.onComplete();
	}
}
