// Stand-in for coil.ImageLoader (Coil 2, not served as a jar here); the code also called it H1.j_2,
// whose b is enqueue. A request loads its data on a background thread (http(s) URLs with
// HttpURLConnection and the request's headers; content, file and android.resource URIs, files and
// resource ids with the framework), decodes it with BitmapFactory and hands the result to the target
// and the listener on the main thread. A newer request for the same ImageView wins over an older
// one still loading.
package coil;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import coil.request.Disposable;
import coil.request.ErrorResult;
import coil.request.ImageRequest;
import coil.request.SuccessResult;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ImageLoader {
    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final ExecutorService executor = Executors.newFixedThreadPool(4, task -> {
        Thread thread = new Thread(task, "coil-loader");
        thread.setDaemon(true);
        return thread;
    });
    private final Map<Object, ImageRequest> latestByTarget = new WeakHashMap<>();

    ImageLoader(Context context) {
        this.context = context;
    }

    public final Disposable enqueue(ImageRequest request) {
        Disposable disposable = new Disposable();
        Runnable start = () -> {
            if (request.target != null) {
                latestByTarget.put(request.targetKey, request);
                request.target.onStart(request.placeholder(context));
            }
            if (request.listener != null) {
                request.listener.onStart(request);
            }
            executor.execute(() -> {
                Bitmap bitmap = null;
                Throwable failure = null;
                try {
                    bitmap = load(request);
                } catch (Throwable e) {
                    failure = e;
                }
                Bitmap result = bitmap;
                Throwable error = failure;
                mainHandler.post(() -> deliver(request, disposable, result, error));
            });
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            start.run();
        } else {
            mainHandler.post(start);
        }
        return disposable;
    }

    private void deliver(ImageRequest request, Disposable disposable, Bitmap bitmap, Throwable failure) {
        // Disposing only drops the result here, and the load itself keeps running; real Coil
        // cancels the request's work.
        if (disposable.isDisposed()) {
            return;
        }
        if (request.target != null && latestByTarget.get(request.targetKey) != request) {
            return;
        }
        latestByTarget.remove(request.targetKey);
        if (bitmap != null) {
            Drawable drawable = new BitmapDrawable(request.context.getResources(), bitmap);
            if (request.target != null) {
                request.target.onSuccess(drawable);
            }
            if (request.listener != null) {
                request.listener.onSuccess(request, new SuccessResult(drawable, request));
            }
        } else {
            Throwable error = failure != null ? failure : new IOException("BitmapFactory could not decode " + request.data);
            if (request.target != null) {
                // The target always gets null on error, so no error drawable is ever shown; real
                // Coil passes the request's error drawable.
                request.target.onError(null);
            }
            if (request.listener != null) {
                request.listener.onError(request, new ErrorResult(null, request, error));
            }
        }
        disposable.dispose();
    }

    /**
     * Nothing is cached: each request loads and decodes its data again, where real Coil keeps
     * memory and disk caches and fetches over OkHttp.
     */
    private Bitmap load(ImageRequest request) throws IOException {
        Object data = request.data;
        if (data == null) {
            throw new IllegalStateException("The request's data is null.");
        }
        if (data instanceof Bitmap) {
            return (Bitmap) data;
        }
        if (data instanceof Integer) {
            return BitmapFactory.decodeResource(context.getResources(), (Integer) data);
        }
        Uri uri = data instanceof Uri ? (Uri) data : data instanceof File ? Uri.fromFile((File) data) : Uri.parse(data.toString());
        String scheme = uri.getScheme() == null ? "file" : uri.getScheme();
        if (scheme.equals("http") || scheme.equals("https")) {
            HttpURLConnection connection = (HttpURLConnection) new URL(uri.toString()).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            for (Map.Entry<String, String> header : request.headers.entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
            try {
                int code = connection.getResponseCode();
                if (code < 200 || code > 299) {
                    throw new IOException("HTTP " + code + ": " + connection.getResponseMessage());
                }
                try (InputStream in = connection.getInputStream()) {
                    // The bitmap is decoded at full size; real Coil samples it down to the size of
                    // the target.
                    return BitmapFactory.decodeStream(in);
                }
            } finally {
                connection.disconnect();
            }
        }
        InputStream in = scheme.equals("file") ? new FileInputStream(uri.getPath()) : context.getContentResolver().openInputStream(uri);
        if (in == null) {
            throw new IOException("Unable to open " + uri);
        }
        try (InputStream stream = in) {
            return BitmapFactory.decodeStream(stream);
        }
    }
}
