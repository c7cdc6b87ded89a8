/*
 * A process-wide holder that maps a source type number to its Parser and creates each parser once,
 * on first request. The single instance is rebuilt when asked with a different application
 * context. HeaderGetter lets image loading read a source's headers through these same parsers.
 */
package com.galnevia.idomanhua.manager;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.galnevia.idomanhua.parser.Parser;
import com.galnevia.idomanhua.source.Dmzjv2;

import okhttp3.Headers;

public class SourceManager {
    private static SourceManager sInstance;

    private final Context mContext;
    private Parser mDmzjv2;

    private SourceManager(Context context) {
        mContext = context;
    }

    public static SourceManager getInstance(Fragment fragment) {
        return getInstance(fragment.getActivity());
    }

    public static synchronized SourceManager getInstance(Context context) {
        Context app = context.getApplicationContext();
        // Compares against the application context, so calls from different activities of one
        // process share an instance.
        if (sInstance == null || sInstance.mContext != app) {
            sInstance = new SourceManager(app);
        }
        return sInstance;
    }

    /**
     * Only Dmzjv2.TYPE (1) is mapped; any other type returns null.
     */
    public Parser getParser(int type) {
        switch (type) {
            case Dmzjv2.TYPE:
                if (mDmzjv2 == null) {
                    mDmzjv2 = new Dmzjv2(mContext);
                }
                return mDmzjv2;
            default:
                return null;
        }
    }

    /**
     * A non-static inner class, created as instance.new HeaderGetter(), so it reads that
     * instance's cached parsers.
     */
    public class HeaderGetter {
        public Headers getHeader(int type) {
            return getParser(type).getHeader();
        }
    }
}
