/*
 * Writes 10000 string entries into a Redis-backed JetCache cache, one per second, printing each
 * put's result code.
 */
import com.alicp.jetcache.Cache;
import com.alicp.jetcache.CacheResult;
import com.alicp.jetcache.redis.lettuce.RedisLettuceCacheBuilder;
import com.alicp.jetcache.support.FastjsonKeyConvertor;
import com.alicp.jetcache.support.JavaValueDecoder;
import com.alicp.jetcache.support.JavaValueEncoder;

import io.lettuce.core.RedisClient;

public class Test {
    @SuppressWarnings("resource")
    public static void main(String[] args) {
        RedisClient client = RedisClient.create("redis://127.0.0.1");
        // Keys go through the Fastjson convertor with the prefix "a"; values are encoded and
        // decoded with Java serialization.
        RedisLettuceCacheBuilder remoteCacheBuilder =  RedisLettuceCacheBuilder.createRedisLettuceCacheBuilder()
        		.keyConvertor(FastjsonKeyConvertor.INSTANCE)
        		.valueEncoder(JavaValueEncoder.INSTANCE)
        		.valueDecoder(JavaValueDecoder.INSTANCE)
        		.keyPrefix("a")
        		.redisClient(client);
        Cache cache = remoteCacheBuilder.buildCache();
        for (int i=0;i<10000;i++) {
        	try {
        		// For i = 5 the key is "K5" and the value "V15".
        		CacheResult R=cache.PUT("K"+i, "V1" +i );
        		// The one-second pause makes a full run last about 10000 seconds.
        		Thread.sleep(1000);
        		System.out.println(i+":"+R.getResultCode());
        	} catch(Exception e) {
        		// A failure in one iteration is printed and the loop moves on to the next key.
        		e.printStackTrace();
        	}
        }
        
    }
}
