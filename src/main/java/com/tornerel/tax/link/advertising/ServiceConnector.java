package com.tornerel.tax.link.advertising;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import java.util.concurrent.LinkedBlockingQueue;

// Hands the bound identifier service's binder to the thread waiting in getBinder()
public class ServiceConnector implements ServiceConnection {
    private final LinkedBlockingQueue<IBinder> binders = new LinkedBlockingQueue<>(1);

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        binders.offer(service);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
    }

    // Blocks until the service is connected; never call it on the main thread
    public IBinder getBinder() throws InterruptedException {
        return binders.take();
    }
}
