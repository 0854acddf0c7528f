/*
 * Defines five fixed disk caching policies as anonymous subclasses, each answering four questions:
 * whether retrieved data may be written to the disk cache, whether a decoded resource may be
 * written, and whether a read may decode from cached resources or from cached data. None of the
 * subclasses has fields, so each static instance can be shared by any number of callers. The
 * policies differ only in how they compare the r5.a_2 source, the alternate key flag and the
 * r5.c_2 encode strategy against fixed constants.
 */
package app.cache;

/**
 * Represents the possible strategies for storing retrieved data and decoded resources
 * in the disk cache.
 */
public abstract class DiskCacheStrategy {
    /** Caches with both {@link #data} and {@link #resource}. */
    public static final DiskCacheStrategy all = new DiskCacheStrategy() {
        @Override
        public boolean isDataCacheable(r5.a_2 dataSource) {
            // Only data whose source is r5.a_2.REMOTE is written, so LOCAL data or data read back
            // from a cache is not stored again by this policy.
            return dataSource == r5.a_2.REMOTE;
        }

        @Override
        public boolean isResourceCacheable(boolean isFromAlternateCacheKey, r5.a_2 dataSource,
                                           r5.c_2 encodeStrategy) {
            // Results already read from the resource disk cache or memory cache are not written
            // back; any other source qualifies, whatever the key flag or encode strategy.
            return dataSource != r5.a_2.RESOURCE_DISK_CACHE && dataSource != r5.a_2.MEMORY_CACHE;
        }

        // Both read paths stay enabled, so a read may use cached resources as well as cached data.
        @Override
        public boolean decodeCachedResource() {
            return true;
        }

        @Override
        public boolean decodeCachedData() {
            return true;
        }
    };

    /** Writes nothing to cache. */
    public static final DiskCacheStrategy none = new DiskCacheStrategy() {
        @Override
        public boolean isDataCacheable(r5.a_2 dataSource) {
            // Every query of this policy returns false, so it neither writes to nor decodes from
            // the disk cache.
            return false;
        }

        @Override
        public boolean isResourceCacheable(boolean isFromAlternateCacheKey, r5.a_2 dataSource,
                                           r5.c_2 encodeStrategy) {
            return false;
        }

        @Override
        public boolean decodeCachedResource() {
            return false;
        }

        @Override
        public boolean decodeCachedData() {
            return false;
        }
    };

    /*
     * Writes retrieved data directly to the disk cache before it's decoded.
     */
    public static final DiskCacheStrategy data = new DiskCacheStrategy() {
        @Override
        public boolean isDataCacheable(r5.a_2 dataSource) {
            // Data from any source except DATA_DISK_CACHE and MEMORY_CACHE is written, so a REMOTE
            // or LOCAL fetch qualifies while a read from the data cache is not rewritten.
            return dataSource != r5.a_2.DATA_DISK_CACHE && dataSource != r5.a_2.MEMORY_CACHE;
        }

        @Override
        public boolean isResourceCacheable(boolean isFromAlternateCacheKey, r5.a_2 dataSource,
                                           r5.c_2 encodeStrategy) {
            // Decoded resources are never written here; only the data read path is enabled,
            // through decodeCachedData.
            return false;
        }

        @Override
        public boolean decodeCachedResource() {
            return false;
        }

        @Override
        public boolean decodeCachedData() {
            return true;
        }
    };

    /**
     * Writes decoded resources to the disk cache, unless they were read from the resource
     * disk cache or the memory cache.
     */
    public static final DiskCacheStrategy resource = new DiskCacheStrategy() {
        @Override
        public boolean isDataCacheable(r5.a_2 dataSource) {
            return false;
        }

        @Override
        public boolean isResourceCacheable(boolean isFromAlternateCacheKey, r5.a_2 dataSource,
                                           r5.c_2 encodeStrategy) {
            // Same rule as the all policy: anything not read from the resource disk cache or
            // memory cache is written.
            return dataSource != r5.a_2.RESOURCE_DISK_CACHE && dataSource != r5.a_2.MEMORY_CACHE;
        }

        @Override
        public boolean decodeCachedResource() {
            return true;
        }

        @Override
        public boolean decodeCachedData() {
            return false;
        }
    };

    /**
     * Caches remote data, and transformed resources decoded from local data or from data
     * cached under an alternate key.
     */
    public static final DiskCacheStrategy automatic = new DiskCacheStrategy() {
        @Override
        public boolean isDataCacheable(r5.a_2 dataSource) {
            return dataSource == r5.a_2.REMOTE;
        }

        @Override
        public boolean isResourceCacheable(boolean isFromAlternateCacheKey, r5.a_2 dataSource,
                                           r5.c_2 encodeStrategy) {
            // Requires r5.c_2.TRANSFORMED in every case. LOCAL plus TRANSFORMED gives true;
            // DATA_DISK_CACHE plus TRANSFORMED gives true only when the alternate key flag is set;
            // REMOTE gives false, since REMOTE data is kept through isDataCacheable instead.
            return ((isFromAlternateCacheKey && dataSource == r5.a_2.DATA_DISK_CACHE)
                    || dataSource == r5.a_2.LOCAL)
                    && encodeStrategy == r5.c_2.TRANSFORMED;
        }

        @Override
        public boolean decodeCachedResource() {
            return true;
        }

        @Override
        public boolean decodeCachedData() {
            return true;
        }
    };

    /**
     * Returns whether data retrieved from the given source may be written to the disk cache.
     */
    public abstract boolean isDataCacheable(r5.a_2 dataSource);

    /**
     * Of the shown policies, only automatic reads the alternate key flag and the encode strategy.
     */
    public abstract boolean isResourceCacheable(boolean isFromAlternateCacheKey,
                                                r5.a_2 dataSource, r5.c_2 encodeStrategy);

    /**
     * Returns whether a read may decode from a resource already stored in the disk cache.
     */
    public abstract boolean decodeCachedResource();

    /**
     * Returns whether a read may decode from data already stored in the disk cache.
     */
    public abstract boolean decodeCachedData();
}
