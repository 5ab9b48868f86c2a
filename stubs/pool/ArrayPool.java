package pool;

import com.bumptech.glide.load.engine.bitmap_recycle.LruArrayPool;

/** Stand-in under the name the image-header helper uses: Glide's array pool, backed by its LRU pool. */
public interface ArrayPool extends com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool {

    /** An LRU pool of the given size in bytes. */
    static ArrayPool lru(int maxSize) {
        final LruArrayPool pool = new LruArrayPool(maxSize);
        return new ArrayPool() {
            @Override
            @Deprecated
            public <T> void put(T array, Class<T> arrayClass) {
                pool.put(array, arrayClass);
            }

            @Override
            public <T> void put(T array) {
                pool.put(array);
            }

            @Override
            public <T> T get(int size, Class<T> arrayClass) {
                return pool.get(size, arrayClass);
            }

            @Override
            public <T> T getExact(int size, Class<T> arrayClass) {
                return pool.getExact(size, arrayClass);
            }

            @Override
            public void clearMemory() {
                pool.clearMemory();
            }

            @Override
            public void trimMemory(int level) {
                pool.trimMemory(level);
            }
        };
    }
}
