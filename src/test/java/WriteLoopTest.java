/*
 * Runs Test.main in the background with standard output captured, then checks its numbered success
 * lines, the value it wrote to a local Redis, and that it keeps going after an interrupt.
 */
import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import com.alicp.jetcache.CacheValueHolder;
import com.alicp.jetcache.support.JavaValueDecoder;

import io.lettuce.core.RedisClient;
import io.lettuce.core.codec.ByteArrayCodec;

public class WriteLoopTest {
    @org.junit.Test(timeout = 30000)
    public void writesKeysAndGoesOnAfterAFailure() throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setOut(new PrintStream(out, true));
        Thread loop = new Thread(() -> Test.main(null));
        // As a daemon, the loop cannot keep the JVM alive after the test ends.
        loop.setDaemon(true);
        loop.start();
        while (!out.toString().contains("1:SUCCESS")) Thread.sleep(50);
        assertTrue(out.toString().startsWith("0:SUCCESS\n1:SUCCESS\n"));
        byte[] value = RedisClient.create("redis://127.0.0.1").connect(ByteArrayCodec.INSTANCE).sync().get("aK1".getBytes());
        assertEquals("V11", ((CacheValueHolder<?>) JavaValueDecoder.INSTANCE.apply(value)).getValue());
        loop.interrupt();
        while (!out.toString().contains("3:SUCCESS")) Thread.sleep(50);
        assertTrue(out.toString().startsWith("0:SUCCESS\n1:SUCCESS\n3:SUCCESS\n"));
    }
}
