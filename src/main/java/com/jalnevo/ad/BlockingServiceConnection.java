/*
 * Service connection that lets a caller block until the binder arrives. onServiceConnected puts
 * the binder into a one-slot queue, and takeBinder waits on that queue.
 */
package com.jalnevo.ad;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import java.util.concurrent.LinkedBlockingQueue;

final class BlockingServiceConnection implements ServiceConnection {
    boolean connected = false;
    private final LinkedBlockingQueue binderQueue;
    
    private BlockingServiceConnection() {
        super();
        this.binderQueue = new LinkedBlockingQueue(1);
    }

    /**
     * The byte argument is unused; it only provides a non-private way to build the object.
     */
    BlockingServiceConnection(byte nothing) {
        this();
    }

    @Override
    public final void onServiceConnected(ComponentName name, IBinder binder) {
        try {
            this.binderQueue.put(binder);
        }
        catch(InterruptedException e) {
        }
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
    }

    public final IBinder takeBinder() {
        // takeBinder may be called once per connection. A second call throws
        // IllegalStateException, even while the first call is still waiting.
        if(this.connected) {
            throw new IllegalStateException();
        }
        
        this.connected = true;
        Object te;
        try {
            te = this.binderQueue.take();
        } catch (InterruptedException e) {
            // sneakyRethrow throws the checked InterruptedException unchanged without declaring
            // it, so callers can receive it even though the signature does not list it.
            throw sneakyRethrow(e);
        }
        return (IBinder) te;
    }
    
    private static <T extends Throwable> RuntimeException sneakyRethrow(Throwable t) throws T {
      throw (T) t;
    }
}
