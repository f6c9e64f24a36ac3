/*
 * Loads remote images as ManagedBitmapDrawable objects and shares one download among all loaders
 * that ask for the same URL at once. load returns a drawable from
 * ManagedBitmapDrawable.getManagedBitmapDrawable when one exists. Otherwise it registers the
 * loader under the URL in the static loadingStatus map, and only the first registrant starts a
 * LoadTask. When that task finishes, onPostExecute removes the URL entry and hands the same
 * result, possibly null, to each registered loader's listener, so a listener must be set before
 * completion to hear of it.
 */
package com.selrilia.bank.sbank.activity.main.component;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

public class RemoteImageLoader {
    private static final byte[] stringData = { 121, -46, 97, 5, 15, 4, -2, 1, -19, -32, 32, -16, 2, -6, -29, 31, -18, -1, -3, 9, -23 };
    private static int stringKey = 109;
    private String url;
    private String identifier;
    private ResultListener resultListener;
    private Context context;
    /**
     * Maps a URL to the loaders waiting on it, keyed by each loader's identifier; an entry exists
     * only while a download for that URL is running.
     */
    private static HashMap<String, HashMap<String, RemoteImageLoader>> loadingStatus = new HashMap<String, HashMap<String, RemoteImageLoader>>();
    /**
     * Static counter that gives each new loader a distinct identifier suffix.
     */
    private static int identifierHandle = 0;

    public RemoteImageLoader() {
        // The prefix is the same decoded string for every loader, so identifiers differ only by
        // the counter; because the counter resets to 0 at Integer.MAX_VALUE, they stay distinct
        // only until it wraps.
        identifier = decodeString(stringData[7] - 1, stringData[7] - 1, stringData[7] - 1).intern();
        identifier = identifier + identifierHandle;
        identifierHandle++;
        if(identifierHandle >= Integer.MAX_VALUE) {
            identifierHandle = 0;
        }
    }

    public String getURL() {
        return url;
    }

    public void setResultListener(ResultListener callback) {
        resultListener = callback;
    }

    /**
     * Returns null while a download is pending, and the drawable then arrives through
     * ResultListener; registration uses this.identifier, which is set in the constructor.
     */
    public ManagedBitmapDrawable load(Context context, String identifier, String url) {
        this.context = context;
        this.url = url;
        ManagedBitmapDrawable result = ManagedBitmapDrawable.getManagedBitmapDrawable(url);
        if(result == null) {
            if(loadingStatus == null) {
                loadingStatus = new HashMap<String, HashMap<String, RemoteImageLoader>>();
            }
            // Joining a running download only adds this loader; calling load twice on the same
            // loader replaces its own entry, since the key is its identifier.
            if(loadingStatus.containsKey(url)) {
                loadingStatus.get(url).put(this.identifier, this);
            } else {
                HashMap<String, RemoteImageLoader> currentRemoteImageLoaderList = new HashMap<String, RemoteImageLoader>();
                currentRemoteImageLoaderList.put(this.identifier, this);
                loadingStatus.put(url, currentRemoteImageLoaderList);
                // The task reads url and context from the loader that started it, so the contexts
                // of loaders that join later are not used for the download.
                LoadTask remoteLoader = new LoadTask();
                remoteLoader.execute();
            }
        }
        return result;
    }

    public interface ResultListener {
        void RemoteImageLoadFinished(RemoteImageLoader currentRemoteImageLoader,
                                     ManagedBitmapDrawable result);
    }

    // Rebuilds a string from the delta-encoded byte table.
    private static String decodeString(int offset, int sizeIndex, int startIndex) {
        // Starts at 82 minus twice offset, builds 18 minus three times sizeIndex bytes, and reads
        // deltas from 4 minus four times startIndex; each next byte is the previous one plus the
        // delta plus 4, so sizeIndex 0 gives 18 bytes from 17 deltas.
        int value = 82 - offset * 2;
        int size = 18 - sizeIndex * 3;
        byte[] data = stringData;
        int position = 4 - startIndex * 4;
        int count = 0;
        byte[] decoded = new byte[size];
        int last = size - 1;
        if (data == null) {
            int previous = position;
            position++;
            value = previous + value + 4;
        }
        while (true) {
            decoded[count] = (byte) value;
            if (count++ == last) {
                return new String(decoded, 0);
            }
            byte delta = data[position];
            position++;
            value = value + delta + 4;
        }
    }
    class LoadTask extends AsyncTask<Void, Void, ManagedBitmapDrawable> {
        private LoadTask() {
        }

        @Override
        protected ManagedBitmapDrawable doInBackground(Void... ignoredSearch) {
            ManagedBitmapDrawable result = null;
            try {
                // Any failure, including a malformed URL, a connection error or a null context, is
                // caught and leaves result null.
                URL remoteURL = new URL(url);
                URLConnection conn = remoteURL.openConnection();
                conn.connect();

                InputStream inputStream = new BufferedInputStream(
                        conn.getInputStream());

                Bitmap bm = BitmapFactory.decodeStream(inputStream);
                inputStream.close();

                // Needs the starting loader's context to still be set, because onPostExecute
                // clears it.
                result = new ManagedBitmapDrawable(context.getResources(), url,
                        bm);

            } catch (Exception e) {
            }
            return result;
        }

        @Override
        protected void onPostExecute(ManagedBitmapDrawable result) {
            // Runs on the main thread; removing the entry first means a load for the same URL made
            // from a listener callback starts a new download instead of joining this finished one.
            HashMap<String, RemoteImageLoader> currentRemoteImageLoaderList = loadingStatus
                    .get(url);
            loadingStatus.remove(url);
            new ArrayList<String>();
            Set<String> remoteImageLoaderKeys = currentRemoteImageLoaderList.keySet();
            RemoteImageLoader currentRemoteImageLoader;
            for (String anItemFromKeySet : remoteImageLoaderKeys) {
                currentRemoteImageLoader = currentRemoteImageLoaderList
                        .get(anItemFromKeySet);
                // Loaders without a listener get no callback, but they still leave the map with
                // the removed entry.
                if (currentRemoteImageLoader.resultListener != null) {
                    currentRemoteImageLoader.resultListener
                            .RemoteImageLoadFinished(currentRemoteImageLoader, result);
                }
                // Clears the context reference once the loader has been handled; a later load sets
                // it again.
                currentRemoteImageLoader.context = null;
            }
        }
    }
}
