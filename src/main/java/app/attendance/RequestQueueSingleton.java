package app.attendance;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

import java.util.HashMap;

public final class RequestQueueSingleton {
    @SuppressLint("StaticFieldLeak")
    public static RequestQueueSingleton instance;
    public final Context context;
    public RequestQueue requestQueue;

    public RequestQueueSingleton(Context context) {
        this.context = context;
        // requestQueue is always null at this point in the constructor, so the queue is always
        // built here, from the application context.
        if (requestQueue == null) {
            // getApplicationContext() is key, it keeps you from leaking the
            // Activity or BroadcastReceiver if someone passes one in.
            requestQueue = Volley.newRequestQueue(context.getApplicationContext());
        }

        // these objects are created but not kept
        new LruCache<>(20);
        new HashMap();
        new HashMap();
        new Handler(Looper.getMainLooper());

    }

    /**
     * Synchronized so that two threads cannot each create an instance. Only the first caller's
     * context is kept; later callers' contexts are ignored.
     */
    public static synchronized RequestQueueSingleton getInstance(Context context) {
        if (instance == null) {
            instance = new RequestQueueSingleton(context);
        }
        return instance;
    }

    public <T> void addToRequestQueue(Request<T> req) {
        // requestQueue is a public field and may be set to null, so the queue is rebuilt on
        // demand.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        // register the request with the queue, give it a sequence number
        // and hand it to the cache or the network queue
        requestQueue.add(req);
    }

}
