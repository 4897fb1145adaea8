package com.quamemex.impexp;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import unnamed.ImpExpServiceBinder;

/**
 * The import/export service; a client that binds to it gets an ImpExpServiceBinder holding it.
 */
public class ImpExpService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return new ImpExpServiceBinder(this);
    }
}
