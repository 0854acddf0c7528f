package okio

import java.util.concurrent.atomic.AtomicReference

internal object SegmentPool {
  /** The maximum number of bytes to pool. */
  private const val MAX_SIZE = 64 * 1024 // 64 KiB.

  /** Marks a bucket while a thread is taking from it or putting into it. */
  private val EMPTY = Segment(ByteArray(0), 0, 0, false, false)

  /**
   * Largest power of two not above twice the CPU count minus one, so bucket indexes can be masked;
   * 4 CPUs give 7, so 4 buckets.
   */
  private val BUCKET_COUNT = Integer.highestOneBit(Runtime.getRuntime().availableProcessors() * 2 - 1)
  private val hashBuckets: Array<AtomicReference<Segment?>?> =
      arrayOfNulls(BUCKET_COUNT)

   init {
    for (i in hashBuckets.indices) {
      hashBuckets[i] = AtomicReference()
    }
  }

  private fun hashBucket(): AtomicReference<Segment?> {
    // Threads are spread by id over the buckets; with 4 buckets, thread id 13 maps to bucket 1.
    return hashBuckets[(Thread.currentThread().id and (BUCKET_COUNT - 1L)).toInt()]!!
  }

  @JvmStatic
  fun recycle(segment: Segment) {
    require(segment.next == null && segment.prev == null)
    if (segment.shared) return // This segment cannot be recycled.

    val hashBucket = hashBucket()

    // Swapping in EMPTY locks the bucket for this thread; a thread that finds EMPTY here gives up
    // instead of waiting.
    val next = hashBucket.getAndSet(EMPTY)
    if (next === EMPTY) {
      return // A put is in progress. Don't recycle; the GC will take care of this segment.
    }

    // An empty bucket counts as 0 pooled bytes.
    val byteCount = next?.limit ?: 0
    // At 64 KiB the bucket is full and this segment is dropped.
    if (byteCount >= MAX_SIZE) {
      hashBucket.set(next) // Put the segment back. It's already too big.
      return
    }

    segment.next = next
    segment.pos = 0
    // The head's limit holds the pooled byte count; each segment adds 8192 bytes.
    segment.limit = byteCount + 8192
    hashBucket.set(segment)
  }

  @JvmStatic
  fun take(): Segment {
    val hashBucket = hashBucket()

    val next = hashBucket.getAndSet(EMPTY)
    if (next === EMPTY) {
      // We didn't acquire the pooled segment. Allocate a new one.
      return Segment()
    }
    // Put null back so the bucket is unlocked but still empty.
    if (next == null) {
      // We acquired an empty spot in the pool. Bump that up.
      hashBucket.set(null)
      return Segment()
    }
    // We acquired a pooled segment. Remove it.
    hashBucket.set(next.next)
    next.next = null
    // Clear the link and the pooled byte count so the caller gets a detached, empty segment.
    next.limit = 0
    return next
  }
}
